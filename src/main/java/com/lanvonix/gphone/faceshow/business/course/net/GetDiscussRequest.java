/*
 * Parameters for one page of comments. offset and pageSize are strings, which
 * CourseDiscussActivity sets to "0" and "20", with stepId taken from its TaskBean.
 */
package com.lanvonix.gphone.faceshow.business.course.net;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseRequest;

/**
 * Requests one page of the comments of a discussion step, newest first.
 */
public class GetDiscussRequest extends FaceShowBaseRequest {
    public String stepId;
    public String offset;
    public String pageSize;
    public String method = "app.interact.getDiscuss";

    @Override
    protected String urlPath() {
        return null;
    }
}
