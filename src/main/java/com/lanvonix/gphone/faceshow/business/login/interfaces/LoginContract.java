/*
 * Contract between the login screen and its presenter. The view calls login with raw credentials,
 * and the presenter controls the loading indicator and reports the outcome through onLoginSuccess
 * or onLoginFail.
 */
package com.lanvonix.gphone.faceshow.business.login.interfaces;

import com.lanvonix.gphone.faceshow.basemvp.IBasePresenter;
import com.lanvonix.gphone.faceshow.basemvp.IBaseView;

public class LoginContract {
    public interface IView extends IBaseView<IPresenter> {
        /**
         * 登录成功返回，关闭Loading并结束当前页面，跳转到首页
         */
        void onLoginSuccess();

        /**
         * 登录失败返回，关闭Loading并提示
         *
         * @param errorMsg 失败原因
         */
        void onLoginFail(String errorMsg);

        /**
         * 显示Loading
         */
        void showLoading();

        /**
         * 关闭Loading
         */
        void hideLoading();
    }

    /**
     * login receives the plaintext password; hashing happens inside the presenter.
     */
    public interface IPresenter extends IBasePresenter {
        /**
         * 点击了登录
         *
         * @param username 用户名
         * @param password 密码
         */
        void login(String username, String password);
    }
}
