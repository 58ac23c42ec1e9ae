/*
 * Carries sex, realName, stage and subject, all as strings. sex is a string here even though
 * HbUserProfileResponse delivers it as an int.
 */
package com.lanvonix.gphone.faceshow.business.user.net;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseRequest;

/**
 * Changes the token's user. Only the fields that are set are sent, so only those change.
 */
public class ModifyUserInfoRequest extends FaceShowBaseRequest {
    public String method = "app.sysUser.updateUserInfo";
    public String sex;
    public String realName;
    public String stage;
    public String subject;

    @Override
    protected String urlPath() {
        return null;
    }
}
