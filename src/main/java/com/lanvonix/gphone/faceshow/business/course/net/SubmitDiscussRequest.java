/*
 * Parameters for posting a comment: CourseDiscussActivity sets stepId and the trimmed, non-empty
 * content, and method is fixed.
 */
package com.lanvonix.gphone.faceshow.business.course.net;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseRequest;

/**
 * Adds the user's comment to a discussion step.
 */
public class SubmitDiscussRequest extends FaceShowBaseRequest {
    public String stepId;
    public String content;
    public String method = "interact.submitDiscuss";

    @Override
    protected String urlPath() {
        return null;
    }
}
