/*
 * Adds nothing to FaceShowBaseResponse, so only the base code and error are available.
 */
package com.lanvonix.gphone.faceshow.business.homepage.fragment.resources.requests;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseResponse;

public class ResourceScanLoginResponse extends FaceShowBaseResponse {
}
