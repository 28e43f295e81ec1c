/* Stand-in for Firebase Realtime Database (see FirebaseDatabase): an error a listener may be told of. */
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public DatabaseException toException() {
        return new DatabaseException(message);
    }
}
