/*
 * Shows a resource download screen with two routes: scanning to log in, or copying the resource
 * link to the clipboard. onCreate sets up the title bar and fills in the scan-login address. The
 * two public handlers each log an EventUpdate event, then read their value from the launching
 * Intent at click time.
 */
package com.lanvonix.gphone.faceshow.business.homepage.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.test.yanxiu.common_base.utils.UrlRepository;
import com.test.yanxiu.common_base.utils.talkingdata.EventUpdate;
import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.base.FaceShowBaseActivity;
import com.lanvonix.gphone.faceshow.business.homepage.fragment.resources.ResourceScanLoginActivity;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;

public class DownloadInfoActivity extends FaceShowBaseActivity {
    private TextView toolBarTitle;
    private TextView rightTextview;
    private ImageView leftImageView;

    private TextView urlTextView;
    private TextView scanLoginUrlTextview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_info);
        toolBarTitle = (TextView) findViewById(R.id.title_layout_title);
        rightTextview = (TextView) findViewById(R.id.title_layout_right_txt);
        leftImageView = (ImageView) findViewById(R.id.title_layout_left_img);
        toolBarTitle.setText("资源下载");
        rightTextview.setText("");
        leftImageView.setVisibility(View.VISIBLE);
        scanLoginUrlTextview = (TextView) findViewById(R.id.scan_login_url);
        // The left title image works as a back button and closes the screen like the system back
        // key.
        leftImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        initView();
        initData();
    }

    private void initView() {
        urlTextView = (TextView) findViewById(R.id.url_textview);
    }

    private void initData() {
        // The address comes from the shared UrlRepository singleton, not from the Intent.
        scanLoginUrlTextview.setText(UrlRepository.getInstance().getScanLoginUrl());
    }


    /**
     * A missing resId extra falls back to 0, so the next screen receives "0"; a resId of 42 is
     * passed as "42".
     */
    public void toScan(View view){
        EventUpdate.onDownloadByScan(this);
        ResourceScanLoginActivity.invoke(this, ResourceScanLoginActivity.class,getIntent().getLongExtra("resId",0)+"");

    }

    public void copy(View view) {
        EventUpdate.onDownloadByUrl(this);
        ClipboardManager c = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The link is read from the Intent on every click, and the toast confirms the copy.
        String value = getIntent().getStringExtra("url");
        c.setText(value);
        YXToastUtil.showToast("资源链接已经复制到剪切板");
    }
}
