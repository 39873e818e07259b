package com.mitalio.segmentIO;

import java.util.LinkedHashMap;
import java.util.Map;

class Utils {

    static <T> Map<String, T> createMap() {
        return new LinkedHashMap<>();
    }
}
