/*
 * Retrofit service whose single GET takes the complete request URL on each call and returns the
 * response body converted to a list of PojoVideoUrl.
 */
package com.galvavel.whatsapp.status.video.dp.network;

import com.galvavel.whatsapp.status.video.dp.beans.PojoVideoUrl;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ApiInterface {
    @GET
    Call<List<PojoVideoUrl>> getVideoUrl(@Url String url);
}
