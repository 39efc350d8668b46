/*
 * Fetches a page of live rooms matching a search and hands them to CaisiNowLiveActivity. postHttp
 * shows a progress dialog and encodes the token, paging and search fields into a query string. It
 * then posts to the caller-supplied endpoint through the application-wide request queue. The
 * response listener turns each liveList element into a CustomIndexModel.LiveList with Gson and
 * passes the list and the able_to_live value to firstpage. Failures dismiss the dialog and show a
 * toast.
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
import com.google.gson.Gson;
import com.valletro.app.MyApplication;
import com.valletro.homefragment.CaisiNowLiveActivity;
import com.valletro.model.CustomIndexModel;
import com.valletro.util.DensityUtil;
import com.valletro.util.SPFUtile;
import com.valletro.zgh.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class getLiveList_livelistAsyn {
    private Context context;
    /**
     * Replaced on each postHttp call, and the listeners read this field when they run, so an older
     * request that is still pending dismisses the newest dialog.
     */
    private ProgressDialog progressDialog;
    public getLiveList_livelistAsyn(Context context) {
        this.context = context;
    }

    public void postHttp(String url, String limits, String page, String searchType, String keyword, String class_id) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // Set after show() because ProgressDialog builds its own layout when first shown, which
        // would replace a view set earlier.
        progressDialog.setContentView(DensityUtil.getView(context,"正在获取数据"));
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("token", SPFUtile.getSharePreferensFinals("token", context));
        headerParams.put("page", page);
        headerParams.put("limit", limits);
        headerParams.put("type", searchType);
        headerParams.put("keywords", keyword);
        headerParams.put("class_id", class_id);
        // url1 is only the encoded query; url, the caller's endpoint, is passed separately to the
        // request below.
        String url1 = appendParameter("http://route.showapi.com/213-3", headerParams);
        Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject object) {
                // Dismissed before parsing, so the dialog closes even when a JSONException aborts
                // the callback.
                DensityUtil.dismissDialog(progressDialog);
                try {
                    boolean success = "0".equals(object.get("returncode"));
                    if (success) {
                        ArrayList<CustomIndexModel.LiveList> list=new ArrayList<>();
                        // liveList is read with get, turned into text and parsed again; a missing
                        // key throws, and a value that is not array text fails to parse, both
                        // ending in the catch with no list delivered.
                        JSONArray array=new JSONArray(object.get("liveList").toString());
                        Gson gson=new Gson();
                        for (int i=0;i<array.length();i++){
                            CustomIndexModel.LiveList liveList=gson.fromJson(array.optJSONObject(i).toString(),CustomIndexModel.LiveList.class);
                            list.add(liveList);
                        }
                        // able_to_live is read with getString only after the list is built; if
                        // that key is absent, the JSONException skips firstpage entirely.
                        if (context instanceof CaisiNowLiveActivity) {
                            if (!((Activity) context).isFinishing()) {
                                ((CaisiNowLiveActivity) context).firstpage(list, object.getString("able_to_live"));
                            }
                        }
                    } else {
                        DensityUtil.dismissDialog(progressDialog);
                        Toast.makeText(context, (object.getString("returnmsg")),
                                Toast.LENGTH_SHORT).show();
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
            }
        };
        // Unlike the other request classes here, this one takes its queue from the MyApplication
        // singleton instead of a parameter.
        RequestQueue mQueue = MyApplication.getInstance().getRequestQueue();
        MyJsonObjectRequest jsonRequest = new MyJsonObjectRequest(url, url1, responseListener, errorListener, context) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        // Same timing as the other requests: 15 s, then one retry allowed up to 30 s.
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
