/*
 * Tests the home screen's drawer rows: signing out, the about screen with its version check and
 * update download, and sending feedback. fromDrawer signs in, builds the home screen and taps one
 * row. Results are read from UserInfoManager, the push SDK alias, the notification and download
 * managers, and the test server.
 */
package com.lanvonix.gphone.faceshow.business.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.lanvonix.gphone.faceshow.JobTestSupport;
import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.business.homepage.activity.MainActivity;
import com.lanvonix.gphone.faceshow.business.login.activity.LoginActivity;
import com.lanvonix.gphone.faceshow.db.UserInfoManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

public class AccountDrawerJobTest extends JobTestSupport {

    /** Signs in, opens home and taps a drawer row. */
    private Activity fromDrawer(int row) {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(row));
        return main;
    }

    @Test
    public void signOutReturnsToLoginAndClearsTheSession() {
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Posts a notification first, so the later check proves that signing out clears
        // notifications.
        notifications.notify(1, new Notification());
        Activity main = fromDrawer(R.id.tv_my_sign_out);
        assertTrue(startNext(main) instanceof LoginActivity);
        assertTrue(main.isFinishing());
        UserInfoManager user = UserInfoManager.getInstance();
        // After sign-out the token may be null or empty and the profile and class are gone. The
        // last account is kept for prefilling, and the push alias is cleared.
        assertTrue(user.getToken() == null || user.getToken().isEmpty());
        assertNull(user.getUserInfo());
        assertNull(user.getClazsInfoBean());
        assertEquals(DEMO_ACCOUNT, user.getLastAccount());
        assertEquals(0, shadowOf(notifications).size());
        assertNull(ReflectionHelpers.getField(PushManager.getInstance(), "alias"));
    }

    @Test
    public void aboutShowsTheVersionAndChecksForANewerOne() {
        Activity about = startNext(fromDrawer(R.id.tv_my_about));
        assertTrue(texts(about.getWindow().getDecorView()).contains("关于"));
        assertEquals("当前版本：1.5", ((TextView) about.findViewById(R.id.current_version_tv)).getText().toString());
        click(about.findViewById(R.id.versioncheck_item));
        waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // Reflection changes the server's advertised latest version, so the next check finds an
        // update and shows a dialog.
        Object latest = ReflectionHelpers.getField(ReflectionHelpers.getField(server, "state"), "latestVersion");
        ReflectionHelpers.setField(latest, "versionCode", 11);
        ReflectionHelpers.setField(latest, "versionName", "1.6");
        click(about.findViewById(R.id.versioncheck_item));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming queues exactly one DownloadManager request for the file under the server's
        // /files path.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        DownloadManager downloads = (DownloadManager) about.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals(server.baseUrl() + "/files/faceshow-1.5.apk",
                shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
        // Marks the request failed and broadcasts completion for id 0; idling the looper runs the
        // receiver, which shows the failure toast.
        shadowOf(shadowOf(downloads).getRequest(0)).setStatus(DownloadManager.STATUS_FAILED);
        about.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("资源下载失败", ShadowToast.getTextOfLatestToast());

        // The newer version is still advertised, so opening the login screen also shows the update
        // dialog. The reset keeps the old dialog from satisfying the wait.
        ShadowDialog.reset();
        Robolectric.buildActivity(LoginActivity.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void feedbackIsSentAndEmptyTextRefused() {
        Activity feedback = startNext(fromDrawer(R.id.tv_my_about));
        click(feedback.findViewById(R.id.feedback_item));
        feedback = startNext(feedback);
        // The right title action sends the feedback; empty text is refused locally with a toast.
        click(feedback.findViewById(R.id.title_layout_right_txt));
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.edt_feedback, "签到页面很好用");
        click(feedback.findViewById(R.id.title_layout_right_txt));
        waitFor(feedback::isFinishing);
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        // The newest feedback is last in the server's list, stored with the signed-in user's id.
        Map<String, String> stored = server.feedback().get(server.feedback().size() - 1);
        assertEquals("签到页面很好用", stored.get("content"));
        assertEquals("9001", stored.get("userId"));
    }
}
