/*
 * Token-free request with a mobile number and clazsId. The constructor presets method to
 * "app.clazs.getCheckCode", so callers set only those two fields.
 */
package com.lanvonix.gphone.faceshow.business.qrsignup.net;

import com.lanvonix.gphone.faceshow.http.base.FaceShowWithOutTokenBaseRequest;

public class VerifyCodeRequest extends FaceShowWithOutTokenBaseRequest {

    public String mobile;
    public String clazsId;
    public String method;

    public VerifyCodeRequest(){

        method = "app.clazs.getCheckCode";
    }

    @Override
    protected String urlPath() {
        return null;
    }
}
