/*
 * Reply for the main page: FaceShowBaseResponse supplies code and error, and data holds the
 * MainBean payload.
 */
package com.lanvonix.gphone.faceshow.business.homepage.net;

import com.lanvonix.gphone.faceshow.business.homepage.bean.main.MainBean;
import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseResponse;

public class MainResponse extends FaceShowBaseResponse {
    private MainBean data;

    public MainBean getData() {
        return data;
    }
}
