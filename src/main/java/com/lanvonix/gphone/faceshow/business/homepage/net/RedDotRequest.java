/*
 * A request for the user's prompts, selected by its method field and carrying bizIds and clazsId
 * alongside.
 */
package com.lanvonix.gphone.faceshow.business.homepage.net;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseRequest;

public class RedDotRequest extends FaceShowBaseRequest{
    public String method = "prompt.getUserPrompts";
    public String bizIds;
    public String clazsId;

    @Override
    protected String urlPath() {
        return null;
    }
}
