/*
 * Parameters for a vote: VoteActivity sets stepId and the optionId taken from the checked button's
 * tag, and sends nothing if none is checked.
 */
package com.lanvonix.gphone.faceshow.business.course.net;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseRequest;

/**
 * Casts the user's vote for one option of a vote step.
 */
public class SubmitVoteRequest extends FaceShowBaseRequest {
    public String stepId;
    public String optionId;
    public String method = "interact.submitVote";

    @Override
    protected String urlPath() {
        return null;
    }
}
