/*
 * Adds nothing to FaceShowBaseResponse, so only the base reply fields are read.
 */
package com.lanvonix.gphone.faceshow.business.user.net;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseResponse;

public class ModifyUserInfoResponse extends FaceShowBaseResponse {
}
