/*
 * Initialize stores the flag and calls back at once with an empty string, so it must run before
 * checkUpdate. checkUpdate copies and clears the flag before sending, so a later automatic check
 * does not inherit it. The request callback then chooses between the update dialog, a toast and
 * staying silent.
 */
package com.lanvonix.gphone.faceshow.util.update;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.lanvonix.gphone.faceshow.BuildConfig;
import com.lanvonix.lib.yx_basic_library.network.IYXHttpCallback;
import com.lanvonix.lib.yx_basic_library.network.YXRequestBase;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.test.lanvonix.common_base.utils.downloads.DownloadUtils;

import okhttp3.Request;

/**
 * Asks the server for the latest version. A newer one is offered in a dialog whose download goes
 * through DownloadUtils. Only a check the user started (see Initialize) reports "已是最新版本";
 * the flag is used up by the next check.
 */
public class UpdateUtil {

    private static boolean sUserTriggered = false;

    public interface OnUpdateFinishCallBack {
        void onUpdateFinish(String s);
    }

    public static void Initialize(Activity activity, boolean userTriggered, OnUpdateFinishCallBack callBack) {
        sUserTriggered = userTriggered;
        // The callback runs before this method returns, always with an empty string.
        callBack.onUpdateFinish("");
    }

    public static void checkUpdate(final Activity activity) {
        // Copied into a final local before clearing, so the callback sees the value this check
        // started with even if Initialize runs again in the meantime.
        final boolean userTriggered = sUserTriggered;
        sUserTriggered = false;
        CheckUpdateRequest request = new CheckUpdateRequest();
        request.startRequest(CheckUpdateResponse.class, new IYXHttpCallback<CheckUpdateResponse>() {
            @Override
            public void onRequestCreated(Request request) {

            }

            @Override
            public void onSuccess(YXRequestBase request, CheckUpdateResponse ret) {
                // For example, a server versionCode of 12 against an app VERSION_CODE of 11 opens
                // the dialog; 11 or less falls through to the toasts.
                if (ret.getCode() == 0 && ret.getData().getVersionCode() > BuildConfig.VERSION_CODE) {
                    // Skips the dialog when the activity is closing, because a dialog cannot be
                    // shown on a finishing window.
                    if (!activity.isFinishing()) {
                        showUpdateDialog(activity, ret.getData());
                    }
                } else if (userTriggered) {
                    if (ret.getCode() == 0) {
                        YXToastUtil.showToast("已是最新版本");
                    } else {
                        YXToastUtil.showToast(ret.getError().getMessage());
                    }
                }
            }

            @Override
            public void onFail(YXRequestBase request, Error error) {
                // Network failures stay silent for automatic checks.
                if (userTriggered) {
                    YXToastUtil.showToast(error.getMessage());
                }
            }
        });
    }

    private static void showUpdateDialog(Activity activity, final CheckUpdateResponse.DataBean data) {
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + data.getVersionName())
                .setMessage(data.getUpgradeInfo())
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The file name is a fixed prefix, then the version name, then .apk. The
                        // cancel button only closes the dialog.
                        DownloadUtils.getInstance().addDownloadRequest(data.getDownloadUrl(),
                                "FaceShow_" + data.getVersionName() + ".apk", "FaceShow");
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
