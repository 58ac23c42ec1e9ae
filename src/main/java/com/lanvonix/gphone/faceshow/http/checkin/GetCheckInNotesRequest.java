/*
 * Paged request for the userSignInRecords method, with offset and pageSize held as strings. It
 * overrides urlPath to return null.
 */
package com.lanvonix.gphone.faceshow.http.checkin;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseRequest;

/**
 * Description: 获取签到记录
 */

public class GetCheckInNotesRequest extends FaceShowBaseRequest {

    public String method = "app.interact.userSignInRecords";

    public String offset;

    public String pageSize;

    @Override
    protected String urlPath() {
        return null;
    }

}
