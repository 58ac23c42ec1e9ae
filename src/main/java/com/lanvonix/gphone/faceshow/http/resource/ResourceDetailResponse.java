/*
 * Reply describing one resource. Callers read type to decide whether to open url or the attachment
 * in ai.
 */
package com.lanvonix.gphone.faceshow.http.resource;

import com.lanvonix.gphone.faceshow.business.task.bean.AttachmentInfo;
import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseResponse;

/**
 * A resource: type "1" is a link (url), type "0" a file (ai).
 */
public class ResourceDetailResponse extends FaceShowBaseResponse {

    private ResourceDetailBean data;

    public ResourceDetailBean getData() {
        return data;
    }

    public static class ResourceDetailBean {
        /**
         * Kept as text, so compare it with "1" or "0" as strings, not as numbers.
         */
        private String type;
        private String url;
        private AttachmentInfo ai;

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public AttachmentInfo getAi() {
            return ai;
        }
    }
}
