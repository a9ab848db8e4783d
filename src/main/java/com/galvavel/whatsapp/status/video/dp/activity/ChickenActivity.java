package com.galvavel.whatsapp.status.video.dp.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.galvavel.whatsapp.status.video.dp.R;
import com.galvavel.whatsapp.status.video.dp.adapters.SimilarVideoAdapter;
import com.galvavel.whatsapp.status.video.dp.beans.PlaylistVideos;
import com.google.api.services.youtube.model.Video;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Plays one YouTube video on its embed page, with its title, and lists similarList below it. A
 * tapped similar video arrives on EventBus and is played in its place.
 */
public class ChickenActivity extends AppCompatActivity {

    /**
     * Set by the list that opens this screen, just before it starts it.
     */
    public static PlaylistVideos similarList;

    private WebView webPlayer;
    private TextView txtVideoTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chicken);
        webPlayer = findViewById(R.id.webPlayer);
        txtVideoTitle = findViewById(R.id.txtVideoTitle);
        webPlayer.getSettings().setJavaScriptEnabled(true);

        // A portrait video gets a square player, any other one the 16:9 shape.
        int width = getResources().getDisplayMetrics().widthPixels;
        boolean isPortrait = getIntent().getBooleanExtra("isPortrait", false);
        webPlayer.getLayoutParams().height = isPortrait ? width : width * 9 / 16;

        RecyclerView rvSimilarVideos = findViewById(R.id.rvSimilarVideos);
        rvSimilarVideos.setLayoutManager(new LinearLayoutManager(this));
        if (similarList != null) rvSimilarVideos.setAdapter(new SimilarVideoAdapter(similarList));

        play(getIntent().getStringExtra("videoId"), getIntent().getStringExtra("videoTitle"));
    }

    private void play(String videoId, String title) {
        txtVideoTitle.setText(title);
        webPlayer.loadUrl("https://www.youtube.com/embed/" + videoId + "?autoplay=1");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoSelected(Video video) {
        play(video.getId(), video.getSnippet().getTitle());
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
