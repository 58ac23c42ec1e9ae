/*
 * Response model read by ClassStudyScoreFragment. data holds the user's class rank and a userScore
 * block. That block carries the total score for the header and the list of score items for the
 * fragment's list.
 */
package com.lanvonix.gphone.faceshow.business.classstudy.net;

import com.lanvonix.gphone.faceshow.business.classstudy.bean.ClassStudyScoreBean;
import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseResponse;

import java.util.List;

public class ClassStudyScoreResponse extends FaceShowBaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * An int, so it reads 0 when unset; the fragment prints it through %d inside 第%d名.
         */
        private int scoreRanking;
        private DataUserScore userScore;

        public DataUserScore getUserScore() {
            return userScore;
        }

        public void setUserScore(DataUserScore userScore) {
            this.userScore = userScore;
        }

        public int getScoreRanking() {
            return scoreRanking;
        }

        public void setScoreRanking(int scoreRanking) {
            this.scoreRanking = scoreRanking;
        }

    }

    public static class DataUserScore {

        /**
         * A String rather than a number, so the fragment can show "0" when it is null or empty.
         */
        private String totalScore;
        /**
         * Handed to the adapter as is by the fragment, which replaces the list contents with it.
         */
        private List<ClassStudyScoreBean> userScoreItems;

        public String getTotalScore() {
            return totalScore;
        }

        public void setTotalScore(String totalScore) {
            this.totalScore = totalScore;
        }

        public List<ClassStudyScoreBean> getUserScoreItems() {
            return userScoreItems;
        }

        public void setUserScoreItems(List<ClassStudyScoreBean> userScoreItems) {
            this.userScoreItems = userScoreItems;
        }

    }
}
