package com.mitalio.segmentIO;

class TrackPayload extends BasePayload {
    private static final String EVENT_KEY = "event";
    private static final String PROPERTIES_KEY = "properties";

    /**
     * Event name and properties are stored as given; null values are not rejected here.
     */
    TrackPayload(AnalyticsContext context, Options options, String event,
                 Properties properties) {
        super(Type.track, context, options);
        put(EVENT_KEY, event);
        put(PROPERTIES_KEY, properties);
    }

    String event() {
        return getString(EVENT_KEY);
    }

    Properties properties() {
        return getValueMap(PROPERTIES_KEY, Properties.class);
    }

    /**
     * Like identify, the call reaches the integration only when this payload's options enable it.
     */
    @Override public void run(AbstractIntegration integration) {
        if (isIntegrationEnabledInPayload(integration)) {
            integration.track(this);
        }
    }

    @Override public String toString() {
        return "TrackPayload{\"" + event() + "\"," + properties() + '}';
    }
}
