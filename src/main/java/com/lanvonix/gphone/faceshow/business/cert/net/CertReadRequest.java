/*
 * Body for the read-certificate call, with a fixed method name.
 */
package com.lanvonix.gphone.faceshow.business.cert.net;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseRequest;

/**
 * Marks the certificate named by certId as read; the reply is a plain FaceShowBaseResponse.
 */
public class CertReadRequest extends FaceShowBaseRequest {
    public String certId;
    /**
     * Fixed value that selects the server operation.
     */
    public String method = "app.clazs.cert.readCert";

    @Override
    protected String urlPath() {
        return null;
    }
}
