/*
 * Fetches one page of up to ten course entries for a section and delivers them, with the caller's
 * page and position, to whichever of two list screens started the call. postHttp shows a progress
 * dialog, encodes token, limit, page and section id with appendParameter, and queues a request.
 * The success listener turns each element of courseList into a CustomIndexModel.CourseList with
 * Gson before calling back. Both listeners close the dialog first, and the constructor's context
 * is both the dialog's host and the callback target.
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
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.valletro.homefragment.DSDJListInformationActivity;
import com.valletro.homefragment.ZhuanLanListInformationActivity;
import com.valletro.model.CustomIndexModel;
import com.valletro.util.DensityUtil;
import com.valletro.util.SPFUtile;
import com.valletro.zgh.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取专栏信息列表
 *
 */
public class SectionDetailasyn {


    /**
     * Read by the listeners at reply time, so overlapping calls on one instance share whichever
     * dialog was created last.
     */
    private ProgressDialog progressDialog;

    private Context context;

    public SectionDetailasyn(Context context) {
        super();
        this.context = context;
    }

    /**
     * 获取专栏信息列表
     *
     * @param mQueue
     * @param section_id
     */
    public void postHttp(RequestQueue mQueue, String section_id, final int page, final int position) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // Set after show() because the dialog's own layout is built on first show and would
        // replace an earlier view.
        progressDialog.setContentView(DensityUtil.getView(context, "正在获取数据"));

        Map<String, String> params = new HashMap<String, String>();
        params.put("token", SPFUtile.getSharePreferensFinals("token", context));
        // Page size is fixed at 10 here; the page number is sent as text, e.g. 3 becomes "3".
        params.put("limit", "10");
        params.put("page", page + "");
        params.put("section_id", section_id);
        String getUrl = appendParameter("http://route.showapi.com/213-3", params);

        Listener<JSONObject> listener = new Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                DensityUtil.dismissDialog(progressDialog);
                try {
                    if ("0".equals(response.get("returncode"))) {
                        // Starts empty, so an empty courseList array still reaches the screen as
                        // an empty list, which the screen can take as the last page.
                        ArrayList<CustomIndexModel.CourseList> courseList = new ArrayList<CustomIndexModel.CourseList>();
                        // The value is turned to text and parsed again; if it is not a JSON array
                        // the constructor throws JSONException, and no callback happens.
                        JSONArray modelinfo = new JSONArray(response.get("courseList").toString());
                        Gson gson = new Gson();
                        // Elements are converted one at a time in array order, so the list keeps
                        // the server's order.
                        for (int i = 0; i < modelinfo.length(); i++) {
                            CustomIndexModel.CourseList coursesAll = gson.fromJson(
                                    modelinfo.optJSONObject(i).toString(),
                                    CustomIndexModel.CourseList.class);
                            courseList.add(coursesAll);
                        }

                        // page and position come back exactly as passed in; the two activity
                        // checks are separate, and a context of neither type receives nothing.
                        if (context instanceof ZhuanLanListInformationActivity) {
                            if (!((Activity) context).isFinishing()) {
                                ((ZhuanLanListInformationActivity) context).getCourseList(courseList, position, page);
                            }
                        }

                        if (context instanceof DSDJListInformationActivity) {
                            if (!((Activity) context).isFinishing()) {
                                ((DSDJListInformationActivity) context).getCourseList(courseList, position, page);
                            }
                        }
                    } else {
                        // The dialog was already closed at the top of onResponse, so the failure
                        // path only shows returnmsg.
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
                // Timeouts and transport errors close the dialog and show the fixed no-network
                // string.
                DensityUtil.dismissDialog(progressDialog);
                Toast.makeText(context, R.string.app_nonetwork,
                        Toast.LENGTH_SHORT).show();
            }
        };
        MyJsonObjectRequest postRequest = new MyJsonObjectRequest(
                "http://www.party-server.example/zgh_genii/geniiCustom/sectionDetail.php", getUrl,
                listener, errorListener, context) {
            // Empty, so no form fields come from here; the request gets them as the encoded query
            // string.
            protected java.util.Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                return map;
            }

        };

        // 15 seconds for the first try and one retry, which Volley gives 30 seconds because the
        // multiplier 1.0 doubles the timeout.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1.0f));
        mQueue.add(postRequest);
    }

    /**
     * Builds on the given URL but returns only its encoded query, e.g.
     * "limit=10&page=1&section_id=5&token=…" in HashMap order.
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
