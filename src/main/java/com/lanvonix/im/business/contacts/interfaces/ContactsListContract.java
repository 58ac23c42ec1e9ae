/*
 * View/presenter contract for loading a class list and the members of one class, with results and
 * error messages delivered to the view.
 */
package com.lanvonix.im.business.contacts.interfaces;

import java.util.ArrayList;

public interface ContactsListContract {
    interface IView<E, T> {
        public abstract void onGetClazsList(ArrayList<E> groupMembersBeans);

        public abstract void onException(String msg);

        public abstract void onGetClazsMemberList(ArrayList<T> groupBeans);
    }

    interface IPresenter {
        public void doGetClazsList();

        /**
         * groupId is passed as a string and selects the class whose members are wanted.
         */
        public void doGetClazsMemberList(String groupId);
    }
}
