/*
 * Gson model with string url and type fields; @Expose marks both for Gson setups that require it.
 */
package com.galvavel.whatsapp.status.video.dp.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PojoVideoUrl {
    @SerializedName("url")
    @Expose
    public String url;

    @SerializedName("type")
    @Expose
    public String type;

}
