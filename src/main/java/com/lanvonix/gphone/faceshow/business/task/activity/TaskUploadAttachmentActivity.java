/*
 * Shows the scan-login URL and a scan button for uploading attachments. The id and an optional
 * bizId arrive as extras and are read in initData; clicking the button starts
 * TaskScanLoginActivity and hands it mBizId, and that screen's callback submits the business id
 * with the scanned code. The toolbar is a plain back bar titled "上传附件", and the screen has no
 * presenter.
 */
package com.lanvonix.gphone.faceshow.business.task.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.test.yanxiu.common_base.utils.UrlRepository;
import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.base.BaseActivity;
import com.lanvonix.gphone.faceshow.basemvp.IBasePresenter;

public class TaskUploadAttachmentActivity extends BaseActivity {
    private static final String INTENT_ID = "id";
    private static final String BIZ_ID = "bizId";

    /**
     * This overload sets no bizId, so mBizId is null and the scan screen receives a null business
     * id.
     */
    public static void invoke(Activity activity, String id) {
        Intent intent = new Intent(activity, TaskUploadAttachmentActivity.class);
        intent.putExtra(INTENT_ID, id);
        activity.startActivity(intent);
    }

    public static void invoke(Activity activity, String id,String bizId) {
        Intent intent = new Intent(activity, TaskUploadAttachmentActivity.class);
        intent.putExtra(INTENT_ID, id);
        intent.putExtra(BIZ_ID, bizId);
        activity.startActivity(intent);
    }

    @Override
    public void initData(@Nullable Bundle bundle) {
        // Reads from getIntent rather than the bundle argument, so both fields come from the
        // launching intent's extras.
        mId = getIntent().getStringExtra(INTENT_ID);
        mBizId = getIntent().getStringExtra(BIZ_ID);
    }

    @Override
    public int bindLayout() {
        return R.layout.task_activity_upload_attachment;
    }

    private String mBizId;
    private String mId;

    @Override
    protected void initTitle() {
        super.initTitle();
        getDefaultStyleBackToolbar().addTitleText("上传附件")
                .apply();
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        btn_scan = (Button) contentView.findViewById(R.id.btn_scan);
        tv_url = (TextView) contentView.findViewById(R.id.tv_url);
        // The text is the scan-login URL held by the UrlRepository singleton, set once when the
        // view is built.
        tv_url.setText(UrlRepository.getInstance().getScanLoginUrl());
    }

    @Override
    public void initListener() {
        btn_scan.setOnClickListener(this);
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            case R.id.btn_scan:
                // invoke is inherited from PublicScanActivity; it takes the target class and the
                // business id.
                TaskScanLoginActivity.invoke(this, TaskScanLoginActivity.class,mBizId);
                break;
            default:
                break;
        }
    }

    private Button btn_scan;
    private TextView tv_url;

    @Override
    protected IBasePresenter initPresenterImpl() {
        // No presenter, as this screen sends no requests itself.
        return null;
    }

}
