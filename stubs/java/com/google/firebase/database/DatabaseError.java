package com.google.firebase.database;

/**
 * Stand-in (see FirebaseDatabase): a read that could not be made.
 */
public class DatabaseError {

    DatabaseError() {
    }
}
