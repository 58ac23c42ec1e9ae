/*
 * Robolectric run that boots the app against StandInServer on port 8090 and reports where startup
 * lands. It builds the welcome activity and launches whatever activity that requested through
 * JobTestSupport.startNext. It then pumps the main looper for a while so background replies can
 * land. Finally it walks the view tree for visible texts and renders the decor view into a bitmap
 * using native graphics. The server is stopped in finally whatever happens.
 */
package com.lanvonix.gphone.faceshow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvonix.gphone.faceshow.business.homepage.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.StandInServer;

/**
 * The start command (README): the stand-in backend on 127.0.0.1:8090, the address env_config.json names,
 * then the launcher activity; prints the screen it reached and its texts, and saves target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start(8090);
        try {
            WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            Activity screen = JobTestSupport.startNext(welcome);
            // Fifty rounds of idle plus a 20 ms sleep give background replies about one second to
            // post back; each idle runs whatever has arrived so far.
            for (int i = 0; i < 50; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            View root = screen.getWindow().getDecorView();
            List<String> texts = new ArrayList<>();
            collectTexts(root, texts);
            System.out.println("Reached screen: " + screen.getClass().getName());
            System.out.println("It shows: " + texts);
            // The decor view must already be laid out, because a zero width or height makes
            // createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The relative path is resolved against the working directory, and the target folder
            // must already exist or FileOutputStream throws.
            File png = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved " + png.getAbsolutePath());
        } finally {
            // Runs even when an earlier step throws, so port 8090 is free for the next run.
            server.stop();
        }
    }

    /**
     * Depth-first walk that collects texts in layout order; an invisible view hides its whole
     * subtree.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // An empty TextView falls back to its hint, so an empty input field still reports its
            // placeholder; a view with neither text nor hint adds nothing.
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
