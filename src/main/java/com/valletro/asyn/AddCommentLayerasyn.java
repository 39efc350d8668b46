/*
 * Posts a new comment or a reply to a URL given by the caller while a progress dialog is up, then
 * hands the saved comment back to the screen that asked. postHttp shows the dialog, encodes the
 * token and nine comment fields, and queues a MyJsonObjectRequest. Both listeners dismiss the
 * dialog first. On returncode "0", the reply's comment object is mapped by Gson to
 * getCourseCommentlayerModel and passed to addComment on one of two screen types, each with
 * different extra arguments. Other codes and network failures only show a toast.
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
import com.valletro.homefragment.CommentListInformationActivity;
import com.valletro.homefragment.CoursePackageInformationActivity;
import com.valletro.model.getCourseCommentlayerModel;
import com.valletro.util.DensityUtil;
import com.valletro.util.SPFUtile;
import com.valletro.zgh.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发表评论(layer_type 1)或回复评论(layer_type 2)
 */
public class AddCommentLayerasyn {
    private Context context;
    /**
     * Holds the dialog from the latest postHttp call. The listeners read this field when the reply
     * arrives, not a copy taken at send time.
     */
    private ProgressDialog progressDialog;

    public AddCommentLayerasyn(Context context) {

        this.context = context;
    }

    /**
     * comment_score, layer_type and type are final because the anonymous listener captures them.
     * type is used only as a callback argument and is never sent to the server.
     */
    public void postHttp(RequestQueue mQueue, String module_id, String module, String classid, String comment,
                         String to_comment_id, final String comment_score, String isanonymous, String main_comment_id,
                         final String layer_type, final String type, String url) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        // The back key can close the dialog but a tap outside cannot. Closing it does not cancel
        // the queued request, so the listeners still run later.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // The custom view is set after show because the dialog installs its own layout when it is
        // first shown, and that layout would replace a view set earlier.
        View view = DensityUtil.getView(context, "正在提交");
        progressDialog.setContentView(view);
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", SPFUtile.getSharePreferensFinals("token", context));
        params.put("module_id", module_id);
        params.put("module", module);
        params.put("class_id", classid);
        params.put("comment", comment);
        params.put("to_comment_id", to_comment_id);
        params.put("comment_score", comment_score);
        params.put("isanonymous", isanonymous);
        params.put("main_comment_id", main_comment_id);
        params.put("layer_type", layer_type);
        String requestUrl = appendParameter("http://route.showapi.com/213-3", params);
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject user) {
                // The dialog is dismissed before parsing, so it still closes when a JSONException
                // is thrown below.
                DensityUtil.dismissDialog(progressDialog);
                try {
                    if ("0".equals(user.get("returncode"))) {
                        // toString on the comment value gives its JSON text for Gson. A missing
                        // comment key throws JSONException, and then no screen is updated.
                        getCourseCommentlayerModel model = new Gson().fromJson(user.get("comment").toString(), getCourseCommentlayerModel.class);
                        if (context instanceof CoursePackageInformationActivity) {
                            if (!((Activity) context).isFinishing()) {
                                ((CoursePackageInformationActivity) context).addComment(model, comment_score, layer_type);
                            }
                        }
                        // Each screen type is checked in its own if. A context that matches
                        // neither type gets no callback.
                        if (context instanceof CommentListInformationActivity) {
                            if (!((Activity) context).isFinishing()) {
                                ((CommentListInformationActivity) context).addComment(model, layer_type, type);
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
                Toast.makeText(context, R.string.app_nonetwork, Toast.LENGTH_SHORT).show();
            }
        };
        MyJsonObjectRequest jsonObjectRequest = new MyJsonObjectRequest(
                url, requestUrl, listener,
                errorListener, context) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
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
