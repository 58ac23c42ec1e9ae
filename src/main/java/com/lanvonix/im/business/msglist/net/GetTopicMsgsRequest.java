/*
 * Asks the IM server for a topic's messages. YXRequestBase sends every non-null field, method
 * included, as a request parameter.
 */
package com.lanvonix.im.business.msglist.net;

import com.test.yanxiu.common_base.utils.UrlRepository;
import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseRequest;

/**
 * Requests the newest messages of a topic from the IM server.
 */
public class GetTopicMsgsRequest extends FaceShowBaseRequest {
    public String imToken;
    public String topicId;
    public String offset;
    public String dataNum;
    public String method = "topic.getTopicMsgs";

    @Override
    protected String urlPath() {
        // With a null path, YXRequestBase uses the IM server URL alone as the request address.
        return null;
    }

    @Override
    protected String urlServer() {
        return UrlRepository.getInstance().getImServer();
    }
}
