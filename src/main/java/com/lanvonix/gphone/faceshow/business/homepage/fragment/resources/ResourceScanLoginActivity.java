/*
 * Runs a scan screen for resource sign-in. Each scanned code goes to ResourceScanLoginPresenter
 * together with the bizId extra from the launching intent, and the presenter answers through
 * scanFail or scanSuccess. Either outcome closes this screen, so one launch handles exactly one
 * scan.
 */
package com.lanvonix.gphone.faceshow.business.homepage.fragment.resources;

import com.lanvonix.gphone.faceshow.base.PublicScanActivity;
import com.lanvonix.gphone.faceshow.business.homepage.fragment.resources.interfaces.ResourceScanContract;
import com.lanvonix.gphone.faceshow.business.homepage.fragment.resources.interfaces.impls.ResourceScanLoginPresenter;
import com.lanvonix.gphone.faceshow.business.task.activity.TaskScanResultActivity;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;

public class ResourceScanLoginActivity extends PublicScanActivity<ResourceScanContract.IPresenter> implements ResourceScanContract.IView {

    @Override
    protected ResourceScanContract.IPresenter initPresenterImpl() {
        return new ResourceScanLoginPresenter(this);
    }

    @Override
    protected CodeCallBack initCodeCallback() {
        return new CodeCallBack() {
            @Override
            public void callBack(String code) {
                // bizId is read fresh on every scan. It is null when the launcher set no such
                // extra.
                String bizId = getIntent().getStringExtra("bizId");
                mPresenter.submitScan(code, bizId);
            }
        };
    }

    @Override
    public void scanFail(String msg) {
        YXToastUtil.showToast(msg);
        finish();
    }

    @Override
    public void scanSuccess() {
        TaskScanResultActivity.invoke(ResourceScanLoginActivity.this, "扫码登录成功");
        finish();
    }

}
