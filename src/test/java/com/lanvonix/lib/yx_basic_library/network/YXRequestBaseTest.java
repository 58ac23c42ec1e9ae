/*
 * Runs the request core against a local HttpServer on a free port and checks both what reaches the
 * wire and what comes back to the callbacks. The server's handler threads log each exchange into
 * seen. Before sending, the test thread sets code and reply. Requests under /app/hold block on the
 * release latch until the test or stopHttp counts it down. send starts a request and waits for
 * either callback, so every assertion sees a finished request; the cancel tests instead drive the
 * held path and the main looper directly, so they can cancel between reply and callback.
 */
package com.lanvonix.lib.yx_basic_library.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanvonix.gphone.faceshow.JobTestSupport;
import com.lanvonix.gphone.faceshow.basemvp.BasePresenterImpl;
import com.lanvonix.gphone.faceshow.basemvp.IBaseView;
import com.lanvonix.gphone.faceshow.business.task.net.TaskDoHomeworkRequest;
import com.lanvonix.gphone.faceshow.db.UserInfoManager;
import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseRequest;
import com.sun.net.httpserver.HttpServer;
import com.test.yanxiu.common_base.utils.UrlRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.Request;

/** The network core against a tiny server whose replies the test sets; paths under /hold wait for release. */
public class YXRequestBaseTest extends JobTestSupport {
    private HttpServer http;
    /**
     * Server threads append here while the test thread reads, hence the copy-on-write list.
     */
    private final List<String[]> seen = new CopyOnWriteArrayList<>(); // method, uri, content type, body
    /**
     * JUnit builds a new instance for each test, so every test starts with a latch that is still
     * closed.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    /**
     * Volatile because the test thread writes these and the handler's pool threads read them.
     */
    private volatile int code = 200;
    private volatile String reply = "{\"code\":0}";
    private String base;

    static class Reply {
        int code;
        Data data;
    }

    static class Data {
        String id;
        long big;
        int count;
        List<Item> items;
    }

    static class Item {
        String title;
        List<String> tags;
    }

    static class Base extends FaceShowBaseRequest {
        private int count = 3;
    }

    static class Probe extends Base {
        transient String path = "/q?a=1";
        public String method = "probe.get";
        public String none;

        @Override
        protected String urlPath() {
            return path;
        }
    }

    static class Result<T> implements IYXHttpCallback<T> {
        volatile T ok;
        volatile Error error;
        volatile boolean onMain;

        public void onRequestCreated(Request request) {
        }

        public void onSuccess(YXRequestBase request, T ret) {
            onMain = Looper.myLooper() == Looper.getMainLooper();
            ok = ret;
        }

        public void onFail(YXRequestBase request, Error e) {
            onMain = Looper.myLooper() == Looper.getMainLooper();
            error = e;
        }

        /**
         * A success whose parsed result is null never counts as done.
         */
        boolean done() {
            return ok != null || error != null;
        }
    }

    @Before
    public void startHttp() throws Exception {
        // Port 0 lets the system choose a free port, which is read back into base below; a backlog
        // of 0 means the system default.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            InputStream body = ex.getRequestBody();
            for (int b; (b = body.read()) >= 0; ) {
                in.write(b);
            }
            seen.add(new String[]{ex.getRequestMethod(), ex.getRequestURI().toString(),
                    ex.getRequestHeaders().getFirst("Content-Type"), in.toString("UTF-8")});
            // Only the path is matched, so /app/hold is held whatever its query; an interrupt
            // while waiting ends the exchange without a reply.
            if (ex.getRequestURI().getPath().startsWith("/app/hold")) {
                try {
                    release.await();
                } catch (InterruptedException e) {
                    return;
                }
            }
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(code, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
        // Without a pool, exchanges run on the server's single dispatcher thread, so one held
        // request would stall every later one.
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        // The tests expect a request's urlPath to be appended to this base, so "/q?a=1" arrives as
        // /app/q; every request is expected to carry token tk1.
        UrlRepository.getInstance().setEnv(base + "/app", null, null, null);
        UserInfoManager.getInstance().setToken("tk1");
    }

    @After
    public void stopHttp() {
        // Frees any exchange still held so that its thread can finish before the server stops.
        release.countDown();
        http.stop(0);
    }

    private Result<Reply> send(YXRequestBase request) {
        Result<Reply> result = new Result<>();
        request.startRequest(Reply.class, result);
        waitFor(result::done);
        return result;
    }

    private static Map<String, String> form(String body) throws Exception {
        Map<String, String> map = new HashMap<>();
        // Every pair must contain '=', else kv[1] throws; URLDecoder also turns '+' into a space,
        // so title=a%26b+%3Dc maps to "a&b =c".
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        return map;
    }

    @Test
    public void fieldsBecomeQueryOrFormBodyWithToken() throws Exception {
        // Probe's fields become the query: method and the superclass's private count appear, but
        // transient path and the null field none do not.
        send(new Probe());
        String[] get = seen.get(0);
        HttpUrl url = HttpUrl.parse(base + get[1]);
        assertEquals("GET", get[0]);
        assertEquals("/app/q", url.encodedPath());
        Map<String, String> query = new HashMap<>();
        for (String name : url.queryParameterNames()) {
            query.put(name, url.queryParameter(name));
        }
        // Compared as maps, so the order of the parameters does not matter.
        assertEquals(form("a=1&method=probe.get&count=3&token=tk1"), query);

        TaskDoHomeworkRequest homework = new TaskDoHomeworkRequest();
        homework.stepId = "3012";
        homework.title = "a&b =c";
        homework.finishStatus = "1";
        send(homework);
        String[] post = seen.get(1);
        // The form request posts to the base URL itself and carries its fields in a urlencoded
        // body rather than in the query.
        assertEquals("POST /app", post[0] + " " + post[1]);
        assertTrue(post[2].startsWith("application/x-www-form-urlencoded"));
        assertEquals(form("token=tk1&stepId=3012&title=a%26b+%3Dc&finishStatus=1&method=interact.submitUserHomework"),
                form(post[3]));
    }

    @Test
    public void bodyIsUnescapedAndNumbersStayIntact() {
        // Entities here are nested twice, so &amp;lt; must end as < and not as &lt;; id is a JSON
        // number that is read into a String field.
        reply = "{\"code\":0,\"data\":{\"id\":35,\"big\":1234567890123456789,\"count\":7,"
                + "\"items\":[{\"title\":\"a &amp;lt;b&amp;gt; &quot;c&quot;\",\"tags\":[\"x&amp;y\"]}]}}";
        Data data = send(new Probe()).ok.data;
        assertEquals("35", data.id);
        // 1234567890123456789 has no exact double (the nearest is 1234567890123456768), so this
        // fails if numbers pass through double.
        assertEquals(1234567890123456789L, data.big);
        assertEquals(7, data.count);
        assertEquals("a <b> \"c\"", data.items.get(0).title);
        assertEquals("x&y", data.items.get(0).tags.get(0));
    }

    @Test
    public void failuresReachOnFailOnMainThread() {
        // Four ways to fail: status 500, a body that is not JSON, a connection to port 1 where
        // nothing is expected to listen, and a URL that cannot be parsed; each must give the same
        // message on the main thread.
        code = 500;
        assertFails(send(new Probe()));
        code = 200;
        reply = "<html>busy</html>";
        assertFails(send(new Probe()));
        UrlRepository.getInstance().setEnv("http://127.0.0.1:1/app", null, null, null);
        assertFails(send(new Probe()));
        UrlRepository.getInstance().setEnv("not a url", null, null, null);
        assertFails(send(new Probe()));
    }

    private static void assertFails(Result<Reply> result) {
        assertNull(result.ok);
        assertEquals("网络异常", result.error.getMessage());
        assertTrue(result.onMain);
    }

    @Test
    public void cancelledRequestsGetNoCallback() {
        Probe first = new Probe();
        // Both requests go to /app/hold, so the server keeps them open until release is counted
        // down.
        first.path = "/hold";
        Result<Reply> byUuid = new Result<>();
        UUID uuid = first.startRequest(Reply.class, byUuid);
        Probe second = new Probe();
        second.path = "/hold";
        Result<Reply> byPresenter = new Result<>();
        // The instance initializer registers second with the presenter, so presenter.clear() is
        // what must cancel it.
        BasePresenterImpl<IBaseView> presenter = new BasePresenterImpl<IBaseView>(p -> { }) {
            {
                addRequest(second, Reply.class, byPresenter);
            }
        };
        // Waiting until both have reached the server makes both cancels hit requests that are
        // already in flight.
        waitFor(() -> seen.size() == 2);
        YXRequestBase.cancelRequestWithUUID(uuid);
        presenter.clear();
        release.countDown();
        // Frees the held replies, then waits for a fresh request, which gives them a round trip to
        // come back before the check that no callback ran.
        send(new Probe());
        assertFalse(byUuid.done());
        assertFalse(byPresenter.done());
    }

    @Test
    public void aReplyHeldBackFromTheMainThreadIsDroppedByCancel() throws Exception {
        // Drains earlier main-looper work, so the looper becomes busy only when this request's
        // callback is posted.
        shadowOf(Looper.getMainLooper()).idle();
        Result<Reply> result = new Result<>();
        UUID uuid = new Probe().startRequest(Reply.class, result);
        // Polls for at most 1500 × 10 ms, about 15 s.
        for (int i = 0; i < 1500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10); // until the reply has arrived and its callback waits on the main thread
        }
        // The test requires that a cancel made after the callback is queued, but before it runs,
        // still keeps it from running.
        YXRequestBase.cancelRequestWithUUID(uuid);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(result.done());
    }
}
