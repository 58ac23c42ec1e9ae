/*
 * Login screen view. It collects an account and password and keeps the sign-in button enabled only
 * while both fields are non-empty. On sign-in it hands the pair to the LoginPresenter created in
 * initPresenterImpl. The presenter answers through onLoginSuccess, which records usage, opens
 * MainActivity and finishes this screen, or through onLoginFail, which shows a toast. The screen
 * also launches the forget-password and QR sign-up screens, and a successful forget-password
 * result refills both fields. A keyboard listener scrolls the form up once each time the keyboard
 * appears and back to the top when it hides.
 */
package com.lanvonix.gphone.faceshow.business.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.test.lanvonix.common_base.ui.KeyboardChangeListener;
import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.base.BaseActivity;
import com.lanvonix.gphone.faceshow.business.homepage.activity.MainActivity;
import com.lanvonix.gphone.faceshow.business.login.interfaces.LoginContract;
import com.lanvonix.gphone.faceshow.business.login.presenter.LoginPresenter;
import com.lanvonix.gphone.faceshow.business.qrsignup.activity.QRCodeSignUpActivity;
import com.lanvonix.gphone.faceshow.business.statistics.AppUsedDetailUtil;
import com.lanvonix.gphone.faceshow.customview.ClearEditText;
import com.lanvonix.gphone.faceshow.db.UserInfoManager;
import com.lanvonix.gphone.faceshow.util.update.UpdateUtil;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;

public class LoginActivity extends BaseActivity<LoginContract.IPresenter> implements LoginContract.IView, KeyboardChangeListener.KeyBoardListener {
    private ClearEditText edt_account_number;
    private EditText edt_account_password;
    private ImageView img_show_password;
    private TextView tv_sign_in;
    private TextView tv_forget_password;
    private TextView tv_qrcode_signup;

    /**
     * Request codes tell results apart in onActivityResult, which only acts on the forget-password
     * code; a result from the QR sign-up screen falls through with no handling.
     */
    private static final int TO_FORGET_PASSWORD_REQUEST_CODE = 1;
    private static final int TO_QRCODE_SIGNUP_REQUEST_CODE = 2;

    private ScrollView scroll_root;
    private KeyboardChangeListener mKeyboardChangeListener;        //监听输入法的弹出状态
    /**
     * Distance in pixels scrolled when the keyboard opens, read from the anchor view's top at that
     * moment.
     */
    private int mScrollToPosition;
    private  boolean isPasswordShow = false;
    /**
     * Set after the form scrolls up and cleared when the keyboard hides, so repeated show events
     * while it is open do not scroll further.
     */
    private boolean hasScrollUp = false;

    /**
     * Plain start with no extras and no request code, so no result comes back to the caller.
     */
    public static void invoke(Activity context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected LoginContract.IPresenter initPresenterImpl() {
        return new LoginPresenter(this);
    }

    @Override
    public void initData(@Nullable Bundle bundle) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        scroll_root = (ScrollView) contentView.findViewById(R.id.scroll_root);
        edt_account_number = (ClearEditText) contentView.findViewById(R.id.edt_account_number);
        edt_account_password = (EditText) contentView.findViewById(R.id.edt_account_password);
        img_show_password = (ImageView) contentView.findViewById(R.id.img_show_password);
        tv_sign_in = (TextView) contentView.findViewById(R.id.tv_sign_in);
        tv_forget_password = (TextView) contentView.findViewById(R.id.tv_forget_password);
        tv_qrcode_signup = (TextView) contentView.findViewById(R.id.tv_qrcode_signup);

        // The last account is saved by LoginPresenter only after a fully successful login; when
        // present it is prefilled and focus jumps to the password field.
        if (!TextUtils.isEmpty(UserInfoManager.getInstance().getLastAccount())) {
            edt_account_number.setText(UserInfoManager.getInstance().getLastAccount());
            edt_account_password.requestFocus();    //切换到密码输入栏
        }
        edt_account_number.setClearDrawableTint(getResources().getColor(R.color.color_999999));         //手动设置清空键的颜色
    }

    @Override
    public void initListener() {
        // One watcher is shared by both fields, so an edit in either re-evaluates the sign-in
        // button.
        TextWatcher accountAndPasswordWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshSignBtnState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        edt_account_number.addTextChangedListener(accountAndPasswordWatcher);
        edt_account_password.addTextChangedListener(accountAndPasswordWatcher);
        img_show_password.setOnClickListener(this);
        tv_sign_in.setOnClickListener(this);
        tv_forget_password.setOnClickListener(this);
        tv_qrcode_signup.setOnClickListener(this);
        mKeyboardChangeListener = new KeyboardChangeListener(this);
        mKeyboardChangeListener.setKeyBoardListener(this);
    }

    @Override
    public void doBusiness() {
        // Sets the initial button state; for example, with the account prefilled and the password
        // empty, the button starts disabled.
        refreshSignBtnState();

        UpdateUtil.checkUpdate(this);
    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            case R.id.img_show_password:
                // Each tap flips isPasswordShow and swaps the transformation method and the icon
                // together, so the flag and the icon stay in step.
                if (isPasswordShow) {
                    edt_account_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    img_show_password.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),R.drawable.selector_show_password));
                    isPasswordShow = false;
                } else {
                    edt_account_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    img_show_password.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),R.drawable.selector_hide_password));
                    isPasswordShow = true;
                }
                break;
            case R.id.tv_sign_in:
                // Sends the raw text as typed, with no trimming; the presenter hashes the password
                // before it is sent.
                mPresenter.login(edt_account_number.getText().toString(), edt_account_password.getText().toString());
                break;
            case R.id.tv_qrcode_signup:
                startActivityForResult(new Intent(LoginActivity.this, QRCodeSignUpActivity.class), TO_QRCODE_SIGNUP_REQUEST_CODE);
                break;
            case R.id.tv_forget_password:
                // The forget-password screen can return phoneNumber and password extras under this
                // request code.
                ForgetPasswordActivity.invoke(this, TO_FORGET_PASSWORD_REQUEST_CODE);
                break;
        }
    }

    /**
     * 更新登录按钮状态
     */
    private void refreshSignBtnState() {
        // Enabled only when both fields are non-empty; TextUtils.isEmpty counts null and "" as
        // empty, but a single space counts as content.
        if (!TextUtils.isEmpty(edt_account_number.getText()) &&
                !TextUtils.isEmpty(edt_account_password.getText())) {
            tv_sign_in.setEnabled(true);
        } else {
            tv_sign_in.setEnabled(false);
        }
    }

    @Override
    public void onLoginSuccess() {
        // Usage is recorded before navigation, so it is logged even though this screen finishes
        // right after.
        AppUsedDetailUtil.statisticsAppUsed(AppUsedDetailUtil.ACCOUNT_LOGIN);

        MainActivity.invoke(this, null);
        // Finishing removes the login screen, so Back from the main screen does not return here.
        finish();
    }

    @Override
    public void onLoginFail(String errorMsg) {
        // LoginPresenter never passes an empty message, because showLoginFial substitutes a
        // default.
        YXToastUtil.showToast(errorMsg);
    }

    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
        if (isShow) {
            if (!hasScrollUp) {
                // The anchor's top is read when the keyboard first shows, and smoothScrollBy
                // scrolls relative to the current position; for example, an anchor top of 400
                // scrolls the form down by 400 px.
                mScrollToPosition = findViewById(R.id.view_scroll_anchor).getTop();
                scroll_root.smoothScrollBy(0, mScrollToPosition);
                hasScrollUp = true;
            }
        } else {
            // An absolute scroll to the top undoes any scrolling, and clearing the flag lets the
            // next keyboard show scroll up again.
            scroll_root.smoothScrollTo(0, 0);
            hasScrollUp = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the keyboard listener created in initListener.
        mKeyboardChangeListener.destroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requires the matching code, RESULT_OK and a non-null intent; a cancelled return leaves
        // both fields untouched.
        if (requestCode == TO_FORGET_PASSWORD_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            edt_account_number.setText(data.getStringExtra("phoneNumber"));
            edt_account_password.setText(data.getStringExtra("password"));
            refreshSignBtnState();
        }
    }
}
