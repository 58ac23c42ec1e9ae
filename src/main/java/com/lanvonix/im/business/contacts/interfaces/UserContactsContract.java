/*
 * View/presenter contract for contacts grouped by class: the presenter loads the class list and
 * members, and the view shows the lists, a loading state and several error states.
 */
package com.lanvonix.im.business.contacts.interfaces;

import java.util.List;

public interface UserContactsContract {
    interface IView<E, T>{
        void showCurrentContactsGroupName(String groupName);


        /**
         * count is passed separately from the group list rather than taken from its size.
         */
        void showContactsGroupsList(int count , List<E> contactsGroups);

        void showContactsMembersList(T contactsMembers);
        void addLoadMember(T loadMember);


        void complet();

        void showLoading();
        void hideLoading();

        /**
         * Each error display can be cleared with hideError.
         */
        void showNoDataError();
        void hideError();
        void showNetError();
        void showOtherError(String s);

    }
    interface IPresenter{
        void doLoadClazsList();
        void doGetMembersList(String clazsId);
        /**
         * Paged variant of doGetMembersList taking a userId and count in addition to the class id.
         */
        void doLoadMembersList(String clazsId, int userId, int count);


    }
}
