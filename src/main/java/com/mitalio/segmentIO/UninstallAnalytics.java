package com.mitalio.segmentIO;

import android.content.Context;

/** Tracks the host app's events; with(context) gives one instance for the process. */
public class UninstallAnalytics {
    private static UninstallAnalytics singleton;

    private final Context context;
    private final AbstractIntegration integration;

    private UninstallAnalytics(Context context) {
        this.context = context;
        integration = new ServerIntegration(context);
    }

    public static synchronized UninstallAnalytics with(Context context) {
        if (singleton == null) {
            singleton = new UninstallAnalytics(context.getApplicationContext());
        }
        return singleton;
    }

    public void track(String event) {
        track(event, new Properties());
    }

    public void track(String event, Properties properties) {
        track(event, properties, new Options());
    }

    public void track(String event, Properties properties, Options options) {
        new TrackPayload(new AnalyticsContext(context), options, event, properties).run(integration);
    }
}
