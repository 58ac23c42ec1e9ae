/*
 * The field names match HbUserProfileResponse's AuiBean, plus realName and school from
 * ProfileDataBean, so a loaded profile copies field by field into this request.
 */
package com.lanvonix.gphone.faceshow.business.user.profile_hubei;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseRequest;

/**
 * Partial profile update: only the fields that are set are sent, so only those change.
 */
public class HbModifyProfileRequest extends FaceShowBaseRequest {
    public String method = "app.sysUser.updateProfile";
    public String realName;
    public String school;
    public String idCard;
    public String area;
    public String schoolType;
    public String nation;
    public String title;
    public String recordeducation;
    public String graduation;
    public String professional;
    public String childprojectId;
    public String childprojectName;
    public String organizer;
    public String job;
    public String telephone;
    public String email;
    /**
     * province, city and country carry area ids, as AuiBean stores them, not display names.
     */
    public String province;
    public String city;
    public String country;

    @Override
    protected String urlPath() {
        return null;
    }
}
