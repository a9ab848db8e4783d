/*
 * Shared string constants: key names, a YouTube Data API search request URL, and font asset file
 * names grouped by weight.
 */
package com.galvavel.whatsapp.status.video.dp.other;

public final class Constants {
    public static final String NODE_IMAGE_QUOTES = "images";
    public static final String NODE_ENGLISH_QUOTES = "text";
    public static final String NODE_HINDI_QUOTES = "text_hindi";
    public static final String NODE_SPANISH_QUOTES = "text_spanish";
    public static final String TYPE = "type";

    public static final String YOUTUBE_API_KEY = "YOUR_YOUTUBE_API_KEY";
    public static final String CH_URL = "YOUR_CHANNEL_ID";
    /**
     * Joined from CH_URL and YOUTUBE_API_KEY, so changing either constant changes this URL. It
     * asks for snippet results, up to 25 per request.
     */
    public static final String REQ_URL =
            "https://www.googleapis.com/youtube/v3/search?part=snippet&channelId="+CH_URL+"&maxResults=25&q=surfing&key="+YOUTUBE_API_KEY;

    public interface FontName {
        String REGULAR = "AvenirLTStd-Book.otf";
        String MEDIUM = "AvenirLTStd-Medium.otf";
        String SEMIBOLD = "AvenirLTStd-Heavy.otf";
        String LIGHT = "AvenirLTStd-Light.otf";
    }

}
