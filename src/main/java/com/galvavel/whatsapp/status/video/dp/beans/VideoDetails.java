/*
 * Mutable holder for a video's URL, name, description and id. The fields are package-private, and
 * their setters store any value, null included, without checks.
 */
package com.galvavel.whatsapp.status.video.dp.beans;

public class VideoDetails {

String URL;
	String VideoName;
	String VideoDesc;
	String VideoId;
	
	public void setVideoName(String videoName) {

		VideoName = videoName;
	}
	
	public String getVideoName() {

		return VideoName;
	}
	
	public void setVideoDesc(String videoDesc) {

		VideoDesc = videoDesc;
	}
	
	public String getVideoDesc() {

		return VideoDesc;
	}
	
	public void setURL(String url) {

		URL = url;
	}
	
	public String getURL() {

		return URL;
	}
	
	public void setVideoId(String videoId) {

		VideoId = videoId;
	}
	
	public String getVideoId() {

		return VideoId;
	}
}
