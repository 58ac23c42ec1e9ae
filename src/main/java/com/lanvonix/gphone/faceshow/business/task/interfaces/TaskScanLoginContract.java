/*
 * Defines the view and presenter pair that confirms a scanned login code for a homework business
 * id.
 */
package com.lanvonix.gphone.faceshow.business.task.interfaces;

import com.lanvonix.gphone.faceshow.basemvp.IBasePresenter;
import com.lanvonix.gphone.faceshow.basemvp.IBaseView;

public class TaskScanLoginContract {

    public interface IView extends IBaseView<IPresenter> {

        void showLoading();

        void hideLoading();

        void scanSuccess();

        void scanFail(String msg);
    }

    public interface IPresenter extends IBasePresenter {

        /**
         * scanData is the raw scanned text, used as the target server address.
         */
        void submitScan(String scanData, String bizId);
    }
}
