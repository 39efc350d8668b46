/*
 * Requests a page of comments for one item from a PHP endpoint and hands the parsed list to
 * whichever known screen owns the context. postHttp shows a progress dialog, builds a query string
 * of token and paging values with appendParameter, and queues a Volley request whose two listeners
 * close the dialog before anything else. On returncode "0" the commentList array is turned,
 * element by element, into getDiscussDetailModel objects through Gson. Any other code shows the
 * server's returnmsg in a toast. The progressDialog field is shared between postHttp and the
 * listeners, so each instance should have only one request in flight at a time.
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
import com.valletro.app.NewWebViewtActivity;
import com.valletro.homefragment.QuanBuPingLunActivity;
import com.valletro.model.getDiscussDetailModel;
import com.valletro.util.DensityUtil;
import com.valletro.util.SPFUtile;
import com.valletro.zgh.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取文章的评论
 */
public class getFirstCommentasyn {
    /**
     * The context is used for the dialog, the stored token, the toasts and as the callback target;
     * the listeners cast it to Activity only after an instanceof check on a screen class.
     */
    private Context context;
    /**
     * Each postHttp call reassigns this field, and the listeners read it when the reply arrives,
     * not when the request is made.
     */
    private ProgressDialog progressDialog;

    public getFirstCommentasyn(Context context) {

        this.context = context;
    }

    /**
     * @param limit 为空时获取全部评论
     */
    public void postHttp(RequestQueue mQueue, String course_id, String module, String page, String classid, String limit) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        // show() comes before setContentView because the first show builds the dialog's standard
        // layout, which would replace a custom view set earlier.
        progressDialog.show();
        View view = DensityUtil.getView(context, "正在获取数据");
        progressDialog.setContentView(view);
        // HashMap gives no key order, so the parameters appear in the query string in hash order,
        // not in the order of these puts.
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", SPFUtile.getSharePreferensFinals("token", context));
        params.put("module_id", course_id);
        params.put("module", module);
        params.put("page", page);
        params.put("class_id", classid);
        params.put("limit", limit);
        // Only the encoded query survives, pairs such as module_id=12 and page=1 joined by & with
        // values percent-encoded; the scheme, host and path of the base address are dropped.
        String requestUrl = appendParameter("http://route.showapi.com/213-3", params);
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject user) {
                // Dismissing first means the dialog closes even when the JSON handling below fails
                // and the catch swallows the error.
                DensityUtil.dismissDialog(progressDialog);
                try {
                    // Success only when returncode is exactly the string "0"; a missing key makes
                    // get throw, which lands in the catch with nothing delivered.
                    if ("0".equals(user.get("returncode"))) {
                        ArrayList<getDiscussDetailModel> list = new ArrayList<getDiscussDetailModel>();
                        // Re-parsing the text accepts commentList either as a JSON array or as a
                        // string holding array text.
                        JSONArray array = new JSONArray(user.get("commentList").toString());
                        Gson gson = new Gson();
                        for (int i = 0; i < array.length(); i++) {
                            list.add(gson.fromJson(array.optJSONObject(i).toString(), getDiscussDetailModel.class));
                        }
                        // The two screen checks are independent. A context that is neither screen
                        // gets no callback, and a finishing activity is skipped.
                        if (context instanceof NewWebViewtActivity) {
                            if (!((Activity) context).isFinishing()) {
                                ((NewWebViewtActivity) context).getInfor(list);
                            }
                        }
                        if (context instanceof QuanBuPingLunActivity) {
                            if (!((Activity) context).isFinishing()) {
                                ((QuanBuPingLunActivity) context).getInfor(list);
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
        Response.ErrorListener errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DensityUtil.dismissDialog(progressDialog);
                // Every VolleyError, whether a timeout, no connection or an HTTP error status,
                // ends in the same no-network toast.
                Toast.makeText(context, R.string.app_nonetwork, Toast.LENGTH_SHORT).show();
            }
        };
        MyJsonObjectRequest jsonObjectRequest = new MyJsonObjectRequest(
                "http://www.service.example/api/wealth/getFirstComment.php", requestUrl, listener,
                errorListener, context) {
            // Returns a new empty map on each call, so this request supplies no form fields
            // through this hook.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        // Volley gives the first attempt 15000 ms and allows one retry. With a backoff multiplier
        // of 1, the retry waits 15000 + 15000 × 1 = 30000 ms, so the error listener can fire about
        // 45 s after queueing.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQueue.add(jsonObjectRequest);
    }

    // Returns only the encoded query part, which is sent as the request body
    private String appendParameter(String uri, Map<String, String> params) {
        // Each appendQueryParameter call percent-encodes both key and value, so a space in a value
        // becomes %20.
        Uri.Builder uriBuilder = Uri.parse(uri).buildUpon();
        Iterator<Map.Entry<String, String>> keyVal = params.entrySet().iterator();
        while (keyVal.hasNext()) {
            Map.Entry<String, String> entry = keyVal.next();
            uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return uriBuilder.build().getEncodedQuery();
    }
}
