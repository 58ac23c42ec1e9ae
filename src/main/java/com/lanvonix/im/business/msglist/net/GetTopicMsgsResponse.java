/*
 * Describes the reply to the topic message request. Gson fills data from the body's "data" field.
 */
package com.lanvonix.im.business.msglist.net;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseResponse;
import com.lanvonix.im.bean.net_bean.ImDataForMsg_new;

/**
 * Messages of a topic, oldest first.
 */
public class GetTopicMsgsResponse extends FaceShowBaseResponse {

    /**
     * Only Gson sets this field, through reflection, because there is no setter.
     */
    private ImDataForMsg_new data;

    public ImDataForMsg_new getData() {
        return data;
    }
}
