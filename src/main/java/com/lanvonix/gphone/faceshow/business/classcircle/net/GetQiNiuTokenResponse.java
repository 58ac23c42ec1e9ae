/*
 * Reply to GetQiNiuTokenRequest.
 */
package com.lanvonix.gphone.faceshow.business.classcircle.net;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseResponse;

/**
 * Upload token and the host under which uploaded keys are served.
 */
public class GetQiNiuTokenResponse extends FaceShowBaseResponse {
    /**
     * Holds the token and host together under data.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String token;
        private String host;

        public String getToken() {
            return token;
        }

        public String getHost() {
            return host;
        }
    }
}
