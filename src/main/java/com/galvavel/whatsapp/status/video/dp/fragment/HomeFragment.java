/*
 * Shows a paged list of videos from one YouTube playlist, with pull-to-refresh and load-more on
 * scroll. callLoad checks the network, builds a YouTube Data API client and a fresh
 * PlaylistVideos, and requests the first page through GetPlaylistAsyncTask. Results come back
 * through onPlayListLoaded or onFailed, which reset the loading flag and hide the spinners. The
 * first result creates the adapter and later ones are appended through it; a first-page result
 * clears the stored list beforehand. The isLoading flag and the stored next-page token gate
 * further requests from the scroll listener.
 */
package com.galvavel.whatsapp.status.video.dp.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class HomeFragment extends Fragment implements OnPlaylistLoadListener {

    static {
        // The native library is loaded once with the class, before any instance exists, because
        // initYouTube calls the native Java_decode_URL.
        System.loadLibrary("native-lib");
    }

    private RecyclerView rvVideos;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Token for the next page as last returned; null stops scroll paging.
     */
    private String nextPageToken;
    /**
     * True from the start of each request until its callback runs; it blocks overlapping page
     * requests from the scroll listener.
     */
    private boolean isLoading;
    private View pagingProgress;
    private PlaylistVideos mPlaylistVideos;
    private View errorView;
    private YouTube mYoutubeDataApi;
    private SpinKitView spinProgress;

    public HomeFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvVideos = view.findViewById(R.id.rvHomeVideos);
        pagingProgress = view.findViewById(R.id.pagingProgress);
        rvVideos.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshLayout = view.findViewById(R.id.swipeHome);
        errorView = view.findViewById(R.id.errorView);
        spinProgress = view.findViewById(R.id.spinProgress);


        rvVideos.addOnScrollListener(recyclerViewOnScrollListener);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads from the first page with a null token. Offline, it only stops
                // the refresh spinner. A screen opened offline has no client yet, so the first
                // load builds it.
                if (AppUtils.isNetworkConnected(getActivity())) {
                    if (mYoutubeDataApi == null) callLoad();
                    else loadPlaylistVideos(null);
                } else
                    refreshLayout.setRefreshing(false);
            }
        });

        view.findViewById(R.id.btnRetry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callLoad();
            }
        });
        // Initial load; when offline this shows the internet error, and its retry button calls
        // callLoad again.
        callLoad();
    }

    /**
     * Each call, retries included, builds a new client and a new empty PlaylistVideos and restarts
     * from the first page.
     */
    private void callLoad() {
        if (AppUtils.isNetworkConnected(getActivity())) {
            errorView.setVisibility(View.GONE);
            spinProgress.setVisibility(View.VISIBLE);
            initYouTube();
        } else {
            showErrorView(R.string.internet_alert);
        }
    }

    private void initYouTube() {
        mPlaylistVideos = new PlaylistVideos(Java_decode_URL("playlist_home"));
        HttpTransport transport = AndroidHttp.newCompatibleTransport();
        GsonFactory jsonFactory = new GsonFactory();
        // No request initializer is passed, and the root URL comes from AppUtils instead of the
        // library default.
        mYoutubeDataApi = new YouTube.Builder(transport, jsonFactory, null)
                .setApplicationName(getResources().getString(R.string.app_name))
                .setRootUrl(AppUtils.getYoutubeRootUrl())
                .build();
        loadPlaylistVideos(null);

    }

    private RecyclerView.OnScrollListener recyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            super.onScrolled(view, dx, dy);

            // Paging starts when the visible children plus the first visible position reach the
            // item count. For example, 5 children from position 15 reach 20 of 20. It also needs a
            // stored token, no request in flight, a network and a non-empty list.
            LinearLayoutManager layoutManager = (LinearLayoutManager) view.getLayoutManager();
            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
            if (!isLoading && nextPageToken != null && visibleItemCount + pastVisibleItems >= totalItemCount
                    && pastVisibleItems >= 0 && AppUtils.isNetworkConnected(getActivity()) && mPlaylistVideos.size() > 0) {
                pagingProgress.setVisibility(View.VISIBLE);
                // Requests with the token stored on the list, which onPlayListLoaded keeps equal
                // to the nextPageToken field checked above.
                loadPlaylistVideos(mPlaylistVideos.getNextPageToken());
            }
        }
    };

    private void loadPlaylistVideos(String pageToken) {
        // Set before the task starts, so a scroll event that arrives in between cannot start a
        // second request.
        isLoading = true;
        // The page token is the second execute argument; null asks for the first page.
        new GetPlaylistAsyncTask(mYoutubeDataApi, this).execute("PL8nNblH-fgYtssAEq36w6-v9jWCYMPR3c", pageToken);
    }

    @Override
    public void onPlayListLoaded(Pair<String, List<Video>> pair, String pageToken) {
        // Nothing is updated if the fragment is detached, including isLoading, which then stays
        // true.
        if (getActivity() != null) {
            isLoading = false;
            refreshLayout.setRefreshing(false);
            pagingProgress.setVisibility(View.GONE);
            spinProgress.setVisibility(View.GONE);
            // The pageToken argument is the token this request was sent with, so null marks a
            // first-page load such as a refresh.
            this.nextPageToken = pageToken;

            // Clearing on a first-page result makes a refresh replace the list instead of
            // appending to it.
            if (this.nextPageToken == null)
                mPlaylistVideos.clear();

            // pair.first is the token kept for the next page, both in the list and in the field
            // the scroll check reads.
            mPlaylistVideos.setNextPageToken(pair.first);
            this.nextPageToken = pair.first;
            // The first result in this view creates the adapter over mPlaylistVideos; later
            // results go through the adapter's addData.
            if (rvVideos.getAdapter() == null) {
                mPlaylistVideos.addAll(pair.second);
                rvVideos.setAdapter(new PlaylistCardAdapter(mPlaylistVideos, false));
            } else {
                PlaylistCardAdapter adapter = (PlaylistCardAdapter) rvVideos.getAdapter();
                adapter.addData(pair.second);
            }

        }
    }


    @Override
    public void onFailed(String error) {
        // Unlike the loaded path, the empty-list check below runs even when detached;
        // showErrorView checks for the activity itself.
        if (getActivity() != null) {
            isLoading = false;
            refreshLayout.setRefreshing(false);
            pagingProgress.setVisibility(View.GONE);
            spinProgress.setVisibility(View.GONE);
        }

        // The error screen appears only when nothing has loaded yet; a failed later page just
        // hides the paging spinner.
        if (mPlaylistVideos.size() == 0)
            showErrorView(error);
    }

    /**
     * Two overloads: this one takes a string resource for local messages such as no network, the
     * other takes the task's raw error text.
     */
    private void showErrorView(@StringRes int resId) {
        if (getActivity() != null) {
            spinProgress.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            pagingProgress.setVisibility(View.GONE);
            ((TextView) errorView.findViewById(R.id.txtErrorText)).setText(resId);
        }
    }

    private void showErrorView(String error) {
        if (getActivity() != null) {
            spinProgress.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            pagingProgress.setVisibility(View.GONE);
            ((TextView) errorView.findViewById(R.id.txtErrorText)).setText(error);
        }
    }

    /**
     * Implemented in native-lib; returns a string for the given key, used as the playlist id of
     * the stored list.
     */
    private native String Java_decode_URL(String id);

}
