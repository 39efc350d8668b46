/*
 * Fetches one page of wrong-answer questions for a subject and question type from the exam server
 * and hands them to the calling screen. postHttp shows a modal progress dialog, builds an encoded
 * query string from the stored token and the paging arguments with appendParameter, and queues a
 * Volley request with a 15-second timeout. The success listener parses each quesList entry into a
 * getWrongListByTypeBean, appends it to the shared list field, and passes the list to con if con
 * is one of four activity types and is not finishing. Both listeners dismiss the dialog before
 * doing anything else.
 */
package com.valletro.onlinekaoshi;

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
import com.valletro.asyn.MyJsonObjectRequest;
import com.valletro.util.DensityUtil;
import com.valletro.util.SPFUtile;
import com.valletro.zgh.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class getWrongListByTypeAsyn {
    private Context context;
    private ProgressDialog progressDialog;
    /**
     * Shared by all calls on this instance and never cleared here, so a second postHttp appends
     * the next response's items after the earlier ones, and the activity receives the combined
     * list.
     */
    List<getWrongListByTypeBean> list = new ArrayList<>();

    public getWrongListByTypeAsyn(Context context) {
        this.context = context;
    }

    /**
     * con owns the dialog, the toasts and the callback target, while the constructor's context
     * supplies the token and the dialog's custom view; page and limit pass through as strings
     * unchanged.
     */
    public void postHttp(RequestQueue queue, String subject_id, String question_type, String page, String limit, String mem_id, final Context con) {
        progressDialog = new ProgressDialog(con);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        // Back can cancel the dialog but an outside touch cannot; cancelling the dialog does not
        // cancel the queued request.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // setContentView comes after show() because the dialog's content is set up when it is
        // first shown, which would replace a view set earlier.
        progressDialog.setContentView(DensityUtil.getView(context, "正在获取数据"));
        Map map = new HashMap();

        // The token is read from shared preferences on every call; the raw map goes to
        // appendParameter, whose entry casts assume every value is a String.
        map.put("token", (SPFUtile.getSharePreferensFinals("token", context)));
        map.put("subject_id", subject_id);
        map.put("question_type", question_type);
        map.put("page", page);
        map.put("limit", limit);

        // Only the encoded query is kept, e.g. subject_id=3 and page=1 give subject_id=3&page=1
        // among the other pairs, in HashMap iteration order rather than insertion order.
        String mURL = appendParameter("http://route.showapi.com/213-3", map);

        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Dismissed before parsing so the dialog closes even when a JSONException is
                // thrown below.
                DensityUtil.dismissDialog(progressDialog);
                try {

                    // returncode must be the JSON string "0"; a numeric 0 arrives as an Integer
                    // and fails equals, and a missing key throws JSONException into the catch.
                    if ("0".equals(response.get("returncode"))) {

                        JSONArray quesList = (JSONArray) response.get("quesList");
                        for (int i = 0; i < quesList.length(); i++) {
                            getWrongListByTypeBean info = new getWrongListByTypeBean();
                            // optString with an empty default turns absent keys into empty
                            // strings, so every bean field is non-null after parsing.
                            info.setQstid(quesList.getJSONObject(i).optString("qstid", ""));
                            info.setWrong_id(quesList.getJSONObject(i).optString("wrong_id", ""));
                            info.setQstdesc(quesList.getJSONObject(i).optString("qstdesc", ""));
                            info.setAnswer_time(quesList.getJSONObject(i).optString("answer_time", ""));
                            info.setAnalysis(quesList.getJSONObject(i).optString("analysis", ""));
                            info.setMem_answer(quesList.getJSONObject(i).optString("mem_answer", ""));
                            info.setAnswer(quesList.getJSONObject(i).optString("answer", ""));
                            info.setOption1(quesList.getJSONObject(i).optString("option1", ""));
                            info.setOption2(quesList.getJSONObject(i).optString("option2", ""));
                            info.setOption3(quesList.getJSONObject(i).optString("option3", ""));
                            info.setOption4(quesList.getJSONObject(i).optString("option4", ""));
                            info.setOption5(quesList.getJSONObject(i).optString("option5", ""));
                            info.setOption6(quesList.getJSONObject(i).optString("option6", ""));
                            info.setCollect_flag(quesList.getJSONObject(i).optString("collect_flag", ""));
                            info.setQstpic(quesList.getJSONObject(i).optString("qstpic", ""));

                            list.add(info);
                        }

                        // The four checks are independent; a context of none of these types still
                        // gets its list built but no one receives it, and a finishing activity is
                        // skipped so a closing screen is not updated.
                        if (con instanceof WrongTitleRadioActivity) {
                            if (((Activity) con).isFinishing()) {
                            } else {
                                ((WrongTitleRadioActivity) con).sp_classlist(list);
                            }
                        }
                        if (con instanceof WrongTitleMoreActivity) {
                            if (((Activity) con).isFinishing()) {
                            } else {
                                ((WrongTitleMoreActivity) con).sp_classlist(list);
                            }
                        }
                        if (con instanceof NewWrongTitleRadioActivity) {
                            if (((Activity) con).isFinishing()) {
                            } else {
                                ((NewWrongTitleRadioActivity) con).sp_classlist(list);
                            }
                        }
                        if (con instanceof NewWrongTitleMoreActivity) {
                            if (((Activity) con).isFinishing()) {
                            } else {
                                ((NewWrongTitleMoreActivity) con).sp_classlist(list);
                            }
                        }
                    } else if ("-1".equals(response.get("returncode"))) {
                        // Only "-1" shows the server message; any other non-zero code ends here
                        // with no feedback.
                        Toast.makeText(con, response.getString("returnmsg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Parse failures are only logged; the dialog is already gone and the activity
                    // receives nothing.
                    e.printStackTrace();
                }

            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DensityUtil.dismissDialog(progressDialog);
                // Every Volley failure, including a timeout after the retry, shows the same
                // no-network string.
                Toast.makeText(con, R.string.app_nonetwork, Toast.LENGTH_SHORT)
                        .show();
            }
        };
        // Receives the endpoint address and the encoded query as separate arguments, with con
        // last.
        MyJsonObjectRequest mJsonRequest = new MyJsonObjectRequest(
                "http://www.examserver.example/exam_api/newexamWrongs/getWrongListByType.php", mURL,
                listener, errorListener, con) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Empty map, so nothing is added through Volley's getParams; the request values
                // are carried in mURL.
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        // 15000 ms first timeout with Volley's default of one retry and backoff multiplier 1, so
        // the retry waits up to 15000 + 15000 × 1 = 30000 ms.
        mJsonRequest.setRetryPolicy(new DefaultRetryPolicy(15000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(mJsonRequest);

    }


    // Only the encoded query string is returned; the base URL just carries the parameters.
    private String appendParameter(String url, Map<String, String> params) {
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        Iterator it = params.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = (Map.Entry<String, String>) it.next();
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        // Values are percent-encoded by appendQueryParameter, e.g. a value "a b" comes out as
        // a%20b.
        return builder.build().getEncodedQuery();
    }

}
