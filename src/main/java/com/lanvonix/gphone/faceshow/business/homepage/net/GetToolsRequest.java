/*
 * A request for the tools of the class given by clazsId, selected by its method field.
 */
package com.lanvonix.gphone.faceshow.business.homepage.net;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseRequest;

public class GetToolsRequest  extends FaceShowBaseRequest{

    public String clazsId;

    private String method = "app.tools.getTools";

    @Override
    protected String urlPath() {
        return null;
    }
}
