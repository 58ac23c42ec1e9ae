/*
 * Builds the drawer's header and menu. onCreateView inflates the layout, keeps the header views in
 * fields and sends every row's tap to onClick, which opens the matching screen or signs out.
 * onResume refills the header from UserInfoManager each time the fragment comes back.
 * setCertRedPoint lets the host toggle the certificate badge. onResume and setCertRedPoint both
 * use fields set in onCreateView, so they depend on it having run first.
 */
package com.lanvonix.gphone.faceshow.business.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.test.yanxiu.common_base.ui.FaceShowBaseFragment;
import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.business.aboutus.AboutUsActivity;
import com.lanvonix.gphone.faceshow.business.cert.activity.MyCertListActivity;
import com.lanvonix.gphone.faceshow.business.classstudy.activity.ClassStudyActivity;
import com.lanvonix.gphone.faceshow.business.homepage.activity.MainActivity;
import com.lanvonix.gphone.faceshow.business.homepage.activity.checkIn.CheckInLocationCheckListActivity;
import com.lanvonix.gphone.faceshow.business.login.activity.ForgetPasswordActivity;
import com.lanvonix.gphone.faceshow.business.login.bean.UserInfoBean;
import com.lanvonix.gphone.faceshow.business.user.profile_hubei.ProfileActivity_Hb;
import com.lanvonix.gphone.faceshow.db.UserInfoManager;
import com.lanvonix.gphone.faceshow.util.ActivityManagerUtil;

/**
 * Left drawer of MainActivity: the user's header (avatar, name, class, score, completion) and the
 * rows that open the personal screens or sign out.
 */
public class MyFragment extends FaceShowBaseFragment implements View.OnClickListener {

    /**
     * Header views are looked up once in onCreateView and written again on every onResume; they
     * stay null until onCreateView has run.
     */
    private ImageView mAvatarView;
    private TextView mNameView;
    private TextView mClassView;
    private TextView mScoreView;
    private TextView mCompletionView;
    /**
     * Badge beside the certificate row, driven from outside through setCertRedPoint rather than by
     * this fragment.
     */
    private ImageView mCertRedDot;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        mAvatarView = (ImageView) view.findViewById(R.id.iv_my_avatar);
        mNameView = (TextView) view.findViewById(R.id.tv_my_name);
        mClassView = (TextView) view.findViewById(R.id.tv_my_class);
        mScoreView = (TextView) view.findViewById(R.id.tv_my_score);
        mCompletionView = (TextView) view.findViewById(R.id.tv_my_completion);
        mCertRedDot = (ImageView) view.findViewById(R.id.iv_my_cert_red_dot);
        // All rows share this fragment as their listener, and onClick tells them apart by view id.
        view.findViewById(R.id.tv_my_profile).setOnClickListener(this);
        view.findViewById(R.id.tv_my_class_study).setOnClickListener(this);
        view.findViewById(R.id.tv_my_cert).setOnClickListener(this);
        view.findViewById(R.id.tv_my_check_in).setOnClickListener(this);
        view.findViewById(R.id.tv_my_change_password).setOnClickListener(this);
        view.findViewById(R.id.tv_my_about).setOnClickListener(this);
        view.findViewById(R.id.tv_my_sign_out).setOnClickListener(this);
        return view;
    }

    /**
     * The header is read again on every resume, so edits made in the profile screens show up.
     */
    @Override
    public void onResume() {
        super.onResume();
        UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();
        // Glide is tied to this fragment, so a load still running is paused when the fragment
        // stops and cleared when it is destroyed.
        Glide.with(this).load(userInfo.getAvatar()).into(mAvatarView);
        mNameView.setText(userInfo.getRealName());
        // The class name comes from the cached class info, not from UserInfoBean.
        mClassView.setText(UserInfoManager.getInstance().getClazsInfoBean().getClazsName());
        mScoreView.setText("积分 " + UserInfoManager.getInstance().getUserScore());
        // Completion is scaled to a percentage and rounded: a value of 0.756 gives 75.6, which
        // rounds to 76 and shows as "完成率 76%".
        mCompletionView.setText("完成率 " + Math.round(UserInfoManager.getInstance().getTaskCompletion() * 100) + "%");
    }

    /**
     * GONE is used so the hidden badge takes no space. Call this only after onCreateView has set
     * mCertRedDot.
     */
    public void setCertRedPoint(boolean show) {
        mCertRedDot.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // A tapped id with no case here does nothing.
        switch (v.getId()) {
            case R.id.tv_my_profile:
                startActivity(new Intent(getActivity(), ProfileActivity_Hb.class));
                break;
            case R.id.tv_my_class_study:
                ClassStudyActivity.invoke(getActivity());
                break;
            case R.id.tv_my_cert:
                // Started from the activity so MainActivity gets the result.
                MyCertListActivity.invoke(getActivity(), MainActivity.REQUEST_CERT);
                break;
            case R.id.tv_my_check_in:
                CheckInLocationCheckListActivity.invoke(getActivity());
                break;
            case R.id.tv_my_change_password:
                ForgetPasswordActivity.invoke(getActivity());
                break;
            case R.id.tv_my_about:
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
            case R.id.tv_my_sign_out:
                // Sign-out is handed to ActivityManagerUtil together with the host activity.
                ActivityManagerUtil.signOut(getActivity());
                break;
        }
    }
}
