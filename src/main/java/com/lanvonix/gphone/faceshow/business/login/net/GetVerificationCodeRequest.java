/*
 * Request asking the server to send a verification code to a mobile number; method names the
 * remote call, and the presenter fills mobile.
 */
package com.lanvonix.gphone.faceshow.business.login.net;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseRequest;

public class GetVerificationCodeRequest extends FaceShowBaseRequest {
    public String method = "sysUser.app.getCode";
    public String mobile;

    @Override
    protected String urlPath() {
        return null;
    }
}
