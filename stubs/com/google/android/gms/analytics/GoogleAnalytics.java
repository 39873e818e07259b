package com.google.android.gms.analytics;

/** Stand-in for the host app's analytics library, whose presence is checked by name. */
public class GoogleAnalytics {
}
