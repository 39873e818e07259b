package com.mitalio.segmentIO;

import android.content.Context;
import android.provider.Settings;

class AnalyticsContext extends ValueMap {
    private static final String TRAITS_KEY = "traits";

    AnalyticsContext(Context context) {
        Traits traits = new Traits();
        traits.put("userId", Settings.Secure.getString(context.getContentResolver(), "android_id"));
        put("app", context.getPackageName());
        put(TRAITS_KEY, traits);
    }

    Traits traits() {
        return getValueMap(TRAITS_KEY, Traits.class);
    }
}
