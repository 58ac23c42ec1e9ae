/*
 * Lets the user pick a city inside a province that arrives through the intent. It then either
 * saves the province and city right away or hands off to the county screen. onCreate reads the
 * province AreaBean, titles the screen with its name and lists its sub entries. Each tap in the
 * list records the row, enables the right title button and works out whether the chosen city has
 * counties. The button then either sends HbModifyProfileRequest with an empty county and caches
 * the ids through UserInfoManager, or starts ModifyUserCountyActivity for a result, which is
 * handed back to this screen's caller with the chosen city added.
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

import java.util.ArrayList;

import okhttp3.Request;

public class ModifyUserCityActivity extends FaceShowBaseActivity {
    @BindView(R.id.title_layout_left_img)
    ImageView mTitleLayoutLeftImg;
    @BindView(R.id.title_layout_title)
    TextView mTitleLayoutTitle;
    @BindView(R.id.title_layout_right_txt)
    TextView mTitleLayoutRightTxt;
    @BindView(R.id.rv_choose_city)
    RecyclerView rv_choose_city;
    /**
     * Index into provinceData.getSub() of the tapped city; it starts at 0 but is only acted on
     * once canSelected is true.
     */
    private int mSelectedPosition = 0;
    /**
     * Becomes true on the first list tap; until then the right button only shows a toast.
     */
    private boolean canSelected = false;
    private AreaBean provinceData;
    public static final int REQUEST_CODE_CHOOSE_COUNTY = 10012;
    /**
     * Whether the currently chosen city has no sub entries, which decides between saving here and
     * opening the county screen; starts true and is reassigned in the list click listener.
     */
    boolean hasNoCounty = true;
    /**
     * True when the latest tap moved the selection to a different row than the one held before;
     * forwarded to the county screen.
     */
    private boolean isReSelected = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adressbook_activity_modify_user_city);
        ButterKnife.bind(this);
        // The province must carry a non-null sub list, since the size check in initTitle and the
        // adapter both read getSub() directly.
        provinceData = (AreaBean)getIntent().getSerializableExtra("province");
        initTitle();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_choose_city.setLayoutManager(linearLayoutManager);
        ArrayList<AreaBean> cityList = provinceData.getSub();
        ModifyUserProvinceAdapter modifyUserProvinceAdapter = new ModifyUserProvinceAdapter(cityList, mIRecyclerViewItemClick);
        rv_choose_city.setAdapter(modifyUserProvinceAdapter);
    }

    /**
     * Picks the first button label from a local flag: "下一步" when any city in the province has
     * counties, otherwise "确定". Example: two cities, one with three counties and one with none,
     * give "下一步".
     */
    private void initTitle() {
        boolean hasNoCounty = true;
        if (provinceData.getSub() != null){
            for (AreaBean item : provinceData.getSub()) {
                if (item.getSub() != null && item.getSub().size() != 0) {
                    hasNoCounty = false;
                    break;
                }
            }
        }
        // With exactly one city, the label follows only whether that city has counties.
        if (provinceData.getSub().size() == 1) {
            AreaBean city = provinceData.getSub().get(0);
            if (city.getSub() == null || city.getSub().size() == 0) {
                hasNoCounty = true;
            } else {
                hasNoCounty = false;
            }
        }
        mTitleLayoutRightTxt.setText(hasNoCounty ? "确定": "下一步");
        mTitleLayoutRightTxt.setVisibility(View.VISIBLE);
        // Grey until a city is tapped; the click listener switches it to the highlight colour.
        mTitleLayoutRightTxt.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
        mTitleLayoutLeftImg.setVisibility(View.VISIBLE);
        mTitleLayoutTitle.setText(provinceData.getName());
    }


    @OnClick({R.id.title_layout_left_img, R.id.title_layout_right_txt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_layout_left_img:
                finish();
                break;
            case R.id.title_layout_right_txt:
                // Without a tap the button stays inert apart from the toast, so mSelectedPosition
                // is never read before a choice is made.
                if (canSelected) {
                    if (hasNoCounty) {
                        requestModifyInfo();
                    } else {
                        // Hands the city at the selected row and the reselect flag to the county
                        // screen, whose result comes back in onActivityResult under
                        // REQUEST_CODE_CHOOSE_COUNTY.
                        AreaBean cityData = provinceData.getSub().get(mSelectedPosition);
                        ModifyUserCountyActivity.invoke(this, provinceData, cityData, isReSelected, REQUEST_CODE_CHOOSE_COUNTY);
                    }
                }else {
                    YXToastUtil.showToast("请先选择城市");
                }
                break;
        }
    }

    private void showError(String errorMsg){
        YXToastUtil.showToast(errorMsg);
    }
    /**
     * Sends the province id, the selected city's id and an empty county. On code 0 it caches the
     * same ids with saveSp, returns RESULT_OK with an empty intent and closes. A null response, a
     * non-zero code or a transport failure only shows a toast and keeps the screen open.
     */
    private void requestModifyInfo() {
        HbModifyProfileRequest modifyProfileRequest = new HbModifyProfileRequest();
        String cityId = provinceData.getSub().get(mSelectedPosition).getId();
        String provinceId = provinceData.getId();

        modifyProfileRequest.country = "";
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

    /**
     * Brings the cached profile in line with what the server accepted, creating the AuiBean when
     * the user info has none. All three fields are blanked first, so the county stays empty once
     * only city and province are set.
     */
    private void saveSp() {
        UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();
        HbUserProfileResponse.ProfileDataBean.AuiBean auiBean = userInfo.getAuiBean();
        if (auiBean == null) {
            auiBean = new HbUserProfileResponse.ProfileDataBean.AuiBean();
            userInfo.setAuiBean(auiBean);
        }
        auiBean.setProvince("");
        auiBean.setCity("");
        auiBean.setCountry("");
        String cityId = provinceData.getSub().get(mSelectedPosition).getId();
        String provinceId = provinceData.getId();
        auiBean.setCity(cityId);
        auiBean.setProvince(provinceId);
        UserInfoManager.getInstance().updateUserInfo(userInfo);
    }

    /**
     * Example: a first tap on row 2 sets isReSelected true (0 to 2), and tapping row 2 again sets
     * it false; a first tap on row 0 also gives false because the index starts at 0.
     */
    private IRecyclerViewItemClick mIRecyclerViewItemClick = new IRecyclerViewItemClick() {
        @Override
        public void onItemClick(View view, int postion) {
            if (mSelectedPosition == postion){
                isReSelected = false;
            }else {
                isReSelected = true;
            }
            mSelectedPosition = postion;
            mTitleLayoutRightTxt.setTextColor(ContextCompat.getColor(ModifyUserCityActivity.this, R.color.color_1da1f2));
            canSelected = true;
            AreaBean selectCity = provinceData.getSub().get(mSelectedPosition);
            // Recomputed on every tap, so both the label and the button's action follow the city
            // chosen last.
            hasNoCounty = selectCity.getSub() == null || selectCity.getSub().size() == 0;
            mTitleLayoutRightTxt.setText(hasNoCounty ? "确定":"下一步");
        }
    };


    /**
     * Only RESULT_OK from the county screen is handled. The county screen's intent gains the
     * selected city under the province screen's key and is returned to this screen's caller. A
     * cancel or back press leaves this screen open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == RESULT_OK){
            switch(requestCode){
                case REQUEST_CODE_CHOOSE_COUNTY:
                    if (data != null){
                        data.putExtra(ModifyUserProvinceActivity.RESULT_CHOOSE_CITY_KEY, provinceData.getSub().get(mSelectedPosition));
                        setResult(RESULT_OK, data);
                        finish();
                    }
                    break;
            }
        }
    }

    /**
     * Starts this screen for a result; the province must be a serializable AreaBean whose cities
     * are in getSub(), stored under the "province" key that onCreate reads.
     */
    public static void invoke(Activity activity, AreaBean provinceBean, boolean isReSelected, int requestCode){
        Intent intent = new Intent(activity, ModifyUserCityActivity.class);
        intent.putExtra("province", provinceBean);
        intent.putExtra("reselect", isReSelected);
        activity.startActivityForResult(intent, requestCode);
    }
}
