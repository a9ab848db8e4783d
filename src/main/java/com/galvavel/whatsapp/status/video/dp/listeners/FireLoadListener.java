/*
 * Generic callback that hands back either a loaded list of T or an error message.
 */
package com.galvavel.whatsapp.status.video.dp.listeners;

import java.util.ArrayList;

public interface FireLoadListener<T> {

    void onLoadComplete(ArrayList<T> arrayList);

    void onLoadFailed(String errorMessage);
}
