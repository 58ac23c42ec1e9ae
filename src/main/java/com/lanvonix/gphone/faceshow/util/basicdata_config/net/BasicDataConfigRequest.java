/*
 * Request for the basic data configuration list, identified by the method value below.
 */
package com.lanvonix.gphone.faceshow.util.basicdata_config.net;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseRequest;

public class BasicDataConfigRequest extends FaceShowBaseRequest {

    public String method = "basicdata.config";

    @Override
    protected String urlPath() {
        return null;
    }
}
