package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

/** Stand-in for the OneSignal push SDK (not served here): keeps the app id and tags it was given. */
public class OneSignal {
    public static String appId;
    public static JSONObject tags;

    public static void init(Context context, String googleProjectNumber, String oneSignalAppId) {
        appId = oneSignalAppId;
    }

    public static void sendTags(JSONObject keyValues) {
        tags = keyValues;
    }
}
