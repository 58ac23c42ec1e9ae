/*
 * Token-free request holding a user's id, sex, real name, school, stage and subject. The
 * constructor presets method to "app.sysUser.updateUserInfo", leaving callers to fill only the
 * profile fields before sending.
 */
package com.lanvonix.gphone.faceshow.business.qrsignup.net;

import com.lanvonix.gphone.faceshow.http.base.FaceShowWithOutTokenBaseRequest;

public class UpdateProfileRequest extends FaceShowWithOutTokenBaseRequest {

    public String userId;
    public String sex;
    public String realName;
    public String school;
    public String stage;
    public String subject;
    public String method;

    public UpdateProfileRequest(){
        method = "app.sysUser.updateUserInfo";
    }
    @Override
    protected String urlPath() {
        return null;
    }
}
