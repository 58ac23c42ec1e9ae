/*
 * Reply to NotificationDetailRequest whose data holds one notice.
 */
package com.lanvonix.gphone.faceshow.business.notification.net;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseResponse;

/**
 * A notice with its title, text and time.
 */
public class NotificationDetailResponse extends FaceShowBaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * id and authorName are kept from the reply but have no getters, so only title, content and
     * createTime are read.
     */
    public static class DataBean {
        private String id;
        private String title;
        private String content;
        private String createTime;
        private String authorName;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
