/*
 * Parameters for the current user's class score; ClassStudyScoreFragment sets only clazsId before
 * starting it; urlPath returns null.
 */
package com.lanvonix.gphone.faceshow.business.classstudy.net;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseRequest;

public class ClassStudyScoreRequest extends FaceShowBaseRequest {
    public String clazsId;
    public String method = "clazs.userClazsScore";

    @Override
    protected String urlPath() {
        return null;
    }
}
