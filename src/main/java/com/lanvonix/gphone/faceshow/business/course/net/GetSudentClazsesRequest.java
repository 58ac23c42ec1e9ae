/*
 * A request type with no fields or overrides of its own beyond FaceShowBaseRequest.
 */
package com.lanvonix.gphone.faceshow.business.course.net;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseRequest;

public class GetSudentClazsesRequest extends FaceShowBaseRequest {
}
