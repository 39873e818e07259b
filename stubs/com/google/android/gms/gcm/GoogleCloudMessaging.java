package com.google.android.gms.gcm;

import android.content.Context;
import android.provider.Settings;

/** Stand-in for GCM registration: the token is made from the sender id and the device's id. */
public class GoogleCloudMessaging {
    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context;
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context);
    }

    public String register(String... senderIds) throws java.io.IOException {
        return senderIds[0] + ":" + Settings.Secure.getString(context.getContentResolver(), "android_id");
    }
}
