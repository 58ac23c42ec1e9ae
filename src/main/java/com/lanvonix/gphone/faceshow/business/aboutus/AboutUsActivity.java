/*
 * About screen that shows the app version and logo, with entries for feedback and for checking
 * updates. onCreate sets the layout, and then initView looks up the views and sets up the title
 * bar. initListener wires the two entries, and initData fills in the version text and uses Glide
 * to load the launcher icon with rounded corners. initListener and initData use fields that
 * initView assigns, so this order must be kept. The update entry initializes UpdateUtil and starts
 * an update check only after initialization reports that it has finished.
 */
package com.lanvonix.gphone.faceshow.business.aboutus;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.base.FaceShowBaseActivity;
import com.lanvonix.gphone.faceshow.business.user.FeedBackActivity;
import com.lanvonix.gphone.faceshow.util.update.UpdateUtil;
import com.lanvonix.im.business.msglist.CornersTransform;
import com.lanvonix.lib.yx_basic_library.util.YXSystemUtil;

public class AboutUsActivity extends FaceShowBaseActivity {
    /**
     * Built from the runtime class, so any subclass logs under its own name.
     */
    private final String TAG = getClass().getSimpleName();
    private View feedBackItem;
    private View versionCheckItem;
    private TextView currentVersionTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        initView();
        initListener();
        initData();
    }

    /**
     * Looks up the back button inside the included title layout. initView then looks up the same
     * id from the activity root and assigns a click listener again.
     */
    private void titleInit() {
        View titleLayout = findViewById(R.id.include);
        View backTv = titleLayout.findViewById(R.id.title_layout_left_img);
        backTv.setVisibility(View.VISIBLE);
        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    private void initView() {
        titleInit();
        feedBackItem = findViewById(R.id.feedback_item);
        versionCheckItem = findViewById(R.id.versioncheck_item);
        currentVersionTv = (TextView) findViewById(R.id.current_version_tv);
        View backTv = findViewById(R.id.title_layout_left_img);
        backTv.setVisibility(View.VISIBLE);
        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        TextView titleTv = (TextView) findViewById(R.id.title_layout_title);
        titleTv.setText("关于");
    }

    private void initListener() {
        feedBackItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AboutUsActivity.this, FeedBackActivity.class);
                startActivity(intent);
            }
        });

        versionCheckItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkUpdate runs only inside the finish callback, after UpdateUtil has finished
                // initializing for this activity.
                UpdateUtil.Initialize(AboutUsActivity.this, true, new UpdateUtil.OnUpdateFinishCallBack() {
                    @Override
                    public void onUpdateFinish(String s) {
                        Log.i(TAG, "onUpdateFinish: ");
                        UpdateUtil.checkUpdate(AboutUsActivity.this);
                    }
                });
            }
        });
    }

    private void initData() {
        ImageView logoIv = (ImageView) findViewById(R.id.app_logo);
        // The version text comes from YXSystemUtil at runtime, not from a constant in this class.
        currentVersionTv.setText("当前版本：" + YXSystemUtil.getVersionName());
        Glide.with(this)
                .load(R.mipmap.ic_launcher)
                .transform(new CornersTransform(this))
                .into(logoIv);
    }
}
