/*
 * Sends the notice id and method app.notice.getNotice as public fields; urlPath returns null.
 */
package com.lanvonix.gphone.faceshow.business.notification.net;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseRequest;

/**
 * Requests one notice of the user's class.
 */
public class NotificationDetailRequest extends FaceShowBaseRequest {
    /**
     * Filled from the notification_id extra.
     */
    public String noticeId;
    public String method = "app.notice.getNotice";

    @Override
    protected String urlPath() {
        return null;
    }
}
