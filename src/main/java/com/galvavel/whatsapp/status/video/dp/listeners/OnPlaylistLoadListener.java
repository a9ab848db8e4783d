package com.galvavel.whatsapp.status.video.dp.listeners;

import android.util.Pair;

import com.google.api.services.youtube.model.Video;

import java.util.List;

public interface OnPlaylistLoadListener {
    /**
     * The pair holds the next page's token first and this page's videos second. pageToken is the
     * token this page was asked with, null for the first page.
     */
    void onPlayListLoaded(Pair<String, List<Video>> nextPageTokenVideosPair, String pageToken);

    void onFailed(String message);
}
