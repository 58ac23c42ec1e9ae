/*
 * A request whose method field names the remote call that checks for unread certificates; urlPath
 * returns null.
 */
package com.lanvonix.gphone.faceshow.business.homepage.net;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseRequest;

public class CertReddotRequest extends FaceShowBaseRequest{
    public String method = "app.clazs.cert.existNoReadCert";

    @Override
    protected String urlPath() {
        return null;
    }
}
