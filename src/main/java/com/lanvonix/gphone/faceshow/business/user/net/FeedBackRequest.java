/*
 * Carries free-form feedback text in content, sent under the method name held in method.
 */
package com.lanvonix.gphone.faceshow.business.user.net;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseRequest;

public class FeedBackRequest extends FaceShowBaseRequest {
    public String method = "app.feedback.submit";
    public String content;

    @Override
    protected String urlPath() {
        return null;
    }
}
