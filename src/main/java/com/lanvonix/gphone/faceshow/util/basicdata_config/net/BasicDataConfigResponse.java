/*
 * Response body for the configuration list. Each entry carries the name, version and url that the
 * managers read.
 */
package com.lanvonix.gphone.faceshow.util.basicdata_config.net;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseResponse;
import com.lanvonix.gphone.faceshow.util.basicdata_config.bean.BasicDataConfigBean;

import java.util.ArrayList;

public class BasicDataConfigResponse extends FaceShowBaseResponse {

    /**
     * Defaults to an empty list; callers still check for null because setData can replace it.
     */
    public ArrayList<BasicDataConfigBean> data = new ArrayList<>();

    public ArrayList<BasicDataConfigBean> getData() {
        return data;
    }

    public void setData(ArrayList<BasicDataConfigBean> data) {
        this.data = data;
    }
}
