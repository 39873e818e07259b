package com.mitalio.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

public class NotiphiUtility {
    private static final String TAG = "NotiphiUtility";

    public static SharedPreferences getUserCustomizationSharedPrefrences(Context context) {
        return context.getSharedPreferences("notiphi_user_prefs", Context.MODE_PRIVATE);
    }

    public static void savePreferences(SharedPreferences pref, String key, String value) {
        pref.edit().putString(key, value).apply();
    }

    public static void savePreferences(SharedPreferences pref, String key, boolean value) {
        pref.edit().putBoolean(key, value).apply();
    }

    public static void savePreferences(SharedPreferences pref, String key, long value) {
        pref.edit().putLong(key, value).apply();
    }

    public static void logger(String tag, String message) {
        Log.d(tag, message);
    }

    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /** Gets a GCM token off the main thread and posts it, with the uuid, to the server. */
    public static void registerWithGCM(final Context context) {
        AsyncTask.execute(() -> {
            try {
                JSONObject token = new JSONObject();
                token.put("uuid", Settings.Secure.getString(context.getContentResolver(), "android_id"));
                token.put("gcmToken", GoogleCloudMessaging.getInstance(context).register(Constants.GCM_SENDER_ID));
                new UrlConnectionController(context, Constants.GCM_URL, token.toString(), TAG).connect();
            } catch (IOException | JSONException e) {
                logger(TAG, "GCM registration failed: " + e.getMessage());
            }
        });
    }

    /** Posts the object off the main thread, after the uploads queued before it. */
    public static void postJson(Context context, String url, JSONObject body, String tag) {
        AsyncTask.execute(() -> new UrlConnectionController(context, url, body.toString(), tag).connect());
    }
}
