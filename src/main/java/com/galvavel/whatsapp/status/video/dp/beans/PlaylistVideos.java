/*
 * A list of YouTube Video models tagged with the playlist id it belongs to. It also stores the
 * page token used to request that playlist's next page.
 */
package com.galvavel.whatsapp.status.video.dp.beans;

import com.google.api.services.youtube.model.Video;

import java.util.ArrayList;

public class PlaylistVideos extends ArrayList<Video>{

	public final String playlistId;
	private String mNextPageToken;

	public PlaylistVideos(String playlistId) {
		this.playlistId = playlistId;
	}

	public void setNextPageToken(String nextpageToken) {
		mNextPageToken = nextpageToken;
	}

	public String getNextPageToken() {
		return mNextPageToken;
	}

}
