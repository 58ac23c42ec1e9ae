/*
 * Describes a resource scan-login call whose host is set at runtime through server.
 * createCrossJson builds the crossJson payload string.
 */
package com.lanvonix.gphone.faceshow.business.homepage.fragment.resources.requests;

import com.lanvonix.gphone.faceshow.db.UserInfoManager;
import com.lanvonix.lib.yx_basic_library.network.FaceShowAppBaseRequest;

public class ResourceScanLoginRequest extends FaceShowAppBaseRequest{

    public String crossJson;

    /**
     * Marked transient, so serializers that skip transient fields leave it out; urlServer returns
     * it as the host.
     */
    public transient String server;

    /**
     * Both user fields are captured once, when the request is constructed.
     */
    public String userId = String.valueOf(UserInfoManager.getInstance().getUserInfo().getUserId());

    public String userToken = UserInfoManager.getInstance().getToken();

    private String appKey = "YOUR_APP_KEY";

    public String createCrossJson(String projectId, String clazsId, String bizType, String bizId) {
        // Example: ("12","34","resource","56") yields
        // {"projectId":12,"clazsId":34,"bizType":"resource","bizId":56}. Only bizType is wrapped
        // in quotes.
        String json = "{\"projectId\":" + projectId + ",\"clazsId\":" + clazsId + ",\"bizType\":\"" + bizType + "\",\"bizId\":" + bizId + "}";
        return json;
    }

    @Override
    protected String urlServer() {
        return server;
    }

    @Override
    protected String urlPath() {
        return null;
    }
}
