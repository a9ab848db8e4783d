/*
 * Fetches the languages list and the categories list from the Firebase Realtime Database and hands
 * each to a FireLoadListener. Each loader takes the shared database from AppController, brings it
 * online and reads its node with a single-value listener, so later remote changes are not
 * delivered. When data arrives, the direct children are mapped to beans in the order the database
 * returns them. When the read is cancelled, the listener gets a failure with an empty message.
 * Every outcome also calls AppController.validateFireSocket() once the read has finished.
 */
package com.galvavel.whatsapp.status.video.dp.helper;

import android.support.annotation.NonNull;

import com.galvavel.whatsapp.status.video.dp.app.AppController;
import com.galvavel.whatsapp.status.video.dp.beans.LanguageBean;
import com.galvavel.whatsapp.status.video.dp.beans.VideoCategoryBean;
import com.galvavel.whatsapp.status.video.dp.listeners.FireLoadListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class FireUtils {

    public static void loadLanguages(final FireLoadListener loadListener) {
        FirebaseDatabase database = AppController.getInstance().getDatabase();
        // The database is put online before each read so the one-time request can be sent to the
        // server.
        database.goOnline();
        DatabaseReference reference = database.getReference("languages");
        reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if(dataSnapshot != null) {
                    ArrayList<LanguageBean> languageBeans = new ArrayList<>();
                    // Each child node is converted to a LanguageBean; a node with no children
                    // gives an empty list, which still goes to onLoadComplete, not to
                    // onLoadFailed.
                    for(DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        LanguageBean languageBean = snapshot.getValue(LanguageBean.class);
                        languageBeans.add(languageBean);
                    }
                    loadListener.onLoadComplete(languageBeans);
                } else {
                    loadListener.onLoadFailed("");
                }
                AppController.getInstance().validateFireSocket();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // The failure paths pass an empty message, so the DatabaseError's details never
                // reach the caller.
                AppController.getInstance().validateFireSocket();
                loadListener.onLoadFailed("");
            }
        });
    }

    public static void loadVideoCategories(final FireLoadListener loadListener) {
        FirebaseDatabase database = AppController.getInstance().getDatabase();
        database.goOnline();
        DatabaseReference reference = database.getReference("categories");
        reference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                if(dataSnapshot != null) {
                    // Same mapping as the languages loader, but it reads the categories node into
                    // VideoCategoryBean objects.
                    ArrayList<VideoCategoryBean> categoryBeans = new ArrayList<>();
                    for(DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        VideoCategoryBean categoryBean = snapshot.getValue(VideoCategoryBean.class);
                        categoryBeans.add(categoryBean);
                    }
                    loadListener.onLoadComplete(categoryBeans);
                } else {
                    loadListener.onLoadFailed("");
                }
                AppController.getInstance().validateFireSocket();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // Here the listener is told of the failure before validateFireSocket runs; in
                // loadLanguages the two calls come in the reverse order.
                loadListener.onLoadFailed("");
                AppController.getInstance().validateFireSocket();

            }
        });
    }
}
