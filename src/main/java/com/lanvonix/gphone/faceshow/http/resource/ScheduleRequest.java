/*
 * Request for the schedule.list method with isApp fixed to "1" and clazsId and id as parameters.
 * urlPath returns null.
 */
package com.lanvonix.gphone.faceshow.http.resource;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseRequest;

/**
 * 日程列表
 */
public class ScheduleRequest extends FaceShowBaseRequest {
    public String method = "schedule.list";
    public String isApp = "1";
    public String clazsId;
    public String id;

    @Override
    protected String urlPath() {
        return null;
    }
}
