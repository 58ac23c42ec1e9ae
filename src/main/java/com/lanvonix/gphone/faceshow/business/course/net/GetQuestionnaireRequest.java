/*
 * Parameters for loading a questionnaire or an evaluation. EvaluationActivity sends its "stepid"
 * extra as stepId, and both types use this same call.
 */
package com.lanvonix.gphone.faceshow.business.course.net;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseRequest;

/**
 * Requests the questions of a questionnaire or evaluation step with the user's answers.
 */
public class GetQuestionnaireRequest extends FaceShowBaseRequest {
    public String stepId;
    public String method = "app.interact.getQuestionnaire";

    @Override
    protected String urlPath() {
        return null;
    }
}
