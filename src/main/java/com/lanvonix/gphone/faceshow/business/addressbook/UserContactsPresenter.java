/*
 * Drives the address-book contacts screen: it loads the student's class list and then pages
 * through a class's members, pushing results or errors to the view it was built with.
 * doGetMembersList starts a member list at offset 0 and doLoadMembersList continues it. Both share
 * studentOffset, which each successful member response moves to the end of the page just returned.
 * The search text from setKeyWords is held in mKeyWords and sent with every later member request,
 * so it must be set before the request it should filter. Network failures and rejected member
 * responses are shown as toasts and end the view's loading with complet().
 */
package com.lanvonix.gphone.faceshow.business.addressbook;

import android.text.TextUtils;
import android.util.Log;

import com.lanvonix.gphone.faceshow.business.course.net.GetStudentClazsesResponse;
import com.lanvonix.gphone.faceshow.business.course.net.GetSudentClazsesRequest;
import com.lanvonix.gphone.faceshow.db.UserInfoManager;
import com.lanvonix.im.Constants;
import com.lanvonix.im.business.contacts.interfaces.UserContactsContract;
import com.lanvonix.lib.yx_basic_library.network.IYXHttpCallback;
import com.lanvonix.lib.yx_basic_library.network.YXRequestBase;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;

import okhttp3.Request;

public class UserContactsPresenter implements UserContactsContract.IPresenter{
    private UserContactsContract.IView mIView;
    /**
     * Number of members requested per page, sent as a string with each member request.
     */
    private final int PAGE_SIZE = 20;
    /**
     * Start index for the next load-more request, updated by both member callbacks from the
     * server's own offset and pageSize.
     */
    private int studentOffset = 0;
    private final String TAG = getClass().getSimpleName();
    /**
     * Search text sent as keyWords on member requests; empty by default.
     */
    private String mKeyWords="";
    public UserContactsPresenter(UserContactsContract.IView IView) {
        mIView = IView;
    }

    @Override
    public void doLoadClazsList() {
        loadStudentClazslist();
    }

    private void loadStudentClazslist() {
        GetSudentClazsesRequest request = new GetSudentClazsesRequest();
        request.token = Constants.token;
        // The loading view is shown before the request and hidden first thing in both callbacks.
        mIView.showLoading();
        request.startRequest(GetStudentClazsesResponse.class, new IYXHttpCallback<GetStudentClazsesResponse>() {

            @Override
            public void onRequestCreated(Request request) {

            }

            @Override
            public void onSuccess(YXRequestBase request, GetStudentClazsesResponse ret) {
                // Any error view left from an earlier attempt is hidden before the outcome decides
                // what to show next.
                mIView.hideError();
                mIView.hideLoading();
                if (ret != null && ret.getCode() == 0) {
                    if (ret.getData() != null && ret.getData().getClazsInfos() != null) {
                        // A successful reply with an empty class list gets its own message instead
                        // of an empty group list.
                        if (ret.getData().getClazsInfos().size() == 0) {
                            mIView.showOtherError("暂时没有班级信息");
                        } else {
                            // The class list is handed to the view with 0 as the first argument.
                            mIView.showContactsGroupsList(0, ret.getData().getClazsInfos());
                        }
                    } else {
                        // Missing data on a code-0 reply is treated like a server error: the
                        // server's message if present, else the generic failure text.
                        if (!TextUtils.isEmpty(ret.getMessage())) {
                            mIView.showOtherError(ret.getMessage());
                        } else {
                            mIView.showOtherError("请求失败");
                        }
                    }
                } else {
                    if (ret != null && !TextUtils.isEmpty(ret.getMessage())) {
                        mIView.showOtherError(ret.getMessage());
                    } else {
                        mIView.showOtherError("请求失败");
                    }
                }
            }

            @Override
            public void onFail(YXRequestBase request, Error error) {
                mIView.hideLoading();
                mIView.hideError();
                mIView.showNetError();
            }
        });
    }


    @Override
    public void doLoadMembersList(String clazsId, int offset, int limi) {
        AdressBookRequest request = new AdressBookRequest();
        request.clazsId = clazsId;
        request.offset = String.valueOf(studentOffset);
        request.pageSize = String.valueOf(PAGE_SIZE);
        request.token = Constants.token;
        request.keyWords = mKeyWords;
        request.startRequest(AdressBookResponse.class, new IYXHttpCallback<AdressBookResponse>() {
            @Override
            public void onRequestCreated(Request request) {

            }

            @Override
            public void onSuccess(YXRequestBase request, AdressBookResponse ret) {
                Log.i(TAG, "onSuccess: ");
                if (ret!=null&&ret.getCode()==0&&ret.data!=null){
                    // Next offset is the returned offset plus page size, e.g. a page at offset 20
                    // with pageSize 20 sets studentOffset to 40 for the following load-more.
                    studentOffset=ret.data.students.offset+ret.data.students.pageSize;
                    // Appends to the members already shown, unlike doGetMembersList, which
                    // replaces them.
                    mIView.addLoadMember(ret.data);
                }else {
                    if (ret!=null){
                        if (!TextUtils.isEmpty(ret.getMessage())){
                            YXToastUtil.showToast(ret.getMessage());
                        }else {
                            YXToastUtil.showToast("请求失败");
                        }
                        // complet() is only reached here when a response arrived but was rejected.
                        mIView.complet();
                    }
                }
            }

            @Override
            public void onFail(YXRequestBase request, Error error) {
                Log.i(TAG, "onFail: ");
                // The error text is used if present, otherwise the generic failure toast.
                if (!TextUtils.isEmpty(error.getMessage())){
                    YXToastUtil.showToast(error.getMessage());
                }else {
                    YXToastUtil.showToast("请求失败");
                }
                mIView.complet();
            }
        });
    }
    public void setKeyWords(String keyWords){
        mKeyWords=keyWords;
    }
    /**
     * 获取班级联系人
     */
    @Override
    public void doGetMembersList(String clazsId) {
        AdressBookRequest request = new AdressBookRequest();
        request.clazsId = clazsId;
        // Always starts from the first page, so a new class or new keyword begins a fresh list.
        request.offset = String.valueOf(0);
        request.pageSize = String.valueOf(PAGE_SIZE);
        request.token = UserInfoManager.getInstance().getToken();
        request.keyWords=mKeyWords;
        request.startRequest(AdressBookResponse.class, new IYXHttpCallback<AdressBookResponse>() {
            @Override
            public void onRequestCreated(Request request) {

            }

            @Override
            public void onSuccess(YXRequestBase request, AdressBookResponse ret) {
                Log.i(TAG, "onSuccess: ");
                if (ret!=null&&ret.getCode()==0&&ret.data!=null){
                    // Sets up the offset for the first load-more, e.g. 0 + 20 gives 20.
                    studentOffset=ret.data.students.offset+ret.data.students.pageSize;
                    mIView.showContactsMembersList(ret.data);
                }else {
                    if (ret!=null){
                        if (!TextUtils.isEmpty(ret.getMessage())){
                            YXToastUtil.showToast(ret.getMessage());
                        }else {
                            YXToastUtil.showToast("请求失败");
                        }
                        mIView.complet();
                    }
                }
            }

            @Override
            public void onFail(YXRequestBase request, Error error) {
                Log.i(TAG, "onFail: ");
                if (!TextUtils.isEmpty(error.getMessage())){
                    YXToastUtil.showToast(error.getMessage());
                }else {
                    YXToastUtil.showToast("请求失败");
                }
                mIView.complet();
            }
        });
    }

}
