// Stand-in for the Firebase Realtime Database client (not served here); see README.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in (see FirebaseDatabase): the value of one node. A list comes back as an ArrayList, an
 * object as a Map, a string as a String; a missing node has the value null and no children.
 */
public class DataSnapshot {

    private static final Gson GSON = new Gson();
    private final JsonElement node;

    DataSnapshot(JsonElement node) {
        this.node = node == null || node.isJsonNull() ? null : node;
    }

    public Object getValue() {
        return node == null ? null : GSON.fromJson(node, Object.class);
    }

    public <T> T getValue(Class<T> valueType) {
        return node == null ? null : GSON.fromJson(node, valueType);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node != null && node.isJsonArray()) {
            for (JsonElement child : node.getAsJsonArray()) children.add(new DataSnapshot(child));
        } else if (node != null && node.isJsonObject()) {
            for (Map.Entry<String, JsonElement> child : node.getAsJsonObject().entrySet()) {
                children.add(new DataSnapshot(child.getValue()));
            }
        }
        return children;
    }
}
