/*
 * Request for the positionSignins method, keyed by clazsId. Unlike the other requests here, it
 * does not override urlPath.
 */
package com.lanvonix.gphone.faceshow.http.checkin;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseRequest;

/**
 * Description: 获取教室，组签
 */

public class CheckInPositionSigninsRequest extends FaceShowBaseRequest {

    public String method = "app.interact.positionSignins";

    public String clazsId;
}
