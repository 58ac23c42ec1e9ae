/*
 * Request for the resource.list method, filtered by keyword and class id and paged by offset and
 * pageSize, all held as strings. urlPath returns null.
 */
package com.lanvonix.gphone.faceshow.http.resource;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseRequest;

public class ResourceListRequest extends FaceShowBaseRequest {
    public String method = "resource.list";
    public String offset;
    public String keyword;
    public String clazsId; //班课ID
    public String pageSize;
    public String id;

    @Override
    protected String urlPath() {
        return null;
    }
}
