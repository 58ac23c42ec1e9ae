/*
 * End-to-end tests of the certificate list screen against StandInServer. The first test signs in,
 * opens the list from home and checks the two rows and which one carries the unread marker. It
 * then opens the unread certificate and expects the image viewer intent, and it waits for the row
 * marker, the backend's read flag and the home drawer dot all to clear. The second test starts
 * with an unreachable app server to get the retry view, repoints at the test server and retries.
 * It then signs in as a second account whose list is empty.
 */
package com.lanvonix.gphone.faceshow.business.cert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanvonix.gphone.faceshow.JobTestSupport;
import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.business.cert.activity.MyCertListActivity;
import com.lanvonix.gphone.faceshow.business.homepage.activity.MainActivity;
import com.lanvonix.gphone.faceshow.business.login.activity.LoginActivity;
import com.lanvonix.gphone.faceshow.db.UserInfoManager;
import com.lzy.imagepicker.ui.ScanPictureActivity;
import com.test.yanxiu.common_base.ui.recycler_view.RefreshAndLoadMoreRecyclerView;
import com.test.yanxiu.common_base.utils.UrlRepository;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Scanner;

public class MyCertJobTest extends JobTestSupport {

    /**
     * The home activity that openList clicks from and that leaveAndSeeDrawerDot delivers results
     * to; the test sets it before either is used.
     */
    private MainActivity main;

    private static RecyclerView list(Activity certs) {
        // The custom refresh view wraps the RecyclerView, so rows are reached through
        // getRecycleView.
        return ((RefreshAndLoadMoreRecyclerView) certs.findViewById(R.id.refresh_and_load_more)).getRecycleView();
    }

    /** Opens "我的证书" from the drawer and waits for its two rows. */
    private Activity openList() {
        click(main.findViewById(R.id.tv_my_cert));
        Activity certs = startNext(main);
        // The child count only counts laid-out rows, so this waits for the backend reply to fill
        // the adapter and for layout to bind both rows.
        waitFor(() -> list(certs).getChildCount() == 2);
        return certs;
    }

    private static boolean redPoint(Activity certs, int row) {
        // Row indexes are child positions of the RecyclerView, which match list positions only
        // while the list is unscrolled.
        return list(certs).getChildAt(row).findViewById(R.id.iv_cert_red_point).getVisibility() == View.VISIBLE;
    }

    /** Leaves the list with its back button; home gets the result as the system would hand it over. */
    private boolean leaveAndSeeDrawerDot(Activity certs) {
        click(certs.findViewById(R.id.title_layout_left_img));
        // The list must have set result code 3 by the time its back button finishes it; that code
        // and intent are then passed to home by hand.
        assertEquals(3, shadowOf(certs).getResultCode());
        main.onActivityResult(MainActivity.REQUEST_CERT, 3, shadowOf(certs).getResultIntent());
        return main.findViewById(R.id.iv_my_cert_red_dot).getVisibility() == View.VISIBLE;
    }

    /** The certificate list as the backend holds it now. */
    private String backendCerts() {
        // A plain HTTP GET straight to the test server, bypassing the app, using the signed-in
        // token and clazsId 2001.
        try (InputStream in = new URL(server.baseUrl() + "/app?method=app.clazs.cert.getUserCerts&clazsId=2001&token="
                + UserInfoManager.getInstance().getToken()).openStream()) {
            // The \A delimiter matches only at the start of input, so next returns the whole body
            // as one token.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void readingTheUnreadCertificateClearsRedPoints() {
        signIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity certs = openList();
        // Rows come newest first: the 06-20 certificate sits above the 06-10 one.
        assertEquals("优秀学员证书|2018-06-20 10:00:00|", texts(list(certs).getChildAt(0)));
        assertEquals("结业证书|2018-06-10 10:00:00|", texts(list(certs).getChildAt(1)));
        // Only the first certificate starts unread, so it alone carries the red point and the
        // drawer dot shows on return.
        assertTrue(redPoint(certs, 0));
        assertFalse(redPoint(certs, 1));
        assertTrue(leaveAndSeeDrawerDot(certs));

        // A fresh open reloads from the backend, so the second list still shows row 0 as unread
        // until it is tapped.
        Activity again = openList();
        click(list(again).getChildAt(0));
        Intent viewer = shadowOf(again).getNextStartedActivity();
        assertEquals(ScanPictureActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer receives a one-item list holding the certificate image URL built on the test
        // server's base address.
        assertEquals(Arrays.asList(server.baseUrl() + "/files/cert_7002.png"), viewer.getStringArrayListExtra("imgurls"));
        // The row marker and the backend flag both change asynchronously after the tap, so each is
        // polled; the backend check searches the raw JSON text.
        waitFor(() -> !redPoint(again, 0));
        waitFor(() -> !backendCerts().contains("\"hasRead\":0"));
        // With nothing unread left, leaving the list no longer shows the drawer dot.
        assertFalse(leaveAndSeeDrawerDot(again));
    }

    @Test
    public void failedLoadRetriesAndEmptyListSaysSo() {
        signIn();
        // Nothing answers on local port 1, so the first load fails and the retry button appears.
        UrlRepository.getInstance().setEnv("http://127.0.0.1:1/app", null, null, null);
        Activity certs = Robolectric.buildActivity(MyCertListActivity.class).setup().get();
        View retry = certs.findViewById(R.id.btn_public_retry_net);
        waitFor(retry::isShown);
        // The app is repointed before the click so the retry reaches the working server.
        UrlRepository.getInstance().setEnv(server.baseUrl() + "/app", null, null, null);
        click(retry);
        waitFor(() -> list(certs).getChildCount() == 2);
        assertFalse(retry.isShown());

        // A second sign-in replaces the demo user's token; that account has no certificates, so
        // the next list shows the no-data message instead of rows.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_account_number, "chenjing");
        type(login, R.id.edt_account_password, "111111");
        click(login.findViewById(R.id.tv_sign_in));
        waitFor(login::isFinishing);
        Activity none = Robolectric.buildActivity(MyCertListActivity.class).setup().get();
        TextView message = (TextView) none.findViewById(R.id.tv_public_error_msg);
        waitFor(message::isShown);
        assertEquals("暂无数据", message.getText().toString());
    }
}
