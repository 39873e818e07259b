package com.mitalio;

import android.content.Context;
import android.content.SharedPreferences;

import com.mitalio.segmentIO.UninstallAnalytics;
import com.mitalio.utils.Constants;
import com.mitalio.utils.FetchLocation;
import com.mitalio.utils.NotiphiUtility;
import com.mitalio.utils.UserRegistration;

public class UninstallSession {

    private static final String TAG = "NotiphiSession";

    public static UninstallSession mSessionInstance;

    private static SharedPreferences prefs;

    private static Context mContext;

    /**
     * Only the first call's context is kept, for prefs and registration; GCM, location and the
     * advertising id use each call's own argument.
     */
    public static synchronized void init(Context context, int fromWhere) {

        if (context == null) {
            return;
        }

        if (mSessionInstance == null) {
            mSessionInstance = new UninstallSession(context);
        }

        prefs = mContext.getSharedPreferences("notiphi_prefs", Context.MODE_PRIVATE);
        // While first_run_done is false, every init starts a new registration and skips the
        // advertising id upload.
        boolean firstRunDone = prefs.getBoolean("first_run_done", false);

        if (!firstRunDone) {
            setLogMessage("Registering user for first time with server ");
            new UserRegistration(mContext).execute();
        }

        // NetworkStateChangeReceiver passes 3, which skips FetchLocation but still registers with
        // GCM.
        if (fromWhere != 2) {
            setLogMessage("Registering with GCM");
            NotiphiUtility.registerWithGCM(context);
        }

        if (fromWhere != 3) {
            new FetchLocation(context, fromWhere);
        }

        if (firstRunDone) {
            new AdvertisingIDController(context).sendAdvertisingID();
        }

    }

    private UninstallSession(Context context) {
        mContext = context;
    }

    // @param boolean value is true to enable email id fetch else false
    public static void fetchEmailId(boolean value) {
        Constants.ENABLE_FETCHING_EMAILID = value;
    }

    // @param boolean value is true to enable app usage else false
    public static void fetchRunningApp(boolean value) {
        Constants.ENABLE_FETCHING_RUNNING_APPS_DETAILS = value;
    }

    public static void appFocusChange() {
        if (mContext != null) {
            UninstallAnalytics.with(mContext).track("losefocus");
        }
    }

    private static void setLogMessage(String message) {
        NotiphiUtility.logger(TAG, message);
    }

}
