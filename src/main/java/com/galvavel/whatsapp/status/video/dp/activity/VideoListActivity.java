/*
 * Shows the videos of one playlist, named by the playlistId extra, as a paged list. loadVideos
 * builds a YouTube Data API client and starts a background task for the first page, and the task
 * reports back through onPlayListLoaded or onFailed. The scroll listener asks for the next page
 * once the last row comes into view, using the token stored from the previous response, while
 * isLoading keeps a second request from starting. The first page creates the PlaylistCardAdapter
 * over the shared mPlaylistVideos list; later pages go through the adapter's addData.
 */
package com.galvavel.whatsapp.status.video.dp.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.galvavel.whatsapp.status.video.dp.GetPlaylistAsyncTask;
import com.galvavel.whatsapp.status.video.dp.R;
import com.galvavel.whatsapp.status.video.dp.adapters.PlaylistCardAdapter;
import com.galvavel.whatsapp.status.video.dp.beans.PlaylistVideos;
import com.galvavel.whatsapp.status.video.dp.helper.AppUtils;
import com.galvavel.whatsapp.status.video.dp.listeners.OnPlaylistLoadListener;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Video;

import java.util.List;

public class VideoListActivity extends AppCompatActivity implements View.OnClickListener, OnPlaylistLoadListener {


    private RecyclerView rvVideoList;
    private View errorView;
    private SpinKitView progressVideoList;
    private View pagingProgress;
    private String playListId;
    /**
     * Token for the following page as last reported; null before the first response and when the
     * response carried none, which stops paging and decides whether onFailed shows the full-screen
     * error.
     */
    private String nextPageToken;

    private YouTube mYoutubeDataApi;
    private PlaylistVideos mPlaylistVideos;
    private boolean isPortrait;
    /**
     * True from the moment a page request starts until its success or failure callback runs; the
     * scroll listener starts no load meanwhile.
     */
    private boolean isLoading;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        setUpViews();

        // Without extras no request is made at all.
        if (getIntent().getExtras() != null) {
            playListId = getIntent().getStringExtra("playlistId");
            String title = getIntent().getStringExtra("title");
            // The category grid sets this for the category named portrait; launches without the
            // extra default to false.
            isPortrait = getIntent().getBooleanExtra("isPortrait", false);
            ((TextView) findViewById(R.id.txtVideoListTitle)).setText(title);
            loadVideos();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow, enabled in setUpViews, acts like the back button.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    private void setUpViews() {
        rvVideoList = findViewById(R.id.rvVideoList);
        errorView = findViewById(R.id.errorView);
        progressVideoList = findViewById(R.id.progressVideoList);
        findViewById(R.id.btnRetry).setOnClickListener(this);
        pagingProgress = findViewById(R.id.pagingProgress);

        setSupportActionBar(findViewById(R.id.toolbar));
        // The title is left empty because the playlist title is shown in its own TextView.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        rvVideoList.setLayoutManager(new LinearLayoutManager(this));
        rvVideoList.addOnScrollListener(recyclerViewOnScrollListener);
    }

    private void loadVideos() {
        if (AppUtils.isNetworkConnected(this)) {
            // A fresh list on each load, so a retry starts from an empty list.
            mPlaylistVideos = new PlaylistVideos(playListId);
            GsonFactory jsonFactory = new GsonFactory();
            HttpTransport transport = AndroidHttp.newCompatibleTransport();

            // The root URL comes from AppUtils instead of the library's default; the null third
            // argument leaves requests without an initializer.
            mYoutubeDataApi = new YouTube.Builder(transport, jsonFactory, null)
                    .setApplicationName(getResources().getString(R.string.app_name))
                    .setRootUrl(AppUtils.getYoutubeRootUrl())
                    .build();
            loadPlaylistVideos(null);
        } else {
            showErrorView(R.string.internet_alert);
        }
    }

    private void loadPlaylistVideos(String pageToken) {
        // Marks a request as in flight before the task starts, so scroll events arriving before
        // its callback do not start another; the playlist id and page token are the task's two
        // parameters.
        isLoading = true;
        new GetPlaylistAsyncTask(mYoutubeDataApi, this).execute(playListId, pageToken);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnRetry:
                // Brings back the full-screen spinner that showErrorView hid; if there is still no
                // connection, loadVideos shows the error again at once.
                progressVideoList.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
                loadVideos();
                break;
        }

    }

    /**
     * Two overloads: a string resource for local errors such as no connection, and a plain string
     * for the task's failure message; both hide the spinner and do nothing once the activity is
     * finishing.
     */
    private void showErrorView(@StringRes int message) {
        if (!isFinishing()) {
            progressVideoList.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            ((TextView) errorView.findViewById(R.id.txtErrorText)).setText(message);
        }
    }

    private void showErrorView(String message) {
        if (!isFinishing()) {
            progressVideoList.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            ((TextView) errorView.findViewById(R.id.txtErrorText)).setText(message);
        }
    }


    @Override
    public void onPlayListLoaded(Pair<String, List<Video>> pair, String pageToken) {
        // The task may report after the activity has started finishing; such results are dropped.
        if (!isFinishing()) {
            isLoading = false;
            pagingProgress.setVisibility(View.GONE);

            progressVideoList.setVisibility(View.GONE);
            this.nextPageToken = pageToken;
            // A null pageToken argument empties the shared list before this page's videos go in.
            if (this.nextPageToken == null) {
                mPlaylistVideos.clear();
            }
            // pair.first is the next page's token; it is kept in the list, where the scroll
            // listener reads it, and in the field that gates paging.
            mPlaylistVideos.setNextPageToken(pair.first);
            this.nextPageToken = pair.first;


            // The first page fills the list before the adapter is built, because the adapter's
            // constructor inserts ad slots among the items already present; later pages go through
            // addData, which appends, adds slots and refreshes.
            if (rvVideoList.getAdapter() == null) {
                mPlaylistVideos.addAll(pair.second);
                rvVideoList.setAdapter(new PlaylistCardAdapter(mPlaylistVideos, isPortrait));
            } else {
                ((PlaylistCardAdapter) rvVideoList.getAdapter()).addData(pair.second);
            }

        }
    }

    @Override
    public void onFailed(String message) {
        if (!isFinishing()) {
            isLoading = false;
            // The full-screen error appears only while no next-page token is held, as on the first
            // load; a failed later page just hides the footer spinner, and with isLoading cleared
            // the next scroll tries again.
            if (nextPageToken == null)
                showErrorView(message);

            pagingProgress.setVisibility(View.GONE);
            progressVideoList.setVisibility(View.GONE);

        }
    }

    private RecyclerView.OnScrollListener recyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView view, int scrollState) {
            super.onScrollStateChanged(view, scrollState);
        }

        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            super.onScrolled(view, dx, dy);
            LinearLayoutManager layoutManager = (LinearLayoutManager) view.getLayoutManager();
            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();


            if (!isLoading && nextPageToken != null) {
                // Example: 5 rows visible starting at position 15 of 20 gives 5 + 15 >= 20, so the
                // next page is requested; with 40 items loaded nothing happens yet.
                if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                    // findFirstVisibleItemPosition gives -1 when nothing is laid out, which this
                    // excludes; without a connection the scroll is ignored and a later scroll
                    // tries again.
                    if (pastVisibleItems >= 0 && AppUtils.isNetworkConnected(VideoListActivity.this)) {

                        if (mPlaylistVideos.size() > 0) {
                            pagingProgress.setVisibility(View.VISIBLE);
                            loadPlaylistVideos(mPlaylistVideos.getNextPageToken());
                        }

                    }
                }
            }
        }
    };
}
