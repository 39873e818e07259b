package com.mitalio.utils;

public class Constants {
    public static boolean ENABLE_FETCHING_EMAILID = false;
    public static boolean ENABLE_FETCHING_RUNNING_APPS_DETAILS = false;

    static final String BASE_URL = "https://analytics.example/api/v1/clients/";
    static final String REGISTRATION_URL = BASE_URL + "register";
    static final String GCM_URL = BASE_URL + "gcm-token";
    static final String LOCATION_URL = BASE_URL + "location";
    public static final String EVENTS_URL = BASE_URL + "events";

    // Project number of the analytics server's GCM sender.
    static final String GCM_SENDER_ID = "104857600512";
}
