/*
 * The body of the vote call. VoteActivity labels each option with its count, and uses voted
 * together with chosenOptionId to check the user's option and lock the group.
 */
package com.lanvonix.gphone.faceshow.business.course.net;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseResponse;

import java.util.List;

/**
 * A vote: its options with the counts so far, and whether and how the user has voted.
 */
public class GetVoteResponse extends FaceShowBaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private boolean voted;
        /**
         * Null until the user has voted.
         */
        private String chosenOptionId;
        private List<OptionBean> options;

        public String getTitle() {
            return title;
        }

        public boolean isVoted() {
            return voted;
        }

        public String getChosenOptionId() {
            return chosenOptionId;
        }

        public List<OptionBean> getOptions() {
            return options;
        }
    }

    public static class OptionBean {
        private String id;
        private String content;
        /**
         * Shown in brackets after the content, for example "Yes (3)", and refreshed by the refetch
         * after a successful vote.
         */
        private int count;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public int getCount() {
            return count;
        }
    }
}
