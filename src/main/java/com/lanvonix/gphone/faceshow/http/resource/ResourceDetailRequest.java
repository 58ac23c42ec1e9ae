/*
 * Request for the resource.view method, which identifies a resource by id or resId.
 * LanvonixPushReceiver fills only resId, and urlPath returns null.
 */
package com.lanvonix.gphone.faceshow.http.resource;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseRequest;

/**
 * 资源的详细请求,通过id
 */
public class ResourceDetailRequest extends FaceShowBaseRequest {
    public String method = "resource.view";


    public String id;
    public String resId;



    @Override
    protected String urlPath() {
        return null;
    }
}
