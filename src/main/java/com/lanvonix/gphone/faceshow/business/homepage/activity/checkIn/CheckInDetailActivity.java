/*
 * Loads one sign-in step by its stepid with GetCheckInDetailRequest, fills the labels from the
 * reply and keeps that reply in mData. Tapping sign-in asks for coarse location permission and
 * gets a fix from BDLocationManager. It then measures the fix against the step's stored position
 * and sends UserSignInRequest only inside the step's range. The reply opens CheckInSuccessActivity
 * or CheckInErrorActivity. getLocation reads mData, so signing in relies on a finished load.
 */
package com.lanvonix.gphone.faceshow.business.homepage.activity.checkIn;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.test.yanxiu.common_base.ui.PublicLoadLayout;
import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.base.FaceShowBaseActivity;
import com.lanvonix.gphone.faceshow.http.checkin.CheckInDetailResponse;
import com.lanvonix.gphone.faceshow.http.checkin.CheckInResponse;
import com.lanvonix.gphone.faceshow.http.checkin.GetCheckInDetailRequest;
import com.lanvonix.gphone.faceshow.http.checkin.UserSignInRequest;
import com.lanvonix.gphone.faceshow.util.BDLocationManager;
import com.lanvonix.gphone.faceshow.util.TimeUtils;
import com.lanvonix.gphone.faceshow.util.permission.OnPermissionCallback;
import com.lanvonix.lib.yx_basic_library.network.IYXHttpCallback;
import com.lanvonix.lib.yx_basic_library.network.YXRequestBase;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;

import java.util.List;
import java.util.UUID;

import butterknife.ButterKnife;
import okhttp3.Request;

/**
 * Shows one location sign-in step with the user's own sign-in record, and signs the user in when
 * the device is within the step's range. Reloads each time it comes to the front.
 */
public class CheckInDetailActivity extends FaceShowBaseActivity {

    /**
     * Intent key shared with toThisAct; its string value becomes GetCheckInDetailRequest.stepId.
     */
    private static final String EXTRA_STEP_ID = "stepid";

    ImageView imgLeft;
    TextView tvTitle;
    TextView tvCheckInName;
    TextView tvCheckInTimePlan;
    TextView tvCheckInStatue;
    TextView tvCheckInHere;
    TextView tvCheckIn;
    TextView tvCheckInTime;
    TextView tvCheckInTimeHere;
    TextView tv_check_in_location;
    TextView tv_check_in_location_here;
    TextView tv_check_in_type_label;
    TextView tv_check_in_type;

    /**
     * Wraps the layout so loading, net-error and other-error states can be shown over it; every
     * request callback calls its finish() before showing a result or error.
     */
    private PublicLoadLayout mRootView;
    private String mStepId;
    /**
     * Last loaded step; its stepId, signinPosition and positionRange drive the sign-in, and each
     * reload replaces it.
     */
    private CheckInDetailResponse.DataBean mData;
    /**
     * Handle of the latest detail load only, kept so onDestroy can cancel it; the sign-in request
     * is not tracked.
     */
    private UUID mRequestUUID;

    /**
     * The push receiver starts this screen with the same "stepid" extra.
     */
    public static void toThisAct(Context context, String stepId) {
        Intent intent = new Intent(context, CheckInDetailActivity.class);
        intent.putExtra(EXTRA_STEP_ID, stepId);
        // A context that is not an Activity, as in a receiver, needs a new task to start an
        // activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = new PublicLoadLayout(this);
        mRootView.setContentView(R.layout.check_in_activity_detail);
        setContentView(mRootView);
        ButterKnife.bind(this);
        // getStringExtra gives null when the extra is missing, and that null is sent as is.
        mStepId = getIntent().getStringExtra(EXTRA_STEP_ID);
        tvTitle.setText("签到详情");
        tv_check_in_type.setText("位置签到");
        // Retry on an error view repeats the same load.
        mRootView.setRetryButtonOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the status on return from the result
        // screens, and still covers the first start because onResume follows onCreate.
        requestData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location work started by getLocation, then cancels the pending detail load if one
        // was started.
        BDLocationManager.getInstance().stopLocation();
        if (mRequestUUID != null) {
            YXRequestBase.cancelRequestWithUUID(mRequestUUID);
        }
    }

    /**
     * Handles the back arrow and the sign-in button by view id; any other id does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.tv_check_in:
                userSignIn();
                break;
            default:
                break;
        }
    }

    private void requestData() {
        // Every reload shows the loading cover first; both callbacks below remove it before
        // drawing.
        mRootView.showLoadingView();
        GetCheckInDetailRequest request = new GetCheckInDetailRequest();
        request.stepId = mStepId;
        mRequestUUID = request.startRequest(CheckInDetailResponse.class, new IYXHttpCallback<CheckInDetailResponse>() {
            @Override
            public void onRequestCreated(Request request) {

            }

            @Override
            public void onSuccess(YXRequestBase request, CheckInDetailResponse ret) {
                mRootView.finish();
                // Only code 0 fills the views; any other code shows the server's message on the
                // error view, whose retry reloads.
                if (ret.getCode() == 0) {
                    setViewData(ret.getData());
                } else {
                    mRootView.showOtherErrorView(ret.getError().getMessage());
                }
            }

            @Override
            public void onFail(YXRequestBase request, Error error) {
                mRootView.finish();
                // A transport failure shows the network error view, from which retry reloads.
                mRootView.showNetErrorView();
            }
        });
    }

    /**
     * Stores the reply for the sign-in step before any label is set, and has TimeUtils build the
     * planned range from the start and end times.
     */
    private void setViewData(CheckInDetailResponse.DataBean data) {
        mData = data;
        tvCheckInName.setText(data.getTitle());
        tvCheckInTimePlan.setText(TimeUtils.getSignInTime(data.getStartTime(), data.getEndTime()));
        tvCheckInHere.setText(data.getPositionSite());
        CheckInDetailResponse.UserSignInBean userSignIn = data.getUserSignIn();
        // A userSignIn record means the user has signed in: its time and site are shown and the
        // button hidden; without one both fields show "--" and the button is shown.
        if (userSignIn != null) {
            tvCheckInStatue.setText("已签到");
            tvCheckInTimeHere.setText(userSignIn.getSigninTime());
            tv_check_in_location_here.setText(userSignIn.getSite());
            tvCheckIn.setVisibility(View.GONE);
        } else {
            tvCheckInStatue.setText("未签到");
            tvCheckInTimeHere.setText("--");
            tv_check_in_location_here.setText("--");
            tvCheckIn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 用户签到; the same flow as a row of the location sign-in list.
     */
    private void userSignIn() {
        // Only coarse location is asked for; a grant leads to getLocation, a refusal to a long
        // toast and no sign-in.
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION};
        requestPermissions(perms, new OnPermissionCallback() {

            @Override
            public void onPermissionsGranted(@Nullable List<String> grantedPermissions) {
                getLocation();
            }

            @Override
            public void onPermissionsDenied(@Nullable List<String> deniedPermissions) {
                Toast.makeText(CheckInDetailActivity.this, "使用位置签到需要定位权限", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void getLocation() {
        // The loading cover stays up through the fix and the sign-in request; every outcome below
        // clears it.
        mRootView.showLoadingView();
        BDLocationManager.getInstance().startLocation(new BDLocationManager.BDLocationCallBack() {
            @Override
            public void locationSuccess(BDLocation location) {
                LatLng currentPosition = new LatLng(location.getLatitude(), location.getLongitude());
                // the sign-in position is stored as "longitude,latitude"
                String[] strings = mData.getSigninPosition().split(",");
                // LatLng takes latitude first, so the parts are swapped: "116.40,39.90" gives
                // latitude 39.90 and longitude 116.40. Reading index 1 requires the comma form.
                LatLng signInPosition = new LatLng(Double.valueOf(strings[1]), Double.valueOf(strings[0]));
                double distance = DistanceUtil.getDistance(currentPosition, signInPosition);
                // positionRange is text parsed as a double and the bound is inclusive: with "200",
                // distances of 150 or 200 sign in, while 201 shows the out-of-range toast.
                if (distance <= Double.valueOf(mData.getPositionRange())) {
                    // The device position goes back in the same longitude,latitude order as
                    // signinPosition, and the SDK's address string is sent as the site.
                    requestSignIn(mData.getStepId(), location.getLongitude() + "," + location.getLatitude(), location.getAddrStr());
                } else {
                    mRootView.finish();
                    YXToastUtil.showToast("不在签到范围内");
                }
            }

            @Override
            public void locationFailed(String error) {
                mRootView.finish();
                YXToastUtil.showToast(error);
            }
        });
    }

    /**
     * Sends step, position and site; the loading cover shown by getLocation is cleared on every
     * answer.
     */
    private void requestSignIn(String stepId, String position, String site) {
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
                // The detail reloads in onResume when the result screen closes.
                if (userSignInResponse.getCode() == 0 || userSignInResponse.getError().getCode() == 210414) {
                    // Code 0 or error code 210414 both open the result screen with the whole
                    // reply; the || short-circuits, so getError() is read only when code is not 0.
                    CheckInSuccessActivity.toThiAct(CheckInDetailActivity.this, userSignInResponse);
                } else {
                    // Other server errors pass their ErrorBean, so the error screen shows the
                    // server's message.
                    CheckInErrorActivity.invoke(CheckInDetailActivity.this, userSignInResponse.getError());
                }
            }

            @Override
            public void onFail(YXRequestBase request, Error error) {
                mRootView.finish();
                // A transport failure passes no error, so the error screen falls back to its
                // network notice.
                CheckInErrorActivity.invoke(CheckInDetailActivity.this);
            }
        });
    }
}
