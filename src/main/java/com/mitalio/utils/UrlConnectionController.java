package com.mitalio.utils;

import android.content.Context;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class UrlConnectionController {
    private final String mUrl;
    private final String mJsonBody;
    private final String mTag;

    public UrlConnectionController(Context context, String url, String jsonBody, String tag) {
        mUrl = url;
        mJsonBody = jsonBody;
        mTag = tag;
    }

    /** Posts the body as JSON; returns the HTTP status, or -1 where the request fails. */
    public int connect() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(mUrl).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            OutputStream out = connection.getOutputStream();
            out.write(mJsonBody.getBytes(StandardCharsets.UTF_8));
            out.close();
            return connection.getResponseCode();
        } catch (IOException e) {
            NotiphiUtility.logger(mTag, "Request to " + mUrl + " failed: " + e.getMessage());
            return -1;
        }
    }
}
