/*
 * The body of the course-detail call, passed as the class to startRequest. CourseDetailActivity
 * reads data only when getCode() is 0. It takes course for the header text and steps as the
 * adapter's rows. Each step is a TaskBean, so a tapped step goes to TaskUtil.taskInvoke like any
 * task row.
 */
package com.lanvonix.gphone.faceshow.business.course.net;

import com.lanvonix.gphone.faceshow.business.task.bean.TaskBean;
import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseResponse;

import java.util.List;

/**
 * A course and its steps, the steps carrying the user's finished and draft flags.
 */
public class GetCourseDetailResponse extends FaceShowBaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private CourseBean course;
        private List<TaskBean> steps;

        public CourseBean getCourse() {
            return course;
        }

        public List<TaskBean> getSteps() {
            return steps;
        }
    }

    /**
     * Only the name, lecturer, the two times and description have getters. The times are shown
     * exactly as received, with no date parsing.
     */
    public static class CourseBean {
        private String id;
        private String courseName;
        private String lecturer;
        private String startTime;
        private String endTime;
        private String description;

        public String getCourseName() {
            return courseName;
        }

        public String getLecturer() {
            return lecturer;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getDescription() {
            return description;
        }
    }
}
