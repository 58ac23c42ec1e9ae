/*
 * Asks the server for the latest Android release. The method and osType fields name the call and
 * the platform.
 */
package com.lanvonix.gphone.faceshow.util.update;

import com.lanvonix.gphone.faceshow.http.base.FaceShowWithOutTokenBaseRequest;

/**
 * Sent without a token, because the login screen checks too.
 */
public class CheckUpdateRequest extends FaceShowWithOutTokenBaseRequest {
    public String method = "app.version.getLatest";
    public String osType = "android";

    @Override
    protected String urlPath() {
        return null;
    }
}
