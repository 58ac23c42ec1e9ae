/*
 * Reply for one sign-in step. Its data carries the step's fields, inherited from the step bean,
 * plus the user's own sign-in time and place.
 */
package com.lanvonix.gphone.faceshow.http.checkin;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseResponse;

import java.io.Serializable;

/**
 * Description: 签到详情, the sign-in step plus the user's own sign-in record.
 */
public class CheckInDetailResponse extends FaceShowBaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Inheriting the step bean gives data the step id, title, times and position without copying
     * them.
     */
    public static class DataBean extends GetCheckInNotesResponse.CheckInNotesBean {
        /**
         * Null while the user has not signed in.
         */
        private UserSignInBean userSignIn;

        public UserSignInBean getUserSignIn() {
            return userSignIn;
        }
    }

    public static class UserSignInBean implements Serializable {
        /**
         * The sign-in time and site as the server sends them, both as text.
         */
        private String signinTime;
        private String site;

        public String getSigninTime() {
            return signinTime;
        }

        public String getSite() {
            return site;
        }
    }
}
