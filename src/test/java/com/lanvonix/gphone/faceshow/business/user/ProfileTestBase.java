/*
 * Shared helpers for the profile tests, built on the sign-in, click, wait and server support of
 * JobTestSupport. openProfile follows the app's own route: it signs in, starts home, waits for the
 * area list, runs an optional hook and opens the profile from the drawer. row, back and pick read
 * or drive screens, and backend reads the demo user as the server stores it.
 */
package com.lanvonix.gphone.faceshow.business.user;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanvonix.gphone.faceshow.JobTestSupport;
import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.business.homepage.activity.MainActivity;
import com.lanvonix.gphone.faceshow.business.user.profile_hubei.ProfileActivity_Hb;
import com.lanvonix.gphone.faceshow.db.SpManager;
import com.test.yanxiu.common_base.utils.UrlRepository;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Opening the profile as the app does, and reading what its screens and the backend show. */
abstract class ProfileTestBase extends JobTestSupport {

    /** Signs in, starts home (which fetches the area list) and opens the profile from the drawer. */
    ProfileActivity_Hb openProfile() {
        return openProfile(() -> { });
    }

    ProfileActivity_Hb openProfile(Runnable beforeOpening) {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Home loads the area list at start. Waiting for version 1 means the hook runs only after
        // that load, so a hook that takes the backend down cannot break it.
        waitFor(() -> SpManager.getAreaJsonVersion() == 1);
        beforeOpening.run();
        click(main.findViewById(R.id.tv_my_profile));
        return startNext(main);
    }

    static String row(Activity a, int id) {
        // Each profile row is an included layout whose value sits in its profile_info_content_tv
        // child.
        return ((TextView) a.findViewById(id).findViewById(R.id.profile_info_content_tv)).getText().toString();
    }

    /** Hands a finished screen's result to the screen that started it, as the system does. */
    static void back(Activity parent, Activity child) {
        // The result is delivered against the intent the child was started with, so the parent
        // sees the request it made.
        waitFor(child::isFinishing);
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Taps a row of a list once it is laid out. */
    static void pick(Activity a, int listId, int position) {
        RecyclerView list = a.findViewById(listId);
        waitFor(() -> {
            // Each poll moves the main looper on by 20 ms, letting layout and adapter updates run
            // until the row's holder exists.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    static void backendDown() {
        // Every server URL points at port 1 on loopback, so each later request fails to connect.
        UrlRepository.getInstance().setEnv("http://127.0.0.1:1/app", "http://127.0.0.1:1/im", "http://127.0.0.1:1/s", "127.0.0.1:1/q");
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A field of the demo user on the backend: top level, else in its aui. */
    String backend(String field) {
        JsonObject u = server.user(DEMO_ACCOUNT);
        // A field not found at the top level is looked up in the aui object. A field found in
        // neither place throws.
        return (u.has(field) ? u : u.getAsJsonObject("aui")).get(field).getAsString();
    }
}
