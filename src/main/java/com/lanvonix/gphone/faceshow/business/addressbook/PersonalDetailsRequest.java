/*
 * Request for one user's profile details; method is fixed in the constructor and the caller sets
 * userId.
 */
package com.lanvonix.gphone.faceshow.business.addressbook;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseRequest;

public class PersonalDetailsRequest extends FaceShowBaseRequest {
    public String method;
    public String userId;

    public PersonalDetailsRequest() {
        method = "sysUser.userInfo";
    }

    @Override
    protected String urlPath() {
        return null;
    }
}
