/*
 * Reports how long and how far a course was watched and passes the server's course_status back to
 * CoursePackageInformationActivity. postHttp encodes token, viewtime, viewspeed, course_id and
 * status into a form body through appendParameter. It queues a MyJsonObjectRequest POST without
 * any dialog or toast. Both listeners pass back the caller's status, so the activity can tell
 * which kind of report succeeded or failed.
 */
package com.valletro.asyn;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valletro.homefragment.CoursePackageInformationActivity;
import com.valletro.util.SPFUtile;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 记录课程的学习时间
 */
public class RecordCourseTimeasyn {
    /**
     * Only a CoursePackageInformationActivity receives results; other contexts get nothing.
     */
    private Context context;

    public RecordCourseTimeasyn(Context context) {

        this.context = context;
    }

    /**
     * @param viewtime  本次观看的秒数
     * @param viewspeed 播放到的位置(秒)
     * @param status    0 学完 1 播放完毕 2 中途记录
     */
    public void postHttp(RequestQueue mQueue, String viewtime, String viewspeed, String course_id, final int status) {
        // status is final so both callbacks can return the exact value that was sent.
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", SPFUtile.getSharePreferensFinals("token", context));
        params.put("viewtime", viewtime);
        params.put("viewspeed", viewspeed);
        params.put("course_id", course_id);
        // Sent as text, so status 2 becomes "2".
        params.put("status", status + "");
        String requestUrl = appendParameter("http://route.showapi.com/213-3", params);
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject user) {
                try {
                    // The instanceof test runs first, so the Activity cast is reached only for the
                    // expected type; otherwise the reply is ignored.
                    if (context instanceof CoursePackageInformationActivity && !((Activity) context).isFinishing()) {
                        // A non-"0" returncode goes to getErrorRecordCourseTime, as a network
                        // error does. course_status is read only on success, and if it is missing
                        // the JSONException is caught with no callback.
                        if ("0".equals(user.get("returncode"))) {
                            ((CoursePackageInformationActivity) context).getRecordCourseTime(user.getString("course_status"), status);
                        } else {
                            ((CoursePackageInformationActivity) context).getErrorRecordCourseTime(status);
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
                // The same error callback as a server rejection, with the status that was sent.
                if (context instanceof CoursePackageInformationActivity && !((Activity) context).isFinishing()) {
                    ((CoursePackageInformationActivity) context).getErrorRecordCourseTime(status);
                }
            }
        };
        MyJsonObjectRequest jsonObjectRequest = new MyJsonObjectRequest(
                "http://www.service.example/api/course/recordCourseTime.php", requestUrl, listener,
                errorListener, context) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Empty; the report fields are already in the body string.
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        // One retry after a 15000 ms timeout, allowing 30000 ms for the retry, so a report may be
        // sent twice if the first reply is only slow.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQueue.add(jsonObjectRequest);
    }

    // Returns only the encoded query part, which is sent as the request body
    private String appendParameter(String uri, Map<String, String> params) {
        Uri.Builder uriBuilder = Uri.parse(uri).buildUpon();
        // For example, viewtime "30" and status "2" encode as viewtime=30&status=2 among the other
        // fields, in HashMap order; the base URL itself is discarded.
        Iterator<Map.Entry<String, String>> keyVal = params.entrySet().iterator();
        while (keyVal.hasNext()) {
            Map.Entry<String, String> entry = keyVal.next();
            uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return uriBuilder.build().getEncodedQuery();
    }
}
