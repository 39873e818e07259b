package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.provider.Settings;

import java.io.IOException;

/** Stand-in for Play services' advertising id: read from the settings advertising_id and limit_ad_tracking. */
public class AdvertisingIdClient {

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        Info info = new Info();
        info.id = Settings.Secure.getString(context.getContentResolver(), "advertising_id");
        if (info.id == null) {
            throw new IOException("No advertising id");
        }
        info.limited = Settings.Secure.getInt(context.getContentResolver(), "limit_ad_tracking", 0) != 0;
        return info;
    }

    public static class Info {
        private String id;
        private boolean limited;

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limited;
        }
    }
}
