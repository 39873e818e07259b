package com.mitalio;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.provider.Settings;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.mitalio.utils.HashUtil;
import com.mitalio.utils.NotiphiUtility;
import com.mitalio.utils.UrlConnectionController;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the advertising id off the main thread, then uploads it only when it is new or changed; a
 * null lookup result ends the flow silently.
 */
public class GetAdvertisingIdTask extends AsyncTask<Void, Void, AdvertisingIdClient.Info> {

    final Context mContext;
    String advertisingId = "";
    String TAG = "AdvertisingId";
    final String ADVERTISING_ID_URL = "https://analytics.example/api/v1/clients/user-data";
    boolean adTrackingEnabled;
    final String savedAdvertisingIdKey = "savedAdvertisingIdPref";

    GetAdvertisingIdTask(Context context) {
        mContext = context;
    }

    @Override
    protected AdvertisingIdClient.Info doInBackground(Void... params) {
        // Any exception from the lookup leaves adInfo null, which onPostExecute treats as nothing
        // to send.
        AdvertisingIdClient.Info adInfo = null;
        try {
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(mContext);
        } catch (Exception e) {
        }
        return adInfo;
    }

    @Override
    protected void onPostExecute(AdvertisingIdClient.Info adInfo) {
        super.onPostExecute(adInfo);

        if (adInfo != null && mContext != null) {
            advertisingId = adInfo.getId();
            // Holds the inverse of the limit-ad-tracking flag; this is the value sent to the server
            // as adTrackingEnabled.
            adTrackingEnabled = !adInfo.isLimitAdTrackingEnabled();
            SharedPreferences pref = NotiphiUtility.getUserCustomizationSharedPrefrences(mContext);
            boolean isAdIDUploadToServer = pref.getBoolean("ad_id_pref", false);
            // The hash input is the id followed by the flag as text, e.g. "abc" and true give
            // "abctrue", so changing either one changes the hash.
            String hashInput = advertisingId + adTrackingEnabled;
            String advertisingMD5Value = HashUtil.getMd5(hashInput);
            String savedAdvertisingMD5Value = pref.getString(savedAdvertisingIdKey, " ");
            // Upload only when never uploaded or when the id / tracking flag changed
            if (!isAdIDUploadToServer || !advertisingMD5Value.equals(savedAdvertisingMD5Value)) {
                // The hash is saved before the upload result is known and ad_id_pref is cleared; it
                // turns true only after a 200, so every run uploads again until one succeeds.
                NotiphiUtility.savePreferences(pref, savedAdvertisingIdKey, advertisingMD5Value);
                NotiphiUtility.savePreferences(pref, "ad_id_pref", false);
                new PushAdvertisingId().execute((Void) null);
            }
        }

    }

    /**
     * Runs on a background thread and reads the fields set in onPostExecute, so it must only start
     * after they are assigned.
     */
    private int pushAdID() {
        String uuid = Settings.Secure.getString(mContext.getContentResolver(), "android_id");
        JSONObject adIDObject = new JSONObject();
        try {
            adIDObject.put("uuid", uuid);
            adIDObject.put("advertisingId", advertisingId);
            adIDObject.put("adTrackingEnabled", adTrackingEnabled);
        } catch (JSONException e) {
        }
        // Blocks until the request finishes; the returned status decides whether the upload is
        // recorded.
        UrlConnectionController controller =
                new UrlConnectionController(mContext,
                        ADVERTISING_ID_URL,
                        adIDObject.toString(),
                        TAG);
        return controller.connect();
    }

    private class PushAdvertisingId extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... params) {
            return pushAdID();
        }

        @Override
        protected void onPostExecute(Integer responseCode) {
            // Only HTTP 200 marks the id as uploaded; any other code leaves ad_id_pref unchanged.
            if (responseCode == 200) {
                if (mContext != null) {
                    SharedPreferences pref = NotiphiUtility.getUserCustomizationSharedPrefrences(mContext);
                    NotiphiUtility.savePreferences(pref, "ad_id_pref", true);
                }

            }
            super.onPostExecute(responseCode);
        }
    }
}
