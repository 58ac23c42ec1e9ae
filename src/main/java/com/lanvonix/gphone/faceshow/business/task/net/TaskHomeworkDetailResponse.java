/*
 * Wraps the homework bean. Both presenters pass getData to the view after checking only the code,
 * so a missing data field reaches the view as null.
 */
package com.lanvonix.gphone.faceshow.business.task.net;

import com.lanvonix.gphone.faceshow.business.task.bean.TaskHomeworkBean;
import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseResponse;

public class TaskHomeworkDetailResponse extends FaceShowBaseResponse {

    private TaskHomeworkBean data;

    public TaskHomeworkBean getData() {
        return data;
    }

    public void setData(TaskHomeworkBean data) {
        this.data = data;
    }
}
