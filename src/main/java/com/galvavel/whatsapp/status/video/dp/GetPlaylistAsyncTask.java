/*
 * Fetches one page in two YouTube Data API requests on the background thread. The first asks only
 * for contentDetails, to collect the page's video ids. The second asks for those ids, joined by
 * commas, with snippet and statistics. onPostExecute then runs on the main thread and hands the
 * listener either the pair or the caught error message. pageToken and error are written in
 * doInBackground and read afterwards, so each instance serves a single execution.
 */
package com.galvavel.whatsapp.status.video.dp;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Pair;

import com.galvavel.whatsapp.status.video.dp.listeners.OnPlaylistLoadListener;
import com.galvavel.whatsapp.status.video.dp.other.Constants;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.PlaylistItem;
import com.google.api.services.youtube.model.PlaylistItemListResponse;
import com.google.api.services.youtube.model.Video;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads one page of a playlist: executed with (playlistId, pageToken), where a null token asks for
 * the first page. The result pairs the next page's token with the page's videos (snippet and
 * statistics), and the listener also gets back the token this page was asked with.
 */
public class GetPlaylistAsyncTask extends AsyncTask<String, Void, Pair<String, List<Video>>> {

    /**
     * Sent as maxResults, so the second request asks for at most this many ids.
     */
    private static final long PAGE_SIZE = 10;

    private final YouTube mYouTubeDataApi;
    private final OnPlaylistLoadListener listener;
    private String pageToken;
    private String error;

    public GetPlaylistAsyncTask(YouTube youTubeDataApi, OnPlaylistLoadListener listener) {
        mYouTubeDataApi = youTubeDataApi;
        this.listener = listener;
    }

    @Override
    protected Pair<String, List<Video>> doInBackground(String... params) {
        // Stored before the request so onPostExecute can report which page this was. Callers must
        // pass two params; this line sits outside the try, so a shorter array is not turned into
        // onFailed.
        pageToken = params[1];
        try {
            PlaylistItemListResponse page = mYouTubeDataApi.playlistItems().list("contentDetails")
                    .setPlaylistId(params[0])
                    .setPageToken(pageToken)
                    .setMaxResults(PAGE_SIZE)
                    .setKey(Constants.YOUTUBE_API_KEY)
                    .execute();
            // The ids keep the playlist's order.
            List<String> videoIds = new ArrayList<>();
            for (PlaylistItem item : page.getItems()) {
                videoIds.add(item.getContentDetails().getVideoId());
            }
            List<Video> videos = mYouTubeDataApi.videos().list("snippet,statistics")
                    .setId(TextUtils.join(",", videoIds))
                    .setKey(Constants.YOUTUBE_API_KEY)
                    .execute()
                    .getItems();
            // The first element is the next page's token, or null when there is no further page.
            return new Pair<>(page.getNextPageToken(), videos);
        } catch (Exception e) {
            // Any exception, from either request or from reading the items, ends up here; its
            // message may be null.
            error = e.getMessage();
            return null;
        }
    }

    @Override
    protected void onPostExecute(Pair<String, List<Video>> result) {
        // Success always returns a non-null pair, so null means doInBackground caught an
        // exception.
        if (result == null) {
            listener.onFailed(error);
        } else {
            listener.onPlayListLoaded(result, pageToken);
        }
    }
}
