package com.mitalio.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mitalio.segmentIO.Properties;
import com.mitalio.segmentIO.UninstallAnalytics;
import com.mitalio.utils.NotiphiUtility;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class InstallReferrerReceiver extends BroadcastReceiver {

    private static final String TAG = "InstallReferrerReceiver";
    private final String REFERRER = "referrer";
    Properties properties;

    @Override
    public void onReceive(Context context, Intent intent) {

        // Runs only when a referrer string is present, so the hasExtra check below always passes
        // here.
        if (intent.getExtras() != null && intent.getStringExtra(REFERRER) != null) {
            setLogMessage("Install referrer receive \n" +
                    "Intent String extras :" + intent.getStringExtra(REFERRER));

            properties = new Properties();

            if (intent.hasExtra(REFERRER)) {
                // Items are split on '&' and then '='; "a", "a=" and "a=b=c" are dropped, while
                // "=b" is kept with an empty key.
                String[] items = intent.getStringExtra(REFERRER).split("&");
                for (String item : items) {
                    String[] pairs = item.split("=");
                    if (pairs.length == 2) {
                        try {
                            // Decoding turns '+' into a space; a malformed percent escape throws
                            // IllegalArgumentException, which drops the pair.
                            properties.put(URLDecoder.decode(pairs[0], "UTF-8"),
                                    URLDecoder.decode(pairs[1], "UTF-8"));
                        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                            setLogMessage("Message decode error : " + e.getMessage());
                        }
                    }
                }
                // The event is sent even when no pair survives parsing.
                UninstallAnalytics.with(context).track("download_source", properties);
            }
        }
    }

    private void setLogMessage(String message) {
        NotiphiUtility.logger(TAG, message);
    }
}
