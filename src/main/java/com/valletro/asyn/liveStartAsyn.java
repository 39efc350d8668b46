/*
 * Notifies the server that a live broadcast is starting. postHttp encodes the stored token and
 * live_id as a query string and queues one request to the liveStart endpoint. Neither listener
 * updates any UI or calls back into the caller.
 */
package com.valletro.asyn;

import android.content.Context;
import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valletro.util.SPFUtile;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class liveStartAsyn {
    private Context context;
    public liveStartAsyn(Context context) {
        this.context = context;
    }

    //开始直播
    public void postHttp( String live_id,RequestQueue mQueue) {
        // The argument order puts live_id before the queue, the reverse of the other request
        // classes.
        Map<String, String> params1 = new HashMap<String, String>();
        params1.put("token", SPFUtile.getSharePreferensFinals("token", context));
        params1.put("live_id", live_id);
        String url1 = appendParameter("http://route.showapi.com/213-3", params1);
        Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject object) {
                try {
                    "0".equals(object.get("returncode"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        };
        // Fixed endpoint first; the second argument is only the encoded token and live_id query.
        MyJsonObjectRequest jsonRequest1 = new MyJsonObjectRequest("http://www.partyserver.example/zgh_app/vod/liveStart.php", url1, responseListener, errorListener, context) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }

        };
        // 15 s timeout and one retry, which may wait up to 30 s.
        jsonRequest1.setRetryPolicy(new DefaultRetryPolicy(15000,
                1, 1.0f));
        mQueue.add(jsonRequest1);
    }
    /**
     * As in the other request classes, only the query part of the built Uri is returned; the base
     * address is dropped.
     */
    private String appendParameter(String url, Map<String, String> params) {
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().getEncodedQuery();
    }
}
