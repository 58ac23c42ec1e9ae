/*
 * Response of the all-tasks call: a data object holding the task types, each with the user's
 * counts, and the flat list of every task of the class.
 */
package com.lanvonix.gphone.faceshow.business.task.net;

import com.lanvonix.gphone.faceshow.business.task.bean.TaskBean;
import com.lanvonix.gphone.faceshow.business.task.bean.TaskTypeBean;
import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseResponse;

import java.util.List;

/**
 * Task types of the class with the user's counts, and all its tasks.
 */
public class TaskGetAllTasksResponse extends FaceShowBaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Both lists come from one response, so the type counts and the tasks they summarise describe
     * the class at the same moment.
     */
    public static class DataBean {
        private List<TaskTypeBean> interactTypes;
        private List<TaskBean> tasks;

        public List<TaskTypeBean> getInteractTypes() {
            return interactTypes;
        }

        public List<TaskBean> getTasks() {
            return tasks;
        }
    }
}
