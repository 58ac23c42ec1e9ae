/*
 * A province picker that lists the AreaBeans from AreaManager.getAreaData() through
 * ModifyUserProvinceAdapter. A tap records the row position and turns "下一步" blue; pressing it
 * opens ModifyUserCityActivity with that AreaBean. When the city screen returns RESULT_OK with an
 * Intent, the chosen province is added to that same Intent under RESULT_CHOOSE_PROINCE_KEY and
 * handed back to whoever started this screen through invoke. ButterKnife binds the views and the
 * click method in onCreate, so the view fields are null before that call.
 */
package com.lanvonix.gphone.faceshow.business.user.profile_hubei;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.base.FaceShowBaseActivity;
import com.lanvonix.gphone.faceshow.business.user.profile_hubei.adapters.ModifyUserProvinceAdapter;
import com.lanvonix.gphone.faceshow.business.user.profile_hubei.beans.AreaBean;
import com.lanvonix.gphone.faceshow.util.basicdata_config.AreaManager;
import com.lanvonix.gphone.faceshow.util.recyclerView.IRecyclerViewItemClick;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;

import java.util.ArrayList;

/**
 * 选择省界面
 */

public class ModifyUserProvinceActivity extends FaceShowBaseActivity {
    @BindView(R.id.title_layout_left_img)
    ImageView mTitleLayoutLeftImg;
    @BindView(R.id.title_layout_title)
    TextView mTitleLayoutTitle;
    @BindView(R.id.rv_choose_province)
    RecyclerView rv_choose_province;
    @BindView(R.id.title_layout_right_txt)
    TextView mTitleLayoutRightText;

    private ArrayList<AreaBean> mAreaList;
    /**
     * Starts at 0 but is used only once canSelected is true, that is, after at least one tap.
     */
    private int mSelectedPosition = 0; // 当前选中的省份位置

    /**
     * Gates "下一步": it turns true on the first tap and never goes back to false.
     */
    private boolean canSelected = false;
    /**
     * True when the last tap moved to a different row. Starting from 0, a first tap on row 0 gives
     * false, a tap on row 3 gives true, and tapping row 3 again gives false. It is passed on to
     * the city screen.
     */
    private boolean isReSelected = false;

    //选择省份回调监听
    private IRecyclerViewItemClick mIRecyclerViewItemClickListener = new IRecyclerViewItemClick() {
        @Override
        public void onItemClick(View view, int postion) {
            if (mSelectedPosition == postion) {
                isReSelected = false;
            } else {
                isReSelected = true;
            }
            mSelectedPosition = postion;
            // The blue colour is set on every tap; nothing turns it back to grey.
            mTitleLayoutRightText.setTextColor(ContextCompat.getColor(ModifyUserProvinceActivity.this, R.color.color_1da1f2));
            canSelected = true;
        }
    };

    public static final String RESULT_CHOOSE_PROINCE_KEY = "provinceData";
    public static final String RESULT_CHOOSE_CITY_KEY = "cityData";
    public static final String RESULT_CHOOSE_COUNTY_KEY = "countyData";
    /**
     * Private code for the city screen, matched in onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE_CITY = 10011;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adressbook_activity_modify_user_province);
        ButterKnife.bind(this);
        initTitle();
        initRecyclerView();
    }

    private void initRecyclerView() {
        mAreaList = AreaManager.getAreaData();
        ModifyUserProvinceAdapter mModifyUserProvinceAdapter = new ModifyUserProvinceAdapter(mAreaList, mIRecyclerViewItemClickListener);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_choose_province.setLayoutManager(mLinearLayoutManager);
        rv_choose_province.setAdapter(mModifyUserProvinceAdapter);
    }

    private void initTitle() {
        mTitleLayoutLeftImg.setVisibility(View.VISIBLE);
        mTitleLayoutTitle.setText("选择省份");
        mTitleLayoutRightText.setText("下一步");
        mTitleLayoutRightText.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
        mTitleLayoutRightText.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.title_layout_left_img, R.id.title_layout_right_txt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_layout_left_img:
                this.finish();
                break;
            case R.id.title_layout_right_txt:
                // Before any tap this only shows a toast, so a default position is never
                // submitted.
                if (canSelected) {
                    ModifyUserCityActivity.invoke(this, mAreaList.get(mSelectedPosition), isReSelected, REQUEST_CODE_CHOOSE_CITY);
                } else {
                    YXToastUtil.showToast("请先选择省份");
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled city screen, or one that returns no Intent, leaves this screen open with its
        // current selection.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CHOOSE_CITY:
                    if (data != null) {
                        // The selection cannot change while the city screen is in front, so this
                        // is the same province that was passed to it.
                        AreaBean mAreaBean = mAreaList.get(mSelectedPosition);
                        // Adds the province to the city screen's own result Intent, so the caller
                        // gets it alongside the extras the city screen set.
                        data.putExtra(RESULT_CHOOSE_PROINCE_KEY, mAreaBean);
                        setResult(RESULT_OK, data);
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The caller's requestCode is the one its onActivityResult will see when this screen finishes
     * with the combined Intent.
     */
    public static void invoke(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ModifyUserProvinceActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }
}
