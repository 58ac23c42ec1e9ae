/*
 * Holds the class id, method name and paging fields for a task-progress ranking request; urlPath
 * returns null.
 */
package com.lanvonix.gphone.faceshow.business.classstudy.net;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseRequest;

public class ClassStudyProgressRankingRequest extends FaceShowBaseRequest {
    public String clazsId;
    public String method = "app.clazs.getUserTaskProgressRank";
    public String offset;
    public String pageSize;

    @Override
    protected String urlPath() {
        return null;
    }
}
