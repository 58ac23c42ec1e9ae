/*
 * A request for the current class, selected by its method field, with clazsId as its only other
 * field.
 */
package com.lanvonix.gphone.faceshow.business.homepage.net;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseRequest;

public class MainRequest extends FaceShowBaseRequest{

    public String clazsId;
    public String method = "app.clazs.getCurrentClazs";

    @Override
    protected String urlPath() {
        return null;
    }
}
