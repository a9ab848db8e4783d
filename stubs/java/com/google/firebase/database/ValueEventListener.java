// Stand-in for the Firebase Realtime Database client (not served here); see README.
package com.google.firebase.database;

import android.support.annotation.NonNull;

/**
 * Stand-in (see FirebaseDatabase): receives the result of a read.
 */
public interface ValueEventListener {

    void onDataChange(@NonNull DataSnapshot dataSnapshot);

    void onCancelled(@NonNull DatabaseError databaseError);
}
