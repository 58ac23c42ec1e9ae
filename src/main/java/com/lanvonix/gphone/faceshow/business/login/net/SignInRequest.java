/*
 * Login request built on FaceShowWithOutTokenBaseRequest, carrying method sysUser.app.login with
 * loginName and password as public fields.
 */
package com.lanvonix.gphone.faceshow.business.login.net;

import com.lanvonix.gphone.faceshow.http.base.FaceShowWithOutTokenBaseRequest;

public class SignInRequest extends FaceShowWithOutTokenBaseRequest {
    public String method = "sysUser.app.login";
    public String loginName;
    public String password;

    @Override
    protected String urlPath() {
        return null;
    }
}
