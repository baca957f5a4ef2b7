// Stand-in for the host's JSON helper: a JSON object's top-level keys as a map, parsed with org.json.
package com.mob.tools.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

public class Hashon {
    public HashMap<String, Object> fromJson(String json) {
        HashMap<String, Object> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.isNull(key) ? null : object.get(key));
            }
        } catch (JSONException e) {
            // not a JSON object: no keys
        }
        return map;
    }
}
