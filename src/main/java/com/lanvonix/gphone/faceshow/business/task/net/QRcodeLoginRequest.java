/*
 * Declares no fields or overrides, so it sends only what FaceShowBaseRequest supplies.
 */
package com.lanvonix.gphone.faceshow.business.task.net;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseRequest;

public class QRcodeLoginRequest extends FaceShowBaseRequest {
}
