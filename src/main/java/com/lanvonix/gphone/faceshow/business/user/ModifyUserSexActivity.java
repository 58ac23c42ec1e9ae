/*
 * Screen for choosing the user's sex from two rows. mSex holds the current choice as "1" or "0".
 * onCreate seeds it from the cached sex name, each row tap replaces it through selectSex, and the
 * confirm text sends it with saveSex. Only a server code 0 writes both the numeric sex and its
 * display name into the cached user and closes with RESULT_OK.
 */
package com.lanvonix.gphone.faceshow.business.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.base.FaceShowBaseActivity;
import com.lanvonix.gphone.faceshow.business.login.bean.UserInfoBean;
import com.lanvonix.gphone.faceshow.business.user.net.ModifyUserInfoRequest;
import com.lanvonix.gphone.faceshow.business.user.net.ModifyUserInfoResponse;
import com.lanvonix.gphone.faceshow.db.UserInfoManager;
import com.lanvonix.lib.yx_basic_library.network.IYXHttpCallback;
import com.lanvonix.lib.yx_basic_library.network.YXRequestBase;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;

import okhttp3.Request;

/**
 * 选择性别. The rows tick 男 ("1") or 女 ("0"); "确定" saves the ticked one.
 */
public class ModifyUserSexActivity extends FaceShowBaseActivity {
    ImageView titleLayoutLeftImg;
    TextView titleLayoutTitle;
    TextView titleLayoutRightTxt;
    ImageView boyClick;
    RelativeLayout rlBoy;
    ImageView girlClick;
    RelativeLayout rlGirl;

    /**
     * "1" male, "0" female, null while neither is ticked.
     */
    private String mSex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_user_sex);
        ButterKnife.bind(this);
        titleLayoutLeftImg.setVisibility(View.VISIBLE);
        titleLayoutTitle.setText("选择性别");
        titleLayoutRightTxt.setText("确定");
        titleLayoutRightTxt.setVisibility(View.VISIBLE);
        // The cache is matched by display name. Any other value, including null, leaves nothing
        // ticked and mSex null, so confirm asks for a choice first.
        String sexName = UserInfoManager.getInstance().getUserInfo().getSexName();
        if ("男".equals(sexName)) {
            selectSex("1");
        } else if ("女".equals(sexName)) {
            selectSex("0");
        }
    }

    /**
     * Keeps mSex and the two tick marks in step: the given code shows its own tick and hides the
     * other. INVISIBLE rather than GONE keeps each row's layout unchanged.
     */
    private void selectSex(String sex) {
        mSex = sex;
        boyClick.setVisibility("1".equals(sex) ? View.VISIBLE : View.INVISIBLE);
        girlClick.setVisibility("0".equals(sex) ? View.VISIBLE : View.INVISIBLE);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_layout_left_img:
                finish();
                break;
            case R.id.rl_boy:
                selectSex("1");
                break;
            case R.id.rl_girl:
                selectSex("0");
                break;
            case R.id.title_layout_right_txt:
                // Null only while nothing has been ticked. Once set, nothing in this class clears
                // it, so this check matters only before the first choice.
                if (mSex == null) {
                    YXToastUtil.showToast("请选择性别");
                } else {
                    saveSex(mSex);
                }
                break;
            default:
                break;
        }
    }

    /**
     * sex is final because the callback later writes this same code into the cache.
     */
    private void saveSex(final String sex) {
        ModifyUserInfoRequest request = new ModifyUserInfoRequest();
        request.sex = sex;
        request.startRequest(ModifyUserInfoResponse.class, new IYXHttpCallback<ModifyUserInfoResponse>() {
            @Override
            public void onRequestCreated(Request request) {

            }

            @Override
            public void onSuccess(YXRequestBase request, ModifyUserInfoResponse ret) {
                if (ret != null && ret.getCode() == 0) {
                    UserInfoBean info = UserInfoManager.getInstance().getUserInfo();
                    // Integer.valueOf parses the code, e.g. "0" becomes 0. Here it is always "1"
                    // or "0", because only selectSex assigns mSex.
                    info.setSex(Integer.valueOf(sex));
                    // Any code other than "1" maps to 女, matching the two values selectSex can
                    // produce.
                    info.setSexName("1".equals(sex) ? "男" : "女");
                    UserInfoManager.getInstance().updateUserInfo(info);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    YXToastUtil.showToast("性别修改失败");
                }
            }

            @Override
            public void onFail(YXRequestBase request, Error error) {
                YXToastUtil.showToast("性别修改失败");
            }
        });
    }
}
