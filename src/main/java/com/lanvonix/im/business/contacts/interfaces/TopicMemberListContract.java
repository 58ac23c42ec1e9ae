/*
 * View/presenter contract for a topic's member list, fetched whole by topic id or in further pages
 * by offset and limit.
 */
package com.lanvonix.im.business.contacts.interfaces;

import java.util.ArrayList;

public interface TopicMemberListContract {
    interface IView<E> {
        public abstract void onGetMemberList(ArrayList<E> memberList);
        public abstract void onException(String msg);
        public abstract void onLoadMemberList(ArrayList<E> memberList);
    }

    interface IPresenter {
        public void doGetMemberList(String topicId);
        /**
         * onLoadMemberList is the view callback paired with this paged request, separate from
         * onGetMemberList.
         */
        public void doLoadMoreMemberList(String topicId, int offset, int limit);
    }
}
