package com.lanvonix.gphone.faceshow.business.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.lanvonix.gphone.faceshow.JobTestSupport;
import com.lanvonix.gphone.faceshow.business.homepage.activity.MainActivity;
import com.lanvonix.gphone.faceshow.business.homepage.activity.WelcomeActivity;
import com.lanvonix.gphone.faceshow.business.login.activity.LoginActivity;
import com.lanvonix.gphone.faceshow.db.UserInfoManager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SignInJobTest extends JobTestSupport {

    @Test
    public void signedOutStartLandsOnLogin() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signInReachesHome() {
        signIn();
        assertTrue(UserInfoManager.getInstance().checkUserStatus());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(com.lanvonix.gphone.faceshow.R.id.recyclerView) != null);
    }
}
