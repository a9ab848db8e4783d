/*
 * Application singleton that sets up crash reporting and Firebase at start, then loads quote lists
 * per category plus one shared list of image URLs from the Realtime Database.
 * startLoadWithListener is the entry point. It serves a category from the in-memory quotemap cache
 * or fetches it, fetches the image URLs if none are held yet, and reports through a single stored
 * OnLoadListener. quotesList and imageUrls hold the current results for the getters and are
 * shuffled on each load. validateFireSocket counts finished network loads and takes the database
 * offline from the third one on.
 */
package com.galvavel.whatsapp.status.video.dp.app;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.galvavel.whatsapp.status.video.dp.listeners.OnLoadListener;
import com.galvavel.whatsapp.status.video.dp.other.Constants;
import com.galvavel.whatsapp.status.video.dp.other.FileUtility;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class AppController extends MultiDexApplication {

    /**
     * Returns the instance stored in onCreate, so it is null until the application has been
     * created.
     */
    public static synchronized AppController getInstance() {
        return mInstance;
    }

    private static AppController mInstance;
    private FirebaseDatabase database;
    /**
     * Quotes of the current category; this is the same list object held in quotemap, so shuffling
     * it reorders the cached entry too.
     */
    private ArrayList<String> quotesList;
    /**
     * Image URLs shared by all categories; while this is null, each category load also starts an
     * images fetch.
     */
    private ArrayList<String> imageUrls;
    /**
     * Only one listener is kept; a new start call replaces it, so earlier callers get no further
     * callbacks.
     */
    private OnLoadListener listener;
    /**
     * The category of the latest request; answers for any other category are dropped.
     */
    private String currentCategory;
    /**
     * Cache of loaded quote lists by category, created in onCreate and only ever added to; cached
     * categories skip the network.
     */
    public HashMap<String,ArrayList<String>> quotemap;
    /**
     * Counts validateFireSocket calls and is only ever increased.
     */
    private int entityLoadedCount;

    public FirebaseDatabase getDatabase() {
        return database;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // Temp files are cleared on every process start.
        FileUtility.eraseTempFiles();
        Fabric.with(this, new Crashlytics());
        quotemap=new HashMap<>();
        database = FirebaseDatabase.getInstance();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files before onCreate so that classes outside the main dex
        // can load.
        MultiDex.install(this);
    }


    private void loadQuotes(String category) {
        // goOnline reopens the connection after an earlier goOffline from validateFireSocket or a
        // cancelled load.
        database.goOnline();
        DatabaseReference reference = database.getReference(category);
        // get quotes of the selected category
        reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // A late answer for a category no longer asked for neither replaces the list nor
                // reaches the listener.
                if (!category.equals(currentCategory)) return;
                // A node that holds no value fails the load like a missing snapshot.
                if (dataSnapshot != null && dataSnapshot.getValue() != null) {
                    quotesList = (ArrayList<String>) dataSnapshot.getValue();
                    if (quotesList != null) {
                        // The list is shuffled before it is cached, and the cached object is the
                        // same one returned by getQuotesList.
                        Collections.shuffle(quotesList);
                        quotemap.put(category,quotesList);
                        // The first load to run with no image URLs also pulls them, and completion
                        // is then reported by loadImages instead.
                        if (imageUrls == null) {
                            loadImages();
                        } else {
                            listener.onLoadComplete();
                            validateFireSocket();
                        }
                    }
                } else {
                    validateFireSocket();
                    listener.onLoadFailed();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // A cancel for the current category fails the load and takes the database offline
                // without counting toward validateFireSocket.
                if (!category.equals(currentCategory)) return;
                if (listener != null) {
                    listener.onLoadFailed();
                    database.goOffline();
                }
            }
        });
    }

    private void loadImages() {
        // getInstance returns the default instance, the same one held in database.
        FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
        firebaseDatabase.goOnline();
        DatabaseReference mDatabase = firebaseDatabase.getReference(Constants.NODE_IMAGE_QUOTES);
        mDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // An images node that holds no value fails the load.
                if (dataSnapshot != null && dataSnapshot.getValue() != null) {
                    imageUrls = (ArrayList<String>) dataSnapshot.getValue();

                    // With a null listener the URLs are stored but no callback runs; the
                    // connection count is raised either way.
                    if (imageUrls != null && listener != null) {
                        Collections.shuffle(imageUrls);
                        listener.onLoadComplete();
                    }
                } else listener.onLoadFailed();
                validateFireSocket();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                if (listener != null) {
                    validateFireSocket();
                    listener.onLoadFailed();
                }
            }
        });
    }


    public void startLoadWithListener(OnLoadListener listener,String category) {
        this.listener = listener;
        currentCategory = category;

        if(quotemap.containsKey(category))
        {
            quotesList=quotemap.get(category);

                // Reshuffled on each request, so a cached category comes back in a new order; this
                // path starts no quotes fetch and does not call validateFireSocket.
                Collections.shuffle(quotesList);
                if (imageUrls == null) {
                    loadImages();
                } else {
                    this.listener.onLoadComplete();

                }

        }
        else
        loadQuotes(category);


    }

    public ArrayList<String> getImageUrls() {
        return imageUrls;
    }

    public ArrayList<String> getQuotesList() {
        return quotesList;
    }
    /**
     * True only once a category's quotes have loaded successfully in this process.
     */
    public boolean isQuoteAvailable(String category){
        return quotemap.containsKey(category);
    }

    public void validateFireSocket() {
        entityLoadedCount++;
        // Example: the first category load calls this once, from loadImages; the next uncached
        // category calls it once, from loadQuotes; the third such call takes the database offline,
        // and every later call does so again.
        if (entityLoadedCount >= 3) {
            database.goOffline();
            Log.e("firebase", "offline");
        }
    }
}
