package com.mitalio.segmentIO;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

abstract class BasePayload extends ValueMap {
    private static final String USER_ID_KEY = "userId";
    private static final String INTEGRATIONS_KEY = "integrations";

    enum Type {
        identify, track
    }

    BasePayload(Type type, AnalyticsContext context, Options options) {
        put("type", type.name());
        put("messageId", UUID.randomUUID().toString());
        put("context", context);
        put(USER_ID_KEY, context.traits().getString(USER_ID_KEY));
        put(INTEGRATIONS_KEY, options.integrations());
        Date timestamp = options.timestamp() == null ? new Date() : options.timestamp();
        SimpleDateFormat iso8601 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        iso8601.setTimeZone(TimeZone.getTimeZone("UTC"));
        put("timestamp", iso8601.format(timestamp));
    }

    String userId() {
        return getString(USER_ID_KEY);
    }

    public abstract void run(AbstractIntegration integration);

    /** The integration's own entry decides, else the "All" entry; with neither it is enabled. */
    boolean isIntegrationEnabledInPayload(AbstractIntegration integration) {
        @SuppressWarnings("unchecked")
        Map<String, Boolean> integrations = (Map<String, Boolean>) get(INTEGRATIONS_KEY);
        Boolean enabled = integrations.get(integration.key());
        if (enabled == null) {
            enabled = integrations.get(Options.ALL_INTEGRATIONS_KEY);
        }
        return enabled == null || enabled;
    }
}
