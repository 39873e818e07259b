package com.mitalio.segmentIO;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

class ProjectSettings extends ValueMap {
    private static final String TIMESTAMP_KEY = "timestamp";

    /**
     * The given timestamp overwrites any "timestamp" key from the JSON before the map is made
     * read-only.
     */
    static ProjectSettings create(String projectSettingsJson, long timestamp) throws IOException {
        Map<String, Object> map = JsonUtils.jsonToMap(projectSettingsJson);

        map.put(TIMESTAMP_KEY, timestamp);
        return new ProjectSettings(map);
    }

    private ProjectSettings(Map<String, Object> map) {
        super(Collections.unmodifiableMap(map));
    }

    long timestamp() {
        return getLong(TIMESTAMP_KEY, 0);
    }
}
