/*
 * Response type for the check-code request, with its payload typed only as Object.
 */
package com.lanvonix.gphone.faceshow.business.qrsignup.net;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseResponse;

public class VerifyCodeResponse extends FaceShowBaseResponse <Object>{
}
