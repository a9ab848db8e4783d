// Stand-in for the Firebase Realtime Database client (not served here); see README.
package com.google.firebase.database;

/**
 * Stand-in (see FirebaseDatabase): a read that could not be made.
 */
public class DatabaseError {

    DatabaseError() {
    }
}
