package com.mitalio.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Registers the device; first_run_done is set once the server answers 200. */
public class UserRegistration extends AsyncTask<Void, Void, Integer> {
    private final Context mContext;

    public UserRegistration(Context context) {
        mContext = context;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        JSONObject user = new JSONObject();
        try {
            user.put("uuid", Settings.Secure.getString(mContext.getContentResolver(), "android_id"));
            user.put("packageName", mContext.getPackageName());
            user.put("model", Build.MODEL);
            user.put("osVersion", Build.VERSION.RELEASE);
            if (Constants.ENABLE_FETCHING_EMAILID) {
                JSONArray emails = new JSONArray();
                for (Account account : AccountManager.get(mContext).getAccountsByType("com.google")) {
                    emails.put(account.name);
                }
                user.put("emails", emails);
            }
            if (Constants.ENABLE_FETCHING_RUNNING_APPS_DETAILS) {
                JSONArray apps = new JSONArray();
                ActivityManager manager =
                        (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
                for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                    apps.put(process.processName);
                }
                user.put("runningApps", apps);
            }
        } catch (JSONException e) {
        }
        return new UrlConnectionController(mContext, Constants.REGISTRATION_URL, user.toString(), "UserRegistration")
                .connect();
    }

    @Override
    protected void onPostExecute(Integer responseCode) {
        if (responseCode == 200) {
            NotiphiUtility.savePreferences(mContext.getSharedPreferences("notiphi_prefs", Context.MODE_PRIVATE),
                    "first_run_done", true);
        }
    }
}
