/*
 * Holds the class id and method name for the current user's task-progress request; urlPath returns
 * null.
 */
package com.lanvonix.gphone.faceshow.business.classstudy.net;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseRequest;

public class ClassStudyProgressRequest extends FaceShowBaseRequest {
    public String clazsId;
    public String method = "app.clazs.getUserTaskProgress";

    @Override
    protected String urlPath() {
        return null;
    }
}
