/*
 * Asks the server to end the current session and, on success, has MainActivity run its logout.
 * postHttp shows a progress dialog and sends only the saved token, encoded by appendParameter. The
 * request is a MyJsonObjectRequest on the application-wide queue from MyApplication. A "0" reply
 * calls MainActivity.logout. Other codes show the server's returnmsg, and a network failure shows
 * the no-network string; neither of those paths calls logout.
 */
package com.valletro.asyn;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valletro.app.MainActivity;
import com.valletro.app.MyApplication;
import com.valletro.util.DensityUtil;
import com.valletro.util.SPFUtile;
import com.valletro.zgh.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LogOutasyn {
    private Context context;
    private ProgressDialog progressDialog;


    public LogOutasyn(Context context) {

        this.context = context;
    }

    public void postHttp() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        // Back closes only the dialog. The request keeps going, and logout() can still run after
        // the dialog is gone.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        View view = DensityUtil.getView(context, "正在提交数据");
        progressDialog.setContentView(view);
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", SPFUtile.getSharePreferensFinals("token", context));

        String requestUrl = appendParameter("http://route.showapi.com/213-3", params);
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject user) {
                // The dialog is cleared before parsing, so an unparsable reply still closes it.
                DensityUtil.dismissDialog(progressDialog);
                try {
                    // The local logout happens only after the server accepts, and acceptance
                    // requires the string "0". A missing returncode throws JSONException, which is
                    // only printed.
                    if ("0".equals(user.get("returncode"))) {

                        if (context instanceof MainActivity) {
                            // Any other context type skips logout(), and so does a finishing
                            // MainActivity.
                            if (!((Activity) context).isFinishing()) {
                                ((MainActivity) context).logout();
                            }
                        }
                    } else {
                        DensityUtil.dismissDialog(progressDialog);
                        Toast.makeText(context, user.getString("returnmsg"),
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DensityUtil.dismissDialog(progressDialog);
                Toast.makeText(context, R.string.app_nonetwork, Toast.LENGTH_SHORT).show();
            }
        };
        // The shared queue is used here, so callers of postHttp need no queue of their own.
        RequestQueue mQueue = MyApplication.getInstance().getRequestQueue();
        MyJsonObjectRequest jsonObjectRequest = new MyJsonObjectRequest(
                "http://www.service.example/api/app/logout.php", requestUrl, listener,
                errorListener, context) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        // The first timeout is 15 s, followed by one retry with a 30 s timeout under the
        // multiplier of 1.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQueue.add(jsonObjectRequest);
    }

    // Returns only the encoded query part, which is sent as the request body
    private String appendParameter(String uri, Map<String, String> params) {
        // For example, a token "a b" comes back as "token=a%20b". The builder percent-encodes
        // values, and getEncodedQuery keeps only the query.
        Uri.Builder uriBuilder = Uri.parse(uri).buildUpon();
        Iterator<Map.Entry<String, String>> keyVal = params.entrySet().iterator();
        while (keyVal.hasNext()) {
            Map.Entry<String, String> entry = keyVal.next();
            uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return uriBuilder.build().getEncodedQuery();
    }
}
