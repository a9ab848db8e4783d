package com.galvavel.whatsapp.status.video.dp.beans;

/**
 * One child of the "categories" node: a category name, its cover image and its playlist.
 */
public class VideoCategoryBean {

    private String name;
    private String imgSrc;
    private String playListId;

    public VideoCategoryBean() {
    }

    public String getName() {
        return name;
    }

    public String getImgSrc() {
        return imgSrc;
    }

    public String getPlayListId() {
        return playListId;
    }
}
