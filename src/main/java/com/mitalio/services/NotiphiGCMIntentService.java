package com.mitalio.services;

import android.app.IntentService;
import android.content.Intent;

import com.mitalio.UninstallSession;
import com.mitalio.receivers.NotiphiGCMBroadCastReceiver;
import com.mitalio.utils.NotiphiUtility;

public class NotiphiGCMIntentService extends IntentService {
    private static final String TAG = "NotiphiGCMIntentService";

    public NotiphiGCMIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        NotiphiUtility.logger(TAG, "Message received: " + intent.getExtras());
        UninstallSession.init(this, 2);
        NotiphiGCMBroadCastReceiver.completeWakefulIntent(intent);
    }
}
