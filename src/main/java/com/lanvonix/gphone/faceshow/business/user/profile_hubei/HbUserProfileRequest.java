/*
 * Takes no parameters; the profile comes back for the token's user and is read as
 * HbUserProfileResponse.
 */
package com.lanvonix.gphone.faceshow.business.user.profile_hubei;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseRequest;

public class HbUserProfileRequest extends FaceShowBaseRequest {
    public String method = "app.sysUser.getProfile";

    @Override
    protected String urlPath() {
        return null;
    }
}
