/*
 * Stand-in for the Firebase Realtime Database (stubs/, see README): a small working replacement
 * that keeps the whole tree as JSON in the file named by the system property "quotes.database".
 */
package com.google.firebase.database;

/**
 * Why a read or a transaction failed.
 */
public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
