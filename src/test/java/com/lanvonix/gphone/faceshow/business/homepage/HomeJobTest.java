/*
 * Exercises the home screen after sign-in: the task tab's per-type counts, filtering by type and
 * refreshing, and retry after a failed load. It also checks that replies arriving after the screen
 * is destroyed are dropped, when the task red dot shows, and where each drawer row leads. home()
 * signs in through the real login screen and then builds MainActivity, so tests needing a
 * particular account use it, while the others rely on signIn(). Assertions compare the pipe-joined
 * texts of a view tree, so the order of rows and labels matters.
 */
package com.lanvonix.gphone.faceshow.business.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lanvonix.gphone.faceshow.JobTestSupport;
import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.business.aboutus.AboutUsActivity;
import com.lanvonix.gphone.faceshow.business.cert.activity.MyCertListActivity;
import com.lanvonix.gphone.faceshow.business.classstudy.activity.ClassStudyActivity;
import com.lanvonix.gphone.faceshow.business.homepage.activity.MainActivity;
import com.lanvonix.gphone.faceshow.business.homepage.activity.checkIn.CheckInLocationCheckListActivity;
import com.lanvonix.gphone.faceshow.business.login.activity.ForgetPasswordActivity;
import com.lanvonix.gphone.faceshow.business.login.activity.LoginActivity;
import com.lanvonix.gphone.faceshow.business.user.profile_hubei.ProfileActivity_Hb;
import com.lanvonix.gphone.faceshow.db.SpManager;
import com.lanvonix.gphone.faceshow.db.UserInfoManager;
import com.lanvonix.gphone.faceshow.event.TaskRefreshEvent;
import com.test.yanxiu.common_base.utils.UrlRepository;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;

/**
 * The tall screen qualifier gives the lists room for every row checked below to be laid out, so
 * texts() sees them.
 */
@Config(qualifiers = "h1000dp")
public class HomeJobTest extends JobTestSupport {

    /**
     * Types the credentials, taps sign-in and waits for LoginActivity to finish after the server
     * replies, then builds a fresh MainActivity for whichever account was typed.
     */
    static MainActivity home(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_account_number, account);
        type(login, R.id.edt_account_password, password);
        click(login.findViewById(R.id.tv_sign_in));
        waitFor(login::isFinishing);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * True only when the dot is VISIBLE; both GONE and INVISIBLE read as false.
     */
    private static boolean redDot(MainActivity main) {
        return main.findViewById(R.id.iv_task_red_dot).getVisibility() == View.VISIBLE;
    }

    @Test
    public void taskTabShowsTypeCountsFiltersAndPullsToRefresh() throws Exception {
        MainActivity main = home(DEMO_ACCOUNT, DEMO_PASSWORD);
        View list = main.findViewById(R.id.recyclerView);
        RecyclerView types = main.findViewById(R.id.rv_task_type);
        // The task list and the area JSON version arrive separately, so the wait needs both before
        // any count is read.
        waitFor(() -> texts(list).contains("下次活动时间投票") && SpManager.getAreaJsonVersion() == 1);
        // Each type reads done/total: for example, 1/2 for votes means one of two vote steps is
        // finished.
        assertEquals("投票|1/2|讨论|1/2|问卷|1/2|签到|1/4|评价|1/2|作业|1/3|", texts(types));
        assertEquals("课程满意度投票|所属课程：信息技术与课堂教学融合|已完成|下次活动时间投票|所属课程：班级任务|未完成|", texts(list));
        assertTrue(redDot(main));
        // Child 1 is the discussion type, so the list narrows to the two discussion steps.
        click(types.getChildAt(1));
        waitFor(() -> texts(list).equals("课堂提问策略讨论|所属课程：信息技术与课堂教学融合|未完成|学员自我介绍|所属课程：班级任务|已完成|"));

        // a comment made elsewhere shows after pulling down; the chosen type stays
        new URL(server.baseUrl() + "/app?method=interact.submitDiscuss&stepId=3003&content=ok&token="
                + UserInfoManager.getInstance().getToken()).openStream().close();
        // The refresh listener is a private field of SwipeRefreshLayout, so reflection fetches it
        // and calls onRefresh, the same call a pull-down gesture ends in.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(main.findViewById(R.id.swipe_refresh_layout))).onRefresh();
        // The submitted discussion moves its count from 1/2 to 2/2, and the list stays filtered to
        // discussions, now led by a finished one.
        waitFor(() -> texts(types).contains("讨论|2/2|") && texts(list).startsWith("课堂提问策略讨论|所属课程：信息技术与课堂教学融合|已完成|"));
    }

    @Test
    public void withoutNetworkTheRetryReloads() {
        signIn();
        // Pointing the app at a port where nothing listens makes the first load fail, so the retry
        // button appears.
        UrlRepository.getInstance().setEnv("http://127.0.0.1:1/app", null, null, null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View retry = main.findViewById(R.id.btn_public_retry_net);
        waitFor(retry::isShown);
        // The real backend is restored before retry is tapped, so the reload the tap starts
        // succeeds and the retry view is hidden again.
        UrlRepository.getInstance().setEnv(server.baseUrl() + "/app", null, null, null);
        click(retry);
        waitFor(() -> texts(main.findViewById(R.id.rv_task_type)).startsWith("投票|1/2|"));
        assertFalse(retry.isShown());
    }

    @Test
    public void leavingHomeWhileReloadsRunDropsTheirReplies() throws Exception {
        signIn();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        synchronized (server) { // the backend answers once home is gone
            // Two events start two overlapping reloads, so more than one late reply has to be
            // discarded.
            EventBus.getDefault().post(new TaskRefreshEvent());
            EventBus.getDefault().post(new TaskRefreshEvent());
            home.pause().stop().destroy();
        }
        waitForReplies(); // a reply handed to the gone screen would throw here
    }

    @Test
    public void redDotIgnoresCheckInAndAClassWithoutTasksShowsEmpty() throws Exception {
        // This account's class has one vote and one check-in, both unfinished at the start.
        MainActivity main = home("wanglei", "222222");
        View types = main.findViewById(R.id.rv_task_type);
        waitFor(() -> texts(types).equals("投票|0/1|签到|0/1|"));
        assertTrue(redDot(main));
        new URL(server.baseUrl() + "/app?method=interact.submitVote&stepId=3101&optionId=310101&token="
                + UserInfoManager.getInstance().getToken()).openStream().close();
        EventBus.getDefault().post(new TaskRefreshEvent());
        waitFor(() -> texts(types).equals("投票|1/1|签到|0/1|"));
        // Once the vote is done only the check-in is unfinished, yet the dot is hidden, so
        // check-in tasks never light it.
        assertFalse(redDot(main));

        // A further account whose class has no tasks gets the empty-data message and no dot.
        MainActivity empty = home("liufang", "333333");
        waitFor(() -> texts(empty.findViewById(R.id.fl_main_content)).contains("暂无数据"));
        assertFalse(redDot(empty));
    }

    @Test
    public void drawerShowsTheUserAndOpensEachScreen() {
        MainActivity main = home(DEMO_ACCOUNT, DEMO_PASSWORD);
        ViewGroup tabs = main.findViewById(R.id.fl_main_content);
        // The chat tab's title bar holds the left icon that opens the drawer.
        click(main.findViewById(R.id.tab_chat));
        assertEquals("聊聊||", texts(tabs));
        click(tabs.getChildAt(1).findViewById(R.id.title_layout_left_img));
        DrawerLayout drawerLayout = main.findViewById(R.id.drawer_layout);
        // At most 100 steps of 20 ms, two seconds of looper time, are allowed for the slide; the
        // assertion after the loop fails if the drawer never opens.
        for (int i = 0; i < 100 && !drawerLayout.isDrawerOpen(GravityCompat.START); i++) {
            drawerLayout.computeScroll(); // what drawing frames do: the slide moves on
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(drawerLayout.isDrawerOpen(GravityCompat.START));
        View drawer = main.findViewById(R.id.fl_left_drawer);
        assertTrue(texts(drawer).startsWith("林晓雨|初中数学一班|积分 24|完成率 40%|个人资料|"));

        // rows and screens are parallel arrays: tapping rows[i] must start screens[i], so both
        // must keep the same order and length.
        int[] rows = {R.id.tv_my_profile, R.id.tv_my_class_study, R.id.tv_my_cert, R.id.tv_my_check_in,
                R.id.tv_my_change_password, R.id.tv_my_about, R.id.tv_my_sign_out};
        Class<?>[] screens = {ProfileActivity_Hb.class, ClassStudyActivity.class, MyCertListActivity.class,
                CheckInLocationCheckListActivity.class, ForgetPasswordActivity.class, AboutUsActivity.class, LoginActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(main.findViewById(rows[i]));
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // Returning from the cert list with RED_POINT_COUNT set to true must show the cert red
            // dot in the drawer; result code 3 is passed as given.
            if (rows[i] == R.id.tv_my_cert) {
                shadowOf(main).receiveResult(started, 3, new Intent().putExtra(MyCertListActivity.RED_POINT_COUNT, true));
                assertTrue(main.findViewById(R.id.iv_my_cert_red_dot).isShown());
            }
        }
        // Sign-out is the last row, so after the loop MainActivity is finishing and
        // checkUserStatus reports no signed-in user.
        assertTrue(main.isFinishing());
        assertFalse(UserInfoManager.getInstance().checkUserStatus());
    }
}
