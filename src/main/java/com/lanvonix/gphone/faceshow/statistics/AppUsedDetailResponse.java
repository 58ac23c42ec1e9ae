/*
 * Reply carrying only the shared code, message and error fields.
 */
package com.lanvonix.gphone.faceshow.statistics;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseResponse;

public class AppUsedDetailResponse extends FaceShowBaseResponse {
}
