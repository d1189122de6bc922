package com.web.base;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class GsonUtils {

    // What gson parses, or null when the text is not JSON of that shape.
    public static <T> T getObjFromJSON(String json, Class<T> cls) {
        try {
            return new Gson().fromJson(json, cls);
        } catch (JsonParseException e) {
            // Malformed text raises JsonSyntaxException, a JsonParseException subclass, so it ends
            // here.
            return null;
        }
    }
}
