package com.mitalio.receivers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.mitalio.services.NotiphiGCMIntentService;
import com.mitalio.utils.NotiphiUtility;

public class NotiphiGCMBroadCastReceiver extends WakefulBroadcastReceiver {

    private static final String TAG = "NotiphiGCMBroadCastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Explicitly specify that NotiphiGCMIntentService will handle the intent.
        NotiphiUtility.logger(TAG, "Message receive using play service");
        // The incoming intent is retargeted with its extras intact; the service is expected to
        // call completeWakefulIntent to release the wake lock.
        ComponentName comp = new ComponentName(context.getPackageName(),
                NotiphiGCMIntentService.class.getName());
        // Start the service, keeping the device awake while it is launching.
        startWakefulService(context, intent.setComponent(comp));
    }
}
