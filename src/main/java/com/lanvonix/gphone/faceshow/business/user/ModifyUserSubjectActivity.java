/*
 * Screen for choosing the user's subject within the stage already stored for them. requestSubjects
 * fetches the stage tree, picks the stage whose name equals the cached stage name and lists that
 * stage's children. Taps record mSelectedPosition, and the confirm text passes the chosen subject
 * to saveSubject. Only code 0 from the server writes the subject id and name into the cached user
 * and closes with RESULT_OK.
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
 * 选择学科. Lists the subjects of the user's cached stage; "确定" saves the chosen one.
 */
public class ModifyUserSubjectActivity extends FaceShowBaseActivity {
    ImageView mTitleLayoutLeftImg;
    TextView mTitleLayoutTitle;
    TextView mTitleLayoutRightTxt;
    RecyclerView mRecyclerViewChooseSubject;

    /**
     * Children of the matched stage; it stays null when no stage name matches the cached one.
     */
    private ArrayList<AreaBean> mSubjectList;
    /**
     * -1 until a row is tapped; confirm checks it before reading the list.
     */
    private int mSelectedPosition = -1;

    /**
     * Only records the tapped row; the save waits for the confirm text.
     */
    private IRecyclerViewItemClick mItemClick = new IRecyclerViewItemClick() {
        @Override
        public void onItemClick(View v, int position) {
            mSelectedPosition = position;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_user_subject);
        ButterKnife.bind(this);
        mTitleLayoutLeftImg.setVisibility(View.VISIBLE);
        mTitleLayoutTitle.setText("选择学科");
        mTitleLayoutRightTxt.setText("确定");
        mTitleLayoutRightTxt.setVisibility(View.VISIBLE);
        // The layout manager must be in place before the adapter is set below, or the list lays
        // out no rows.
        mRecyclerViewChooseSubject.setLayoutManager(new LinearLayoutManager(this));
        requestSubjects();
    }

    /**
     * The cached user holds the stage name, so the stage is found in the tree by its name.
     */
    private void requestSubjects() {
        GetStageSubjectRequest request = new GetStageSubjectRequest();
        request.startRequest(AreaResponse.class, new IYXHttpCallback<AreaResponse>() {
            @Override
            public void onRequestCreated(Request request) {

            }

            @Override
            public void onSuccess(YXRequestBase request, AreaResponse ret) {
                if (ret != null && ret.getCode() == 0) {
                    // Read inside the callback, so it reflects the cache at the moment the stages
                    // arrive.
                    String stageName = UserInfoManager.getInstance().getUserInfo().getStageName();
                    // Stops at the first match. For example, with stages 小学 and 初中 and a cached
                    // 初中, the list becomes 初中's children.
                    for (AreaBean stage : ret.getData()) {
                        if (stage.getName().equals(stageName)) {
                            mSubjectList = stage.getSub();
                            break;
                        }
                    }
                    // No match means the cached stage is not among the server's stages, so the
                    // toast points the user to choosing a stage first.
                    if (mSubjectList == null) {
                        YXToastUtil.showToast("请先选择学段");
                    }
                    mRecyclerViewChooseSubject.setAdapter(new ModifyUserProvinceAdapter(mSubjectList, mItemClick));
                } else {
                    YXToastUtil.showToast("获取学科失败");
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
                // Confirm is refused until a row has been tapped.
                if (mSelectedPosition < 0) {
                    YXToastUtil.showToast("请先选择学科");
                } else {
                    saveSubject(mSubjectList.get(mSelectedPosition));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends only the subject; the cached stage is left as it is.
     */
    private void saveSubject(final AreaBean subject) {
        ModifyUserInfoRequest request = new ModifyUserInfoRequest();
        request.subject = subject.getId();
        request.startRequest(ModifyUserInfoResponse.class, new IYXHttpCallback<ModifyUserInfoResponse>() {
            @Override
            public void onRequestCreated(Request request) {

            }

            @Override
            public void onSuccess(YXRequestBase request, ModifyUserInfoResponse ret) {
                // The cache changes only after the server accepts the subject, so a failure keeps
                // the old subject.
                if (ret != null && ret.getCode() == 0) {
                    UserInfoBean info = UserInfoManager.getInstance().getUserInfo();
                    // Id and name both go into the cache, the same pair the stage screen stores
                    // when it saves a subject.
                    info.setSubject(subject.getId());
                    info.setSubjectName(subject.getName());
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
