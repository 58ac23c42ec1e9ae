/*
 * Verification-code response with nothing of its own; the presenter reads only the inherited code
 * and error.
 */
package com.lanvonix.gphone.faceshow.business.login.net;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseResponse;

public class GetVerificationCodeResponse extends FaceShowBaseResponse{
}
