/*
 * Sends a comment on an exchange post and delivers the server's full reply to the detail screen.
 * postHttp encodes the token, the exchange id and the comment text, queues a MyJsonObjectRequest
 * and returns. On returncode "0", Gson maps the whole reply to ExchangeDetailModel and passes it
 * to sucess on a non-finishing XXJLDetailActivity. Other codes and network failures only show a
 * toast.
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
import com.google.gson.Gson;
import com.valletro.homefragment.XXJLDetailActivity;
import com.valletro.model.ExchangeDetailModel;
import com.valletro.util.SPFUtile;
import com.valletro.zgh.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学习交流：发表评论
 */
public class AddCommentXXJLasyn {

    private Context context;

    public AddCommentXXJLasyn(Context context) {
        this.context = context;
    }

    public void postHttp(RequestQueue mQueue, String exchange_id, String comment) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", SPFUtile.getSharePreferensFinals("token", context));
        params.put("exchange_id", exchange_id);
        params.put("comment", comment);
        // appendQueryParameter percent-encodes the comment text, so a comment such as "a&b" is
        // sent as a%26b and cannot split into extra pairs.
        String requestUrl = appendParameter("http://route.showapi.com/213-3", params);
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    if ("0".equals(response.get("returncode"))) {
                        // Gson converts the full response rather than a nested object. This means
                        // returncode and returnmsg sit at the same level as the detail fields it
                        // reads.
                        ExchangeDetailModel model = new Gson().fromJson(response.toString(), ExchangeDetailModel.class);
                        if (context instanceof XXJLDetailActivity) {
                            if (!((Activity) context).isFinishing()) {
                                ((XXJLDetailActivity) context).sucess(model);
                            }
                        }
                    } else {
                        Toast.makeText(context, response.getString("returnmsg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A reply without returncode, or a failure while reading returnmsg, ends here
                    // with no toast and no callback.
                    e.printStackTrace();
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(context, R.string.app_nonetwork, Toast.LENGTH_SHORT).show();
            }
        };
        MyJsonObjectRequest jsonObjectRequest = new MyJsonObjectRequest(
                "http://www.service.example/api/exchange/addComment.php", requestUrl, listener,
                errorListener, context) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        // With one retry and multiplier 1.0, a slow server gets 15000 ms and then 30000 ms before
        // the error listener runs.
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
