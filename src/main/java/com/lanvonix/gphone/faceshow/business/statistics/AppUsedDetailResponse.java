/*
 * Response of the app-usage statistics call; it adds nothing to the base response.
 */
package com.lanvonix.gphone.faceshow.business.statistics;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseResponse;

public class AppUsedDetailResponse extends FaceShowBaseResponse {
}
