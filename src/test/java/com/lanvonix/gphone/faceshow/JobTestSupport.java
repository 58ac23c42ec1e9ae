/*
 * Shared Robolectric scaffolding for the end-to-end job tests. Before each test it starts
 * StandInServer, remembers the server's port in a static so later tests reuse it, points
 * UrlRepository at it and clears the stored login. After each test it waits for outstanding
 * requests by watching YXRequestBase's private call map, then stops every server and empties that
 * map. The helpers drive the UI the way a person would: typing, clicking followed by a looper
 * idle, following started intents with startNext, and polling with waitFor. waitFor pumps the main
 * looper because network replies arrive from other threads.
 */
package com.lanvonix.gphone.faceshow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.lanvonix.gphone.faceshow.business.login.activity.LoginActivity;
import com.lanvonix.gphone.faceshow.db.UserInfoManager;
import com.lanvonix.lib.yx_basic_library.network.YXRequestBase;
import com.sun.net.httpserver.HttpServer;
import com.test.yanxiu.common_base.utils.UrlRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stubserver.StandInServer;

/**
 * Base of the job tests: a fresh stand-in backend per test (always on the same port, since the Qiniu
 * upload manager keeps the first upload host), the app pointed at it, and nobody signed in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestSupport {
    protected static final String DEMO_ACCOUNT = "13800000001";
    protected static final String DEMO_PASSWORD = "123456";
    /**
     * Starts at 0 and is then set to the first server's port, so every later test in this JVM
     * starts its server on that same port.
     */
    private static int port;
    protected StandInServer server;
    /**
     * Extra servers created by otherServer, all stopped in stopBackend.
     */
    private final List<HttpServer> others = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        server = StandInServer.start(port);
        port = server.port();
        String host = "127.0.0.1:" + port;
        // The app, IM and scan-login addresses carry an http scheme and their own path; the upload
        // host has no scheme, only host, port and path.
        UrlRepository.getInstance().setEnv("http://" + host + "/app", "http://" + host + "/im",
                "http://" + host + "/scanlogin", host + "/qiniu/upload");
        // Both are cleared so each test starts signed out with no remembered account, whatever the
        // previous test left behind.
        UserInfoManager.getInstance().clearLoginInfo();
        UserInfoManager.getInstance().setLastAccount(null);
    }

    /** Replies still on their way would land on the next test's main looper: they land in this test. */
    @After
    public void stopBackend() throws Exception {
        try {
            waitForReplies();
        } finally { // a reply that throws still leaves the port free and no call behind for the next test
            server.stop();
            // stop(0) closes each extra server without waiting for open exchanges.
            others.forEach(other -> other.stop(0));
            // Emptying the call map means a request that never got an answer cannot make the next
            // test's waitForReplies wait.
            calls().clear();
        }
    }

    private static Map<?, ?> calls() throws ReflectiveOperationException {
        // Reads the private static map of running calls by reflection; getDeclaredField throws if
        // the field name changes, so every helper built on calls depends on that name.
        Field calls = YXRequestBase.class.getDeclaredField("sCalls");
        calls.setAccessible(true);
        return (Map<?, ?>) calls.get(null);
    }

    /** Waits until the reply of every request that was started has landed (or its request was cancelled). */
    protected static void waitForReplies() throws ReflectiveOperationException {
        waitFor(calls()::isEmpty);
    }

    /** Another server on this machine: it answers every request with the body and keeps the query strings. */
    protected String otherServer(String body, List<String> queries) {
        try {
            HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            byte[] reply = body.getBytes(StandardCharsets.UTF_8);
            other.createContext("/", ex -> {
                // getQuery is null when the request has no query string, and String.valueOf
                // records that case as the text null.
                queries.add(String.valueOf(ex.getRequestURI().getQuery()));
                // A length of -1 tells HttpServer there is no body, so an empty string becomes a
                // reply without a body.
                ex.sendResponseHeaders(200, reply.length == 0 ? -1 : reply.length);
                ex.getResponseBody().write(reply);
                ex.close();
            });
            other.start();
            others.add(other);
            // Port 0 above lets the system pick a free port, and the real port is read back here.
            return "http://127.0.0.1:" + other.getAddress().getPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Points the app's method calls at another server that answers each with the body ("" parses to null). */
    protected List<String> appServerAnswers(String body) {
        // A CopyOnWriteArrayList, because the server's handler thread adds to it while the test
        // thread reads it.
        List<String> queries = new CopyOnWriteArrayList<>();
        UrlRepository urls = UrlRepository.getInstance();
        // Only the app server moves; the IM, scan-login and upload addresses keep their current
        // values.
        urls.setEnv(otherServer(body, queries) + "/app", urls.getImServer(), urls.getScanLoginUrl(), urls.getUploadHost());
        return queries;
    }

    /** Runs the main looper until the condition holds: replies arrive from background threads. */
    protected static void waitFor(BooleanSupplier condition) {
        // The 15-second deadline is on the wall clock. The condition is checked after every idle,
        // so a condition that already holds returns after a single idle.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // The 10 ms pause lets background threads post their replies between idles.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Clicks a view and lets the click debounce reset (ButterKnife and BaseActivity post it). */
    protected static void click(View view) {
        view.performClick();
        // Runs the tasks the click posted right away, so effects that are posted rather than
        // immediate are visible to the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Throws ClassCastException if the id does not name an EditText, and NullPointerException if
     * the view is missing.
     */
    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Signs the demo user in through the login screen, as a person would. */
    protected void signIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_account_number, DEMO_ACCOUNT);
        type(login, R.id.edt_account_password, DEMO_PASSWORD);
        click(login.findViewById(R.id.tv_sign_in));
        // Sign-in counts as done once the login screen is finishing; if it never finishes, waitFor
        // fails after 15 seconds.
        waitFor(() -> login.isFinishing());
    }

    /** Starts the activity that the given activity asked for, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T startNext(Activity from) {
        // Takes and removes the next intent from Robolectric's queue of started activities, so two
        // calls return two successive launches.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("no activity started from " + from.getClass().getSimpleName());
        }
        try {
            // The intent must name an explicit component. The class is loaded by name and built
            // with the same intent, so its extras reach the new activity.
            Class<T> cls = (Class<T>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(cls, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the shown TextViews under a view, in order, joined by "|". */
    protected static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // A TextView ends the walk even when it is also a ViewGroup. Every text gets a trailing
        // bar, so rows "a" and "b" give "a|b|" and an empty text gives "|".
        if (view instanceof android.widget.TextView) {
            return ((android.widget.TextView) view).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        // The instanceof test in the loop condition makes a view that is neither text nor group
        // return an empty string.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** Clicks once 200 ms have passed: BaseActivity drops clicks closer than that (wall clock). */
    protected static void clickLater(View view) {
        // Waiting through waitFor keeps the main looper running during the 200 ms, so posted work
        // still moves forward before the click.
        long at = System.currentTimeMillis() + 200;
        waitFor(() -> System.currentTimeMillis() >= at);
        click(view);
    }
}
