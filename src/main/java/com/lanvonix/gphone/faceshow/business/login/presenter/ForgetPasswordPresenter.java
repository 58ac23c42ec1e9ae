/*
 * Presenter for the forgot-password flow. The check methods are plain validators: the library
 * mobile-number test, a non-empty code, and a non-empty password of at least six characters.
 * getVerificationCode validates the number, shows loading and sends through addRequest, while
 * resetPassword hashes the password with MD5 and calls startRequest directly. Both callbacks hide
 * loading first, then on failure show the server message or a fixed fallback. On success they
 * either start the countdown or report the reset with the plaintext password.
 */
package com.lanvonix.gphone.faceshow.business.login.presenter;

import android.text.TextUtils;

import com.lanvonix.gphone.faceshow.basemvp.BasePresenterImpl;
import com.lanvonix.gphone.faceshow.business.login.interfaces.ForgetPasswordContract;
import com.lanvonix.gphone.faceshow.business.login.net.GetVerificationCodeRequest;
import com.lanvonix.gphone.faceshow.business.login.net.GetVerificationCodeResponse;
import com.lanvonix.gphone.faceshow.business.login.net.ModifyPasswordRequest;
import com.lanvonix.gphone.faceshow.business.login.net.ModifyPasswordResponse;
import com.lanvonix.lib.yx_basic_library.network.IYXHttpCallback;
import com.lanvonix.lib.yx_basic_library.network.YXRequestBase;
import com.lanvonix.lib.yx_basic_library.util.YXCryptoDecryptUtil;
import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;

import okhttp3.Request;

public class ForgetPasswordPresenter extends BasePresenterImpl<ForgetPasswordContract.IView>
        implements ForgetPasswordContract.IPresenter {
    public ForgetPasswordPresenter(ForgetPasswordContract.IView view) {
        super(view);
    }

    @Override
    public boolean checkMobile(String mobile) {
        return YXStringUtil.isMobileNO(mobile);
    }

    @Override
    public boolean checkVerificationCode(String verifyCode) {
        return !TextUtils.isEmpty(verifyCode);
    }

    @Override
    public boolean checkPassword(String password) {
        // Only a minimum length and no upper bound: "abcde" fails and "abcdef" passes.
        return !TextUtils.isEmpty(password) && password.length() >= 6;
    }

    @Override
    public void resetPassword(final String mobile, String code, final String password) {
        final ModifyPasswordRequest modifyPasswordRequest = new ModifyPasswordRequest();
        modifyPasswordRequest.mobile = mobile;
        modifyPasswordRequest.code = code;
        // Only the MD5 hash goes into the request; the unhashed password stays captured for
        // resetSuccess.
        modifyPasswordRequest.password = YXCryptoDecryptUtil.md5(password);
        modifyPasswordRequest.startRequest(ModifyPasswordResponse.class, new IYXHttpCallback<ModifyPasswordResponse>() {
            @Override
            public void onRequestCreated(Request request) {

            }

            @Override
            public void onSuccess(YXRequestBase request, ModifyPasswordResponse ret) {
                // Loading is hidden before the result is examined, so every outcome clears it.
                mView.hideLoading();
                // A null response or a non-zero code counts as failure; otherwise the view gets
                // the mobile and the unhashed password through resetSuccess.
                if (ret == null || ret.getCode() != 0) {
                    //请求错误
                    String errorInfo = "密码重置失败";
                    // The server message replaces the fallback only when the error object exists
                    // and its message is non-empty.
                    if (ret != null && ret.getError() != null && !TextUtils.isEmpty(ret.getError().getMessage())) {
                        errorInfo = ret.getError().getMessage();
                    }
                    mView.showErrorToast(errorInfo);
                } else {
                    //重置密码成功
                    mView.resetSuccess(mobile, password);
                }
            }

            @Override
            public void onFail(YXRequestBase request, Error error) {
                mView.hideLoading();
                // Transport failures always show the fixed text; the Error's own message is not
                // shown.
                mView.showErrorToast("密码重置失败");
            }
        });
    }

    @Override
    public void getVerificationCode(String mobile) {
        // An invalid number stops here with a toast, before loading is shown or any request is
        // sent.
        if (!checkMobile(mobile)) {
            mView.showErrorToast("请输入正确的手机号");
        } else {
            mView.showLoading();
            GetVerificationCodeRequest getVerificationCodeRequest = new GetVerificationCodeRequest();
            getVerificationCodeRequest.mobile = mobile;
            addRequest(getVerificationCodeRequest, GetVerificationCodeResponse.class, new IYXHttpCallback<GetVerificationCodeResponse>() {
                @Override
                public void onRequestCreated(Request request) {

                }

                @Override
                public void onSuccess(YXRequestBase request, GetVerificationCodeResponse ret) {
                    mView.hideLoading();
                    // The countdown starts only for a non-null response with code 0; any other
                    // reply shows an error toast instead.
                    if (ret == null || ret.getCode() != 0) {
                        //请求错误
                        String errorInfo = "密码重置失败";
                        if (ret != null && ret.getError() != null && !TextUtils.isEmpty(ret.getError().getMessage())) {
                            errorInfo = ret.getError().getMessage();
                        }
                        mView.showErrorToast(errorInfo);
                    } else {
                        //获取验证码成功
                        mView.startCountTimer();
                    }
                }

                @Override
                public void onFail(YXRequestBase request, Error error) {
                    mView.hideLoading();
                    mView.showErrorToast("密码重置失败");
                }
            });
        }
    }
}
