/*
 * Adds nothing to FaceShowBaseResponse; the reply is read for the base fields only.
 */
package com.lanvonix.gphone.faceshow.business.user.profile_hubei;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseResponse;

public class HbModifyProfileResponse extends FaceShowBaseResponse {
}
