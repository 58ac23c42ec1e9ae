/*
 * MVP contract for the certificate list screen: the view exposes list and state toggles, and the
 * presenter loads the list and marks certificates read.
 */
package com.lanvonix.gphone.faceshow.business.cert.interfaces;

import com.lanvonix.gphone.faceshow.basemvp.IBasePresenter;
import com.lanvonix.gphone.faceshow.basemvp.IBaseView;
import com.lanvonix.gphone.faceshow.business.cert.bean.MyCertEntity;

import java.util.ArrayList;

public class MyCertListContract {

    public interface IView extends IBaseView<IPresenter> {

        /**
         * Receives the list object straight from the reply.
         */
        void setList(ArrayList<MyCertEntity> list);

        void showLoading();

        void hideLoading();

        void hideNetError();

        void showNetError();

        void showNoData();

        void hideNoData();
    }

    public interface IPresenter extends IBasePresenter {

        void requestCertList();

        /**
         * Takes the certificate id as a string.
         */
        void cancleCertRedPoint(String certId);
    }
}
