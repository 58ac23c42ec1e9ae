/*
 * Asks for one step's homework. It keeps the default HTTP type because httpType is not overridden.
 */
package com.lanvonix.gphone.faceshow.business.task.net;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseRequest;

public class TaskHomeworkDetailRequest extends FaceShowBaseRequest {

    public String stepId;
    public String method = "app.interact.getHomework";

    @Override
    protected String urlPath() {
        return null;
    }
}
