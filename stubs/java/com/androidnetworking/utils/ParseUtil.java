// Stand-in for the networking library's ParseUtil (the library is not served here): turns an
// object's fields into a string map through Gson.
package com.androidnetworking.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

public class ParseUtil {

    private static final Factory FACTORY = new Factory();

    public static Factory getParserFactory() {
        return FACTORY;
    }

    public static class Factory {
        private final Gson gson = new Gson();

        public HashMap<String, String> getStringMap(Object object) {
            HashMap<String, String> map = new HashMap<>();
            for (Map.Entry<String, JsonElement> e : gson.toJsonTree(object).getAsJsonObject().entrySet()) {
                map.put(e.getKey(), e.getValue().isJsonNull() ? "" : e.getValue().getAsString());
            }
            return map;
        }
    }
}
