// Stand-in for the Firebase Realtime Database client (not served here); see README.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Firebase Realtime Database client, which no registry here serves. The data is
 * a JSON file named by the system property "firebase.database.file" (stubs/data/firebase.json);
 * reads made while offline wait for goOnline.
 */
public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private boolean online = true;
    private final List<Runnable> waitingReads = new ArrayList<>();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    public void goOnline() {
        online = true;
        List<Runnable> reads = new ArrayList<>(waitingReads);
        waitingReads.clear();
        for (Runnable read : reads) read.run();
    }

    public void goOffline() {
        online = false;
    }

    void whenOnline(Runnable read) {
        if (online) read.run();
        else waitingReads.add(read);
    }
}
