/*
 * Declares the callbacks a resource-download view receives, and a presenter that is generic on the
 * item it downloads; ResourcePresenter binds that item to PdfBean.
 */
package com.lanvonix.gphone.faceshow.business.homepage.fragment.resources.interfaces;

public interface ResourceContract {

    interface IView {
        public void onException(String msg);

        public void onDownloading(int progress);

        public void onDownloaded(String fileUri);
    }

    interface IPresenter<E> {
        public void doDownloadResource(E e);
    }

}
