package com.mitalio.segmentIO;

import android.content.Context;

import com.mitalio.utils.Constants;
import com.mitalio.utils.NotiphiUtility;

import org.json.JSONObject;

/** Uploads each payload as JSON to the analytics server's events address. */
class ServerIntegration extends AbstractIntegration {
    private final Context context;

    ServerIntegration(Context context) {
        this.context = context;
    }

    @Override String key() {
        return "Server";
    }

    @Override void identify(IdentifyPayload identify) {
        upload(identify);
    }

    @Override void track(TrackPayload track) {
        upload(track);
    }

    private void upload(BasePayload payload) {
        NotiphiUtility.postJson(context, Constants.EVENTS_URL, new JSONObject(payload), "ServerIntegration");
    }
}
