/* Stand-in for Firebase Realtime Database (see FirebaseDatabase): a failed read or conversion. */
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    DatabaseException(String message) {
        super(message);
    }
}
