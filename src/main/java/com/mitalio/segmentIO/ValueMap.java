package com.mitalio.segmentIO;

import java.util.AbstractMap;
import java.util.Map;
import java.util.Set;

public class ValueMap extends AbstractMap<String, Object> {
    private final Map<String, Object> delegate;

    ValueMap() {
        this(Utils.createMap());
    }

    ValueMap(Map<String, Object> map) {
        delegate = map;
    }

    @Override public Set<Entry<String, Object>> entrySet() {
        return delegate.entrySet();
    }

    @Override public Object put(String key, Object value) {
        return delegate.put(key, value);
    }

    String getString(String key) {
        Object value = get(key);
        return value instanceof String ? (String) value : null;
    }

    long getLong(String key, long defaultValue) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).longValue() : defaultValue;
    }

    <T extends ValueMap> T getValueMap(String key, Class<T> type) {
        Object value = get(key);
        return type.isInstance(value) ? type.cast(value) : null;
    }
}
