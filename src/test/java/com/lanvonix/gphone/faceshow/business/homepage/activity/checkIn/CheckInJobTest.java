/*
 * Covers location check-in started from the drawer list, from a task row, from a push message and
 * from the detail screen. Each test sets the device's last known network location through the
 * LocationManager shadow and answers the coarse-location request by hand. It then watches for the
 * outcome: a toast, or the error or success screen the activity starts. The outcomes covered are
 * in range, out of range, outside the time window, already signed from another screen, a class
 * without check-ins, and no network after server.stop().
 */
package com.lanvonix.gphone.faceshow.business.homepage.activity.checkIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanvonix.gphone.faceshow.JobTestSupport;
import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.business.homepage.activity.MainActivity;
import com.lanvonix.gphone.faceshow.business.login.activity.LoginActivity;
import com.lanvonix.gphone.faceshow.push.LanvonixPushReceiver;
import com.lanvonix.gphone.faceshow.push.PushBean;
import com.lanvonix.gphone.faceshow.util.BDLocationManager;
import com.lanvonix.gphone.faceshow.util.TimeUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

public class CheckInJobTest extends JobTestSupport {
    /**
     * Only this permission is asked for; answerPermission asserts it is the first one requested.
     */
    private static final String COARSE = Manifest.permission.ACCESS_COARSE_LOCATION;

    @Before
    public void freshLocation() throws Exception {
        // The location singleton keeps the application of the test that made it.
        Field f = BDLocationManager.class.getDeclaredField("bdLocationHelper");
        // set(null, null) only works because the field is static, so clearing it needs no instance
        // and the next use builds a new helper.
        f.setAccessible(true);
        f.set(null, null);
    }

    /** The device's fix, as the location stand-in reads it from LocationManager. */
    private static void locateAt(double lng, double lat) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location l = new Location(LocationManager.NETWORK_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, l);
    }

    private static void allowLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(COARSE);
    }

    /** Answers the system's location permission dialog. */
    private static void answerPermission(Activity a, int result) {
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(COARSE, asked.requestedPermissions[0]);
        // Earlier started intents are dropped, so a later peek sees only what the permission
        // answer leads to.
        shadowOf(a).clearNextStartedActivities();
        // The grant is applied before the result callback, so the application's permission state
        // agrees with the answer the activity receives.
        if (result == PackageManager.PERMISSION_GRANTED) {
            allowLocation();
        }
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{result});
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps a view and returns the screen it leads to once the reply is in. */
    private static <T extends Activity> T tapThrough(Activity from, View button) {
        // Clearing first makes the wait see only the screen started by this tap, not one left from
        // an earlier step.
        shadowOf(from).clearNextStartedActivities();
        click(button);
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return startNext(from);
    }

    private static RecyclerView openList() {
        CheckInLocationCheckListActivity list = Robolectric.buildActivity(CheckInLocationCheckListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_lacation_check);
        // The list is ready once three rows show, and callers address rows 0 to 2 by that order.
        waitFor(() -> rv.getChildCount() == 3);
        return rv;
    }

    private static View button(RecyclerView rv, int row) {
        // Returns the sign button inside the given row, so the row index picks which check-in is
        // attempted.
        return rv.getChildAt(row).findViewById(R.id.tv_check_button);
    }

    @Test
    public void drawerListSignsInWithinRange() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tv_my_check_in));
        CheckInLocationCheckListActivity list = startNext(main);
        RecyclerView rv = list.findViewById(R.id.rv_lacation_check);
        waitFor(() -> rv.getChildCount() == 3);
        assertEquals("位置签到", text(list, R.id.title_layout_title));
        // Row 1 is the training-centre check-in, still open for signing.
        assertEquals("培训中心现场签到|2018.01.01 00:00-23:59|武昌区培训中心|签到|", texts(rv.getChildAt(1)));

        locateAt(114.3170, 30.5545);
        click(button(rv, 1));
        answerPermission(list, PackageManager.PERMISSION_GRANTED);
        // The result screen starts only after the server reply, so the stored position can be read
        // once a start intent appears.
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        // the fix goes to the server as "lng,lat"
        assertEquals("114.317,30.5545", server.step("3008").getAsJsonObject("signIns").getAsJsonObject("9001").get("position").getAsString());
        CheckInSuccessActivity ok = startNext(list);
        // Only the prefix is checked, because the time shown is the moment of signing.
        assertTrue(text(ok, R.id.tv_check_in_success_time).startsWith("签到时间：20"));
        // After success the list reloads without the signed check-in, leaving two rows.
        waitFor(() -> rv.getChildCount() == 2 && !texts(rv).contains("培训中心现场签到"));
    }

    @Test
    public void classWithoutCheckInsShowsMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A separate account whose class has no check-ins, signed in through the login screen.
        type(login, R.id.edt_account_number, "13800000005");
        type(login, R.id.edt_account_password, "333333");
        click(login.findViewById(R.id.tv_sign_in));
        waitFor(login::isFinishing);
        Activity list = Robolectric.buildActivity(CheckInLocationCheckListActivity.class).setup().get();
        waitFor(() -> texts(list.getWindow().getDecorView()).contains("当前无位置签到任务"));
    }

    @Test
    public void listSignInOutcomes() {
        signIn();
        RecyclerView rv = openList();
        Activity list = (Activity) rv.getContext();
        // permission refused: nothing located or sent
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(COARSE);
        click(button(rv, 1));
        answerPermission(list, PackageManager.PERMISSION_DENIED);
        assertEquals("使用位置签到需要定位权限", ShadowToast.getTextOfLatestToast());
        // out of range: toast, nothing sent
        allowLocation();
        // This point lies outside the check-in range, so only a toast appears and no screen
        // starts.
        locateAt(114.3262, 30.5539);
        click(button(rv, 1));
        waitFor(() -> "不在签到范围内".equals(ShadowToast.getTextOfLatestToast()));
        // closed window: the server's message on the error screen
        Activity error = tapThrough(list, button(rv, 2));
        assertEquals("不在签到时间内", text(error, R.id.tv_check_in_error_msg));
        // already signed elsewhere (210414): success screen without data
        locateAt(114.3162, 30.5539);
        // A second list signs row 1 first, so the first list, still showing row 1 as open, gets
        // the already-signed reply.
        RecyclerView other = openList();
        tapThrough((Activity) other.getContext(), button(other, 1));
        Activity done = tapThrough(list, button(rv, 1));
        assertEquals("已签到", text(done, R.id.tv_check_in_success_time));
        // no network
        server.stop();
        Activity offline = tapThrough(list, button(rv, 0));
        assertEquals("网络异常，请稍后重试", text(offline, R.id.tv_check_in_error_msg));
    }

    /**
     * Returns the first visible row whose texts start with title, or null while it isn't shown,
     * which lets waitFor poll it.
     */
    private static View row(RecyclerView rv, String title) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (texts(rv.getChildAt(i)).startsWith(title)) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void taskRowDetailSignsInAndTaskListReloads() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView types = main.findViewById(R.id.rv_task_type);
        RecyclerView tasks = main.findViewById(R.id.recyclerView);
        // Six type tabs are expected, and index 3 is the check-in type.
        waitFor(() -> types.getChildCount() == 6);
        click(types.getChildAt(3));
        waitFor(() -> row(tasks, "培训中心现场签到") != null);
        shadowOf(main).clearNextStartedActivities();
        click(row(tasks, "培训中心现场签到"));
        Intent open = shadowOf(main).getNextStartedActivity();
        // The controller is kept so the detail can later be paused and resumed.
        ActivityController<CheckInDetailActivity> c = Robolectric.buildActivity(CheckInDetailActivity.class, open).setup();
        CheckInDetailActivity detail = c.get();
        waitFor(() -> "未签到".equals(text(detail, R.id.tv_check_in_statue)));
        assertEquals("签到详情|培训中心现场签到|2018.01.01 00:00-23:59|武昌区培训中心|未签到|签到类型|位置签到|签到时间|--|签到地点|--|签到|",
                texts(detail.findViewById(R.id.tv_title).getRootView()));
        allowLocation();
        locateAt(114.3162, 30.5539);
        tapThrough(detail, detail.tvCheckIn);
        // The task list on main reloads after the detail sign-in: the row turns finished and the
        // check-in count goes from 1/4 to 2/4.
        waitFor(() -> texts(row(tasks, "培训中心现场签到")).contains("已完成") && texts(types).contains("签到|2/4"));
        // Pausing and resuming makes the detail load its status again, now signed, with the sign
        // button gone.
        c.pause().resume();
        waitFor(() -> "已签到".equals(text(detail, R.id.tv_check_in_statue)));
        assertEquals(View.GONE, detail.tvCheckIn.getVisibility());
    }

    @Test
    public void timePatternsReadNoonAsTwelve() {
        long midnight = TimeUtils.timeString2Millis("2026-03-02 00:00:00", TimeUtils.FORMAT_SPACE_LINE);
        // Midnight plus 12 × 3600 × 1000 ms must equal the 12:00 reading, so the pattern treats 12
        // as noon rather than as midnight.
        assertEquals(midnight + 12 * 3600 * 1000L, TimeUtils.timeString2Millis("2026-03-02 12:00:00", TimeUtils.FORMAT_SPACE_LINE));
    }

    @Test
    public void push100OpensDetailWithUsersRecord() {
        signIn();
        // Gson's fromJson reads leniently, so unquoted keys and single quotes parse; type 100 with
        // objectId 3006 must open the detail with stepid 3006.
        PushBean push = new Gson().fromJson("{type:100,objectId:'3006'}", PushBean.class);
        new LanvonixPushReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent().putExtra("pushBean", push));
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("3006", open.getStringExtra("stepid"));
        // Step 3006 already holds this user's record, so the detail shows its time and place and
        // hides the sign button.
        CheckInDetailActivity detail = Robolectric.buildActivity(CheckInDetailActivity.class, open).setup().get();
        waitFor(() -> "已签到".equals(text(detail, R.id.tv_check_in_statue)));
        assertEquals("2018-05-28 08:25:13", text(detail, R.id.tv_check_in_time_here));
        assertEquals("武昌区培训中心", text(detail, R.id.tv_check_in_location_here));
        assertEquals(View.GONE, detail.tvCheckIn.getVisibility());
    }

    /**
     * Opens the detail through its own start method and waits until it shows unsigned, so the
     * caller gets a screen ready to sign.
     */
    private static CheckInDetailActivity detail(String stepId) {
        CheckInDetailActivity.toThisAct(RuntimeEnvironment.getApplication(), stepId);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CheckInDetailActivity d = Robolectric.buildActivity(CheckInDetailActivity.class, open).setup().get();
        waitFor(() -> "未签到".equals(text(d, R.id.tv_check_in_statue)));
        return d;
    }

    @Test
    public void detailSignInOutcomes() {
        signIn();
        allowLocation();
        // All three details load before the server stops, so the offline one can still be tapped
        // at the end.
        CheckInDetailActivity offline = detail("3007");
        CheckInDetailActivity closed = detail("3009");
        // stale and first both open step 3008; first signs it, so stale, still showing unsigned,
        // then gets the already-signed success screen.
        CheckInDetailActivity stale = detail("3008");
        // The out-of-range point only produces a toast, so stale stays usable for the later tap.
        locateAt(114.3262, 30.5539);
        click(stale.tvCheckIn);
        waitFor(() -> "不在签到范围内".equals(ShadowToast.getTextOfLatestToast()));
        locateAt(114.3162, 30.5539);
        assertEquals("不在签到时间内", text(tapThrough(closed, closed.tvCheckIn), R.id.tv_check_in_error_msg));
        CheckInDetailActivity first = detail("3008");
        tapThrough(first, first.tvCheckIn);
        assertEquals("已签到", text(tapThrough(stale, stale.tvCheckIn), R.id.tv_check_in_success_time));
        server.stop();
        assertEquals("网络异常，请稍后重试", text(tapThrough(offline, offline.tvCheckIn), R.id.tv_check_in_error_msg));
    }
}
