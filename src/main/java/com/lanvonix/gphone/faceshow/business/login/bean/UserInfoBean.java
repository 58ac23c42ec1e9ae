/*
 * Holds the signed-in user's profile fields, the aui profile block and the IM token info. Setters
 * let callers change the displayed profile values and the aui block. userId and imTokenInfo have
 * only getters.
 */
package com.lanvonix.gphone.faceshow.business.login.bean;

import com.lanvonix.gphone.faceshow.base.BaseBean;
import com.lanvonix.gphone.faceshow.business.user.profile_hubei.HbUserProfileResponse;
import com.lanvonix.im.bean.net_bean.ImTokenInfo_new;

/**
 * The signed-in user as returned by sysUser.app.getUserInfo; cached as JSON by UserInfoSpManager.
 */
public class UserInfoBean extends BaseBean {
    /**
     * A numeric long, unlike the text ids of the class and project beans.
     */
    private long userId;
    private String realName;
    private String mobilePhone;
    private String avatar;
    /**
     * sex, stage and subject have setters but no getters; the readable forms are read through
     * sexName, stageName and subjectName.
     */
    private int sex;
    private String sexName;
    private String stage;
    private String stageName;
    private String subject;
    private String subjectName;
    private String school;
    private String email;
    /**
     * The field is named aui while its accessors say AuiBean, so any field-based JSON mapping uses
     * the key aui.
     */
    private HbUserProfileResponse.ProfileDataBean.AuiBean aui;
    /**
     * IM login data delivered with the user; it stays null when the reply carries none.
     */
    private ImTokenInfo_new imTokenInfo;

    public long getUserId() {
        return userId;
    }

    public ImTokenInfo_new getImTokenInfo() {
        return imTokenInfo;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getSexName() {
        return sexName;
    }

    public void setSexName(String sexName) {
        this.sexName = sexName;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public HbUserProfileResponse.ProfileDataBean.AuiBean getAuiBean() {
        return aui;
    }

    public void setAuiBean(HbUserProfileResponse.ProfileDataBean.AuiBean aui) {
        this.aui = aui;
    }
}
