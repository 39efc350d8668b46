/*
 * Fetches a course's details and delivers them to whichever of two activities started the request.
 * postHttp shows a progress dialog, encodes the token, course_id, course_type and class_id into
 * one string, and queues a MyJsonObjectRequest. On returncode "0", the "courseDetail" member
 * becomes a CourseDetailModel. That model is passed to getValues on
 * CoursePackageInformationActivity or to success on NewWebViewtActivity. Any other code toasts
 * returnmsg and also calls errorinfer1 when the caller is NewWebViewtActivity. Network errors only
 * toast.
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
import com.valletro.homefragment.CoursePackageInformationActivity;
import com.valletro.model.CourseDetailModel;
import com.valletro.util.DensityUtil;
import com.valletro.util.SPFUtile;
import com.valletro.zgh.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取课程详情
 */
public class getCourseDetailasyn {
    /**
     * Determines which of the two activity callbacks, if any, receives the result.
     */
    private Context context;
    /**
     * Overwritten per call; the listeners dismiss the dialog held here when they run.
     */
    private ProgressDialog progressDialog;

    public getCourseDetailasyn(Context context) {

        this.context = context;
    }

    public void postHttp(RequestQueue mQueue, String course_id, String course_type, String classid) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        View view = DensityUtil.getView(context, "正在获取数据");
        // Set after show() so it replaces the layout ProgressDialog installs on first show.
        progressDialog.setContentView(view);
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", SPFUtile.getSharePreferensFinals("token", context));
        params.put("course_id", course_id);
        params.put("course_type", course_type);
        params.put("class_id", classid);
        // The result keeps only the four encoded pairs, in HashMap order; the host is dropped.
        String requestUrl = appendParameter("http://route.showapi.com/213-3", params);
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject user) {
                // Dismissed first so that the JSONException path below also clears the dialog.
                DensityUtil.dismissDialog(progressDialog);
                try {
                    if ("0".equals(user.get("returncode"))) {
                        // Only the "courseDetail" member is mapped. If it is missing, an exception
                        // is thrown and neither activity is called.
                        CourseDetailModel model = new Gson().fromJson(user.get("courseDetail").toString(), CourseDetailModel.class);
                        // This check and the next are independent, not else-if. A context that
                        // matches neither type gets nothing, and each is skipped while finishing.
                        if (context instanceof CoursePackageInformationActivity) {
                            if (!((Activity) context).isFinishing()) {
                                ((CoursePackageInformationActivity) context).getValues(model);
                            }
                        }
                        if (context instanceof NewWebViewtActivity) {
                            if (!((Activity) context).isFinishing()) {
                                ((NewWebViewtActivity) context).success(model);
                            }
                        }
                    } else {
                        Toast.makeText(context, user.getString("returnmsg"), Toast.LENGTH_SHORT).show();
                        // errorinfer1 is reached only for a non-"0" code from the server, not on
                        // network failure. Unlike the success path, it has no isFinishing check.
                        if (context instanceof NewWebViewtActivity) {
                            ((NewWebViewtActivity) context).errorinfer1();
                        }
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
                // On this path, neither activity receives a callback; only the toast is shown.
                Toast.makeText(context, R.string.app_nonetwork, Toast.LENGTH_SHORT).show();
            }
        };
        MyJsonObjectRequest jsonObjectRequest = new MyJsonObjectRequest(
                "http://www.service.example/api/course/getCourseDetail.php", requestUrl, listener,
                errorListener, context) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Empty, so the four fields reach the server only through requestUrl.
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        // Allows 15000 ms, then one retry with 30000 ms.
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
