/*
 * Parameters for loading one course: CourseDetailActivity sets courseId before startRequest, and
 * method is fixed to app.course.getCourse.
 */
package com.lanvonix.gphone.faceshow.business.course.net;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseRequest;

/**
 * Requests a course with its steps.
 */
public class GetCourseDetailRequest extends FaceShowBaseRequest {
    public String courseId;
    public String method = "app.course.getCourse";

    @Override
    protected String urlPath() {
        return null;
    }
}
