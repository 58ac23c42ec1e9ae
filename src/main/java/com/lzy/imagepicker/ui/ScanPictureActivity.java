/*
 * Shows a swipeable full-screen pager of image URLs passed in an Intent, opened at a chosen index,
 * and saves the visible image to the device gallery when the download icon is tapped. The two
 * invoke helpers put the list under "imgurls" and the index under "position", and initData reads
 * both back. initPosition follows the selected page through the page-change listener, and onClick
 * uses it to pick the URL for GetImageCacheAsyncTask. That task gets the file through Glide off
 * the main thread, then adds it to MediaStore and asks the media scanner to index it. Tapping an
 * image closes the activity.
 */
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.R;
import com.lzy.imagepicker.adapter.ScanPictureViewPagerAdapter;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class ScanPictureActivity extends AppCompatActivity implements View.OnClickListener{
    private ViewPager viewPager;
    /**
     * Index of the page on screen: it starts from the "position" extra and onPageSelected updates
     * it, so the download button saves whichever page is visible.
     */
    private int initPosition = 0;
    private ScanPictureViewPagerAdapter pagerAdapter;
    private ImageView iv_down;

    private ArrayList<String> urls;

    private String mPicName = "";//图片名称
    private static final String DOWN_LOAD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/lanvonix/";

    /**
     * Starts the viewer for a result under requestCode; the extra keys must match the ones read in
     * initData.
     */
    public static void invoke(Activity activity, ArrayList<String> imgUrls, int currentPos, int requestCode) {
        Intent intent = new Intent(activity, ScanPictureActivity.class);
        intent.putExtra("imgurls", imgUrls);
        intent.putExtra("position", currentPos);
        activity.startActivityForResult(intent, requestCode);
    }
    public static void invoke(Context context, ArrayList<String> imgUrls, int currentPos) {
        Intent intent = new Intent(context, ScanPictureActivity.class);
        intent.putExtra("imgurls", imgUrls);
        intent.putExtra("position", currentPos);
        // Starting an activity from a context that is not an Activity, such as an application
        // context, requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_picture);
        // Order matters: initData uses viewPager from initView, and initListener registers on
        // pagerAdapter, which initData creates.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        viewPager = findViewById(R.id.viewpager);
        iv_down = findViewById(R.id.iv_down);
    }

    private void initData() {
        urls = getIntent().getStringArrayListExtra("imgurls");
        initPosition = getIntent().getIntExtra("position",0);
        pagerAdapter = new ScanPictureViewPagerAdapter(this,urls);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(initPosition);
    }

    private void initListener() {
        // Keeps one page on each side of the current one alive off screen.
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                initPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        pagerAdapter.setItemOnClickListener(new ScanPictureViewPagerAdapter.ItemOnClickListener() {
            @Override
            public void onClicked(int position) {
                // A tap on any page closes the viewer.
                finish();
            }
        });
        iv_down.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Downloads the URL of the selected page; the blocking fetch runs on a background thread.
        new GetImageCacheAsyncTask(ScanPictureActivity.this).execute(new String[]{urls.get(initPosition)});
    }

    /**
     * Declared as an inner class so onPostExecute can call the activity's getContentResolver and
     * sendBroadcast.
     */
    public class GetImageCacheAsyncTask extends AsyncTask<String, Void, File> {
        private final Context context;

        public GetImageCacheAsyncTask(Context context) {
            this.context = context;
        }

        @Override
        protected File doInBackground(String... params) {
            String imgUrl = params[0];
            File file = null;
            try {
                // Integer.MIN_VALUE for both sizes asks Glide for the original size. get() blocks
                // until the file is in Glide's disk cache, so it must stay in doInBackground. Any
                // failure leaves file null.
                file = Glide.with(context).load(imgUrl).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
            } catch (Exception ignored) {
            }
            return file;
        }

        @Override
        protected void onPostExecute(File result) {
            if (result == null) {
            } else if (result != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Reads only the image header, which fills outMimeType without decoding pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(result.getAbsolutePath(), options);
                String type = options.outMimeType;
                if (!TextUtils.isEmpty(type)) {
                    // Drops the six-character "image/" prefix, so "image/png" becomes "png". That
                    // value is used as the extension in the gallery title.
                    type = type.substring(6, type.length());
                } else {
                    type ="未能识别的图片";
                }
                try {
                    // Copies the cached file into the system image store under the given title. It
                    // throws FileNotFoundException if the file is gone.
                    MediaStore.Images.Media.insertImage(getContentResolver(),
                            result.getAbsolutePath(), mPicName+"."+type, null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // 最后通知图库更新
                Uri uri = Uri.fromFile(result);
                // Asks the media scanner to index the cached file so gallery apps see it.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                sendBroadcast(intent);
                Toast.makeText(ScanPictureActivity.this,"图片下载成功，已存入相册！",Toast.LENGTH_LONG).show();
            }
        }
    }
}
