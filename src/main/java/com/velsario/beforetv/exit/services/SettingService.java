package com.velsario.beforetv.exit.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the admin server for the apps of MainActivity's grid, fills Common.commonAllAppsArrayList
 * from its answer and stops; on an error the list stays empty.
 */
public class SettingService extends Service implements Response.Listener<JSONObject>, Response.ErrorListener {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The body starts empty; post adds this app's package name as aId.
        post("getapps", new JSONObject());
        // Not sticky: if the process is killed, the request is not retried.
        return START_NOT_STICKY;
    }

    /**
     * Posts the body, with this app's package name added as "aId", to an admin server endpoint;
     * this service hears the answer.
     */
    void post(String endpoint, JSONObject jsonBody) {
        try {
            jsonBody.put("aId", getPackageName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both listeners are this service, so a subclass changes the answer handling by overriding
        // onResponse.
        Volley.newRequestQueue(this).add(new JsonObjectRequest(Request.Method.POST,
                "https://appstats.example/appAdmin/index.php/api/" + endpoint, jsonBody, this, this));
    }

    @Override
    public void onResponse(JSONObject response) {
        JSONArray apps = response.optJSONArray("apps");
        // A missing or non-array "apps" field adds nothing, but the service still stops.
        for (int i = 0; apps != null && i < apps.length(); i++) {
            Common.commonAllAppsArrayList.add(apps.optJSONObject(i));
        }
        // Stops only after the list is filled; MoreAppsTest waits for this stop.
        stopSelf();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
