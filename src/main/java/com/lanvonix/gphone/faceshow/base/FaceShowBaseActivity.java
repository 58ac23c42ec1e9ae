/*
 * Common activity base holding static state shared by every screen. Lifecycle callbacks keep
 * YXActivityMangerUtil.activityList, a started counter and the last resumed activity up to date.
 * The static permission helpers run on that last resumed activity, and requestPermissions either
 * answers at once or parks the callback until onRequestPermissionsResult. The result is split into
 * granted and denied lists, and the callback receives exactly one of them.
 */
package com.lanvonix.gphone.faceshow.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.util.permission.OnPermissionCallback;
import com.lanvonix.lib.yx_basic_library.util.YXActivityMangerUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Base of every screen. Keeps the list of live activities, counts started activities for
 * isAppOnForeground, remembers the resumed activity for the static permission helpers and turns
 * permission results into granted and denied lists in request order.
 */
public class FaceShowBaseActivity extends AppCompatActivity {
    /**
     * Lets onRequestPermissionsResult ignore results for requests made with other codes.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 0x99;

    /**
     * Shared by all subclasses. It rises in onStart and falls in onStop, so while A opens B it
     * goes 1 → 2 (B started) → 1 (A stopped) and never reaches 0.
     */
    private static int sStartedCount = 0;
    /**
     * Set on every resume and only cleared when that same activity is destroyed, so a paused but
     * live activity stays the target.
     */
    private static FaceShowBaseActivity sTopActivity;

    /**
     * Set only while a system permission dialog is pending, and cleared before the callback runs.
     */
    private OnPermissionCallback mPermissionCallback;
    private String[] mRequestedPermissions;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so the list holds every created but not yet
        // destroyed screen.
        YXActivityMangerUtil.activityList.add(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        sStartedCount++;
    }

    @Override
    protected void onResume() {
        super.onResume();
        sTopActivity = this;
    }

    @Override
    protected void onStop() {
        super.onStop();
        sStartedCount--;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        YXActivityMangerUtil.activityList.remove(this);
        // A newer activity may already have resumed, so the field is cleared only if it still
        // points here.
        if (sTopActivity == this) {
            sTopActivity = null;
        }
    }

    /**
     * Shows the title_layout bar's back icon (closing the screen) and the given title.
     */
    protected void setBackTitle(String title) {
        View backView = findViewById(R.id.title_layout_left_img);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView titleView = (TextView) findViewById(R.id.title_layout_title);
        titleView.setText(title);
    }

    /**
     * True while at least one activity of the app is started.
     */
    public static boolean isAppOnForeground() {
        return sStartedCount > 0;
    }

    /**
     * Asks for the camera on the activity that was resumed last.
     */
    public static void requestCameraPermission(OnPermissionCallback callback) {
        // Static shortcut that passes a one-permission array to the instance method on the last
        // resumed activity.
        sTopActivity.requestPermissions(new String[]{Manifest.permission.CAMERA}, callback);
    }

    /**
     * Asks for external storage on the activity that was resumed last.
     */
    public static void requestWriteAndReadPermission(OnPermissionCallback callback) {
        sTopActivity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, callback);
    }

    /**
     * When every permission is already granted the callback gets them at once; otherwise the
     * system dialog is shown and the callback runs from onRequestPermissionsResult.
     */
    public void requestPermissions(String[] permissions, OnPermissionCallback callback) {
        // Every permission is checked. One missing permission is enough to show the dialog for the
        // whole array.
        boolean allGranted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
            }
        }
        if (allGranted) {
            // The callback gets its own list built from the array, in request order.
            callback.onPermissionsGranted(new ArrayList<>(Arrays.asList(permissions)));
            return;
        }
        // A second request made before the first result arrives replaces the stored callback and
        // array.
        mPermissionCallback = callback;
        mRequestedPermissions = permissions;
        ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reading and nulling the callback first means a repeated result cannot call it twice.
        if (requestCode != REQUEST_CODE_PERMISSIONS || mPermissionCallback == null) {
            return;
        }
        OnPermissionCallback callback = mPermissionCallback;
        mPermissionCallback = null;
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        if (grantResults.length == 0) {
            // The request was interrupted, so nothing was granted.
            denied.addAll(Arrays.asList(mRequestedPermissions));
        }
        // permissions and grantResults are parallel arrays, so index i of one matches index i of
        // the other.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // Any denial sends only the denied list. With CAMERA granted and STORAGE denied, the
        // callback gets onPermissionsDenied([STORAGE]) and the granted CAMERA is not reported.
        if (denied.isEmpty()) {
            callback.onPermissionsGranted(granted);
        } else {
            callback.onPermissionsDenied(denied);
        }
    }
}
