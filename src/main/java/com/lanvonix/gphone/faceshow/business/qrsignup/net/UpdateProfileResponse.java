/*
 * Response type for the profile update, with its payload typed only as Object.
 */
package com.lanvonix.gphone.faceshow.business.qrsignup.net;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseResponse;

public class UpdateProfileResponse extends FaceShowBaseResponse<Object> {
}
