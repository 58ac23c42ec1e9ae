/*
 * Response body of the sign-up call: the base response fields plus a data object that carries the
 * new user's id as a string.
 */
package com.lanvonix.gphone.faceshow.business.qrsignup.net;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseResponse;

/**
 * Carries the id of the newly created user.
 */
public class SignUpResponse extends FaceShowBaseResponse<Object> {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String userId;

        public String getUserId() {
            return userId;
        }
    }
}
