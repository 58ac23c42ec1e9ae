/*
 * Screen for choosing the user's school stage from a list fetched from the server. onCreate sets
 * up the title bar and the list, then requestStages loads the stages into mStageList and an
 * adapter whose taps record mSelectedPosition. The confirm text turns that position into a stage
 * and hands it to saveStageSubject. That method sends it and, on code 0, copies it into the cached
 * user. Fields and helpers are protected so a subclass can reuse the list, the click recorder and
 * the save step, passing a subject as well.
 */
package com.lanvonix.gphone.faceshow.business.user;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.base.FaceShowBaseActivity;
import com.lanvonix.gphone.faceshow.business.login.bean.UserInfoBean;
import com.lanvonix.gphone.faceshow.business.user.net.GetStageSubjectRequest;
import com.lanvonix.gphone.faceshow.business.user.net.ModifyUserInfoRequest;
import com.lanvonix.gphone.faceshow.business.user.net.ModifyUserInfoResponse;
import com.lanvonix.gphone.faceshow.business.user.profile_hubei.adapters.ModifyUserProvinceAdapter;
import com.lanvonix.gphone.faceshow.business.user.profile_hubei.beans.AreaBean;
import com.lanvonix.gphone.faceshow.db.UserInfoManager;
import com.lanvonix.gphone.faceshow.util.basicdata_config.net.AreaResponse;
import com.lanvonix.gphone.faceshow.util.recyclerView.IRecyclerViewItemClick;
import com.lanvonix.lib.yx_basic_library.network.IYXHttpCallback;
import com.lanvonix.lib.yx_basic_library.network.YXRequestBase;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;

import java.util.ArrayList;

import okhttp3.Request;

/**
 * 选择学段. Lists the stages from the server; "确定" saves the chosen one. The views and helpers are
 * protected so HbModifyUserStageActivity can add the subject step.
 */
public class ModifyUserStageActivity extends FaceShowBaseActivity {
    protected ImageView mTitleLayoutLeftImg;
    protected TextView mTitleLayoutTitle;
    protected RecyclerView mRecyclerViewChooseStage;
    protected TextView mTitleLayoutRightText;

    /**
     * Filled only by a successful stage request; it is null until then.
     */
    protected ArrayList<AreaBean> mStageList;
    /**
     * Row last tapped in the list shown now, -1 while none is.
     */
    protected int mSelectedPosition = -1;

    /**
     * Only records the tapped row; nothing is sent until the confirm text is tapped.
     */
    protected IRecyclerViewItemClick mItemClick = new IRecyclerViewItemClick() {
        @Override
        public void onItemClick(View v, int position) {
            mSelectedPosition = position;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_user_stage);
        ButterKnife.bind(this);
        mTitleLayoutLeftImg.setVisibility(View.VISIBLE);
        mTitleLayoutTitle.setText("选择学段");
        mTitleLayoutRightText.setText("确定");
        mTitleLayoutRightText.setVisibility(View.VISIBLE);
        // A layout manager must be set before the adapter arrives, or the RecyclerView lays out no
        // rows.
        mRecyclerViewChooseStage.setLayoutManager(new LinearLayoutManager(this));
        requestStages();
    }

    private void requestStages() {
        GetStageSubjectRequest request = new GetStageSubjectRequest();
        request.startRequest(AreaResponse.class, new IYXHttpCallback<AreaResponse>() {
            @Override
            public void onRequestCreated(Request request) {

            }

            @Override
            public void onSuccess(YXRequestBase request, AreaResponse ret) {
                if (ret != null && ret.getCode() == 0) {
                    // The list object is kept so a confirmed position can be mapped back to the
                    // stage shown in that row.
                    mStageList = ret.getData();
                    // The province adapter is reused because stages also arrive as AreaBean items.
                    mRecyclerViewChooseStage.setAdapter(new ModifyUserProvinceAdapter(mStageList, mItemClick));
                } else {
                    YXToastUtil.showToast("获取学段失败");
                }
            }

            @Override
            public void onFail(YXRequestBase request, Error error) {
                YXToastUtil.showToast("请求失败");
            }
        });
    }

    /**
     * Dispatches on the clicked view's id: the back image closes the screen and the confirm text
     * saves.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_layout_left_img:
                finish();
                break;
            case R.id.title_layout_right_txt:
                // A negative position means no row was tapped yet, so nothing is sent. For
                // example, tapping row 2 and then confirming sends mStageList.get(2).
                if (mSelectedPosition < 0) {
                    YXToastUtil.showToast("请先选择学段");
                } else {
                    // A null subject makes this screen change only the stage.
                    saveStageSubject(mStageList.get(mSelectedPosition), null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the stage, and the subject when one is given. On code 0 the same values go into the
     * cached user, then RESULT_OK closes the screen.
     */
    protected void saveStageSubject(final AreaBean stage, final AreaBean subject) {
        ModifyUserInfoRequest request = new ModifyUserInfoRequest();
        request.stage = stage.getId();
        // request.subject stays unset when no subject is given.
        if (subject != null) {
            request.subject = subject.getId();
        }
        request.startRequest(ModifyUserInfoResponse.class, new IYXHttpCallback<ModifyUserInfoResponse>() {
            @Override
            public void onRequestCreated(Request request) {

            }

            @Override
            public void onSuccess(YXRequestBase request, ModifyUserInfoResponse ret) {
                if (ret != null && ret.getCode() == 0) {
                    UserInfoBean info = UserInfoManager.getInstance().getUserInfo();
                    // Both id and name are cached, because the subject screen finds the stage by
                    // its cached name.
                    info.setStage(stage.getId());
                    info.setStageName(stage.getName());
                    // The cached subject is replaced only when one was sent, keeping the cache in
                    // step with the request.
                    if (subject != null) {
                        info.setSubject(subject.getId());
                        info.setSubjectName(subject.getName());
                    }
                    UserInfoManager.getInstance().updateUserInfo(info);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    YXToastUtil.showToast("保存失败");
                }
            }

            @Override
            public void onFail(YXRequestBase request, Error error) {
                YXToastUtil.showToast("保存失败");
            }
        });
    }
}
