/*
 * Opens homework attachments, and resources named in pushes, and checks which viewer each file
 * type reaches. pdf, html and txt go to a web view, mp4 to a video view and images to the picture
 * viewer; other types only toast. Viewers started from the push receiver or the application
 * context must carry FLAG_ACTIVITY_NEW_TASK. The tall screen qualifier gives lists more room to
 * lay out the rows the tests click.
 */
package com.lanvonix.gphone.faceshow.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.lanvonix.gphone.faceshow.JobTestSupport;
import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.business.homepage.activity.MainActivity;
import com.lanvonix.gphone.faceshow.business.task.activity.TaskHomeworkDetailActivity;
import com.lanvonix.gphone.faceshow.business.task.bean.AttachmentInfo;
import com.lanvonix.gphone.faceshow.push.LanvonixPushReceiver;
import com.lanvonix.gphone.faceshow.push.PushBean;
import com.lanvonix.gphone.faceshow.util.AffixUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Attachments and resources open the viewer of their type, also from the push receiver's context. */
@Config(qualifiers = "h1000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewersJobTest extends JobTestSupport {
    /**
     * The application context, which the push broadcasts and the AffixUtil calls below use as
     * well.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.title_layout_title)).getText().toString();
    }

    private static String loaded(Activity screen) {
        // Every web-based viewer uses the web_view id, so reading its last loaded URL works for
        // pdf, html and txt alike.
        return shadowOf((WebView) screen.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    /** Starts what the push receiver opened for a resource push, checking it was started as a new task. */
    private Activity resource(String id) {
        // Earlier starts are cleared so that the peek below sees only what this push started.
        shadowOf(app).clearNextStartedActivities();
        app.sendBroadcast(new Intent(app, LanvonixPushReceiver.class)
                .putExtra("pushBean", new Gson().fromJson("{type:131,objectId:'" + id + "'}", PushBean.class)));
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        try {
            // The class named in the started intent is built with that same intent, so the viewer
            // runs its own setup from the push's extras.
            return Robolectric.buildActivity((Class<Activity>) Class.forName(started.getComponent().getClassName()), started).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void homeworkAttachmentsOpenTheirViewers() {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView types = main.findViewById(R.id.rv_task_type);
        RecyclerView tasks = main.findViewById(R.id.recyclerView);
        // Six task-type entries appear; index 5 filters the list to the homework task whose first
        // row has this title.
        waitFor(() -> types.getChildCount() == 6);
        click(types.getChildAt(5));
        waitFor(() -> texts(tasks).startsWith("教学设计作业|"));
        click(tasks.getChildAt(0));
        TaskHomeworkDetailActivity detail = startNext(main);
        RecyclerView files = detail.findViewById(R.id.rv_attachment);
        // Four attachments in this order: pdf, video, html page and text file, all served under
        // the server's files path.
        waitFor(() -> files.getChildCount() == 4);
        String files0 = server.baseUrl() + "/files/";

        click(files.getChildAt(0));
        Activity pdf = startNext(detail);
        assertEquals("作业要求.pdf", title(pdf));
        // A pdf opens in a web view on the file URL, with the file name as the title.
        assertEquals(files0 + "requirement.pdf", loaded(pdf));
        click(files.getChildAt(1));
        VideoView video = startNext(detail).findViewById(R.id.video_view);
        assertEquals(files0 + "demo.mp4", shadowOf(video).getVideoURIString());
        click(files.getChildAt(2));
        Activity web = startNext(detail);
        assertEquals("设计指南.html", title(web));
        assertEquals(files0 + "guide.html", loaded(web));
        click(files.getChildAt(3));
        // A text file also opens in a web view.
        assertEquals(files0 + "notes.txt", loaded(startNext(detail)));

        // The first homework image opens the picture viewer, whose download button saves into the
        // media store.
        click(((ViewGroup) detail.findViewById(R.id.nine_grid_view_homework_images)).getChildAt(0));
        Activity picture = startNext(detail);
        click(picture.findViewById(R.id.iv_down));
        waitFor(() -> "图片下载成功，已存入相册！".equals(ShadowToast.getTextOfLatestToast()));
        // The first insert goes to the external images content URI.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shadowOf(app.getContentResolver()).getInsertStatements().get(0).getUri());
    }

    @Test
    public void resourcePushOpensLinkOrFileViewerOrToastsTheError() {
        signIn();
        // Resource 5002 is a link shown under a fixed title, 5001 a pdf shown under its own name,
        // and 5003 a video.
        Activity link = resource("5002");
        assertEquals("资源详情", title(link));
        assertEquals(server.baseUrl() + "/files/guide.html", loaded(link));
        Activity pdf = resource("5001");
        assertEquals("课程讲义.pdf", title(pdf));
        assertEquals(server.baseUrl() + "/files/handout.pdf", loaded(pdf));
        VideoView video = resource("5003").findViewById(R.id.video_view);
        assertEquals(server.baseUrl() + "/files/demo.mp4", shadowOf(video).getVideoURIString());

        // An id the server does not know starts no screen; only an error toast appears.
        app.sendBroadcast(new Intent(app, LanvonixPushReceiver.class)
                .putExtra("pushBean", new Gson().fromJson("{type:131,objectId:'5999'}", PushBean.class)));
        waitFor(() -> "资源不存在".equals(ShadowToast.getTextOfLatestToast()));

        // an image from the receiver's context, and a type no viewer takes
        AffixUtil.invoke(app, new Gson().fromJson("{resType:'png',previewUrl:'u.png'}", AttachmentInfo.class));
        // Even when called with the application context, the picture viewer intent carries the
        // preview URL as a one-item list, plus NEW_TASK.
        Intent picture = shadowOf(app).getNextStartedActivity();
        assertEquals("[u.png]", picture.getStringArrayListExtra("imgurls").toString());
        assertTrue((picture.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        AffixUtil.invoke(app, new Gson().fromJson("{resType:'zip'}", AttachmentInfo.class));
        assertEquals("暂不支持打开该类型文件", ShadowToast.getTextOfLatestToast());
        // Resetting means the next assertion cannot pass on the earlier toast.
        ShadowToast.reset();
        // An attachment with no resType at all gets the same unsupported-type toast.
        AffixUtil.invoke(app, new Gson().fromJson("{resName:'无类型'}", AttachmentInfo.class));
        assertEquals("暂不支持打开该类型文件", ShadowToast.getTextOfLatestToast());
    }
}
