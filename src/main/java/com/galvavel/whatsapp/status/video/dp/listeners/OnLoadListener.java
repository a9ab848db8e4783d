/*
 * Callback that signals only whether a load finished or failed, carrying no data.
 */
package com.galvavel.whatsapp.status.video.dp.listeners;

public interface OnLoadListener {

    void onLoadComplete();

    void onLoadFailed();
}
