/*
 * Response model for the user's task progress within the class. It carries the user's rank in the
 * class, a finish percentage, and a list of TaskTypeBean entries for the interaction types.
 */
package com.lanvonix.gphone.faceshow.business.classstudy.net;

import com.lanvonix.gphone.faceshow.business.task.bean.TaskTypeBean;
import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseResponse;

import java.util.List;

public class ClassStudyProgressResponse extends FaceShowBaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * An int, so it reads 0 when the response does not set it.
         */
        private int clazsRank;
        /**
         * Kept as a String exactly as received, so any formatting or parsing into a number is left
         * to the caller.
         */
        private String finishPercent;
        private List<TaskTypeBean> interactTypes;

        public int getClazsRank() {
            return clazsRank;
        }

        public void setClazsRank(int clazsRank) {
            this.clazsRank = clazsRank;
        }

        public String getFinishPercent() {
            return finishPercent;
        }

        public void setFinishPercent(String finishPercent) {
            this.finishPercent = finishPercent;
        }

        public List<TaskTypeBean> getInteractTypes() {
            return interactTypes;
        }

        public void setInteractTypes(List<TaskTypeBean> interactTypes) {
            this.interactTypes = interactTypes;
        }

    }
}
