/*
 * Carries only the method name sysUser.app.getUserInfo as a public field; urlPath returns null.
 */
package com.lanvonix.gphone.faceshow.business.login.net;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseRequest;

public class GetUserInfoRequest extends FaceShowBaseRequest {
    public String method = "sysUser.app.getUserInfo";

    @Override
    protected String urlPath() {
        return null;
    }
}
