/*
 * Has no parameter fields, so the request carries its method name alone; urlPath returns null
 * rather than a path.
 */
package com.lanvonix.gphone.faceshow.business.user.net;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseRequest;

/**
 * Fetches the stage tree; each stage holds its subjects in sub. The reply is read as AreaResponse.
 */
public class GetStageSubjectRequest extends FaceShowBaseRequest {
    public String method = "app.sysUser.getStageSubjects";

    @Override
    protected String urlPath() {
        return null;
    }
}
