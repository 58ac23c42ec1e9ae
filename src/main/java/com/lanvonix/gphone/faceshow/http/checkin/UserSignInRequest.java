/*
 * Sign-in request that carries stepId, site, position and timestamp. The method, source and device
 * values are fixed in private fields that have no setters, and urlPath returns null.
 */
package com.lanvonix.gphone.faceshow.http.checkin;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseRequest;

/**
 * Description: 用户签到
 */

public class UserSignInRequest extends FaceShowBaseRequest {

    private String method = "interact.userSignIn";

    private String from = "yxbApp";

    private String device = "android";

    public String stepId;

    public String site;

    public String position;

    public String timestamp;

    @Override
    protected String urlPath() {
        return null;
    }
}
