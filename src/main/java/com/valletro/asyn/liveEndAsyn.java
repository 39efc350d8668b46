/*
 * Tells the server that a live broadcast has ended, then closes LiveMainStreamingActivity.
 * postHttp encodes the stored token and live_id and queues a request to the liveEnd endpoint.
 * Success, server failure and network error each call finis on the activity if it is still
 * running; only the network error also shows a toast.
 */
package com.valletro.asyn;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valletro.homefragment.LiveMainStreamingActivity;
import com.valletro.util.SPFUtile;
import com.valletro.zgh.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class liveEndAsyn {
    private Context context;

    public liveEndAsyn(Context context) {
        this.context = context;
    }

    //结束直播
    public void postHttp(RequestQueue mQueue,String live_id) {
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("token", SPFUtile.getSharePreferensFinals("token", context));
        headerParams.put("live_id", live_id);
        String url = appendParameter("http://route.showapi.com/213-3", headerParams);
        Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject object) {
                try {
                    // Both branches below do the same thing, so returncode matters only in that
                    // reading it throws when absent, which skips finis.
                    boolean success = "0".equals(object.get("returncode"));
                    if (success) {

                        // Nothing happens unless the context is a LiveMainStreamingActivity that
                        // is not already finishing; the same guard repeats in each path.
                        if (context instanceof LiveMainStreamingActivity) {
                            if (!((Activity) context).isFinishing()) {
                                ((LiveMainStreamingActivity)context).finis();
                            }
                        }
                    } else {

                        if (context instanceof LiveMainStreamingActivity) {
                            if (!((Activity) context).isFinishing()) {
                                ((LiveMainStreamingActivity)context).finis();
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
                // The toast is queued before finis closes the screen.
                Toast.makeText(context,R.string.app_nonetwork,Toast.LENGTH_SHORT).show();
                if (context instanceof LiveMainStreamingActivity) {
                    if (!((Activity) context).isFinishing()) {
                        ((LiveMainStreamingActivity)context).finis();
                    }
                }
            }
        };
        // Fixed endpoint first; the token and live_id travel only in the encoded query.
        MyJsonObjectRequest jsonRequest = new MyJsonObjectRequest("http://www.partyserver.example/zgh_app/vod/liveEnd.php", url, responseListener, errorListener, context) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        // 15 s timeout and one retry, which may wait up to 30 s.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(15000,
                1, 1.0f));
        mQueue.add(jsonRequest);
    }

    private String appendParameter(String url, Map<String, String> params) {
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().getEncodedQuery();
    }
}
