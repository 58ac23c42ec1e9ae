/*
 * Response body of the mobile-number check: the base response fields plus a data object whose
 * single flag says whether the checked number already had an account.
 */
package com.lanvonix.gphone.faceshow.business.qrsignup.net;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseResponse;

/**
 * registered is true when an existing account was put into the class; false means a new account
 * has to be created for the checked mobile.
 */
public class PhoneNumCheckResponse extends FaceShowBaseResponse<Object> {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean registered;

        public boolean isRegistered() {
            return registered;
        }
    }
}
