/*
 * Token-free request carrying clazsId, mobile, name and password. Its constructor presets method
 * to "app.clazs.registUnenterAndYxb", so each instance targets that operation and callers set only
 * the remaining fields.
 */
package com.lanvonix.gphone.faceshow.business.qrsignup.net;

import com.lanvonix.gphone.faceshow.http.base.FaceShowWithOutTokenBaseRequest;

public class SignUpRequest extends FaceShowWithOutTokenBaseRequest {

    public String clazsId;
    public String mobile;
    public String name;
    public String password;
    public String method;

    public SignUpRequest(){

        method = "app.clazs.registUnenterAndYxb";
    }

    @Override
    protected String urlPath() {
        return null;
    }
}
