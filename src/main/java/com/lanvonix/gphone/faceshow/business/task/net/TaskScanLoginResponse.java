/*
 * Adds nothing to the base response. The presenter reads only its code and error.
 */
package com.lanvonix.gphone.faceshow.business.task.net;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseResponse;

public class TaskScanLoginResponse extends FaceShowBaseResponse {
}
