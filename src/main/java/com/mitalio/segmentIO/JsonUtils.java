package com.mitalio.segmentIO;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

class JsonUtils {

    static Map<String, Object> jsonToMap(String json) throws IOException {
        try {
            JSONObject object = new JSONObject(json);
            Map<String, Object> map = Utils.createMap();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.get(key));
            }
            return map;
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
