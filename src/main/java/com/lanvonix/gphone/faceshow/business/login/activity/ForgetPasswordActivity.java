/*
 * Lets a user get an SMS code and set a new password, in one of two modes chosen by which invoke
 * launched the screen. In drawer mode the stored phone number is filled in and hidden; in login
 * mode the user types it, and the new credentials go back as a result. Every text change rechecks
 * the inputs through the presenter, and clicks call the presenter, which answers with
 * startCountTimer, resetSuccess or showErrorToast.
 */
package com.lanvonix.gphone.faceshow.business.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.base.BaseActivity;
import com.lanvonix.gphone.faceshow.business.login.interfaces.ForgetPasswordContract;
import com.lanvonix.gphone.faceshow.business.login.presenter.ForgetPasswordPresenter;
import com.lanvonix.gphone.faceshow.customview.ClearEditText;
import com.lanvonix.gphone.faceshow.db.UserInfoManager;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;

public class ForgetPasswordActivity extends BaseActivity<ForgetPasswordContract.IPresenter> implements ForgetPasswordContract.IView {

    /**
     * Key under which invoke stores the launch mode; mFrom is read back under the same key.
     */
    private static final String INTENT_FROM = "from";
    public static final String FROM_DRAWER = "from_drawer";
    public static final String FROM_LOGIN = "from_login";

    private TextView tv_label;
    private ClearEditText edt_phone_number;
    private TextView tv_get_verification_code;
    private ClearEditText edt_verification_code;
    private EditText edt_input_new_password;
    private TextView tv_forget_password_sure;

    private String mFrom;

    /**
     * Drawer mode. The screen is started without a result, so no caller receives what resetSuccess
     * returns.
     */
    public static void invoke(Activity activity) {
        Intent intent = new Intent(activity, ForgetPasswordActivity.class);
        intent.putExtra(INTENT_FROM, FROM_DRAWER);
        activity.startActivity(intent);
    }

    /**
     * Login mode. The screen is started for a result, so the caller gets the phone number and
     * password back through resetSuccess.
     */
    public static void invoke(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ForgetPasswordActivity.class);
        intent.putExtra(INTENT_FROM, FROM_LOGIN);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected ForgetPasswordContract.IPresenter initPresenterImpl() {
        return new ForgetPasswordPresenter(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Both initTitle and doBusiness branch on mFrom. Any value other than the drawer marker,
        // including null, is treated as login mode.
        mFrom = savedInstanceState.getString(INTENT_FROM);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        getDefaultStyleBackToolbar()
                .addTitleText(FROM_DRAWER.equals(mFrom) ? "修改密码" : getString(R.string.forget_password)).apply();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        tv_label = (TextView) contentView.findViewById(R.id.tv_label);
        edt_phone_number = (ClearEditText) contentView.findViewById(R.id.edt_phone_number);
        tv_get_verification_code = (TextView) contentView.findViewById(R.id.tv_get_verification_code);
        edt_verification_code = (ClearEditText) contentView.findViewById(R.id.edt_verification_code);
        edt_input_new_password = (EditText) contentView.findViewById(R.id.edt_input_new_password);
        tv_forget_password_sure = (TextView) contentView.findViewById(R.id.tv_forget_password_sure);
    }

    @Override
    public void initListener() {
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshGetCodeBtnState();
                refreshSureBtnState();
            }
        };
        // One watcher is shared by all three fields, so editing any of them rechecks both buttons.
        edt_phone_number.addTextChangedListener(textWatcher);
        edt_verification_code.addTextChangedListener(textWatcher);
        edt_input_new_password.addTextChangedListener(textWatcher);

        tv_get_verification_code.setOnClickListener(this);
        tv_forget_password_sure.setOnClickListener(this);
    }

    @Override
    public void doBusiness() {

        if (FROM_DRAWER.equals(mFrom)) {
            // 侧边栏进来的
            tv_label.setVisibility(View.VISIBLE);
            edt_phone_number.setVisibility(View.GONE);
            tv_label.setText(String.format("请输入%s收到的短信验证码，以验证身份", UserInfoManager.getInstance().getUserInfo().getMobilePhone()));
            // The field is hidden but still filled, because both click actions read the phone
            // number from it.
            edt_phone_number.setText(UserInfoManager.getInstance().getUserInfo().getMobilePhone());
            tv_get_verification_code.setText(R.string.get_verification_code);
            tv_get_verification_code.setEnabled(true);
            refreshGetCodeBtnState();
        } else {
            // 登录页面进来的
            tv_label.setVisibility(View.GONE);
            edt_phone_number.setVisibility(View.VISIBLE);
        }

        // Runs in both modes, so the confirm button starts in the state that matches the current
        // field contents.
        refreshSureBtnState();
    }

    @Override
    public void onWidgetClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_verification_code:
                mPresenter.getVerificationCode(edt_phone_number.getText().toString());
                break;
            case R.id.tv_forget_password_sure:
                mPresenter.resetPassword(edt_phone_number.getText().toString(),
                        edt_verification_code.getText().toString(),
                        edt_input_new_password.getText().toString());
                break;
            // The toolbar back image also routes here and simply closes the screen.
            case R.id.title_layout_left_img:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending countdown ticks are dropped so that none run against a destroyed screen.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * A countdown driven by one delayed message per second. Example: startCountTimer posts the
     * first tick, and each tick decrements time, so the label reads 59, 58 … 1. The tick that
     * reaches 0 restores the button text, re-enables the button and resets time to 60 for the next
     * request, about 60 seconds in all.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            time--;
            if (time == 0) {
                time = 60;
                tv_get_verification_code.setText(R.string.get_verification_code);
                tv_get_verification_code.setEnabled(true);
            } else {
                tv_get_verification_code.setText(getString(R.string.time_count, time));
                tv_get_verification_code.setEnabled(false);
                // Each tick schedules the next one, so the chain stops only on reaching zero or
                // through the removal in onDestroy.
                handler.sendEmptyMessageDelayed(MSG_GET_CODE_TIMER, 1000);
            }
        }
    };
    private static final int MSG_GET_CODE_TIMER = 100;
    /**
     * Seconds left in the countdown; only the handler changes it after initialization.
     */
    private int time = 60;

    @Override
    public void startCountTimer() {
        // Disables the button at once, because the first tick only lands a second later.
        handler.sendEmptyMessageDelayed(MSG_GET_CODE_TIMER, 1000);
        tv_get_verification_code.setEnabled(false);
    }

    @Override
    public void resetSuccess(String phoneNumber, String password) {
        YXToastUtil.showToast("重置密码成功");
        // The new phone number and password are returned under the keys phoneNumber and password,
        // with RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("phoneNumber", phoneNumber);
        intent.putExtra("password", password);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showErrorToast(String msg) {
        YXToastUtil.showToast(msg);
    }

    /**
     * Only changes the text colour: blue when the presenter accepts the number, grey otherwise.
     * Whether the button is enabled is left to the countdown.
     */
    private void refreshGetCodeBtnState() {
        if (mPresenter.checkMobile(edt_phone_number.getText().toString())) {
            tv_get_verification_code.setTextColor(Color.parseColor("#1da1f2"));
        } else {
            tv_get_verification_code.setTextColor(Color.parseColor("#999999"));
        }
    }

    /**
     * The confirm button is enabled only when the phone number, the code and the new password all
     * pass their presenter checks.
     */
    private void refreshSureBtnState() {
        if (mPresenter.checkMobile(edt_phone_number.getText().toString())
                && mPresenter.checkVerificationCode(edt_verification_code.getText().toString())
                && mPresenter.checkPassword(edt_input_new_password.getText().toString())) {
            tv_forget_password_sure.setEnabled(true);
        } else {
            tv_forget_password_sure.setEnabled(false);
        }
    }

}
