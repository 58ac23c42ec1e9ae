/*
 * Hosts a two-tab screen for class study, with the task-progress fragment at position 0 and the
 * study-points fragment at position 1. The overriding methods hand the fixed title and fragment
 * arrays to the tab base class. Selecting a tab asks that fragment to request its data again.
 */
package com.lanvonix.gphone.faceshow.business.classstudy.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.base.BaseTabLayoutActivity;
import com.lanvonix.gphone.faceshow.business.classstudy.fragment.ClassStudyProgressFragment;
import com.lanvonix.gphone.faceshow.business.classstudy.fragment.ClassStudyScoreFragment;

public class ClassStudyActivity extends BaseTabLayoutActivity {

    /**
     * The titles read "task progress" and "study points". Their order must match mFragments,
     * because both arrays are indexed by the same tab position.
     */
    private String[] mTitles = {"任务进度", "学习积分"};
    /**
     * Both fragments are created once, along with the activity instance. Tab switches reuse them
     * and do not recreate them.
     */
    private Fragment[] mFragments = {new ClassStudyProgressFragment(), new ClassStudyScoreFragment()};

    public static void invoke(Activity from) {
        Intent intent = new Intent(from, ClassStudyActivity.class);
        from.startActivity(intent);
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
        titleTextView.setText("详情");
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
     * Chooses the refresh call by the fragment's runtime type, so swapping the array order needs
     * no change here. A fragment of any other type is left alone. A position outside the array
     * throws.
     */
    @Override
    public void onTabSelectedIndex(int position) {
        if (mFragments[position] instanceof ClassStudyProgressFragment) {
            ((ClassStudyProgressFragment) mFragments[position]).refreshData();
        } else if (mFragments[position] instanceof ClassStudyScoreFragment) {
            ((ClassStudyScoreFragment) mFragments[position]).refreshData();
        }
    }
}
