/*
 * The body of the questionnaire call. EvaluationActivity builds one radio group per QuestionBean
 * and one button per OptionBean, in list order. The option id becomes the button tag, which is
 * later sent back in the answers.
 */
package com.lanvonix.gphone.faceshow.business.course.net;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseResponse;

import java.util.List;

/**
 * A questionnaire or evaluation: its questions, each with options marked as chosen by the user.
 */
public class GetQuestionnaireResponse extends FaceShowBaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        /**
         * When true, EvaluationActivity disables every option and hides the submit view.
         */
        private boolean answered;
        private List<QuestionBean> questions;

        public String getTitle() {
            return title;
        }

        public boolean isAnswered() {
            return answered;
        }

        public List<QuestionBean> getQuestions() {
            return questions;
        }
    }

    public static class QuestionBean {
        private String id;
        private String title;
        private List<OptionBean> options;

        public String getTitle() {
            return title;
        }

        public List<OptionBean> getOptions() {
            return options;
        }
    }

    public static class OptionBean {
        private String id;
        private String content;
        /**
         * Marks which options to show as checked. In a single RadioGroup, the last chosen option
         * of a question is the one left checked.
         */
        private boolean chosen;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public boolean isChosen() {
            return chosen;
        }
    }
}
