/*
 * Runs on PublicScanActivity: the decoded-code callback stores the class id, hides the scanner and
 * shows the sign-up form. The next button then has two meanings, chosen by whether the new-user
 * block is visible. At first it checks the mobile, SMS code and class with PhoneNumCheckRequest.
 * Once a reply has revealed the block, it runs SignUpRequest followed by UpdateProfileRequest.
 * Each request reads the fields at tap time and reports errors by toast, and success ends the
 * screen with RESULT_OK, adding the mobile as phoneNumber for a new account.
 */
package com.lanvonix.gphone.faceshow.business.qrsignup.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.base.PublicScanActivity;
import com.lanvonix.gphone.faceshow.basemvp.IBasePresenter;
import com.lanvonix.gphone.faceshow.business.qrsignup.net.PhoneNumCheckRequest;
import com.lanvonix.gphone.faceshow.business.qrsignup.net.PhoneNumCheckResponse;
import com.lanvonix.gphone.faceshow.business.qrsignup.net.SignUpRequest;
import com.lanvonix.gphone.faceshow.business.qrsignup.net.SignUpResponse;
import com.lanvonix.gphone.faceshow.business.qrsignup.net.UpdateProfileRequest;
import com.lanvonix.gphone.faceshow.business.qrsignup.net.UpdateProfileResponse;
import com.lanvonix.gphone.faceshow.business.qrsignup.net.VerifyCodeRequest;
import com.lanvonix.gphone.faceshow.business.qrsignup.net.VerifyCodeResponse;
import com.lanvonix.gphone.faceshow.http.base.ResponseConfig;
import com.lanvonix.lib.yx_basic_library.network.IYXHttpCallback;
import com.lanvonix.lib.yx_basic_library.network.YXRequestBase;
import com.lanvonix.lib.yx_basic_library.util.YXCryptoDecryptUtil;
import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;

import okhttp3.Request;

/**
 * Sign-up by class QR code. The scanned text is the class id; then the mobile is verified by an SMS
 * code. An existing account just joins the class; otherwise a second step asks for name,
 * password, sex and school, creates the account and fills in its profile.
 */
public class QRCodeSignUpActivity extends PublicScanActivity<IBasePresenter> {
    /**
     * sv_scan and ll_signup_form swap visibility when a code is read; ll_signup_new_user being
     * visible marks the second step.
     */
    private View sv_scan;
    private View ll_signup_form;
    private View ll_signup_new_user;
    private EditText edt_signup_phone;
    private TextView tv_signup_get_code;
    private EditText edt_signup_code;
    private EditText edt_signup_name;
    private EditText edt_signup_password;
    private EditText edt_signup_school;
    private RadioButton rb_signup_male;
    private TextView tv_signup_next;

    /**
     * Class id from the scanned text, trimmed; null until a code is read, and sent with every
     * request.
     */
    private String mClazsId;

    @Override
    protected IBasePresenter initPresenterImpl() {
        // No presenter is returned; the requests run straight from this activity.
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_qrcode_signup;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        super.initView(savedInstanceState, contentView);
        sv_scan = contentView.findViewById(R.id.sv_scan);
        ll_signup_form = contentView.findViewById(R.id.ll_signup_form);
        ll_signup_new_user = contentView.findViewById(R.id.ll_signup_new_user);
        edt_signup_phone = (EditText) contentView.findViewById(R.id.edt_signup_phone);
        tv_signup_get_code = (TextView) contentView.findViewById(R.id.tv_signup_get_code);
        edt_signup_code = (EditText) contentView.findViewById(R.id.edt_signup_code);
        edt_signup_name = (EditText) contentView.findViewById(R.id.edt_signup_name);
        edt_signup_password = (EditText) contentView.findViewById(R.id.edt_signup_password);
        edt_signup_school = (EditText) contentView.findViewById(R.id.edt_signup_school);
        rb_signup_male = (RadioButton) contentView.findViewById(R.id.rb_signup_male);
        tv_signup_next = (TextView) contentView.findViewById(R.id.tv_signup_next);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Both buttons reach onWidgetClick with this activity as listener; calling super first
        // keeps the base class's listeners.
        tv_signup_get_code.setOnClickListener(this);
        tv_signup_next.setOnClickListener(this);
    }

    @Override
    protected CodeCallBack initCodeCallback() {
        return new CodeCallBack() {
            @Override
            public void callBack(String code) {
                // Trimming drops surrounding spaces and newlines, so " 123\n" becomes "123".
                mClazsId = code.trim();
                sv_scan.setVisibility(View.GONE);
                ll_signup_form.setVisibility(View.VISIBLE);
            }
        };
    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            case R.id.tv_signup_get_code:
                getVerifyCode();
                break;
            case R.id.tv_signup_next:
                // The visibility of ll_signup_new_user is the step state: hidden runs
                // checkPhoneNum, visible (after a reply for an unregistered mobile) runs signUp.
                if (ll_signup_new_user.getVisibility() == View.VISIBLE) {
                    signUp();
                } else {
                    checkPhoneNum();
                }
                break;
            default:
                // Other ids go to the base class for its own widgets.
                super.onWidgetClick(view);
                break;
        }
    }

    private void getVerifyCode() {
        String mobile = edt_signup_phone.getText().toString();
        // The mobile is checked locally with YXStringUtil.isMobileNO before any request; a failure
        // only toasts.
        if (!YXStringUtil.isMobileNO(mobile)) {
            YXToastUtil.showToast("请输入正确的手机号");
            return;
        }
        VerifyCodeRequest request = new VerifyCodeRequest();
        request.mobile = mobile;
        request.clazsId = mClazsId;
        request.startRequest(VerifyCodeResponse.class, new IYXHttpCallback<VerifyCodeResponse>() {
            @Override
            public void onRequestCreated(Request request) {

            }

            @Override
            public void onSuccess(YXRequestBase request, VerifyCodeResponse ret) {
                // Code 0 only confirms that the code was sent; the code itself is checked later by
                // PhoneNumCheckRequest.
                if (ret.getCode() == 0) {
                    YXToastUtil.showToast("验证码已发送");
                } else {
                    YXToastUtil.showToast(ret.getError().getMessage());
                }
            }

            @Override
            public void onFail(YXRequestBase request, Error error) {
                YXToastUtil.showToast(error.getMessage());
            }
        });
    }

    /**
     * First step: an existing account joins the class at once, a new mobile opens the second step.
     */
    private void checkPhoneNum() {
        PhoneNumCheckRequest request = new PhoneNumCheckRequest();
        request.mobile = edt_signup_phone.getText().toString();
        request.clazsId = mClazsId;
        // Mobile and code are sent as typed, with no local check here.
        request.code = edt_signup_code.getText().toString();
        request.startRequest(PhoneNumCheckResponse.class, new IYXHttpCallback<PhoneNumCheckResponse>() {
            @Override
            public void onRequestCreated(Request request) {

            }

            @Override
            public void onSuccess(YXRequestBase request, PhoneNumCheckResponse ret) {
                if (ret.getCode() == 0) {
                    // With code 0, isRegistered picks the path: an existing account has joined the
                    // class, and the screen ends with RESULT_OK and no data. A new mobile shows
                    // the second-step fields and relabels the button.
                    if (ret.getData().isRegistered()) {
                        YXToastUtil.showToast("加入班级成功");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ll_signup_new_user.setVisibility(View.VISIBLE);
                        tv_signup_next.setText("注册");
                    }
                } else {
                    YXToastUtil.showToast(ret.getError().getMessage());
                    // After the error toast, ResponseConfig.ERROR_QR_HAS_JOINED_CLASS also closes
                    // the screen without calling setResult; other errors leave the form open for
                    // another try.
                    if (ret.getCode() == ResponseConfig.ERROR_QR_HAS_JOINED_CLASS) {
                        finish();
                    }
                }
            }

            @Override
            public void onFail(YXRequestBase request, Error error) {
                YXToastUtil.showToast(error.getMessage());
            }
        });
    }

    /**
     * Second step: creates the account, then sets its sex and school through the profile update.
     */
    private void signUp() {
        // mobile and name are final so the callback can pass them on to updateProfile once the
        // account exists.
        final String mobile = edt_signup_phone.getText().toString();
        final String name = edt_signup_name.getText().toString();
        SignUpRequest request = new SignUpRequest();
        request.clazsId = mClazsId;
        request.mobile = mobile;
        request.name = name;
        // Only the MD5 of the typed password is sent; no length or empty check is made first.
        request.password = YXCryptoDecryptUtil.md5(edt_signup_password.getText().toString());
        request.startRequest(SignUpResponse.class, new IYXHttpCallback<SignUpResponse>() {
            @Override
            public void onRequestCreated(Request request) {

            }

            @Override
            public void onSuccess(YXRequestBase request, SignUpResponse ret) {
                if (ret.getCode() == 0) {
                    // The new account's userId from the reply keys the profile update; without
                    // code 0 no profile request is made.
                    updateProfile(ret.getData().getUserId(), mobile, name);
                } else {
                    YXToastUtil.showToast(ret.getError().getMessage());
                }
            }

            @Override
            public void onFail(YXRequestBase request, Error error) {
                YXToastUtil.showToast(error.getMessage());
            }
        });
    }

    /**
     * Second half of sign-up: sets real name, sex and school on the account just created. A
     * failure here leaves that account created but the screen open with a toast.
     */
    private void updateProfile(String userId, final String mobile, String name) {
        UpdateProfileRequest request = new UpdateProfileRequest();
        request.userId = userId;
        request.realName = name;
        // Sex goes as text: a checked male button gives "1", anything else "0".
        request.sex = rb_signup_male.isChecked() ? "1" : "0";
        request.school = edt_signup_school.getText().toString();
        request.startRequest(UpdateProfileResponse.class, new IYXHttpCallback<UpdateProfileResponse>() {
            @Override
            public void onRequestCreated(Request request) {

            }

            @Override
            public void onSuccess(YXRequestBase request, UpdateProfileResponse ret) {
                if (ret.getCode() == 0) {
                    YXToastUtil.showToast("注册成功");
                    Intent intent = new Intent();
                    // The mobile goes back to the caller under the key phoneNumber, and only on
                    // this new-account path.
                    intent.putExtra("phoneNumber", mobile);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    YXToastUtil.showToast(ret.getError().getMessage());
                }
            }

            @Override
            public void onFail(YXRequestBase request, Error error) {
                YXToastUtil.showToast(error.getMessage());
            }
        });
    }
}
