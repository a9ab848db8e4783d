package com.galvavel.whatsapp.status.video.dp.beans;

/**
 * One child of the "languages" node: a language name and the playlist that holds its videos.
 */
public class LanguageBean {

    private String name;
    private String playListId;

    public LanguageBean() {
    }

    public String getName() {
        return name;
    }

    public String getPlayListId() {
        return playListId;
    }
}
