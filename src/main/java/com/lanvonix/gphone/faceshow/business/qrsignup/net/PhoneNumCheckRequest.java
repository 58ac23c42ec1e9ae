/*
 * Token-free request carrying a mobile number, clazsId and code. The constructor presets method to
 * "app.clazs.registYxb", so callers fill only the other three fields.
 */
package com.lanvonix.gphone.faceshow.business.qrsignup.net;

import com.lanvonix.gphone.faceshow.http.base.FaceShowWithOutTokenBaseRequest;

public class PhoneNumCheckRequest extends FaceShowWithOutTokenBaseRequest {

    public String mobile;
    public String clazsId;
    public String code;
    public String method;

    public PhoneNumCheckRequest(){

        method = "app.clazs.registYxb";
    }
    @Override
    protected String urlPath() {
        return null;
    }
}
