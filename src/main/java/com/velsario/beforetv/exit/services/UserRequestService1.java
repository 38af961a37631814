/*
 * Reuses SettingService's post(), which adds the package name as "aId", to send the device id to
 * "setuser" instead of asking for apps. onResponse only stops the service and leaves Common's
 * lists alone; errors go to the inherited onErrorResponse, which also stops.
 */
package com.velsario.beforetv.exit.services;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import org.json.JSONObject;

/**
 * Registers this install's user (package name and device id) with the admin server, then stops.
 */
public class UserRequestService1 extends SettingService {

    @SuppressLint("MissingPermission")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        JSONObject jsonBody = new JSONObject();
        // Any failure here, such as a SecurityException without READ_PHONE_STATE, only leaves
        // "deviceId" out, and the post still goes. Appending "" sends a null id as the text
        // "null".
        try {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            jsonBody.put("deviceId", telephonyManager.getDeviceId() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        post("setuser", jsonBody);
        return START_NOT_STICKY;
    }

    @Override
    public void onResponse(JSONObject response) {
        stopSelf();
    }
}
