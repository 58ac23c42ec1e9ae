/*
 * Contract between the forgot-password screen and its presenter. The presenter validates the
 * number, code and new password, requests a verification code and submits the reset. It reports
 * back through the view's loading, toast, countdown and success callbacks.
 */
package com.lanvonix.gphone.faceshow.business.login.interfaces;

import com.lanvonix.gphone.faceshow.basemvp.IBasePresenter;
import com.lanvonix.gphone.faceshow.basemvp.IBaseView;

public class ForgetPasswordContract {
    /**
     * resetSuccess receives the password as the user typed it, while the presenter sends only its
     * MD5 hash to the server.
     */
    public interface IView extends IBaseView<IPresenter> {
        /**
         * 设置新密码修改成功
         * @param mobile 手机号
         * @param password 用户新输入的密码
         */
        void resetSuccess(String mobile, String password);

        /**
         * 显示错误提示
         * @param error 错误信息
         */
        void showErrorToast(String error);

        /**
         * 重新计时
         */
        void startCountTimer();

        /**
         * 显示Loading
         */
        void showLoading();

        /**
         * 隐藏Loading
         */
        void hideLoading();
    }

    /**
     * The check methods only return booleans and touch no view; getVerificationCode and
     * resetPassword drive the view callbacks.
     */
    public interface IPresenter extends IBasePresenter {

        /**
         * 校验手机号
         * @param mobile 手机号
         */
        boolean checkMobile(String mobile);

        /**
         * 校验验证码
         * @param verifyCode 验证码
         */
        boolean checkVerificationCode(String verifyCode);

        /**
         * 校验密码
         * @param password 密码
         */
        boolean checkPassword(String password);

        /**
         * 重置密码
         * @param mobile 手机号
         * @param verifyCode 验证码
         */
        void resetPassword(String mobile, String verifyCode, String password);

        /**
         * 获取验证码
         * @param mobile 手机号
         */
        void getVerificationCode(String mobile);
    }
}
