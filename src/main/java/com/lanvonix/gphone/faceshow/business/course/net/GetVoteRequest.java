/*
 * Parameters for loading a vote: VoteActivity sends its "stepid" extra as stepId, and method is
 * fixed to app.interact.getVote.
 */
package com.lanvonix.gphone.faceshow.business.course.net;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseRequest;

/**
 * Requests the vote of a step with its options, their counts and the user's choice.
 */
public class GetVoteRequest extends FaceShowBaseRequest {
    public String stepId;
    public String method = "app.interact.getVote";

    @Override
    protected String urlPath() {
        return null;
    }
}
