/*
 * A FileProvider subclass with no added behaviour, giving the app its own provider class for
 * sharing file content URIs.
 */
package com.galvavel.whatsapp.status.video.dp.helper;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
