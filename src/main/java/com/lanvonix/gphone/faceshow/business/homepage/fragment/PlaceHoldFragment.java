/*
 * Builds a placeholder tab with only a title bar, whose left button opens the host's drawer and
 * whose title is a fixed literal. The view is inflated directly, so the declared root layout,
 * title field and unbinder are not assigned here.
 */
package com.lanvonix.gphone.faceshow.business.homepage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.test.yanxiu.common_base.ui.FaceShowBaseFragment;
import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.business.homepage.activity.MainActivity;
import com.lanvonix.gphone.faceshow.business.user.MyFragment;
import com.lanvonix.gphone.faceshow.customview.PublicLoadLayout;

public class PlaceHoldFragment extends FaceShowBaseFragment {
    private static final String TAG = MyFragment.class.getSimpleName();
    private PublicLoadLayout rootView;
    private TextView mTitleView;
    private ImageView titleLeftImageView;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         // attachToRoot is false because the fragment framework adds the returned view to the
         // container itself.
         View view = inflater.inflate(R.layout.fragment_place_hold, container, false);
        titleLeftImageView = (ImageView) view.findViewById(R.id.title_layout_left_img);
        titleLeftImageView.setVisibility(View.VISIBLE);
        // Uses the same drawer selector drawable as the other home tabs, so the left button looks
        // alike across tabs.
        titleLeftImageView.setImageResource(R.drawable.selector_main_leftdrawer);
        mTitleView = (TextView) view.findViewById(R.id.title_layout_title);
        mTitleView.setText("聊聊");
        // The cast requires the fragment to be hosted by MainActivity; any other host makes a
        // click throw ClassCastException, and a click after detach gets a null activity.
        titleLeftImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).openLeftDrawer();
            }
        });
        return view;
    }
}
