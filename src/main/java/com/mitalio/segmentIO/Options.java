package com.mitalio.segmentIO;

import java.util.Date;
import java.util.Map;

/** Additional information for tracked event. */
public class Options {
    public static final String ALL_INTEGRATIONS_KEY = "All";

    private final Map<String, Boolean> integrations = Utils.createMap();
    /**
     * Null until setTimestamp is called; passing null clears a previously set value.
     */
    private Date timestamp;

    public Options() {
        // Enable all integrations by default.
        integrations.put(ALL_INTEGRATIONS_KEY, true);
    }

    /**
     * Whether it should send this to the given integration, keyed by the name or key of the
     * integration in the UI or API. It does not affect other integrations, they will still receive
     * the event.
     */
    public Options setIntegration(String key, boolean enabled) {
        integrations.put(key, enabled);
        return this;
    }

    /**
     * Returns the live map rather than a copy, so changes made through it alter these options.
     */
    Map<String, Boolean> integrations() {
        return integrations;
    }

    /**
     * Explicitly set a timestamp for this event, if for example you know the actual time an event
     * occurred or are importing past data. If unspecified, will be set to the time the event is
     * received at Segment
     */
    public Options setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    Date timestamp() {
        return timestamp;
    }
}
