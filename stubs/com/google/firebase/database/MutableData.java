/*
 * Stand-in for the Firebase Realtime Database (stubs/, see README): a small working replacement
 * that keeps the whole tree as JSON in the file named by the system property "quotes.database".
 */
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

/**
 * The value a transaction reads and changes.
 */
public class MutableData {
    private static final Gson GSON = new Gson();
    JsonElement value;

    MutableData(JsonElement value) {
        this.value = value;
    }

    public <T> T getValue(Class<T> valueType) {
        return value == null ? null : GSON.fromJson(value, valueType);
    }

    public void setValue(Object newValue) {
        value = GSON.toJsonTree(newValue);
    }
}
