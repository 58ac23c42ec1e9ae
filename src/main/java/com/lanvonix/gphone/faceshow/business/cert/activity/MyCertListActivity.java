/*
 * Shows the user's certificates in a vertical list whose content comes from the presenter, through
 * requestCertList in doBusiness and on retry. Tapping an item of type 2 opens its image in a
 * picture viewer and, if unread, marks it read locally and asks the presenter to clear its red
 * point. On any finish the activity returns result code 3 with a boolean extra telling the caller
 * whether any unread type-2 certificate is still in the list. The load layout's loading, net-error
 * and no-data views are driven by the presenter through the view interface.
 */
package com.lanvonix.gphone.faceshow.business.cert.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.imagepicker.ui.ScanPictureActivity;
import com.test.yanxiu.common_base.ui.PublicLoadLayout;
import com.test.yanxiu.common_base.ui.recycler_view.RefreshAndLoadMoreRecyclerView;
import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.base.BaseActivity;
import com.lanvonix.gphone.faceshow.business.cert.adapter.MyCertListAdapter;
import com.lanvonix.gphone.faceshow.business.cert.bean.MyCertEntity;
import com.lanvonix.gphone.faceshow.business.cert.interfaces.MyCertListContract;
import com.lanvonix.gphone.faceshow.business.cert.presenter.MyCertListPresenter;

import java.util.ArrayList;

public class MyCertListActivity extends BaseActivity<MyCertListContract.IPresenter> implements MyCertListContract.IView {

    /**
     * Intent extra key for the boolean returned in finish(); the caller reads it to decide whether
     * to keep its red point.
     */
    public static final String RED_POINT_COUNT = "RED_POINT_COUNT";
    private       PublicLoadLayout                mPublicLoadLayout;
    private       View                            nav_title;
    private RefreshAndLoadMoreRecyclerView mRefreshAndLoadMoreRecyclerView;
    private       ImageView                       mBackView;
    private       TextView                        mTitleView;
    private       MyCertListAdapter               mMyCertListAdapter;
    /**
     * Single-item list reused for each tap: cleared, then filled with the tapped certificate's URL
     * before opening the viewer.
     */
    private ArrayList<String> mUrlList = new ArrayList<>();

    /**
     * Request code passed to the picture viewer when a certificate image is opened.
     */
    private final static int MY_CERT_LIST_REQUEST_CODE = 0x0001;

    /**
     * 启动证书列表界面
     *
     * @param activity
     */
    public static void invoke(Activity activity, int requestCode) {

        Intent intent = new Intent(activity, MyCertListActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected MyCertListContract.IPresenter initPresenterImpl() {
        return new MyCertListPresenter(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public int bindLayout() {
        setErrorLayoutFullScreenEnable(false);
        return R.layout.activity_my_cert_list;
    }

    @Override
    public void initView(Bundle bundle, View containerView) {
        // The root container is itself the PublicLoadLayout, which the loading and error methods
        // below depend on.
        mPublicLoadLayout = (PublicLoadLayout) containerView;
        nav_title = containerView.findViewById(R.id.nav_title);
        mRefreshAndLoadMoreRecyclerView = (RefreshAndLoadMoreRecyclerView) containerView.findViewById(R.id
                .refresh_and_load_more);
        // Pull-to-refresh and load-more are both off, so the list shows whatever the single
        // certificate request returns.
        mRefreshAndLoadMoreRecyclerView.setRefreshEnable(false);
        mRefreshAndLoadMoreRecyclerView.setLoadMoreEnable(false);
        mBackView = (ImageView) containerView.findViewById(R.id.title_layout_left_img);
        mBackView.setVisibility(View.VISIBLE);
        mTitleView = (TextView) containerView.findViewById(R.id.title_layout_title);
        mTitleView.setText(getResources().getString(R.string.my_cert));

        mMyCertListAdapter = new MyCertListAdapter(this);
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRefreshAndLoadMoreRecyclerView.getRecycleView().setLayoutManager(llm);
        mRefreshAndLoadMoreRecyclerView.getRecycleView().setAdapter(mMyCertListAdapter);
    }

    @Override
    public void initListener() {
        mBackView.setOnClickListener(this);
        mPublicLoadLayout.setRetryButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reissues the same full certificate request.
                mPresenter.requestCertList();
            }
        });

        mMyCertListAdapter.setOnItemClickListener(new MyCertListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, MyCertEntity certEntity) {
                // Only type 2 entries respond to taps; every other type is ignored.
                switch (certEntity.getItem_type()) {
                    case 2:
                        mUrlList.clear();
                        mUrlList.add(certEntity.getCertUrl());
                        ScanPictureActivity.invoke(MyCertListActivity.this, mUrlList, 0, MY_CERT_LIST_REQUEST_CODE);
                        // The check makes the red-point call happen once per unread item, and the
                        // local hasRead update makes isHaveRedPoint see the item as read on exit.
                        if (certEntity.getHasRead() == 0) {
                            certEntity.setHasRead(1);
                            mPresenter.cancleCertRedPoint("" + certEntity.getId());
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void doBusiness() {
        mPresenter.requestCertList();
    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            case R.id.title_layout_left_img:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Overridden so the back icon, and any other path that ends in finish(), returns the red-point
     * state to the caller.
     */
    @Override
    public void finish() {
        boolean isHaveRedPoint = isHaveRedPoint();
        Intent intent = new Intent();
        intent.putExtra(RED_POINT_COUNT, isHaveRedPoint);
        // Result code 3 is fixed, whatever request code invoke was given.
        setResult(3, intent);
        super.finish();
    }

    /**
     * 证书列表是否含有小红点 <br>
     *
     * @return <li>true 有小红点 <li>false 没有小红点
     */
    private boolean isHaveRedPoint() {
        boolean isHaveRedPoint = false;
        // Returns true at the first type-2 entry still marked unread; an empty list gives false.
        for (int i = 0; i < mMyCertListAdapter.getItemCount(); i++) {
            if (mMyCertListAdapter.getCertList().get(i).getItem_type() == 2 &&
                    mMyCertListAdapter.getCertList().get(i).getHasRead() == 0) {
                isHaveRedPoint = true;
                break;
            }
        }
        return isHaveRedPoint;
    }

    @Override
    public void setList(ArrayList<MyCertEntity> list) {
        // Replaces the adapter's certificate list; this list is what isHaveRedPoint scans on
        // finish.
        mMyCertListAdapter.setData(list);
    }

    @Override
    public void showLoading() {
        mPublicLoadLayout.showLoadingView();
    }

    @Override
    public void hideLoading() {
        mPublicLoadLayout.hiddenLoadingView();
    }

    @Override
    public void hideNetError() {
        mPublicLoadLayout.hiddenNetErrorView();
    }

    @Override
    public void showNetError() {
        mPublicLoadLayout.showNetErrorView();
    }

    @Override
    public void showNoData() {
        // No data is shown with the layout's generic other-error view.
        mPublicLoadLayout.showOtherErrorView();
    }

    @Override
    public void hideNoData() {
        mPublicLoadLayout.hiddenOtherErrorView();
    }
}
