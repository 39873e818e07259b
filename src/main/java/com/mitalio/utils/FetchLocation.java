package com.mitalio.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

public class FetchLocation {
    private static final String TAG = "FetchLocation";

    public FetchLocation(Context context, int fromWhere) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location == null) {
                location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            if (location == null) {
                NotiphiUtility.logger(TAG, "No last known location");
                return;
            }
            JSONObject body = new JSONObject();
            body.put("uuid", Settings.Secure.getString(context.getContentResolver(), "android_id"));
            body.put("latitude", location.getLatitude());
            body.put("longitude", location.getLongitude());
            body.put("fromWhere", fromWhere);
            NotiphiUtility.postJson(context, Constants.LOCATION_URL, body, TAG);
        } catch (SecurityException | JSONException e) {
            NotiphiUtility.logger(TAG, "Location not sent: " + e.getMessage());
        }
    }
}
