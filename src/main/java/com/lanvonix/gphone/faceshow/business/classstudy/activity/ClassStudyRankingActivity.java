/*
 * Shows class rankings in two tabs, by task progress and by study points. It can open on a chosen
 * tab. The two-argument invoke stores the tab index as an intent extra. initTabIndex reads that
 * extra back when the tab layout asks for its starting tab. This lets the progress fragment jump
 * straight to the progress ranking.
 */
package com.lanvonix.gphone.faceshow.business.classstudy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.base.BaseTabLayoutActivity;
import com.lanvonix.gphone.faceshow.business.classstudy.fragment.ClassStudyProgressRankingFragment;
import com.lanvonix.gphone.faceshow.business.classstudy.fragment.ClassStudyScoreRankingFragment;

public class ClassStudyRankingActivity extends BaseTabLayoutActivity {

    private String[] mTitles = {"任务进度", "学习积分"};
    /**
     * Index 0 is the progress ranking and index 1 is the points ranking, matching the order of
     * mTitles.
     */
    private Fragment[] mFragments = {new ClassStudyProgressRankingFragment(), new ClassStudyScoreRankingFragment()};

    /**
     * The extra key is shared by the second invoke and initTabIndex, so both must use this same
     * constant.
     */
    private static final String INTENT_SELECT_TAB = "select_tab";

    public static void invoke(Activity from) {
        Intent intent = new Intent(from, ClassStudyRankingActivity.class);
        from.startActivity(intent);
    }

    /**
     * selectTab is a position in mFragments: 0 for progress, 1 for points. No range check happens
     * here.
     */
    public static void invoke(Activity from,int selectTab) {
        Intent intent = new Intent(from, ClassStudyRankingActivity.class);
        intent.putExtra(INTENT_SELECT_TAB, selectTab);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initTitleBar(View titlebar) {
        ImageView leftImageView = (ImageView) titlebar.findViewById(R.id.title_layout_left_img);
        leftImageView.setVisibility(View.VISIBLE);
        leftImageView.setImageResource(R.drawable.selector_back);
        leftImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView titleTextView = (TextView) titlebar.findViewById(R.id.title_layout_title);
        titleTextView.setVisibility(View.VISIBLE);
        titleTextView.setText("班级排名");
    }

    @Override
    public String[] initTabTitleList() {
        return mTitles;
    }

    @Override
    public Fragment[] initFragmentList() {
        return mFragments;
    }

    @Override
    public int getPagerCount() {
        return mFragments.length;
    }

    /**
     * When the activity is launched through the one-argument invoke there is no extra, so the
     * superclass default index is returned. For example, invoke(from, 1) makes this return 1.
     */
    @Override
    public int initTabIndex() {
        return getIntent().getIntExtra(INTENT_SELECT_TAB,super.initTabIndex());
    }
}
