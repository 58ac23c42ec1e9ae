/*
 * Base screen that wraps each subclass layout in a shared loading and error container and runs a
 * fixed setup sequence on creation. onCreate builds the container from bindLayout. It passes the
 * intent extras to initData only when they exist, then calls initView, initTitle, initListener and
 * doBusiness in that order. Clicks that reach onClick are throttled, so accepted clicks are at
 * least 200 milliseconds apart before onWidgetClick sees them. The loading and error methods all
 * delegate to the same container, so they need onCreate to have run first.
 */
package com.lanvonix.gphone.faceshow.base;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.test.yanxiu.common_base.ui.PublicLoadLayout;
import com.test.yanxiu.common_base.ui.toolbar.GenericToolbar;
import com.test.yanxiu.common_base.ui.toolbar.Style;
import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.basemvp.BaseMvpActivity;
import com.lanvonix.gphone.faceshow.basemvp.IBasePresenter;

public abstract class BaseActivity<P extends IBasePresenter> extends BaseMvpActivity<P> implements IBaseBusiness {
    protected PublicLoadLayout mCommonLayout;
    private boolean mErrorLayoutFullScreenEnable = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        // Runs before initView, which receives mCommonLayout; if this ran later, initView would
        // get null.
        setBaseView(bindLayout());
        // initData is skipped entirely when the intent has no extras, so subclasses cannot rely on
        // it to set defaults.
        if (bundle != null) {
            initData(bundle);
        }
        initView(savedInstanceState, mCommonLayout);
        initTitle();
        initListener();
        doBusiness();
    }

    /**
     * Only takes effect if called before setBaseView reads the flag during onCreate; the flag
     * defaults to true.
     */
    public void setErrorLayoutFullScreenEnable(boolean errorLayoutFullScreenEnable) {
        mErrorLayoutFullScreenEnable = errorLayoutFullScreenEnable;
    }

    private void setBaseView(@LayoutRes int layoutId) {
        mCommonLayout = new PublicLoadLayout(this);
        if (mErrorLayoutFullScreenEnable) {
            mCommonLayout.setErrorLayoutFullScreen();
        }
        mCommonLayout.setContentView(layoutId);
        setContentView(mCommonLayout);
    }

    protected void initTitle() {

    }

    protected GenericToolbar.Builder getDefaultStyleToolbar() {
        return new GenericToolbar.Builder(this)
                .setStatusBarStyle(Style.DEFAULT)
                .setBackgroundColor(Color.WHITE)
                .setTextColorRes(R.color.color_333333);
    }

    protected GenericToolbar.Builder getDefaultStyleBackToolbar() {
        return getDefaultStyleToolbar()
                .addBackIcon(R.drawable.selector_back, 30, 30);
    }

    private long lastClick = 0;

    protected boolean isFastClick() {
        boolean flag;
        long curClick = System.currentTimeMillis();
        // Example: last accepted click at 1000 ms. A click at 1150 is rejected and leaves
        // lastClick at 1000, while one at 1200 is accepted. lastClick starts at 0, so the first
        // click passes.
        if ((curClick - lastClick) >= 200) {
            lastClick = curClick;
            flag = false; //可点
        } else {
            flag = true; //过快
        }
        return flag;
    }

    /**
     * Final, so subclasses handle clicks in onWidgetClick, behind the throttle.
     */
    @Override
    public final void onClick(View v) {
        if (!isFastClick()) { //200  毫秒内点击无效
            onWidgetClick(v);
        }
    }

    public void showLoading() {
        mCommonLayout.showLoadingView();
    }

    public void hideLoading() {
        mCommonLayout.hiddenLoadingView();
    }


    public void hideExceptionView() {
        mCommonLayout.finish();
    }

    public void showError(String error) {
        mCommonLayout.showOtherErrorView(error);
    }

    public void showNetError() {
        mCommonLayout.showNetErrorView();
    }
}
