/*
 * Lets the user pick a county inside a city and saves province, city and county together. The
 * province and city AreaBeans arrive through the intent, and the list shows the city's sub
 * entries. A tap records the row and enables the right title button. Pressing it sends
 * HbModifyProfileRequest with all three ids. On a zero code the ids are written to the cached user
 * info through UserInfoManager and the screen closes with RESULT_OK and an empty intent, which
 * ModifyUserCityActivity then passes upward.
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
import com.lanvonix.gphone.faceshow.business.login.bean.UserInfoBean;
import com.lanvonix.gphone.faceshow.business.user.profile_hubei.adapters.ModifyUserProvinceAdapter;
import com.lanvonix.gphone.faceshow.business.user.profile_hubei.beans.AreaBean;
import com.lanvonix.gphone.faceshow.db.UserInfoManager;
import com.lanvonix.gphone.faceshow.util.recyclerView.IRecyclerViewItemClick;
import com.lanvonix.lib.yx_basic_library.network.IYXHttpCallback;
import com.lanvonix.lib.yx_basic_library.network.YXRequestBase;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;

import okhttp3.Request;

public class ModifyUserCountyActivity extends FaceShowBaseActivity {
    @BindView(R.id.title_layout_left_img)
    ImageView mTitleLayoutLeftImg;
    @BindView(R.id.title_layout_title)
    TextView mTitleLayoutTitle;
    @BindView(R.id.title_layout_right_txt)
    TextView mTitleLayoutRightTxt;
    @BindView(R.id.rv_choose_county)
    RecyclerView rv_choose_county;
    /**
     * Row in cityData.getSub() last tapped; read only after canSelected becomes true.
     */
    private int mSelectedPosition = 0;
    /**
     * False until the first tap, so the right button just shows a toast before a county is chosen.
     */
    private boolean canSelected = false;
    private AreaBean provinceData;
    /**
     * Parent of the listed counties; its sub list supplies the rows, and its id and name feed the
     * request and the title.
     */
    private AreaBean cityData;

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adressbook_activity_modify_user_county);
        ButterKnife.bind(this);
        // Keys match those written by invoke; the city's sub list must be non-null because the
        // adapter receives it directly.
        provinceData = (AreaBean)getIntent().getSerializableExtra("province");
        cityData = (AreaBean) getIntent().getSerializableExtra("city");
        initTitle();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_choose_county.setLayoutManager(linearLayoutManager);
        ModifyUserProvinceAdapter modifyUserProvinceAdapter = new ModifyUserProvinceAdapter(cityData.getSub(), mIRecyclerViewItemClick);
        rv_choose_county.setAdapter(modifyUserProvinceAdapter);
    }

    /**
     * The right button always reads the confirm string here, since this is the last step; it stays
     * grey until a tap.
     */
    private void initTitle() {
        mTitleLayoutRightTxt.setText(R.string.sure);
        mTitleLayoutRightTxt.setVisibility(View.VISIBLE);
        mTitleLayoutRightTxt.setTextColor(ContextCompat.getColor(this, R.color.color_999999));

        mTitleLayoutLeftImg.setVisibility(View.VISIBLE);
        mTitleLayoutTitle.setText(cityData.getName());
    }


    @OnClick({R.id.title_layout_left_img, R.id.title_layout_right_txt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_layout_left_img:
                finish();
                break;
            case R.id.title_layout_right_txt:
                // Every selection leads to the same save, unlike the city screen, which may branch
                // to another screen.
                if (canSelected) {
                    requestModifyInfo();
                }else {
                    YXToastUtil.showToast("请先选择区县");
                }
                break;
        }
    }

    /**
     * Sends all three ids. On code 0 it mirrors them into the cache, returns RESULT_OK with an
     * empty intent and closes. A null response, a non-zero code or a failure only shows a toast,
     * so the user can retry.
     */
    private void requestModifyInfo() {
        HbModifyProfileRequest modifyProfileRequest = new HbModifyProfileRequest();
        // The chosen county's id is carried in the request field named country.
        String countryId = cityData.getSub().get(mSelectedPosition).getId();
        String cityId = cityData.getId();
        String provinceId = provinceData.getId();

        modifyProfileRequest.country = countryId;
        modifyProfileRequest.city = cityId;
        modifyProfileRequest.province = provinceId;
        modifyProfileRequest.startRequest(HbModifyProfileResponse.class, new IYXHttpCallback<HbModifyProfileResponse>() {
            @Override
            public void onRequestCreated(Request request) {

            }

            @Override
            public void onSuccess(YXRequestBase request, HbModifyProfileResponse ret) {
                if (ret != null && ret.getCode() == 0){
                    saveSp();
                    YXToastUtil.showToast("修改成功");
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                }else {
                    showError("设置省市区失败");
                }
            }

            @Override
            public void onFail(YXRequestBase request, Error error) {
                showError("请求失败");
            }
        });

    }

    private void showError(String errorMsg){
        YXToastUtil.showToast(errorMsg);
    }

    /**
     * Writes the accepted ids into the cached AuiBean, creating one when missing. The fields are
     * blanked before the three new values are set, so none of the old location survives.
     */
    private void saveSp() {
        UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();
        HbUserProfileResponse.ProfileDataBean.AuiBean auiBean = userInfo.getAuiBean();
        if (auiBean == null) {
            auiBean = new HbUserProfileResponse.ProfileDataBean.AuiBean();
            userInfo.setAuiBean(auiBean);
        }
        String countryId = cityData.getSub().get(mSelectedPosition).getId();
        auiBean.setProvince("");
        auiBean.setCity("");
        auiBean.setCountry("");
        String cityId = cityData.getId();
        String provinceId = provinceData.getId();
        auiBean.setCity(cityId);
        auiBean.setCountry(countryId);
        auiBean.setProvince(provinceId);
        UserInfoManager.getInstance().updateUserInfo(userInfo);
    }

    /**
     * Only the index and the enabled state change on a tap; tapping another row simply replaces
     * the choice.
     */
    private IRecyclerViewItemClick mIRecyclerViewItemClick = new IRecyclerViewItemClick() {
        @Override
        public void onItemClick(View view, int postion) {
            mSelectedPosition = postion;
            mTitleLayoutRightTxt.setTextColor(ContextCompat.getColor(ModifyUserCountyActivity.this, R.color.color_1da1f2));
            canSelected = true;
        }
    };

    /**
     * Writes the "city", "province" and "reselect" extras; onCreate reads "province" and "city".
     */
    public static void invoke(Activity activity, AreaBean provinceBean, AreaBean cityBean, boolean isReSelected, int requestCode){
        Intent intent = new Intent(activity,ModifyUserCountyActivity.class);
        intent.putExtra("city", cityBean);
        intent.putExtra("province", provinceBean);
        intent.putExtra("reselect", isReSelected);
        activity.startActivityForResult(intent, requestCode);
    }
}
