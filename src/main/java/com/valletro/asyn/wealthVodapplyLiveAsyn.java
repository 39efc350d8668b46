/*
 * Submits a request to start a live broadcast and, on success, passes the server's room details to
 * SponsorLiveActivity.succe. postHttp shows a progress dialog, encodes the token and eight caller
 * values into a query string, and queues the request on the application-wide queue from
 * MyApplication. Both listeners dismiss the dialog first. A refused request and a network failure
 * both end in a toast and a call to SponsorLiveActivity.error. The dialog field is overwritten on
 * each call, so one pending request per instance keeps each reply dismissing its own dialog.
 */
package com.valletro.asyn;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valletro.app.MyApplication;
import com.valletro.homefragment.SponsorLiveActivity;
import com.valletro.util.DensityUtil;
import com.valletro.util.SPFUtile;
import com.valletro.zgh.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class wealthVodapplyLiveAsyn {
    /**
     * The callback target; it is cast to SponsorLiveActivity only after an instanceof check and a
     * finishing check.
     */
    private Context context;
    private ProgressDialog progressDialog;

    public wealthVodapplyLiveAsyn(Context context) {
        this.context = context;
    }

    //申请开播
    public void postHttp(String title, String intro, String cover, String live_cost, String record_cost, String class_id, String booktime, String play_type) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // The custom view is set after show(), since the first show lays out the standard dialog
        // content and would replace an earlier view.
        progressDialog.setContentView(DensityUtil.getView(context,"正在创建直播"));
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("token", SPFUtile.getSharePreferensFinals("token", context));
        headerParams.put("title", title);
        headerParams.put("intro", intro);
        headerParams.put("cover", cover);
        headerParams.put("live_cost", live_cost);
        headerParams.put("record_cost", record_cost);
        headerParams.put("class_id", class_id);
        headerParams.put("booktime", booktime);
        headerParams.put("play_type", play_type);
        // Keeps only the encoded query string of all nine pairs, in HashMap order. Text such as
        // title and intro is percent-encoded, with a space becoming %20.
        String url = appendParameter("http://route.showapi.com/213-3", headerParams);
        Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject object) {
                // Dismissing before parsing means a caught JSONException still closes the dialog.
                DensityUtil.dismissDialog(progressDialog);
                try {
                    // Only the string "0" means success; a numeric 0 or any other code goes to the
                    // else branch.
                    boolean success = "0".equals(object.get("returncode"));
                    if (success) {
                        if (context instanceof SponsorLiveActivity) {
                            // All seven fields are read before succe runs. If any is missing,
                            // getString throws, the catch prints it, and the screen gets neither
                            // succe nor error.
                            if (!((Activity) context).isFinishing()) {
                                ((SponsorLiveActivity) context).succe(object.getString("title"), object.getString("content"), object.getString("picurl"),
                                object.getString("groupid"), object.getString("livegroup_id"), object.getString("live_id"), object.getString("uaccount"));
                            }
                        }
                    } else {
                        Toast.makeText(context, (object.getString("returnmsg")),
                                Toast.LENGTH_SHORT).show();
                        // error() lets the screen recover from a refusal the same way as from a
                        // network failure.
                        if (context instanceof SponsorLiveActivity) {
                            if (!((Activity) context).isFinishing()) {
                                ((SponsorLiveActivity) context).error();
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DensityUtil.dismissDialog(progressDialog);
                Toast.makeText(context,R.string.app_nonetwork,Toast.LENGTH_SHORT).show();
                if (context instanceof SponsorLiveActivity) {
                    if (!((Activity) context).isFinishing()) {
                        ((SponsorLiveActivity) context).error();
                    }
                }
            }
        };
        // No queue is passed in; the shared queue from MyApplication carries this request.
        RequestQueue mQueue = MyApplication.getInstance().getRequestQueue();
        MyJsonObjectRequest jsonRequest = new MyJsonObjectRequest("http://www.api-server.example/zgh_genii/wealthVod/applyLive.php", url, responseListener, errorListener, context) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Returns a new empty map on each call, so no form fields come from getParams.
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        // The first attempt gets 15000 ms and one retry gets 30000 ms (multiplier 1.0), so error()
        // may fire about 45 s after queueing. A create request that times out is sent a second
        // time.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(15000,
                1, 1.0f));
        mQueue.add(jsonRequest);
    }

    private String appendParameter(String url, Map<String, String> params) {
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        // appendQueryParameter percent-encodes each key and value.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().getEncodedQuery();
    }
}
