/*
 * Reply for one page of the class score ranking.
 */
package com.lanvonix.gphone.faceshow.business.classstudy.net;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseResponse;

import java.util.List;

/**
 * The score ranking page sits under data.clazsUserScore.
 */
public class ClassStudyScoreRankingResponse extends FaceShowBaseResponse {

    /**
     * Callers reach rows through getData().getClazsUserScore().getElements().
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private ClazsUserScoreBean clazsUserScore;

        public ClazsUserScoreBean getClazsUserScore() {
            return clazsUserScore;
        }
    }

    /**
     * totalElements counts all rows, elements holds only this page.
     */
    public static class ClazsUserScoreBean {

        /**
         * Total across all pages. For example, it can read 45 while elements holds only the
         * current page's rows.
         */
        private int totalElements;
        private List<UserScoreBean> elements;

        public int getTotalElements() {
            return totalElements;
        }

        public List<UserScoreBean> getElements() {
            return elements;
        }
    }

    public static class UserScoreBean {

        private int rank;
        private String userName;
        private String avatar;
        /**
         * String as sent; the score ranking adapter shows it with a 分 suffix.
         */
        private String totalScore;

        public int getRank() {
            return rank;
        }

        public String getUserName() {
            return userName;
        }

        public String getTotalScore() {
            return totalScore;
        }
    }
}
