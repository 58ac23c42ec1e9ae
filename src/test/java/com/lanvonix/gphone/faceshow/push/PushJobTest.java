/*
 * Checks the push path end to end. A test broadcast posts notifications, and the push receiver,
 * given a PushBean, starts the screen for that push type with NEW_TASK and type-specific extras.
 * The tests cover notification content and its tap, and routing per type. When home is not
 * running, an IM push goes through the welcome screen to home and then the message list. Push 130
 * sends a running home back to its task tab, and home forwards its starting push once.
 * Robolectric's started-activity queue is cleared or consumed before each new broadcast.
 */
package com.lanvonix.gphone.faceshow.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lanvonix.gphone.faceshow.JobTestSupport;
import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.business.course.activity.CourseDetailActivity;
import com.lanvonix.gphone.faceshow.business.course.activity.EvaluationActivity;
import com.lanvonix.gphone.faceshow.business.course.activity.VoteActivity;
import com.lanvonix.gphone.faceshow.business.homepage.activity.MainActivity;
import com.lanvonix.gphone.faceshow.business.homepage.activity.WelcomeActivity;
import com.lanvonix.gphone.faceshow.business.homepage.activity.checkIn.CheckInDetailActivity;
import com.lanvonix.gphone.faceshow.business.notification.activity.NotificationDetailActivity;
import com.lanvonix.gphone.faceshow.business.task.activity.TaskHomeworkDetailActivity;
import com.lanvonix.im.business.msglist.activity.ImMsgListActivity;
import com.lanvonix.lib.yx_basic_library.util.YXActivityMangerUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

@Config(qualifiers = "h1000dp")
public class PushJobTest extends JobTestSupport {
    /**
     * The same string serves as the broadcast action and as the extra key that carries the push
     * JSON.
     */
    private static final String ACTION = LanvonixPushMsgTestReceiver.PUSH_RECEIVER_INTENT_ACTION_TEST_MSG;
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Every notification posted during the test, so the newest one is last.
     */
    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Hands a push to the tap receiver as its notification does; returns the screen it started. */
    private Intent tap(String json) {
        // Clearing first makes the wait below end only on what this push starts.
        shadowOf(app).clearNextStartedActivities();
        app.sendBroadcast(new Intent(app, LanvonixPushReceiver.class).putExtra("pushBean", new Gson().fromJson(json, PushBean.class)));
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent route(String json, Class<?> screen, String key, String value) {
        Intent started = tap(json);
        // The push JSON is the failure message, so a failed route names its push.
        assertEquals(json, screen.getName(), started.getComponent().getClassName());
        assertTrue(json, (started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        if (key != null) {
            // Extras are compared as strings, so int or boolean extras match too, for example 7 or
            // true.
            assertEquals(json, value, String.valueOf(started.getExtras().get(key)));
        }
        return started;
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Builds the started screen with its own intent and runs it through setup.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void pushPostsANotificationWhoseTapOpensTheNotice() throws Exception {
        signIn();
        // A type 120 notice push. Its title and content become the notification's title and text.
        app.sendBroadcast(new Intent(ACTION).putExtra(ACTION, "{type:120,objectId:'6001',title:'班级通知',content:'周六线下研修'}"));
        // The main looper is idled so the receiver runs and posts before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = notifications().get(notifications().size() - 1);
        assertEquals("班级通知", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("周六线下研修", notification.extras.getString(Notification.EXTRA_TEXT));

        shadowOf(app).clearNextStartedActivities();
        // Sending the content intent acts as the user's tap and must start the notice detail.
        notification.contentIntent.send();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        NotificationDetailActivity detail = open(NotificationDetailActivity.class, shadowOf(app).getNextStartedActivity());
        View screen = detail.getWindow().getDecorView();
        waitFor(() -> texts(screen).contains("关于线下集中研修的通知|"));
        // The screen's texts are joined with vertical bars: the title bar, then the notice title,
        // its time and its body.
        assertTrue(texts(screen).matches("通知详情\\|.*\\|关于线下集中研修的通知\\|2018-06-02 09:00:00\\|各位学员：本周六上午.*"));

        // The notice detail is now in front, so the IM push that follows must not add a
        // notification.
        int posted = notifications().size();
        app.sendBroadcast(new Intent(ACTION).putExtra(ACTION, "{type:221001,objectId:'8001',title:'新消息',content:'收到'}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("an IM push is not shown while the app is in front", posted, notifications().size());
    }

    @Test
    public void tapRoutesByType() {
        signIn();
        YXActivityMangerUtil.activityList.clear(); // screens left by earlier tests are not running
        // Each route checks one push type: its target screen and one extra. Types 100 to 102 carry
        // the object id as stepid.
        route("{type:100,objectId:'3007'}", CheckInDetailActivity.class, "stepid", "3007");
        route("{type:101,objectId:'3002'}", VoteActivity.class, "stepid", "3002");
        EvaluationActivity evaluation = open(EvaluationActivity.class, route("{type:102,objectId:'3010'}", EvaluationActivity.class, "stepid", "3010"));
        assertEquals("评价", ((TextView) evaluation.findViewById(R.id.title_layout_title)).getText().toString());
        // Type 103 reuses the evaluation screen, with type 7 instead of a step id.
        route("{type:103,objectId:'3011'}", EvaluationActivity.class, "type", "7");
        // With home not running, type 104 goes to the welcome screen; below, with home running, it
        // goes to the homework detail.
        route("{type:104,objectId:'3012'}", WelcomeActivity.class, null, null);
        route("{type:120,objectId:'6001'}", NotificationDetailActivity.class, "notification_id", "6001");
        // with home not running an IM push goes through the start screen, which hands it on to home
        WelcomeActivity welcome = open(WelcomeActivity.class, route("{type:221001,objectId:'8001'}", WelcomeActivity.class, null, null));
        // Home is built from the intent the welcome screen started; home in turn starts the
        // message list.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity()).setup();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        ImMsgListActivity im = open(ImMsgListActivity.class, shadowOf(app).getNextStartedActivity());
        View msgs = im.findViewById(R.id.lv_msgs);
        // Waiting for the last message means the whole list has loaded before its order is
        // checked.
        waitFor(() -> texts(msgs).contains("收到，谢谢！"));
        assertTrue(texts(msgs).startsWith("林老师好，周六的研修你去吗？|2018-06-01 "));
        assertTrue(texts(msgs).indexOf("去的，我带笔记本电脑。") < texts(msgs).indexOf("收到，谢谢！"));
        // Home, created above, is now running, so the same push now goes straight to the homework
        // detail.
        route("{type:104,objectId:'3012'}", TaskHomeworkDetailActivity.class, null, null);
        // push 130 brings the running home back to its task tab
        click(home.get().findViewById(R.id.tab_chat));
        // The 130 intent, carrying IS_TO_FIRST_FRAGMENT true, is delivered to the running home
        // through newIntent rather than a new screen.
        home.newIntent(route("{type:130}", MainActivity.class, LanvonixPushReceiver.IS_TO_FIRST_FRAGMENT, "true"));
        waitFor(() -> texts(home.get().findViewById(R.id.fl_main_content)).startsWith("项目任务|"));

        CourseDetailActivity course = open(CourseDetailActivity.class, route("{type:140,objectId:'4001'}", CourseDetailActivity.class, "courseId", "4001"));
        RecyclerView steps = course.findViewById(R.id.recyclerView);
        waitFor(() -> steps.getChildCount() > 0);
        // The course header shows its title, an empty text, and then the lecturer, time and
        // description lines.
        assertTrue(texts(course.getWindow().getDecorView()).startsWith("信息技术与课堂教学融合||讲师：李老师\n时间：2018-06-01 09:00:00 - 2018-06-01 11:30:00\n结合课堂实例"));
        click(steps.getChildAt(0));
        // The first step row opens step 3001.
        assertEquals("3001", startNext(course).getIntent().getStringExtra("stepid"));
    }

    @Test
    public void homeHandsOnItsStartingPushOnlyOnce() {
        signIn();
        // Home started with a pushBean extra passes the push on, which ends in the notice detail
        // being started.
        Intent start = new Intent(app, MainActivity.class).putExtra("pushBean", new Gson().fromJson("{type:120,objectId:'6001'}", PushBean.class));
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, start).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NotificationDetailActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Recreating home keeps its starting intent. With broadcasts cleared, an empty list
        // afterwards shows the push is not passed on a second time.
        shadowOf(app).clearBroadcastIntents();
        home.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }
}
