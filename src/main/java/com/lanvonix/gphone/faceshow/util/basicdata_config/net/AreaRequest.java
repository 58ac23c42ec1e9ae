/*
 * Request whose server address is set at runtime. urlServer returns whatever setUrl stored, so
 * setUrl must run before the request starts, as requsetAreaData does.
 */
package com.lanvonix.gphone.faceshow.util.basicdata_config.net;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseRequest;

public class AreaRequest extends FaceShowBaseRequest {
    private String url;

    @Override
    protected String urlPath() {
        return null;
    }

    @Override
    protected String urlServer() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
