/*
 * Reads the file path from the launching intent, attaches a MediaController to the VideoView and
 * starts playback at once, all in onCreate.
 */
package com.galvavel.whatsapp.status.video.dp.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

import com.galvavel.whatsapp.status.video.dp.R;

/**
 * Plays the local video file KEY_VIDEO_URL with the standard playback controls.
 */
public class ExoActivity extends AppCompatActivity {

    /**
     * Name of the intent extra that callers put the path under.
     */
    public static String KEY_VIDEO_URL = "video_url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exo);

        VideoView videoView = findViewById(R.id.videoView);
        MediaController controller = new MediaController(this);
        // Anchoring places the playback controls over the video view.
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setVideoPath(getIntent().getStringExtra(KEY_VIDEO_URL));
        videoView.start();
    }
}
