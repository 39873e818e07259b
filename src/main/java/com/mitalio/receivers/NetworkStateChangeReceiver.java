package com.mitalio.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.mitalio.UninstallSession;
import com.mitalio.utils.NotiphiUtility;

public class NetworkStateChangeReceiver extends BroadcastReceiver {
    public static final String TAG = "NetworkStateChangeReceiver";

    public NetworkStateChangeReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (NotiphiUtility.isInternetAvailable(context)) {
            SharedPreferences pref = NotiphiUtility.getUserCustomizationSharedPrefrences(context);
            long lastNetworkRegister = pref.getLong("network_pref", 0);
            long currentTime = System.currentTimeMillis();
            // A missing entry reads 0, so the first connection always triggers; abs() also
            // triggers when the clock moves back more than six hours.
            long elapsedTime = Math.abs(lastNetworkRegister - currentTime);
            // Re-run the session at most once every six hours
            if (elapsedTime > 21600000L) {
                // 21600000 ms is 6 × 60 × 60 × 1000. The stamp is saved before init, so the next
                // attempt waits six hours regardless of the outcome.
                NotiphiUtility.savePreferences(pref, "network_pref", currentTime);
                UninstallSession.init(context, 3);
            }
        }
    }

    private void setLogMessage(String message) {
        NotiphiUtility.logger(TAG, message);
    }
}
