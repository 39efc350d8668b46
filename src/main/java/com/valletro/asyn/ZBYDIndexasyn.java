/*
 * Loads the landing data for one class of the branch-garden section and passes the parsed
 * ZZSHModel to ZBYDListActivity.getIndex. postHttp shows a spinner, encodes the token and class id
 * into a query string and queues a MyJsonObjectRequest with getParams overridden to an empty map.
 * Both listeners close the spinner first. A "0" returncode leads to the callback, guarded by an
 * instanceof check and isFinishing. Any other code, and any network error, only produces a toast.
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
import com.google.gson.Gson;
import com.valletro.homefragment.ZBYDListActivity;
import com.valletro.model.ZZSHModel;
import com.valletro.util.DensityUtil;
import com.valletro.util.SPFUtile;
import com.valletro.zgh.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支部园地首页：模块、党员之家、党务公开与活动相册，交给 ZBYDListActivity.getIndex
 */
public class ZBYDIndexasyn {
    private Context context;
    /**
     * Kept as a field so the anonymous listeners can close the dialog that postHttp opened.
     */
    private ProgressDialog progressDialog;

    public ZBYDIndexasyn(Context context) {

        this.context = context;
    }

    public void postHttp(RequestQueue mQueue, String classid) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // The view is attached after show(), since showing a ProgressDialog installs its own
        // layout and would replace one set earlier.
        View view = DensityUtil.getView(context, "正在获取数据");
        progressDialog.setContentView(view);
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", SPFUtile.getSharePreferensFinals("token", context));
        params.put("class_id", classid);
        // Only the encoded query produced from the base URI is kept, e.g. "class_id=5&token=ab",
        // in HashMap order.
        String requestUrl = appendParameter("http://route.showapi.com/213-3", params);
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject user) {
                DensityUtil.dismissDialog(progressDialog);
                try {
                    // Compares against the string "0"; a numeric 0 is an Integer and goes to the
                    // toast branch. A missing returncode throws JSONException, which is printed
                    // with no toast and no callback.
                    if ("0".equals(user.get("returncode"))) {
                        Gson gson = new Gson();
                        // The whole response object is mapped onto ZZSHModel by Gson; keys without
                        // a matching field are ignored and missing fields stay at their defaults.
                        ZZSHModel model = gson.fromJson(user.toString(), ZZSHModel.class);
                        // Skips the callback when the context is another type or the activity is
                        // finishing, so a screen closed mid-request is not touched.
                        if (context instanceof ZBYDListActivity) {
                            if (!((Activity) context).isFinishing()) {
                                ((ZBYDListActivity) context).getIndex(model);
                            }
                        }
                    } else {
                        Toast.makeText(context, user.getString("returnmsg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        // On failure the spinner is closed and the no-network text is toasted; ZBYDListActivity
        // gets no callback, unlike the paged list loaders, which call overRefresh.
        Response.ErrorListener errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DensityUtil.dismissDialog(progressDialog);
                Toast.makeText(context, R.string.app_nonetwork, Toast.LENGTH_SHORT).show();
            }
        };
        MyJsonObjectRequest jsonObjectRequest = new MyJsonObjectRequest(
                "http://www.service.example/api/zbyd/getIndex.php", requestUrl, listener,
                errorListener, context) {
            // Returns an empty map, so getParams contributes no form fields; the request data is
            // the encoded query given to the constructor.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        // Timeout is 15000 ms with one retry; the default multiplier of 1 makes the retry wait up
        // to 30000 ms.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQueue.add(jsonObjectRequest);
    }

    // Returns only the encoded query part, which is sent as the request body
    private String appendParameter(String uri, Map<String, String> params) {
        // appendQueryParameter percent-encodes keys and values, so the returned query is ready to
        // send without further escaping.
        Uri.Builder uriBuilder = Uri.parse(uri).buildUpon();
        Iterator<Map.Entry<String, String>> keyVal = params.entrySet().iterator();
        while (keyVal.hasNext()) {
            Map.Entry<String, String> entry = keyVal.next();
            uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return uriBuilder.build().getEncodedQuery();
    }
}
