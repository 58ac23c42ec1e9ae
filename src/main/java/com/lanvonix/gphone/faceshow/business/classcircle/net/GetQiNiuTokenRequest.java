/*
 * Body for the upload token call, carrying the from and dtype values given by the caller.
 */
package com.lanvonix.gphone.faceshow.business.classcircle.net;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseRequest;

public class GetQiNiuTokenRequest extends FaceShowBaseRequest {
    public String method = "app.upload.getQiNiuToken";
    public String from;
    public String dtype;

    @Override
    protected String urlPath() {
        return null;
    }
}
