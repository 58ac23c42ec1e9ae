/*
 * Holds one task row of the class as parsed from the task list. Every field is a string, including
 * the type code and the finished and draft flags, so callers compare against string values such as
 * "1" rather than numbers.
 */
package com.lanvonix.gphone.faceshow.business.task.bean;

import com.lanvonix.gphone.faceshow.base.BaseBean;

/**
 * One task (course step) of the class. interactType is "3".."8"; stepFinished and draft are
 * "1" when set.
 */
public class TaskBean extends BaseBean {
    private String stepId;
    private String interactName;
    private String interactType;
    private String courseName;
    private String stepFinished;
    private String draft;

    public String getStepId() {
        return stepId;
    }

    /**
     * This is the only setter, so stepId is the one field that code outside parsing can change.
     */
    public void setStepId(String stepId) {
        this.stepId = stepId;
    }

    public String getInteractName() {
        return interactName;
    }

    public String getInteractType() {
        return interactType;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getStepFinished() {
        return stepFinished;
    }

    public String getDraft() {
        return draft;
    }
}
