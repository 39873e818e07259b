package com.mitalio.segmentIO;

class IdentifyPayload extends BasePayload {
    private static final String TRAITS_KEY = "traits";

    IdentifyPayload(AnalyticsContext context, Options options, Traits traits) {
        super(Type.identify, context, options);
        put(TRAITS_KEY, traits);
    }

    Traits traits() {
        return getValueMap(TRAITS_KEY, Traits.class);
    }

    /**
     * Forwards to the integration only when this payload's options enable it; otherwise the call
     * is skipped without notice.
     */
    @Override public void run(AbstractIntegration integration) {
        if (isIntegrationEnabledInPayload(integration)) {
            integration.identify(this);
        }
    }

    @Override public String toString() {
        return "IdentifyPayload{" +
            "\"userId=\"" + userId() + "\"," + traits() + '}';
    }
}
