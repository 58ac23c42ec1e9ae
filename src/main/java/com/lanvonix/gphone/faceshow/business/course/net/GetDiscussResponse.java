/*
 * The body of the discussion call. CourseDiscussActivity reads only data.getComments() and turns
 * each CommentBean into one list row.
 */
package com.lanvonix.gphone.faceshow.business.course.net;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseResponse;

import java.util.List;

/**
 * One page of a discussion's comments, newest first.
 */
public class GetDiscussResponse extends FaceShowBaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private int totalElements;
        private List<CommentBean> comments;

        public List<CommentBean> getComments() {
            return comments;
        }
    }

    /**
     * Only userName, content and createTime are read. The time is shown as received, joined to the
     * name with " · ".
     */
    public static class CommentBean {
        private String id;
        private String userName;
        private String content;
        private String createTime;

        public String getUserName() {
            return userName;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
