/*
 * Scan login request whose fields are read from UserInfoManager at construction. urlServer returns
 * whatever server was set.
 */
package com.lanvonix.gphone.faceshow.business.task.net;

import com.lanvonix.gphone.faceshow.db.UserInfoManager;
import com.lanvonix.lib.yx_basic_library.network.FaceShowAppBaseRequest;

public class TaskScanLoginRequest extends FaceShowAppBaseRequest {
    private String appKey = "YOUR_APP_KEY";

    /**
     * Evaluated when the object is constructed, so getUserInfo() must be non-null by then or
     * construction throws.
     */
    public String userId = String.valueOf(UserInfoManager.getInstance().getUserInfo().getUserId());
    public String userToken = UserInfoManager.getInstance().getToken();
    public transient String server;
    /**
     * A class id of 34 gives clazsId=34. The value is built once and is not refreshed later.
     */
    public String crossParam = "clazsId=" + UserInfoManager.getInstance().getClazsInfoBean().getId();

    @Override
    protected String urlServer() {
        // Returns server without any check. It is null until a caller assigns it.
        return server;
    }

    @Override
    protected String urlPath() {
        return null;
    }
}
