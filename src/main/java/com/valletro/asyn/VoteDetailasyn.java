/*
 * Loads the details of one vote and passes them to MZTPInformationActivity. postHttp shows no
 * progress dialog: it encodes token and vote_id with appendParameter and queues a request. When
 * returncode is "0", the whole response is mapped by Gson into a VoteDetailModel and handed to the
 * screen. Otherwise returnmsg is shown, or, on a transport failure, the no-network string.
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
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.valletro.homefragment.MZTPInformationActivity;
import com.valletro.model.VoteDetailModel;
import com.valletro.util.SPFUtile;
import com.valletro.zgh.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取投票详情
 *
 */
public class VoteDetailasyn {

    /**
     * Used for reading the token, for toasts and as the callback target; the callback needs it to
     * be an MZTPInformationActivity.
     */
    private Context context;

    public VoteDetailasyn(Context context) {
        super();
        this.context = context;
    }

    /**
     * 获取投票详情
     *
     * @param mQueue
     */
    public void postHttp(RequestQueue mQueue, String vote_id) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token",
                SPFUtile.getSharePreferensFinals("token", context));
        params.put("vote_id", vote_id);
        String getUrl = appendParameter("http://route.showapi.com/213-3", params);

        Listener<JSONObject> listener = new Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Only the string "0" counts as success; a missing returncode throws
                    // JSONException, which is only printed.
                    if ("0".equals(response.get("returncode"))) {
                        // The whole top-level object is mapped, so model fields match response
                        // keys by name and keys with no field are ignored by Gson.
                        VoteDetailModel voteDetailModel = new Gson().fromJson(
                                response.toString(),
                                VoteDetailModel.class);
                        // Only an MZTPInformationActivity that is not finishing gets the model.
                        if (context instanceof MZTPInformationActivity) {
                            if (!((Activity) context).isFinishing()) {
                                ((MZTPInformationActivity) context)
                                        .getList(voteDetailModel);
                            }
                        }
                    } else {
                        Toast.makeText(context,
                                response.getString("returnmsg"),
                                Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        ErrorListener errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // With no dialog to close, a timeout or transport error only shows the fixed
                // no-network string.
                Toast.makeText(context, R.string.app_nonetwork,
                        Toast.LENGTH_SHORT).show();
            }
        };
        MyJsonObjectRequest postRequest = new MyJsonObjectRequest(
                "http://www.party-server.example/zgh_genii/vote/getVoteDetail.php", getUrl,
                listener, errorListener, context) {
            // Returns no form fields; token and vote_id reach the request as the encoded query
            // string.
            protected java.util.Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                return map;
            }

        };

        // The first try waits 15 seconds and the single retry 30 seconds, because the multiplier
        // 1.0 doubles the timeout.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1.0f));
        mQueue.add(postRequest);
    }

    /**
     * Returns only the encoded query of the built URI, e.g. "vote_id=12&token=…" in HashMap order.
     */
    private String appendParameter(String url, Map<String, String> params) {
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        Set<Entry<String, String>> entrySet = params.entrySet();
        Iterator<Entry<String, String>> iterator = entrySet.iterator();
        while (iterator != null && iterator.hasNext()) {
            Entry<String, String> next = iterator.next();
            builder.appendQueryParameter(next.getKey(), next.getValue());
        }
        return builder.build().getEncodedQuery();
    }
}
