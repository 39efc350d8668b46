/*
 * Searches the students of one class by learning state and keywords, ten per page, and delivers
 * the parsed list to StudySearchActivity. postHttp shows a progress dialog and encodes token,
 * class_id, learnzt, keywords, page and limit into a form body through appendParameter. It then
 * queues a MyJsonObjectRequest POST. The listener closes the dialog. On success it binds each
 * studentList element to GetClassLearnInfoModel with Gson and calls getinfor. On a server or
 * network failure it toasts a message and calls errorkecheng.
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
import com.valletro.homefragment.StudySearchActivity;
import com.valletro.model.GetClassLearnInfoModel;
import com.valletro.util.DensityUtil;
import com.valletro.util.SPFUtile;
import com.valletro.zgh.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按学习状态获取学员名单
 *
 */
public class GetStudentListByZtasyn {
    /**
     * Must be an Activity for the dialog; only a StudySearchActivity receives results or
     * errorkecheng.
     */
    private Context context;
    private ProgressDialog progressDialog;

    public GetStudentListByZtasyn(Context context) {
        this.context = context;
    }

    /**
     * page is sent exactly as given and is not echoed back, so the activity must remember which
     * page it asked for.
     */
    public void postHttp(RequestQueue mQueue, String class_id, String learnzt, String keywords, String page) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        // The back key may close the dialog without cancelling the request, so a listener still
        // runs and may call into the activity.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // Set after show() so the custom view replaces ProgressDialog's own layout.
        progressDialog.setContentView(DensityUtil.getView(context, "正在获取数据"));
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", SPFUtile.getSharePreferensFinals("token", context));
        params.put("class_id", class_id);
        params.put("learnzt", learnzt);
        // appendParameter percent-encodes values, so keywords may contain spaces or non-ASCII
        // text.
        params.put("keywords", keywords);
        params.put("page", page);
        params.put("limit", "10");
        String requestUrl = appendParameter("http://route.showapi.com/213-3", params);
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                DensityUtil.dismissDialog(progressDialog);
                try {
                    // Only the JSON string "0" is success; a numeric code falls through to the
                    // failure branch.
                    if ("0".equals(response.get("returncode"))) {
                        Gson gson = new Gson();
                        List<GetClassLearnInfoModel> list = new ArrayList<GetClassLearnInfoModel>();
                        // A missing or null studentList throws JSONException. That path, caught
                        // below, calls neither getinfor nor errorkecheng.
                        JSONArray array = new JSONArray(response.get("studentList").toString());
                        for (int i = 0; i < array.length(); i++) {
                            // Each element must be a JSON object, since optJSONObject gives null
                            // otherwise.
                            list.add(gson.fromJson(array.optJSONObject(i).toString(), GetClassLearnInfoModel.class));
                        }
                        // The list is delivered only to a StudySearchActivity that is not
                        // finishing; otherwise it is discarded.
                        if (context instanceof StudySearchActivity) {
                            if (!((Activity) context).isFinishing()) {
                                ((StudySearchActivity) context).getinfor(list);
                            }
                        }
                    } else {
                        // A server-side failure shows returnmsg and also calls errorkecheng, so
                        // the activity gets the same signal as for a network error.
                        Toast.makeText(context, response.getString("returnmsg"), Toast.LENGTH_SHORT).show();
                        if (context instanceof StudySearchActivity) {
                            if (!((Activity) context).isFinishing()) {
                                ((StudySearchActivity) context).errorkecheng();
                            }
                        }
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
                Toast.makeText(context, R.string.app_nonetwork, Toast.LENGTH_SHORT).show();
                // Same errorkecheng callback as the server-failure branch, after the no-network
                // toast.
                if (context instanceof StudySearchActivity) {
                    if (!((Activity) context).isFinishing()) {
                        ((StudySearchActivity) context).errorkecheng();
                    }
                }
            }
        };
        MyJsonObjectRequest jsonObjectRequest = new MyJsonObjectRequest(
                "http://www.service.example/api/classLearn/getStudentListByZt.php", requestUrl, listener,
                errorListener, context) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Left empty; the fields are in requestUrl, which is the request body.
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        // 15000 ms timeout, one retry, and multiplier 1.0, so the retry allows 30000 ms.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        mQueue.add(jsonObjectRequest);
    }

    /**
     * Only the encoded query is kept, so the base URL just gives Uri.Builder a start. For example,
     * learnzt "1" and keywords "li ming" encode as learnzt=1&keywords=li%20ming, in HashMap order.
     */
    private String appendParameter(String url, Map<String, String> params) {
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().getEncodedQuery();
    }
}
