/*
 * Loads one page of the study-exchange list and passes the parsed ExchangeListModel to
 * XXJLListActivity. Unlike the dialog-based requests, it shows no progress dialog. postHttp only
 * builds the query from the token, page and fixed limit and queues the request. The listeners then
 * either deliver the model or show a toast.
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
import com.valletro.homefragment.XXJLListActivity;
import com.valletro.model.ExchangeListModel;
import com.valletro.util.SPFUtile;
import com.valletro.zgh.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学习交流列表
 */
public class ExchangeListasyn {

    /**
     * Used both to read the token from shared preferences and as the callback target, which must
     * be an XXJLListActivity to receive results.
     */
    private Context context;

    public ExchangeListasyn(Context context) {
        this.context = context;
    }

    public void postHttp(RequestQueue mQueue, String page) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", SPFUtile.getSharePreferensFinals("token", context));
        params.put("page", page);
        // Page size is fixed at ten; the caller supplies the page number already as text.
        params.put("limit", "10");
        // Only the encoded query survives, for example token=t&page=1&limit=10; the base address
        // is never requested.
        String requestUrl = appendParameter("http://route.showapi.com/213-3", params);
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Success is the string "0" exactly; a missing returncode throws
                    // JSONException, which is printed and leaves the activity without a callback.
                    if ("0".equals(response.get("returncode"))) {
                        // Gson maps the whole reply, returncode included, onto ExchangeListModel
                        // by field names.
                        ExchangeListModel model = new Gson().fromJson(response.toString(), ExchangeListModel.class);
                        if (context instanceof XXJLListActivity) {
                            // A finishing activity is skipped so the result is not applied to a
                            // screen being closed.
                            if (!((Activity) context).isFinishing()) {
                                ((XXJLListActivity) context).getList(model);
                            }
                        }
                    } else {
                        // On a rejected request the activity is not called, so any loading state
                        // it keeps is not reset from here.
                        Toast.makeText(context, response.getString("returnmsg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network errors only toast; as with the rejected case, XXJLListActivity receives
                // nothing.
                Toast.makeText(context, R.string.app_nonetwork, Toast.LENGTH_SHORT).show();
            }
        };
        MyJsonObjectRequest jsonObjectRequest = new MyJsonObjectRequest(
                "http://www.service.example/api/exchange/getExchangeList.php", requestUrl, listener,
                errorListener, context) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        // One retry after a 15-second timeout, default backoff multiplier.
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
