/*
 * Request for a member's IM topic, sent to the IM server URL from UrlRepository. method is fixed,
 * and the caller fills in userId, bizSource, fromGroupTopicId and imToken.
 */
package com.lanvonix.gphone.faceshow.business.addressbook;

import com.test.yanxiu.common_base.utils.UrlRepository;
import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseRequest;

public class GetImIdByUseridRequest extends FaceShowBaseRequest {

    public String imToken; //访问令牌

    public String method;
    public String userId;
    public String bizSource;
    public String fromGroupTopicId;

    public GetImIdByUseridRequest() {
        method = "login.getMemberTopic";
    }

    @Override
    protected String urlPath() {
        return null;
    }

    @Override
    protected String urlServer() {
        return UrlRepository.getInstance().getImServer();
    }
}
