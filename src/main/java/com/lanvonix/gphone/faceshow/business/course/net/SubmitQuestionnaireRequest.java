/*
 * EvaluationActivity fills answers with one option id per question, in question order; for example
 * "11,23". It sends nothing while any question is unanswered.
 */
package com.lanvonix.gphone.faceshow.business.course.net;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseRequest;

/**
 * Submits one chosen option per question; answers holds the option ids joined by commas.
 */
public class SubmitQuestionnaireRequest extends FaceShowBaseRequest {
    public String stepId;
    public String answers;
    public String method = "interact.submitQuestionnaire";

    @Override
    protected String urlPath() {
        return null;
    }
}
