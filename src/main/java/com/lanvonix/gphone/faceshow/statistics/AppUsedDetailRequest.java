/*
 * Request fields for the operate.addRecord call; method is preset, and the caller fills in the
 * remaining identifiers.
 */
package com.lanvonix.gphone.faceshow.statistics;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseRequest;

public class AppUsedDetailRequest extends FaceShowBaseRequest {
    public String method = "operate.addRecord";
    public String clazsId;
    public String methord;
    public String projectId;
    public String platId;
}
