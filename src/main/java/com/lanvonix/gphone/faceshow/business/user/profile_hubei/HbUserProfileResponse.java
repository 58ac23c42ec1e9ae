/*
 * Holds the reply to the profile query. data wraps the basic account fields, and aui inside it
 * holds the extended fields. ProfileDataBean only has getters, so its values are read as received.
 * AuiBean has setters, so edited values can be written back into the cached copy. AuiBean's field
 * names match HbModifyProfileRequest's, so an edited AuiBean maps field by field onto an update
 * request.
 */
package com.lanvonix.gphone.faceshow.business.user.profile_hubei;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseResponse;

import java.io.Serializable;

/**
 * Profile of the token's user. aui holds the extended fields; its province, city and country are
 * ids of the area list.
 */
public class HbUserProfileResponse extends FaceShowBaseResponse {

    /**
     * Filled by the reply parser; there is no setter, so callers can only read it.
     */
    private ProfileDataBean data;

    public ProfileDataBean getData() {
        return data;
    }

    /**
     * Does not implement Serializable, so writing it inside a serialized object would fail at
     * write time; AuiBean can be stored on its own.
     */
    public static class ProfileDataBean {
        private String school;
        private String realName;
        private String avatar;
        private String mobilePhone;
        /**
         * A primitive int starts at 0, so a reply without sex reads as 0 rather than null.
         */
        private int sex;
        private String sexName;
        private String stage;
        private String stageName;
        private String subject;
        private String subjectName;
        private AuiBean aui;

        public String getSchool() {
            return school;
        }

        public String getRealName() {
            return realName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public int getSex() {
            return sex;
        }

        public String getSexName() {
            return sexName;
        }

        public String getStage() {
            return stage;
        }

        public String getStageName() {
            return stageName;
        }

        public String getSubject() {
            return subject;
        }

        public String getSubjectName() {
            return subjectName;
        }

        /**
         * Returns the nested object itself, so setter calls on it change this response's copy.
         */
        public AuiBean getAui() {
            return aui;
        }

        /**
         * Kept inside the cached UserInfoBean, so it is Serializable and has a public no-arg
         * constructor.
         */
        public static class AuiBean implements Serializable {
            /**
             * province, city and country are ids, not names. To show one, find the AreaBean in the
             * area tree whose getId() equals it, walking province first, then city, then country.
             */
            private String province;
            private String city;
            private String country;
            /**
             * Every field is a String, including idCard and telephone, so leading zeros survive
             * and no parsing happens here.
             */
            private String idCard;
            private String nation;
            private String area;
            private String schoolType;
            private String title;
            private String job;
            private String recordeducation;
            private String graduation;
            private String professional;
            private String telephone;
            /**
             * childprojectName and childprojectId describe the same choice, and
             * HbModifyProfileRequest carries both as well, so when one changes the other should be
             * set to match.
             */
            private String childprojectName;
            private String childprojectId;
            private String organizer;

            /**
             * An explicit empty constructor is kept for the reasons in the class comment. Adding
             * another constructor without keeping this one would remove the no-arg form.
             */
            public AuiBean() {
            }

            public String getProvince() {
                return province;
            }

            /**
             * Setters only store the value in this object; sending it to the server takes a
             * separate HbModifyProfileRequest.
             */
            public void setProvince(String province) {
                this.province = province;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getCountry() {
                return country;
            }

            public void setCountry(String country) {
                this.country = country;
            }

            public String getIdCard() {
                return idCard;
            }

            public void setIdCard(String idCard) {
                this.idCard = idCard;
            }

            public String getNation() {
                return nation;
            }

            public void setNation(String nation) {
                this.nation = nation;
            }

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public String getSchoolType() {
                return schoolType;
            }

            public void setSchoolType(String schoolType) {
                this.schoolType = schoolType;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getJob() {
                return job;
            }

            public void setJob(String job) {
                this.job = job;
            }

            public String getRecordeducation() {
                return recordeducation;
            }

            public void setRecordeducation(String recordeducation) {
                this.recordeducation = recordeducation;
            }

            public String getGraduation() {
                return graduation;
            }

            public void setGraduation(String graduation) {
                this.graduation = graduation;
            }

            public String getProfessional() {
                return professional;
            }

            public void setProfessional(String professional) {
                this.professional = professional;
            }

            public String getTelephone() {
                return telephone;
            }

            public void setTelephone(String telephone) {
                this.telephone = telephone;
            }

            public String getChildprojectName() {
                return childprojectName;
            }

            public void setChildprojectName(String childprojectName) {
                this.childprojectName = childprojectName;
            }

            public String getChildprojectId() {
                return childprojectId;
            }

            public void setChildprojectId(String childprojectId) {
                this.childprojectId = childprojectId;
            }

            public String getOrganizer() {
                return organizer;
            }

            public void setOrganizer(String organizer) {
                this.organizer = organizer;
            }
        }
    }
}
