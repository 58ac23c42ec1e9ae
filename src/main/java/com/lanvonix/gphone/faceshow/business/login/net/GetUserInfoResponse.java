/*
 * Reply to GetUserInfoRequest: code and error from FaceShowBaseResponse, and the UserInfoBean in
 * data.
 */
package com.lanvonix.gphone.faceshow.business.login.net;

import com.lanvonix.gphone.faceshow.business.login.bean.UserInfoBean;
import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseResponse;

public class GetUserInfoResponse extends FaceShowBaseResponse {
    private UserInfoBean data;

    public UserInfoBean getData() {
        return data;
    }
}
