/*
 * Reuses the parent's stage list, item click handler and save logic, but turns the title bar's
 * right text into a two-step confirm. mStage drives the two steps, and mSelectedPosition tracks
 * the tap in whichever list is shown.
 */
package com.lanvonix.gphone.faceshow.business.user.profile_hubei;

import android.view.View;

import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.business.user.ModifyUserStageActivity;
import com.lanvonix.gphone.faceshow.business.user.profile_hubei.adapters.ModifyUserProvinceAdapter;
import com.lanvonix.gphone.faceshow.business.user.profile_hubei.beans.AreaBean;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;

/**
 * Stage and subject in one screen: the first "确定" replaces the stages with the chosen stage's
 * subjects, the second saves stage and subject together. ButterKnife binds it through the
 * superclass binding.
 */
public class HbModifyUserStageActivity extends ModifyUserStageActivity {

    /**
     * Null while the stages are listed; the chosen stage once its subjects are shown.
     */
    private AreaBean mStage;

    @Override
    public void onViewClicked(View view) {
        // Only the right title text is handled here; every other view keeps the parent's
        // behaviour.
        if (view.getId() != R.id.title_layout_right_txt) {
            super.onViewClicked(view);
            return;
        }
        if (mStage == null) {
            if (mSelectedPosition < 0) {
                YXToastUtil.showToast("请先选择学段");
                return;
            }
            mStage = mStageList.get(mSelectedPosition);
            // Reset so the stage index is not taken as a subject index. With stage 2 chosen, a
            // confirm before any subject tap hits the "请先选择学科" check instead of saving subject 2.
            mSelectedPosition = -1;
            mTitleLayoutTitle.setText("选择学科");
            mRecyclerViewChooseStage.setAdapter(new ModifyUserProvinceAdapter(mStage.getSub(), mItemClick));
        } else if (mSelectedPosition < 0) {
            YXToastUtil.showToast("请先选择学科");
        } else {
            saveStageSubject(mStage, mStage.getSub().get(mSelectedPosition));
        }
    }
}
