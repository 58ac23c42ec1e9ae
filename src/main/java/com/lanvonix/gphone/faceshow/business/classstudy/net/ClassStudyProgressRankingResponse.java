/*
 * Response model for the task-progress ranking. data wraps userRank, which carries one page of
 * ranking beans and totalElements. totalElements is the full count that a caller can compare with
 * the rows it has loaded to tell whether more pages remain.
 */
package com.lanvonix.gphone.faceshow.business.classstudy.net;

import com.lanvonix.gphone.faceshow.business.classstudy.bean.ClassStudyProgressRankingBean;
import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseResponse;

import java.util.List;

public class ClassStudyProgressRankingResponse extends FaceShowBaseResponse {

    private DataUserRank data;

    public DataUserRank getData() {
        return data;
    }

    public void setData(DataUserRank data) {
        this.data = data;
    }

    /**
     * An extra wrapper level, so a caller reaches the page through getData().getUserRank().
     */
    public static class DataUserRank {

        private DataBean userRank;

        public DataBean getUserRank() {
            return userRank;
        }

        public void setUserRank(DataBean userRank) {
            this.userRank = userRank;
        }
    }

    public static class DataBean {

        /**
         * An int, so it stays 0 unless set; a caller comparing loaded rows against it would then
         * see no further pages.
         */
        private int totalElements;
        private List<ClassStudyProgressRankingBean> elements;

        public int getTotalElements() {
            return totalElements;
        }

        public void setTotalElements(int totalElements) {
            this.totalElements = totalElements;
        }

        public List<ClassStudyProgressRankingBean> getElements() {
            return elements;
        }

        public void setElements(List<ClassStudyProgressRankingBean> elements) {
            this.elements = elements;
        }

    }
}
