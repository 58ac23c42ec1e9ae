/*
 * Pairs the scan-login view with its presenter. The view shows and hides loading and hears one
 * success or failure per submitted code; the presenter takes the scanned code and a bizId.
 */
package com.lanvonix.gphone.faceshow.business.homepage.fragment.resources.interfaces;

import com.lanvonix.gphone.faceshow.basemvp.IBasePresenter;
import com.lanvonix.gphone.faceshow.basemvp.IBaseView;

public class ResourceScanContract {

    public interface IView extends IBaseView<IPresenter> {

        void showLoading();

        void hideLoading();

        void scanFail(String msg);

        void scanSuccess();

    }

    public interface IPresenter extends IBasePresenter {

        void submitScan(String code, String bizId);

    }

}
