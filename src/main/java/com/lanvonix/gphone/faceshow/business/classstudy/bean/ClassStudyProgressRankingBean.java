/*
 * One row of the task progress ranking.
 */
package com.lanvonix.gphone.faceshow.business.classstudy.bean;

/**
 * One row of the task progress ranking; finishPercent is a ratio such as "0.35".
 */
public class ClassStudyProgressRankingBean {

    /**
     * Position in the ranking as sent by the server.
     */
    private int rank;
    private String userName;
    private String avatar;
    private String finishPercent;

    public int getRank() {
        return rank;
    }

    public String getUserName() {
        return userName;
    }

    public String getFinishPercent() {
        return finishPercent;
    }
}
