/*
 * Reply to a sign-in attempt, giving the time and site the server recorded.
 */
package com.lanvonix.gphone.faceshow.http.checkin;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseResponse;

import java.io.Serializable;

/**
 * Description: 用户签到结果; data is absent on error replies (210414 included).
 */
public class CheckInResponse extends FaceShowBaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Both are kept as text, as the server sends them.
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
