/*
 * Stand-in for the Firebase Realtime Database (stubs/, see README): a small working replacement
 * that keeps the whole tree as JSON in the file named by the system property "quotes.database".
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One database per file. Reads, listeners and transactions are answered on the main thread;
 * a file that can't be read or parsed reports onCancelled.
 */
public class FirebaseDatabase {
    public static final String FILE_PROPERTY = "quotes.database";
    private static final Map<String, FirebaseDatabase> instances = new HashMap<>();

    private final Path file;
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final List<Map.Entry<String, ValueEventListener>> listeners = new ArrayList<>();

    private FirebaseDatabase(Path file) {
        this.file = file;
    }

    /**
     * The database in the file that the "quotes.database" property names (database.json when
     * unset).
     */
    public static synchronized FirebaseDatabase getInstance() {
        // Each distinct file name gets its own cached instance, unlike the real library, whose
        // getInstance() returns the default app's database and reads no system property.
        String name = System.getProperty(FILE_PROPERTY, "database.json");
        return instances.computeIfAbsent(name, key -> new FirebaseDatabase(Paths.get(key)));
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    void listen(String path, ValueEventListener listener) {
        listeners.add(Map.entry(path, listener));
        mainThread.post(() -> deliver(path, listener));
    }

    void stopListening(String path, ValueEventListener listener) {
        listeners.removeIf(Map.entry(path, listener)::equals);
    }

    void runTransaction(String path, Transaction.Handler handler) {
        mainThread.post(() -> {
            JsonObject root;
            try {
                root = read();
            } catch (IOException | RuntimeException e) {
                handler.onComplete(new DatabaseError(e.toString()), false, null);
                return;
            }
            // doTransaction runs exactly once here, on the main thread, against the file as just
            // read; the real library may call it several times, retrying when the server's value
            // differs.
            Transaction.Result result = handler.doTransaction(new MutableData(valueAt(root, path)));
            if (result.data == null) {
                handler.onComplete(null, false, new DataSnapshot(valueAt(root, path)));
                return;
            }
            try {
                put(root, path, result.data.value);
                Files.write(file, root.toString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                handler.onComplete(new DatabaseError(e.toString()), false, null);
                return;
            }
            handler.onComplete(null, true, new DataSnapshot(result.data.value));
            // Listeners are re-notified only after this instance's transactions; unlike the real
            // database, changes made to the file elsewhere are never pushed to them.
            for (Map.Entry<String, ValueEventListener> entry : new ArrayList<>(listeners)) {
                String other = entry.getKey();
                if (other.equals(path) || path.startsWith(other + "/") || other.startsWith(path + "/")) {
                    deliver(other, entry.getValue());
                }
            }
        });
    }

    /**
     * Tells a listener the value at its path, unless removeEventListener removed it meanwhile.
     */
    private void deliver(String path, ValueEventListener listener) {
        if (!listeners.contains(Map.entry(path, listener))) {
            return;
        }
        JsonObject root;
        try {
            root = read();
        } catch (IOException | RuntimeException e) {
            listener.onCancelled(new DatabaseError(e.toString()));
            return;
        }
        listener.onDataChange(new DataSnapshot(valueAt(root, path)));
    }

    private JsonObject read() throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static JsonElement valueAt(JsonObject root, String path) {
        JsonElement node = root;
        for (String key : path.split("/")) {
            if (!(node instanceof JsonObject)) {
                return null;
            }
            node = ((JsonObject) node).get(key);
        }
        return node;
    }

    private static void put(JsonObject root, String path, JsonElement value) {
        String[] keys = path.split("/");
        JsonObject node = root;
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(node.get(keys[i]) instanceof JsonObject)) {
                node.add(keys[i], new JsonObject());
            }
            node = node.getAsJsonObject(keys[i]);
        }
        if (value == null) {
            node.remove(keys[keys.length - 1]);
        } else {
            node.add(keys[keys.length - 1], value);
        }
    }
}
