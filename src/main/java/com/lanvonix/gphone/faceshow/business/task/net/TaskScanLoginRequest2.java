/*
 * Builds the scan login request: the user's id and token, a cross JSON string and the scanned
 * address. Only a scanned address on the same origin as the environment's scan login page is
 * returned as the server.
 */
package com.lanvonix.gphone.faceshow.business.task.net;

import com.lanvonix.gphone.faceshow.db.UserInfoManager;
import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseRequest;
import com.test.yanxiu.common_base.utils.UrlRepository;

import okhttp3.HttpUrl;

public class TaskScanLoginRequest2 extends FaceShowBaseRequest {


    private String appKey = "YOUR_APP_KEY";

    /**
     * Read at construction, which needs a logged-in user. The presenter assigns the same values
     * again afterwards.
     */
    public String userId = String.valueOf(UserInfoManager.getInstance().getUserInfo().getUserId());
    public String userToken = UserInfoManager.getInstance().getToken();
    /**
     * Marked transient so serializers that honour the modifier leave it out. It is used only by
     * urlServer.
     */
    public transient String server;

    /**
     * Stays empty until the caller stores the result of createCrossJson here. The method does not
     * set the field itself.
     */
    public String crossJson = "";

    // projectId, clazsId and bizId are written unquoted, bizType as a string
    public String createCrossJson(String projectId, String clazsId, String bizType, String bizId) {
        // Inputs project 12, class 34, type homework and business 56 give
        // {"projectId":12,"clazsId":34,"bizType":"homework","bizId":56}. A null argument becomes
        // the text null.
        String crossJson = "{\"projectId\":" + projectId + ",\"clazsId\":" + clazsId + ",\"bizType\":\"" + bizType + "\",\"bizId\":" + bizId + "}";
        return crossJson;
    }

    /**
     * The scanned address, only when it has the scheme, host and port of the environment's scan
     * login page: the user's id and token go to no other server, and any other code fails.
     */
    @Override
    protected String urlServer() {
        // HttpUrl.parse returns null for text that is not an http or https URL, and a null fails
        // the check.
        HttpUrl scanned = HttpUrl.parse(server);
        HttpUrl scanLogin = HttpUrl.parse(UrlRepository.getInstance().getScanLoginUrl());
        boolean sameOrigin = scanned != null && scanLogin != null && scanned.scheme().equals(scanLogin.scheme())
                && scanned.host().equals(scanLogin.host()) && scanned.port() == scanLogin.port();
        return sameOrigin ? server : null;
    }

    @Override
    protected String urlPath() {
        return null;
    }
}
