/*
 * Lists the location check-in tasks for the user's current class and lets the user sign in to one
 * of them. onCreate builds the views and fetches the task list. A tap on an item's check button
 * asks for the location permission and gets a location fix. It then compares the distance to the
 * task's stored position with the task's allowed range, and only within that range sends the
 * sign-in request. The result opens a success or error screen. The PublicLoadLayout root is shared
 * by every stage: each stage shows its loading view and dismisses it on every exit path.
 */
package com.lanvonix.gphone.faceshow.business.homepage.activity.checkIn;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.test.yanxiu.common_base.ui.PublicLoadLayout;
import com.test.yanxiu.common_base.ui.recycler_view.OnRecyclerViewItemClickListener;
import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.base.FaceShowBaseActivity;
import com.lanvonix.gphone.faceshow.business.homepage.adapter.CheckInLocationCheckAdapter;
import com.lanvonix.gphone.faceshow.db.UserInfoManager;
import com.lanvonix.gphone.faceshow.http.checkin.CheckInPositionSigninsRequest;
import com.lanvonix.gphone.faceshow.http.checkin.CheckInPositionSigninsResponse;
import com.lanvonix.gphone.faceshow.http.checkin.CheckInResponse;
import com.lanvonix.gphone.faceshow.http.checkin.GetCheckInNotesResponse;
import com.lanvonix.gphone.faceshow.http.checkin.UserSignInRequest;
import com.lanvonix.gphone.faceshow.util.BDLocationManager;
import com.lanvonix.gphone.faceshow.util.permission.OnPermissionCallback;
import com.lanvonix.lib.yx_basic_library.network.IYXHttpCallback;
import com.lanvonix.lib.yx_basic_library.network.YXRequestBase;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;

import java.util.List;
import java.util.UUID;

import okhttp3.Request;

public class CheckInLocationCheckListActivity extends FaceShowBaseActivity implements View.OnClickListener {
    private TextView title_layout_title;
    private ImageView title_layout_left_img;
    private PublicLoadLayout mRootView;
    private RecyclerView rv_lacation_check;
    private CheckInLocationCheckAdapter mAdapter;
    /**
     * UUID of the most recent list request, kept so onDestroy can cancel it; only requestData
     * assigns it, so sign-in requests are not tracked here.
     */
    private UUID mRequestUUID;

    /**
     * Starts the screen with no extras; everything it shows comes from the list request fired in
     * onCreate.
     */
    public static void invoke(Activity from){
        Intent intent = new Intent(from, CheckInLocationCheckListActivity.class);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is wrapped in PublicLoadLayout so loading, network-error and empty views can
        // be switched over the same content.
        mRootView = new PublicLoadLayout(this);
        mRootView.setContentView(R.layout.check_in_activity_location_check_list);
        setContentView(mRootView);
        // The view setup must follow setContentView, because findViewById only finds views once
        // the content is attached.
        initTitle();
        initView();
        initListeners();
        // Runs last because requestData uses mRootView and mAdapter, which the steps above create.
        requestData();
    }

    private void initTitle() {
        title_layout_title = (TextView) findViewById(R.id.title_layout_title);
        title_layout_left_img = (ImageView) findViewById(R.id.title_layout_left_img);
        title_layout_title.setText("位置签到");
        title_layout_left_img.setVisibility(View.VISIBLE);
    }

    private void initView() {
        rv_lacation_check = (RecyclerView) findViewById(R.id.rv_lacation_check);
        mAdapter = new CheckInLocationCheckAdapter(this);
        rv_lacation_check.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_lacation_check.setAdapter(mAdapter);

    }

    private void initListeners() {
        title_layout_left_img.setOnClickListener(this);

        mRootView.setRetryButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry button reruns the whole list request, which shows the loading view
                // again.
                requestData();
            }
        });

        // The adapter reports clicks together with the item's view id; only the check button
        // starts a sign-in, and any other clicked id is ignored.
        mAdapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener<GetCheckInNotesResponse.CheckInNotesBean>() {
            @Override
            public void onItemClick(View itemView, GetCheckInNotesResponse.CheckInNotesBean data, int position) {
                switch (itemView.getId()) {
                    case R.id.tv_check_button:
                        userSignIn(data);
                        break;
                    default:
                        break;
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_layout_left_img:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any location session started by getLocation, for example when the user leaves
        // while a fix is still pending.
        BDLocationManager.getInstance().stopLocation();
        if (mRequestUUID != null) {
            YXRequestBase.cancelRequestWithUUID(mRequestUUID);
        }
    }

    /**
     * 用户签到
     */
    private void userSignIn(final GetCheckInNotesResponse.CheckInNotesBean data) {
        // Only coarse location is requested; a fix is fetched only after the user grants it.
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION};
        requestPermissions(perms, new OnPermissionCallback() {

            @Override
            public void onPermissionsGranted(@Nullable List<String> grantedPermissions) {
                getLocation(data);
            }

            @Override
            public void onPermissionsDenied(@Nullable List<String> deniedPermissions) {
                Toast.makeText(CheckInLocationCheckListActivity.this, "使用位置签到需要定位权限", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void requestData() {
        mRootView.showLoadingView();
        CheckInPositionSigninsRequest request = new CheckInPositionSigninsRequest();
        // The list is scoped to the class currently held by UserInfoManager.
        request.clazsId = UserInfoManager.getInstance().getClazsInfoBean().getId();
        mRequestUUID = request.startRequest(CheckInPositionSigninsResponse.class, new IYXHttpCallback<CheckInPositionSigninsResponse>() {
            @Override
            public void onRequestCreated(Request request) {

            }

            @Override
            public void onSuccess(YXRequestBase request, CheckInPositionSigninsResponse ret) {
                // The loading view is dismissed first, so whichever content or error view follows
                // is the one left visible.
                mRootView.finish();
                // A non-zero code, null data, and a null or empty sign-in list all end in the same
                // "no location check-in task" message; only a non-empty list reaches the adapter.
                if (ret != null && ret.getCode() == 0) {
                    if (ret.getData() != null) {
                        if (ret.getData().getSignIns() != null && ret.getData().getSignIns().size() > 0) {
                            mAdapter.setData(ret.getData().getSignIns());
                        }else {
                            mRootView.showOtherErrorView("当前无位置签到任务");
                        }
                    }else {
                        mRootView.showOtherErrorView("当前无位置签到任务");
                    }
                }else {
                    mRootView.showOtherErrorView("当前无位置签到任务");
                }
            }

            @Override
            public void onFail(YXRequestBase request, Error error) {
                mRootView.finish();
                mRootView.showNetErrorView();
            }
        });
    }

    /**
     * 获取位置
     */
    private void getLocation(final GetCheckInNotesResponse.CheckInNotesBean data) {
        // The loading view covers both the location fix and the sign-in request; requestSignIn's
        // callbacks or the failure branches here dismiss it.
        mRootView.showLoadingView();
        BDLocationManager.getInstance().startLocation(new BDLocationManager.BDLocationCallBack() {
            @Override
            public void locationSuccess(BDLocation location) {
                {
                    LatLng currentPosition = new LatLng(location.getLatitude(), location.getLongitude());
                    // the sign-in position is stored as "longitude,latitude"
                    String[] strings = data.getSigninPosition().split(",");
                    // Index 1 becomes latitude and index 0 longitude, so a stored "116.3,39.9"
                    // gives LatLng(39.9, 116.3).
                    LatLng signInPosition = new LatLng(Double.valueOf(strings[1]), Double.valueOf(strings[0]));

                    // Straight-line distance between the user's fix and the task position,
                    // compared below against positionRange, which is parsed from its string form.
                    double distance = DistanceUtil.getDistance(currentPosition, signInPosition);
                    // The boundary counts as inside: a distance of exactly 100 with a range of
                    // "100" still signs in, while 100.1 shows the out-of-range toast.
                    if (distance <= Double.valueOf(data.getPositionRange())) {
                        // The current position is sent as "longitude,latitude", the same order in
                        // which the task's position is stored, along with the fix's address string
                        // as the site.
                        requestSignIn(String.valueOf(data.getStepId()), location.getLongitude() + "," + location.getLatitude(), location.getAddrStr());
                    } else {
                        mRootView.finish();
                        YXToastUtil.showToast("不在签到范围内");
                    }

                }
            }

            @Override
            public void locationFailed(String error) {
                mRootView.finish();
                // The message supplied by the location manager is shown as-is.
                YXToastUtil.showToast(error);
            }
        });
    }

    private void requestSignIn(String stepId, @NonNull String position, @NonNull String site) {
        UserSignInRequest userSignInRequest = new UserSignInRequest();
        userSignInRequest.position = position;
        userSignInRequest.site = site;
        userSignInRequest.stepId = stepId;

        userSignInRequest.startRequest(CheckInResponse.class, new IYXHttpCallback<CheckInResponse>() {
            @Override
            public void onRequestCreated(Request request) {

            }

            @Override
            public void onSuccess(YXRequestBase request, CheckInResponse userSignInResponse) {
                mRootView.finish();
                // Code 0 opens the success screen and reloads the list, so the task's updated
                // state is fetched again.
                if (userSignInResponse.getCode() == 0) {
                    CheckInSuccessActivity.toThiAct(CheckInLocationCheckListActivity.this, userSignInResponse);
                    requestData();
                } else if(userSignInResponse.getError().getCode() == 210414){
                    CheckInSuccessActivity.toThiAct(CheckInLocationCheckListActivity.this, userSignInResponse);
                } else {
                    //失败页解析
                    CheckInErrorActivity.invoke(CheckInLocationCheckListActivity.this,userSignInResponse.getError());
                }
            }

            @Override
            public void onFail(YXRequestBase request, Error error) {
                mRootView.finish();
                // A transport failure opens the error screen without any error details, unlike the
                // server-reported failure above.
                CheckInErrorActivity.invoke(CheckInLocationCheckListActivity.this);
            }
        });
    }
}
