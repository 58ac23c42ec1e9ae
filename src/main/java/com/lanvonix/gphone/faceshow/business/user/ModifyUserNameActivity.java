/*
 * Screen for editing the user's real name. onCreate fills the field from the cached user info.
 * onClick handles the back image and the confirm text and rejects a name that is empty after
 * trimming. saveName sends the name; only after the server answers code 0 does it write the name
 * into the cached user, return RESULT_OK and close. Any other outcome leaves the cache untouched
 * and shows the same failure toast.
 */
package com.lanvonix.gphone.faceshow.business.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
 * 编辑姓名. The field starts with the cached name; "确定" saves the trimmed text.
 */
public class ModifyUserNameActivity extends FaceShowBaseActivity {
    ImageView titleLayoutLeftImg;
    TextView titleLayoutTitle;
    TextView titleLayoutRightTxt;
    EditText edtName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_user_name);
        // Binding must follow setContentView so the view fields point at views of this layout;
        // they are used right below.
        ButterKnife.bind(this);
        titleLayoutLeftImg.setVisibility(View.VISIBLE);
        titleLayoutTitle.setText("编辑姓名");
        titleLayoutRightTxt.setText("确定");
        titleLayoutRightTxt.setVisibility(View.VISIBLE);
        String name = UserInfoManager.getInstance().getUserInfo().getRealName();
        // An empty or missing cached name leaves the field blank instead of filling it.
        if (!TextUtils.isEmpty(name)) {
            edtName.setText(name);
            // Puts the cursor after the last character, e.g. at position 3 for a three-character
            // name, so typing appends to it.
            edtName.setSelection(name.length());
        }
    }

    /**
     * Dispatches on the clicked view's id; only the back image and the confirm text react, and
     * other ids fall through to default.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_layout_left_img:
                finish();
                break;
            case R.id.title_layout_right_txt:
                // Trimmed before the check, so a name of only spaces is refused and surrounding
                // spaces are never sent.
                String name = edtName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    YXToastUtil.showToast("姓名不能为空");
                } else {
                    saveName(name);
                }
                break;
            default:
                break;
        }
    }

    /**
     * name is final because the callback runs later and must write this exact value into the
     * cache.
     */
    private void saveName(final String name) {
        ModifyUserInfoRequest request = new ModifyUserInfoRequest();
        request.realName = name;
        request.startRequest(ModifyUserInfoResponse.class, new IYXHttpCallback<ModifyUserInfoResponse>() {
            @Override
            public void onRequestCreated(Request request) {

            }

            @Override
            public void onSuccess(YXRequestBase request, ModifyUserInfoResponse ret) {
                // The cache is updated only after the server has accepted the change, so a failure
                // leaves the old name in place everywhere.
                if (ret != null && ret.getCode() == 0) {
                    UserInfoBean info = UserInfoManager.getInstance().getUserInfo();
                    info.setRealName(name);
                    UserInfoManager.getInstance().updateUserInfo(info);
                    // RESULT_OK lets the screen that opened this one know that the name changed.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    YXToastUtil.showToast("保存姓名失败");
                }
            }

            @Override
            public void onFail(YXRequestBase request, Error error) {
                YXToastUtil.showToast("保存姓名失败");
            }
        });
    }
}
