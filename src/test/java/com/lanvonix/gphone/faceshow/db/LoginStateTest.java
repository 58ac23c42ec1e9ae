/*
 * Checks what survives a simulated process restart. restart() clears the private static instance
 * field of UserInfoManager by reflection, then asks for the manager again. After sign-in, the
 * user, class and project carry over, and the welcome screen goes straight to home. After sign-out
 * only the last account remains, and the welcome screen leads to login with that account filled
 * in.
 */
package com.lanvonix.gphone.faceshow.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.Gson;
import com.lanvonix.gphone.faceshow.JobTestSupport;
import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.business.homepage.activity.MainActivity;
import com.lanvonix.gphone.faceshow.business.homepage.activity.WelcomeActivity;
import com.lanvonix.gphone.faceshow.business.homepage.bean.main.ProjectInfoBean;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.Map;

public class LoginStateTest extends JobTestSupport {

    /** A new process: only what UserInfoSpManager stored is left. */
    private static UserInfoManager restart() throws Exception {
        // The reflection depends on the private static field being called instance; if it is
        // renamed, the test fails here.
        Field instance = UserInfoManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return UserInfoManager.getInstance();
    }

    private static Activity launch() {
        // The welcome screen starts exactly one next screen, chosen from the stored login state,
        // and that screen is built and returned.
        return startNext(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
    }

    @Test
    public void signInIsKeptAcrossRestartAndSignOutKeepsOnlyLastAccount() throws Exception {
        signIn();
        UserInfoManager manager = restart();
        assertTrue(manager.checkUserStatus());
        assertEquals(9001, manager.getUserInfo().getUserId());
        assertEquals("2001", manager.getClazsInfoBean().getId());
        assertTrue(launch() instanceof MainActivity);
        // the auto-login record is accepted by the backend only with the stored token
        waitFor(() -> server.usageRecords().stream().anyMatch(r -> "2".equals(r.get("actionType"))));
        Map<String, String> record = server.usageRecords().stream()
                .filter(r -> "2".equals(r.get("actionType"))).findFirst().get();
        assertEquals("9001", record.get("userId"));
        assertEquals("2001", record.get("clazsId"));
        assertEquals("1001", manager.getProjectId());
        // A new project bean replaces the project id in the running manager.
        manager.setProjectInfo(new Gson().fromJson("{id:'1002'}", ProjectInfoBean.class)); // a new main bean's project
        assertEquals("1002", manager.getProjectId());

        // An empty IM token alone is enough to make the user count as signed out.
        manager.getUserInfo().getImTokenInfo().imToken = "";
        assertFalse(manager.checkUserStatus());

        // Signing out clears the token, user and class across a restart but keeps the last
        // account.
        manager.clearLoginInfo();
        manager = restart();
        assertFalse(manager.checkUserStatus());
        assertNull(manager.getToken());
        assertNull(manager.getUserInfo());
        assertNull(manager.getClazsInfoBean());
        assertEquals(DEMO_ACCOUNT, manager.getLastAccount());
        Activity login = launch();
        // The login screen prefills its account box from the last account.
        assertEquals(DEMO_ACCOUNT, ((EditText) login.findViewById(R.id.edt_account_number)).getText().toString());
    }
}
