// Stand-in for the Firebase Realtime Database client (not served here); see README.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in (see FirebaseDatabase): one node of the JSON data file, addressed by a slash-separated
 * path.
 */
public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /**
     * Reads the file anew and calls the listener once, on the main thread.
     */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        database.whenOnline(() -> mainHandler.post(() -> {
            JsonElement node;
            try {
                node = readNode();
            } catch (Exception e) {
                listener.onCancelled(new DatabaseError());
                return;
            }
            listener.onDataChange(new DataSnapshot(node));
        }));
    }

    private JsonElement readNode() throws Exception {
        String file = System.getProperty("firebase.database.file");
        if (file == null) throw new IllegalStateException("firebase.database.file is not set");
        JsonElement node;
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            node = JsonParser.parseReader(reader);
        }
        for (String key : path.split("/")) {
            node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(key) : null;
        }
        return node;
    }
}
