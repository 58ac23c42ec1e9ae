/*
 * Request that sets a new password from a mobile number and a verification code, built on the base
 * request variant without a token. The presenter fills password with an MD5 hash.
 */
package com.lanvonix.gphone.faceshow.business.login.net;

import com.lanvonix.gphone.faceshow.http.base.FaceShowWithOutTokenBaseRequest;

public class ModifyPasswordRequest extends FaceShowWithOutTokenBaseRequest {
    public String method = "sysUser.app.initPassword";
    public String mobile;
    public String code;
    public String password;
    @Override
    protected String urlPath() {
        return null;
    }
}
