/*
 * Hands a PdfBean's download URL and name to the shared DownloadUtils queue, under a directory
 * picked from the build's application id.
 */
package com.lanvonix.gphone.faceshow.business.homepage.fragment.resources.interfaces.impls;

import com.lanvonix.gphone.faceshow.BuildConfig;
import com.test.lanvonix.common_base.utils.downloads.DownloadUtils;
import com.lanvonix.gphone.faceshow.business.homepage.fragment.resources.interfaces.ResourceContract;
import com.lanvonix.gphone.faceshow.common.pdf.bean.PdfBean;

public class ResourcePresenter implements ResourceContract.IPresenter<PdfBean> {

    private final String TAG = getClass().getSimpleName();

    /**
     * Set once from the constructor and never replaced.
     */
    private ResourceContract.IView mIView;

    public ResourcePresenter(ResourceContract.IView IView) {
        mIView = IView;
    }

    @Override
    public void doDownloadResource(PdfBean pdfBean) {
        // pdf资源下载到本地，目录名按应用包名区分
        if (BuildConfig.APPLICATION_ID.equals("com.lanvonix.gphone.faceshow.hubei")) {
            DownloadUtils.getInstance().addDownloadRequest(pdfBean.getDownloadUrl(), pdfBean.getName(), "Hubeishixun");
        } else {
            DownloadUtils.getInstance().addDownloadRequest(pdfBean.getDownloadUrl(), pdfBean.getName(), "Yanxiubao");
        }
    }
}
