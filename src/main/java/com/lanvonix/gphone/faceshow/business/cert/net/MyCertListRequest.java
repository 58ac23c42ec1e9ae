/*
 * Body for the certificate list call.
 */
package com.lanvonix.gphone.faceshow.business.cert.net;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseRequest;

/**
 * Requests the user's certificates in the class named by clazsId.
 */
public class MyCertListRequest extends FaceShowBaseRequest {
    public String clazsId;
    /**
     * Fixed value that selects the server operation.
     */
    public String method = "app.clazs.cert.getUserCerts";

    @Override
    protected String urlPath() {
        return null;
    }
}
