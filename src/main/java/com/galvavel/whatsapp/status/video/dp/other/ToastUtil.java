/*
 * Shows short or long toasts with AppController's instance as the context, and silently does
 * nothing when that instance is null. The int overload takes a string resource id. Toast.makeText
 * needs a thread with a Looper, normally the main thread.
 */
package com.galvavel.whatsapp.status.video.dp.other;

import android.widget.Toast;

import com.galvavel.whatsapp.status.video.dp.app.AppController;

public class ToastUtil {

    public static void showShortToast(String message) {
        if(AppController.getInstance()!=null)
            Toast.makeText(AppController.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToast(int message) {
        if(AppController.getInstance()!=null)
            Toast.makeText(AppController.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(String message) {
        if(AppController.getInstance()!=null)
            Toast.makeText(AppController.getInstance(), message, Toast.LENGTH_LONG).show();
    }
}
