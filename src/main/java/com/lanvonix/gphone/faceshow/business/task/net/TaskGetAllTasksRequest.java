/*
 * Request for the class's task overview; the public fields clazsId and method are the parameters
 * sent, and method names the server call.
 */
package com.lanvonix.gphone.faceshow.business.task.net;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseRequest;

/**
 * Requests the task types with their counts and every task of the class named by clazsId.
 */
public class TaskGetAllTasksRequest extends FaceShowBaseRequest {
    public String clazsId;
    public String method = "app.clazs.getAllTasks";

    @Override
    protected String urlPath() {
        return null;
    }
}
