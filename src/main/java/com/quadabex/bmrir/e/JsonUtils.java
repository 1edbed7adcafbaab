/*
 * Lenient reads from org.json objects that return defaults instead of throwing.
 */
package com.quadabex.bmrir.e;

import org.json.JSONObject;

public class JsonUtils {

    /** The object under key, or an empty one. */
    public static JSONObject getJSONObject(JSONObject json, String key) {
        // optJSONObject gives null for a missing key or for a value that is not an object.
        JSONObject value = json.optJSONObject(key);
        return value == null ? new JSONObject() : value;
    }

    /** The int under key, or 0. */
    public static int getInt(JSONObject json, String key) {
        // optInt also gives 0 for a value that cannot be read as a number; a numeric string such
        // as "12" gives 12.
        return json.optInt(key);
    }
}
