/*
 * Stand-in for the Firebase Realtime Database (stubs/, see README): a small working replacement
 * that keeps the whole tree as JSON in the file named by the system property "quotes.database".
 */
package com.google.firebase.database;

/**
 * A path in the database, "/"-separated.
 */
public class DatabaseReference {
    private final FirebaseDatabase database;
    final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String key) {
        return new DatabaseReference(database, path + "/" + key);
    }

    /**
     * Delivers the value here on the main thread, and again after each change under it, until
     * removeEventListener removes the listener.
     */
    public void addValueEventListener(ValueEventListener listener) {
        database.listen(path, listener);
    }

    public void removeEventListener(ValueEventListener listener) {
        database.stopListening(path, listener);
    }

    /**
     * Hands the handler the current value on the main thread; a success is written back to the
     * file.
     */
    public void runTransaction(Transaction.Handler handler) {
        database.runTransaction(path, handler);
    }
}
