/*
 * Video player screen. invoke packs the address and title into the intent, and onCreate reads them
 * back, sets the title and starts a VideoView on the address.
 */
package com.lanvonix.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.lanvonix.gphone.faceshow.R;
import com.lanvonix.gphone.faceshow.base.FaceShowBaseActivity;

/**
 * Plays the "url" extra in a VideoView with playback controls, starting at once.
 */
public class VideoActivity extends FaceShowBaseActivity {

    public static void invoke(Context context, String url, String title) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // Starting an activity from a context that is not an activity requires a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        setBackTitle(getIntent().getStringExtra("title"));

        VideoView videoView = (VideoView) findViewById(R.id.video_view);
        // The MediaController adds play, pause and seek controls attached to the VideoView.
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
        // start may be called before the video is prepared. VideoView begins playing once it is
        // ready.
        videoView.start();
    }
}
