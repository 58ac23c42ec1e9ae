/*
 * Holds one score item, kept as strings.
 */
package com.lanvonix.gphone.faceshow.business.classstudy.bean;

/**
 * One score item of the user: its name, the points per finished item and the points earned.
 */
public class ClassStudyScoreBean {

    private String scoreName;
    private String scoreDefine;
    /**
     * Kept as the server's string with no numeric parsing.
     */
    private String scoreValue;

    public String getScoreName() {
        return scoreName;
    }

    public String getScoreDefine() {
        return scoreDefine;
    }

    public String getScoreValue() {
        return scoreValue;
    }
}
