package com.mitalio;

import android.content.Context;

public class AdvertisingIDController {
    private Context mContext;

    public AdvertisingIDController(Context context) {
        mContext = context;
    }

    /**
     * Silently does nothing when the analytics class cannot be loaded or the context is null; the
     * id itself is fetched on a background task.
     */
    public void sendAdvertisingID() {
        if (isOnClassPath("com.google.android.gms.analytics.GoogleAnalytics")) {
            if (mContext != null) {
                new GetAdvertisingIdTask(mContext).execute((Void) null);
            }
        }
    }

    private boolean isOnClassPath(String className) {
        try {
            Class.forName(className);
        } catch (ClassNotFoundException e) {
            return false;
        }
        return true;
    }
}
