/*
 * Gives token-free requests the server address from UrlRepository and a null path, and leaves
 * subclasses to add their own fields.
 */
package com.lanvonix.gphone.faceshow.http.base;

import com.lanvonix.lib.yx_basic_library.network.FaceShowAppBaseRequest;
import com.test.yanxiu.common_base.utils.UrlRepository;

/**
 * Base of the requests sent before login, without a token.
 */
public abstract class FaceShowWithOutTokenBaseRequest extends FaceShowAppBaseRequest {

    @Override
    protected String urlServer() {
        return UrlRepository.getInstance().getServer();
    }

    @Override
    protected String urlPath() {
        return null;
    }
}
