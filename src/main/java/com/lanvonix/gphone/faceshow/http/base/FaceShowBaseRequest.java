/*
 * Gives requests the user's token, the server address from UrlRepository and a null path.
 */
package com.lanvonix.gphone.faceshow.http.base;

import com.lanvonix.gphone.faceshow.db.UserInfoManager;
import com.lanvonix.lib.yx_basic_library.network.FaceShowAppBaseRequest;
import com.test.yanxiu.common_base.utils.UrlRepository;

/**
 * Base of the requests sent with the login token.
 */
public abstract class FaceShowBaseRequest extends FaceShowAppBaseRequest {
    /**
     * Read once when the request object is built, so a request created before login carries the
     * token as it was then.
     */
    public String token = UserInfoManager.getInstance().getToken();

    @Override
    protected String urlServer() {
        return UrlRepository.getInstance().getServer();
    }

    @Override
    protected String urlPath() {
        return null;
    }
}
