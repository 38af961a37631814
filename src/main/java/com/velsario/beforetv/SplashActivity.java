/*
 * Runs the launch sequence: it resets the shared Common app lists, starts SettingService and then
 * moves on to StarterActivity after 500 ms. When online, a first launch also starts
 * UserRequestService1 and posts the package name and device ID as JSON with Volley before storing
 * "false" as the first-launch flag. When offline, it calls AddOptimization.loadADAudiounce instead
 * of checking the flag. Both branches end in callHome.
 */
package com.velsario.beforetv;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.velsario.beforetv.Utils.AddOptimization;
import com.velsario.beforetv.Utils.AppPrefs;
import com.velsario.beforetv.exit.services.Common;
import com.velsario.beforetv.exit.services.ConnectionDetector;
import com.velsario.beforetv.exit.services.SettingService;
import com.velsario.beforetv.exit.services.UserRequestService1;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {
    Typeface face2;
    SweetAlertDialog pDialog;
    /**
     * Holds the application context, not the activity.
     */
    static Context mContext;
    private RequestQueue mVolleyQueue;
    private static final String TAG_REQUEST = "MY_TAG";
    JsonObjectRequest jsonObjRequest;
    String app_version;
    ConnectionDetector connectionDetector;
    String requestBody;
    AppPrefs objPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app_version = getAppVersion(this);
        setContentView(R.layout.splash);
        objPref = new AppPrefs(this);
        mVolleyQueue = Volley.newRequestQueue(this);
        connectionDetector = new ConnectionDetector(this);

        mContext = getApplicationContext();

        /*ADD OPTIMIZATION*/
        new AddOptimization(this);

        try {
            // Fresh empty lists replace any left from an earlier run in the same process, which is
            // what MainActivity's poll waits on to become non-empty.
            Common.allAppsArrayList = new ArrayList<>();
            Common.withBannersArrayList = new ArrayList<>();
            Common.withoutBannersArrayList = new ArrayList<>();
            Common.commonAllAppsArrayList = new ArrayList<>();

        } catch (Exception e) {
        }

        startService(new Intent(this, SettingService.class));

        try {

            if (connectionDetector.isConnectingToInternet()) {
                checkFirstLaunch();
            } else {
                AddOptimization.loadADAudiounce();
                callHome();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void ProgressDialog() {
        pDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText("Loading");
        pDialog.setCancelable(false);
        pDialog.show();
    }

    /**
     * Strips letters and hyphens from versionName, so "1.2-beta" gives "1.2". If the package
     * lookup fails, it shows a toast and returns "".
     */
    private String getAppVersion(Context context) {
        String app_version = "";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            app_version = pInfo.versionName.replaceAll("[a-zA-Z]|-", "");

        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(context, "Error", Toast.LENGTH_LONG).show();
        }
        return app_version;
    }

    private void checkFirstLaunch() {
        // An empty, single-space or "true" flag counts as a first launch, and any other stored
        // value, such as "false", skips the report.
        if (objPref.getIsFirstTimeLoading().equals("") || objPref.getIsFirstTimeLoading().equals(" ") || objPref.getIsFirstTimeLoading().equals("true")) {
            startService(new Intent(this, UserRequestService1.class));

            reportDownload();
            // The flag is stored right after the POST is queued, before any reply, so a failed
            // report is not sent again on a later launch.
            objPref.setIsFirstTimeLoading("false");
            callHome();
        } else {
            Log.e("Service", "Started from splashbg");
            callHome();
        }

    }

    public void callHome() {
        // finish comes after startActivity so going back from StarterActivity does not land on the
        // splash, and the transition override applies to this switch.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                startActivity(new Intent(SplashActivity.this, StarterActivity.class));
                finish();
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        }, 500);
    }

    @SuppressLint("MissingPermission")
    private void reportDownload() {
        String url = "https://appstats.example/appAdmin/index.php/api/setdownload";
        try {
            // If building the JSON throws, requestBody keeps its earlier value, which is null on
            // the first call, and getBody then sends no body.
            final JSONObject jsonBody = new JSONObject();
            final TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

            jsonBody.put("aId", getApplicationContext().getPackageName());
            assert telephonyManager != null;
            // Appending "" turns a null device ID into the text "null".
            jsonBody.put("deviceId", telephonyManager.getDeviceId() + "");

            requestBody = jsonBody.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        Uri.Builder builder = Uri.parse(url).buildUpon();
        // The JSON argument is null, so the body comes only from the getBody override below, sent
        // with the content type set by getBodyContentType.
        jsonObjRequest = new JsonObjectRequest(Request.Method.POST, builder.toString(),
                null,
                new Response.Listener<JSONObject>() {
                    // The reply is not used.
                    @Override
                    public void onResponse(JSONObject response) {


                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                NetworkResponse response = error.networkResponse;
                // A server error body is parsed into JSON but not used, and the error-type
                // branches below are empty, so no failure reaches the user.
                if (error instanceof ServerError && response != null) {
                    try {
                        String res = new String(response.data,
                                HttpHeaderParser.parseCharset(response.headers));
                        JSONObject obj = new JSONObject(res);

                        Log.e("", "");
                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                }


                if (error instanceof NetworkError) {
                } else if (error instanceof ServerError) {
                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ParseError) {
                } else if (error instanceof NoConnectionError) {
                } else if (error instanceof TimeoutError) {
                }
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                try {
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (Exception uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
                    return null;
                }
            }

        };

        // Each attempt waits up to 30 000 ms, with Volley's default retry count and backoff
        // multiplier. The tag groups the request for RequestQueue.cancelAll.
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        jsonObjRequest.setTag(TAG_REQUEST);
        mVolleyQueue.add(jsonObjRequest);
    }
}
