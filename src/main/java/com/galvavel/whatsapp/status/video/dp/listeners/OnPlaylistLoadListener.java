package com.galvavel.whatsapp.status.video.dp.listeners;

import android.util.Pair;

import com.google.api.services.youtube.model.Video;

import java.util.List;

public interface OnPlaylistLoadListener {
    /**
     * The pair holds the playlist title first and its videos second.
     */
    void onPlayListLoaded(Pair<String, List<Video>> playListTitleVideoListPair, String siteName);

    void onFailed(String message);
}
