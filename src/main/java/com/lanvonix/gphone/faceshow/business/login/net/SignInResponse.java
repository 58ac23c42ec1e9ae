/*
 * Reply to the login call; besides the base code and error it adds only the token and passport
 * strings, both read-only.
 */
package com.lanvonix.gphone.faceshow.business.login.net;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseResponse;

/**
 * The token and passport sit at the top level of the reply, beside code.
 */
public class SignInResponse extends FaceShowBaseResponse {
    private String token;
    private String passport;

    public String getToken() {
        return token;
    }

    public String getPassport() {
        return passport;
    }
}
