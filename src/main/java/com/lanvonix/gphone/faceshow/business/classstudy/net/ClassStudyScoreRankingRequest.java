/*
 * Parameters for the paged class score ranking; ClassStudyScoreRankingFragment sets clazsId and
 * offset and leaves pageSize null; urlPath returns null.
 */
package com.lanvonix.gphone.faceshow.business.classstudy.net;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseRequest;

public class ClassStudyScoreRankingRequest extends FaceShowBaseRequest {
    public String clazsId;
    public String method = "clazs.clazsScores";
    public String offset;
    public String pageSize;

    @Override
    protected String urlPath() {
        return null;
    }
}
