/*
 * Wraps the homework call's data as two instances of one nested type: the teacher's requirement
 * and the user's own answer. The same title, description and two attachment lists therefore
 * describe both.
 */
package com.lanvonix.gphone.faceshow.business.task.bean;

import com.lanvonix.gphone.faceshow.base.BaseBean;

import java.util.List;

/**
 * Data of app.interact.getHomework: the requirement and the user's answer (null until first save).
 */
public class TaskHomeworkBean extends BaseBean {

    private TaskHomeworkData homework;//作业要求
    /**
     * Check this for null before reading it, because a user who has never saved has no answer
     * object yet.
     */
    private TaskHomeworkData userHomework;//用户作业

    public TaskHomeworkData getHomework() {
        return homework;
    }

    public TaskHomeworkData getUserHomework() {
        return userHomework;
    }

    /**
     * One homework text: attachmentInfos are the images, attachmentInfos2 the files. assess and
     * finishStatus ("1" submitted, "0" draft) are only sent for the user's answer.
     */
    public static class TaskHomeworkData extends BaseBean {
        private String title;
        private String description;
        private List<AttachmentInfo> attachmentInfos;
        /**
         * The files, kept in a list separate from the images in attachmentInfos so the two kinds
         * can be handled apart.
         */
        private List<AttachmentInfo> attachmentInfos2;
        private String assess;
        private String finishStatus;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public List<AttachmentInfo> getAttachmentInfos() {
            return attachmentInfos;
        }

        public List<AttachmentInfo> getAttachmentInfos2() {
            return attachmentInfos2;
        }

        public String getAssess() {
            return assess;
        }

        public String getFinishStatus() {
            // Null on the requirement object, since this field is only present on the user's
            // answer.
            return finishStatus;
        }
    }
}
