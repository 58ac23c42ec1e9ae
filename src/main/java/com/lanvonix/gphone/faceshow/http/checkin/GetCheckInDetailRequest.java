/*
 * Request for the getSignIn method with a single stepId parameter. It overrides urlPath to return
 * null.
 */
package com.lanvonix.gphone.faceshow.http.checkin;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseRequest;

/**
 * Description: 获取签到详情
 */

public class GetCheckInDetailRequest extends FaceShowBaseRequest {

    public String method = "app.interact.getSignIn";

    public String stepId;

    @Override
    protected String urlPath() {
        return null;
    }
}
