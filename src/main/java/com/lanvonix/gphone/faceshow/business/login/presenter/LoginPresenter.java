/*
 * Presenter that turns a login tap into three chained requests: sign-in, then class data, then
 * user info, each started only from the previous success callback. Results go into UserInfoManager
 * along the way: token and passport, the main bean, then user info. The last step hides loading
 * and, if ImConfig reports the IM layer initialised, binds a push alias, saves the account name
 * and reports success. Any failed step goes through showLoginFial, which hides loading, calls
 * clearLoginInfo and reports a message.
 */
package com.lanvonix.gphone.faceshow.business.login.presenter;

import android.text.TextUtils;

import com.igexin.sdk.PushManager;
import com.lanvonix.ImConfig;
import com.lanvonix.gphone.faceshow.FaceShowApplication;
import com.lanvonix.gphone.faceshow.basemvp.BasePresenterImpl;
import com.lanvonix.gphone.faceshow.business.homepage.net.MainRequest;
import com.lanvonix.gphone.faceshow.business.homepage.net.MainResponse;
import com.lanvonix.gphone.faceshow.business.login.interfaces.LoginContract;
import com.lanvonix.gphone.faceshow.business.login.net.GetUserInfoRequest;
import com.lanvonix.gphone.faceshow.business.login.net.GetUserInfoResponse;
import com.lanvonix.gphone.faceshow.business.login.net.SignInRequest;
import com.lanvonix.gphone.faceshow.business.login.net.SignInResponse;
import com.lanvonix.gphone.faceshow.db.UserInfoManager;
import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseResponse;
import com.lanvonix.gphone.faceshow.statistics.AppUsedDetailRequest;
import com.lanvonix.gphone.faceshow.statistics.AppUsedDetailResponse;
import com.lanvonix.lib.yx_basic_library.network.IYXHttpCallback;
import com.lanvonix.lib.yx_basic_library.network.YXRequestBase;
import com.lanvonix.lib.yx_basic_library.util.YXCryptoDecryptUtil;

import okhttp3.Request;

public class LoginPresenter extends BasePresenterImpl<LoginContract.IView>
        implements LoginContract.IPresenter {
    /**
     * Holds the name from the current attempt until checkLoginComplete stores it as the last
     * account; each new attempt overwrites it.
     */
    private String mLoginName = "";

    public LoginPresenter(LoginContract.IView view) {
        super(view);
    }

    @Override
    public void login(String username, String password) {
        // Loading shown here is hidden in either checkLoginComplete or showLoginFial, whichever
        // ends the chain.
        mView.showLoading();
        signIn(username, password);
    }

    /**
     * 登录
     *
     * @param loginName 用户名
     * @param password 密码
     */
    private void signIn(String loginName, String password) {
        mLoginName = loginName;
        SignInRequest request = new SignInRequest();
        request.loginName = loginName;
        // The password is sent only as its MD5 hash.
        request.password = YXCryptoDecryptUtil.md5(password);
        addRequest(request, SignInResponse.class, new IYXHttpCallback<SignInResponse>() {
            @Override
            public void onRequestCreated(Request request) {

            }

            @Override
            public void onSuccess(YXRequestBase request, SignInResponse ret) {
                // Code 0 means success; token and passport are stored before the class-data
                // request is issued.
                if (ret.getCode() == 0) {
                    UserInfoManager.getInstance().setToken(ret.getToken());
                    UserInfoManager.getInstance().setPassPort(ret.getPassport());
                    requestClassData();
                } else {
                    showLoginFial(getErrorMsgFromResponse(ret));
                }
            }

            @Override
            public void onFail(YXRequestBase request, Error error) {
                // Transport failures pass the Error's message on; if it is empty, showLoginFial
                // falls back to the default text.
                showLoginFial(error.getMessage());
            }
        });
    }

    /**
     * 获取班级信息
     *
     */
    private void requestClassData(){
        MainRequest request = new MainRequest();
        addRequest(request,MainResponse.class, new IYXHttpCallback<MainResponse>() {
            @Override
            public void onRequestCreated(Request request) {

            }

            @Override
            public void onSuccess(YXRequestBase request, MainResponse ret) {
                // A null response or non-zero code fails; for a null response
                // getErrorMsgFromResponse returns null, so the default message is shown.
                if (ret != null && ret.getCode() == 0){
                    UserInfoManager.getInstance().setMainBean(ret.getData());
                    // User info is fetched only after the main bean is stored.
                    getUserInfo();
                } else {
                    showLoginFial(getErrorMsgFromResponse(ret));
                }
            }

            @Override
            public void onFail(YXRequestBase request, Error error) {
                showLoginFial(error.getMessage());
            }
        });
    }

    /**
     * 获取用户信息,校验用户是否登录完成
     */
    private void getUserInfo() {
        GetUserInfoRequest request = new GetUserInfoRequest();
        addRequest(request, GetUserInfoResponse.class, new IYXHttpCallback<GetUserInfoResponse>() {
            @Override
            public void onRequestCreated(Request request) {

            }

            @Override
            public void onSuccess(YXRequestBase request, GetUserInfoResponse ret) {
                if (ret.getCode() == 0) {
                    // Stored before checkLoginComplete, which reads getUserId from it for the push
                    // alias.
                    UserInfoManager.getInstance().setUserInfo(ret.getData());
                    checkLoginComplete();
                } else {
                    showLoginFial(getErrorMsgFromResponse(ret));
                }
            }

            @Override
            public void onFail(YXRequestBase request, Error error) {
                showLoginFial(error.getMessage());
            }
        });
    }

    private void checkLoginComplete(){
        //HTTP登录接口返回成功,再检测IM是否已初始化
        mView.hideLoading();
        // Even after all three HTTP steps succeed, an uninitialised IM layer turns the result into
        // a failure with the default message and clears the stored login info.
        if (!ImConfig.isHasInitialazed()) {
            showLoginFial(null);
        } else {
            // The alias is the numeric user id as a string; for example, id 12345 binds alias
            // "12345".
            PushManager.getInstance().bindAlias(FaceShowApplication.getInstance(), String.valueOf(UserInfoManager.getInstance().getUserInfo().getUserId()));
            //存储上次登录用户名
            UserInfoManager.getInstance().setLastAccount(mLoginName);
            // The account saved just above is what LoginActivity prefills on its next start.
            mView.onLoginSuccess();
        }
    }

    /**
     * 应用使用情况统计请求
     */
    private void appUsedDetailRequest() {
        AppUsedDetailRequest appUsedDetailRequest = new AppUsedDetailRequest();
        appUsedDetailRequest.clazsId = UserInfoManager.getInstance().getClazsInfoBean().getId();
        appUsedDetailRequest.platId = UserInfoManager.getInstance().getPlatId();
        appUsedDetailRequest.projectId = UserInfoManager.getInstance().getProjectId();
        appUsedDetailRequest.methord = "app.clazs.getCurrentClazs";
        // Both callbacks are empty, so neither the result nor a failure is acted on.
        appUsedDetailRequest.startRequest(AppUsedDetailResponse.class, new IYXHttpCallback<AppUsedDetailResponse>() {
            @Override
            public void onRequestCreated(Request request) {

            }

            @Override
            public void onSuccess(YXRequestBase request, AppUsedDetailResponse ret) {

            }

            @Override
            public void onFail(YXRequestBase request, Error error) {

            }
        });
    }

    /**
     * Returns null when the response or its error is missing; the message itself may also be null
     * or empty, and showLoginFial covers all of these with the default.
     */
    private String getErrorMsgFromResponse(FaceShowBaseResponse ret) {
        if (ret != null && ret.getError() != null) {
            return ret.getError().getMessage();
        } else {
            return null;
        }
    }

    /**
     * Order matters: loading is hidden and stored login info cleared before the view hears of the
     * failure; a null or empty message becomes "登录失败".
     */
    private void showLoginFial(String errorMsg) {
        mView.hideLoading();
        UserInfoManager.getInstance().clearLoginInfo();
        if (!TextUtils.isEmpty(errorMsg)) {
            mView.onLoginFail(errorMsg);
        } else {
            mView.onLoginFail("登录失败");
        }
    }
}
