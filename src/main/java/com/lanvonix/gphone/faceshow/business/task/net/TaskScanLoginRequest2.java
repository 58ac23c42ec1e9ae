package com.lanvonix.gphone.faceshow.business.task.net;

import com.lanvonix.gphone.faceshow.db.UserInfoManager;
import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseRequest;

public class TaskScanLoginRequest2 extends FaceShowBaseRequest {


    private String appKey = "YOUR_APP_KEY";

    public String userId = String.valueOf(UserInfoManager.getInstance().getUserInfo().getUserId());
    public String userToken = UserInfoManager.getInstance().getToken();
    public transient String server;

    public String crossJson = "";

    // projectId, clazsId and bizId are written unquoted, bizType as a string
    public String createCrossJson(String projectId, String clazsId, String bizType, String bizId) {
        String crossJson = "{\"projectId\":" + projectId + ",\"clazsId\":" + clazsId + ",\"bizType\":\"" + bizType + "\",\"bizId\":" + bizId + "}";
        return crossJson;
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
