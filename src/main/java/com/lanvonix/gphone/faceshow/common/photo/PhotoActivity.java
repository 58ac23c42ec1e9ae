/*
 * LaunchActivity packs the image list, the start index, a sender id and a mode into the intent.
 * onCreate builds a ViewPager over that list and keeps the title as an "n/total" counter. mPaths
 * is shared by the activity and PhotoPagerAdapter, so deleteCurrent shrinks it in place and then
 * refreshes the pager and the counter. Each deletion is posted on the default EventBus as a
 * PhotoDeleteBean before the list changes.
 */
package com.lanvonix.gphone.faceshow.common.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.base.FaceShowBaseActivity;
import com.lanvonix.gphone.faceshow.common.photo.bean.PhotoDeleteBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Pages through images (local paths or urls). For type 0 "删除" removes the current one and tells
 * the sender (formId) which index went; the screen closes when none is left.
 */
public class PhotoActivity extends FaceShowBaseActivity {

    private ArrayList<String> mPaths;
    /**
     * Sender id echoed back in every PhotoDeleteBean so the receiver can tell its own deletions
     * apart; it is 0 when not given.
     */
    private int mFormId;
    private ViewPager mViewPager;
    private PhotoPagerAdapter mAdapter;
    private TextView mTitleView;

    public static void LaunchActivity(Context context, ArrayList<String> paths, int position, int formId, int type) {
        Intent intent = new Intent(context, PhotoActivity.class);
        intent.putExtra("paths", paths);
        intent.putExtra("position", position);
        intent.putExtra("formId", formId);
        intent.putExtra("type", type);
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application, start this
        // screen.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        mPaths = getIntent().getStringArrayListExtra("paths");
        mFormId = getIntent().getIntExtra("formId", 0);

        setBackTitle("");
        mTitleView = (TextView) findViewById(R.id.title_layout_title);
        // A missing type reads as 0, so the delete action shows unless a caller passes a nonzero
        // type.
        if (getIntent().getIntExtra("type", 0) == 0) {
            TextView deleteView = (TextView) findViewById(R.id.title_layout_right_txt);
            deleteView.setVisibility(View.VISIBLE);
            deleteView.setText("删除");
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteCurrent();
                }
            });
        }

        mViewPager = (ViewPager) findViewById(R.id.vp_photo);
        mAdapter = new PhotoPagerAdapter();
        mViewPager.setAdapter(mAdapter);
        // Set before the listener is added, so onPageSelected does not fire for the start page;
        // the updateTitle call below covers it.
        mViewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle();
            }
        });
        updateTitle();
    }

    private void updateTitle() {
        // Shows a 1-based index: the third of five images gives "3/5".
        mTitleView.setText((mViewPager.getCurrentItem() + 1) + "/" + mPaths.size());
    }

    private void deleteCurrent() {
        int current = mViewPager.getCurrentItem();
        // Posted before the removal, so deleteId is the index in the list as the sender still has
        // it.
        EventBus.getDefault().post(new PhotoDeleteBean(mFormId, current));
        mPaths.remove(current);
        if (mPaths.isEmpty()) {
            finish();
            return;
        }
        // notifyDataSetChanged runs before updateTitle because it clamps the current item.
        // Deleting index 2 of [a,b,c] leaves [a,b]; the pager moves to index 1 and the title reads
        // "2/2".
        mAdapter.notifyDataSetChanged();
        updateTitle();
    }

    private class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPaths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so a page matches only
            // its own view.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(PhotoActivity.this);
            Glide.with(PhotoActivity.this).load(mPaths.get(position)).fitCenter().into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Every page is rebuilt after a deletion, so the pages after it move up one place.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
