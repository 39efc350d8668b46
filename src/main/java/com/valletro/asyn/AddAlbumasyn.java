/*
 * Sends a create-album request and routes the outcome back to the calling screen. postHttp packs
 * the stored token, the class id, the title and the photo path into one URL-encoded string, then
 * hands it and the endpoint address to MyJsonObjectRequest and queues it. A returncode of "0"
 * calls sucess on a ZBYDXCActivity that is not finishing. Any other code shows returnmsg and calls
 * errorsucess, and a network failure shows the no-network text and also calls errorsucess.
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
import com.valletro.homefragment.ZBYDXCActivity;
import com.valletro.util.SPFUtile;
import com.valletro.zgh.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新建相册：标题与已上传照片的路径(逗号分隔)，成功后 ZBYDXCActivity.sucess，失败 errorsucess
 */
public class AddAlbumasyn {
    private Context context;

    public AddAlbumasyn(Context context) {

        this.context = context;
    }

    public void postHttp(RequestQueue mQueue, String classid, String title, String path) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", SPFUtile.getSharePreferensFinals("token", context));
        params.put("class_id", classid);
        params.put("title", title);
        params.put("path", path);
        // Uri.Builder needs the base address only so that it can parse. The returned string holds
        // just the encoded pairs, for example token=t&class_id=7&title=..., in HashMap order
        // rather than the order they were put.
        String requestUrl = appendParameter("http://route.showapi.com/213-3", params);
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject user) {
                try {
                    // get returns the raw value, so only the string "0" counts as success. A
                    // numeric 0 in the reply is an Integer and falls to the failure branch. A
                    // missing returncode throws JSONException.
                    if ("0".equals(user.get("returncode"))) {
                        if (context instanceof ZBYDXCActivity) {
                            if (!((Activity) context).isFinishing()) {
                                ((ZBYDXCActivity) context).sucess();
                            }
                        }
                    } else {
                        Toast.makeText(context, user.getString("returnmsg"), Toast.LENGTH_SHORT).show();
                        if (context instanceof ZBYDXCActivity) {
                            if (!((Activity) context).isFinishing()) {
                                ((ZBYDXCActivity) context).errorsucess();
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A malformed reply ends here without calling sucess or errorsucess, so the
                    // activity gets no signal at all.
                    e.printStackTrace();
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(context, R.string.app_nonetwork, Toast.LENGTH_SHORT).show();
                if (context instanceof ZBYDXCActivity) {
                    if (!((Activity) context).isFinishing()) {
                        ((ZBYDXCActivity) context).errorsucess();
                    }
                }
            }
        };
        MyJsonObjectRequest jsonObjectRequest = new MyJsonObjectRequest(
                "http://www.service.example/api/zbyd/addAlbum.php", requestUrl, listener,
                errorListener, context) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        // There is one retry with multiplier 1. The first attempt waits 15000 ms and the retry
        // waits 15000 + 15000 × 1 = 30000 ms, so there are at most two attempts.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQueue.add(jsonObjectRequest);
    }

    // Returns only the encoded query part, which is sent as the request body
    private String appendParameter(String uri, Map<String, String> params) {
        Uri.Builder uriBuilder = Uri.parse(uri).buildUpon();
        Iterator<Map.Entry<String, String>> keyVal = params.entrySet().iterator();
        while (keyVal.hasNext()) {
            Map.Entry<String, String> entry = keyVal.next();
            uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return uriBuilder.build().getEncodedQuery();
    }
}
