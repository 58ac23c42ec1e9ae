/*
 * Drives sign-in end to end against the test server and checks where the app lands, what usage the
 * server logged, which push alias was bound and what the local store remembers. Each test builds
 * its own activities; tests that need a session call signIn first. coldStart goes through the
 * welcome screen the way a launch does, and recorded searches the server's usage log.
 */
package com.lanvonix.gphone.faceshow.business.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.igexin.sdk.PushManager;
import com.lanvonix.gphone.faceshow.JobTestSupport;
import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.business.homepage.activity.MainActivity;
import com.lanvonix.gphone.faceshow.business.homepage.activity.WelcomeActivity;
import com.lanvonix.gphone.faceshow.business.login.activity.LoginActivity;
import com.lanvonix.gphone.faceshow.db.UserInfoManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

public class SignInJobTest extends JobTestSupport {

    /**
     * Builds and fully sets up the welcome screen, then returns the activity it launched next, so
     * callers can assert whether a launch routed to login or to home.
     */
    private Activity coldStart() {
        return startNext(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
    }

    /**
     * True if any usage record the server collected has the given value under "methord"; the key
     * must keep exactly that spelling to match the stored records.
     */
    private boolean recorded(String methord) {
        for (Map<String, String> r : server.usageRecords()) {
            if (methord.equals(r.get("methord"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void coldStartSignedOutShowsLoginWithLastAccount() {
        Activity login = coldStart();
        assertTrue(login instanceof LoginActivity);
        // On a fresh store the account field is empty. After a sign-in followed by clearLoginInfo,
        // the next launch prefills DEMO_ACCOUNT, so the last account outlives the session.
        assertEquals("", text(login, R.id.edt_account_number));
        signIn();
        UserInfoManager.getInstance().clearLoginInfo();
        assertEquals(DEMO_ACCOUNT, text(coldStart(), R.id.edt_account_number));
    }

    @Test
    public void signInReachesHomeRecordsUsageAndBindsAlias() {
        // Clears the alias first, so the later check proves this sign-in set it and no earlier
        // test left it behind.
        ReflectionHelpers.setField(PushManager.getInstance(), "alias", null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The button stays disabled until both account and password hold text.
        assertFalse(login.findViewById(R.id.tv_sign_in).isEnabled());
        type(login, R.id.edt_account_number, DEMO_ACCOUNT);
        assertFalse(login.findViewById(R.id.tv_sign_in).isEnabled());
        type(login, R.id.edt_account_password, DEMO_PASSWORD);
        EditText password = login.findViewById(R.id.edt_account_password);
        // The password starts readable, and the eye icon switches it to masked.
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(login.findViewById(R.id.img_show_password));
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        // Finishing the screen and the server logging "accountLogin" both happen asynchronously,
        // so the test waits for both before checking the next activity.
        clickLater(login.findViewById(R.id.tv_sign_in));
        waitFor(() -> login.isFinishing() && recorded("accountLogin"));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // "9001" is the demo user's id as the server knows it; the feedback test sees the same
        // value as userId.
        assertEquals("9001", ReflectionHelpers.getField(PushManager.getInstance(), "alias"));
        assertEquals(DEMO_ACCOUNT, UserInfoManager.getInstance().getLastAccount());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndClearsLoginInfo() {
        signIn();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_account_number, DEMO_ACCOUNT);
        type(login, R.id.edt_account_password, "654321");
        click(login.findViewById(R.id.tv_sign_in));
        // signIn made the session valid first, so the final check proves a failed attempt clears
        // it while the login screen stays open.
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(UserInfoManager.getInstance().checkUserStatus());
    }

    @Test
    public void startAfterSignInGoesHomeAndRecordsAutoLogin() {
        signIn();
        assertTrue(coldStart() instanceof MainActivity);
        // A launch with a stored session goes straight home and is logged as "autoLogin" instead
        // of a password login.
        waitFor(() -> recorded("autoLogin"));
    }

    private static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }
}
