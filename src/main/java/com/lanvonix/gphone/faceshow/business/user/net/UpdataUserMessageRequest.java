/*
 * Shares its method name with ModifyUserInfoRequest but carries only avatar, so one server method
 * serves both requests.
 */
package com.lanvonix.gphone.faceshow.business.user.net;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseRequest;

/**
 * Stores a new avatar URL for the token's user.
 */
public class UpdataUserMessageRequest extends FaceShowBaseRequest {
    public String method = "app.sysUser.updateUserInfo";
    public String avatar;

    @Override
    protected String urlPath() {
        return null;
    }
}
