/*
 * Fetches the per-question-type entries for one subject and delivers them to PostCollectActivity
 * as GetPracQuesBean items. postHttp shows a modal progress dialog, builds an encoded query from
 * the stored token and subject_id, and queues a Volley request with a 15-second timeout. On
 * returncode "0" the listener maps each quesTypeNumList entry to a bean, appends it to the list
 * field and passes the list on if the context is a PostCollectActivity that is not finishing; any
 * other code shows the server message. Unlike getWrongListByTypeAsyn, the constructor's context is
 * the dialog owner, the toast context and the callback target.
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
import com.valletro.model.GetPracQuesBean;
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

public class wrongListAsyn {
    private Context context;
    private ProgressDialog progressDialog;
    /**
     * Never cleared, so repeated postHttp calls on one instance append entries and deliver the
     * accumulated list.
     */
    List<GetPracQuesBean> list = new ArrayList<>();

    public wrongListAsyn(Context context) {
        this.context = context;
    }

    /**
     * context must be an Activity, since showing a ProgressDialog needs a window token that an
     * application context lacks.
     */
    public void postHttp(RequestQueue queue, String subject_id) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        progressDialog.setContentView(DensityUtil.getView(context, "正在获取数据"));
        Map map = new HashMap();

        map.put("token", (SPFUtile.getSharePreferensFinals("token", context)));
        map.put("subject_id", subject_id);

        String mURL = appendParameter("http://route.showapi.com/213-3", map);

        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Dismissed first so parse errors still close the dialog; the later dismissals in
                // each branch repeat this call.
                DensityUtil.dismissDialog(progressDialog);
                try {

                    // "0" must be a JSON string; an integer 0 falls to the else branch and toasts
                    // returnmsg, and a missing returncode throws into the catch.
                    if ("0".equals(response.get("returncode"))) {
                        DensityUtil.dismissDialog(progressDialog);
                        JSONArray quesTypeNumlist = (JSONArray) response.get("quesTypeNumList");
                        for (int i = 0; i < quesTypeNumlist.length(); i++) {
                            GetPracQuesBean info = new GetPracQuesBean();
                            // Server keys are renamed here: question_type goes to qsttype and
                            // question_type_name to qsttype_name; absent keys become empty
                            // strings.
                            info.setQsttype(quesTypeNumlist.getJSONObject(i).optString("question_type", ""));
                            info.setQsttype_name(quesTypeNumlist.getJSONObject(i).optString("question_type_name", ""));
                            info.setCollect_num(quesTypeNumlist.getJSONObject(i).optString("collect_num", ""));
                            list.add(info);
                        }

                        // Only PostCollectActivity receives the list; for any other context type
                        // the list is built but not delivered.
                        if(context instanceof PostCollectActivity){
                            if(((Activity) context).isFinishing()){
                            }
                            else{
                             ((PostCollectActivity) context).sp_classlist(list);
                            }
                        }

                    } else {
                        DensityUtil.dismissDialog(progressDialog);
                        // Every code other than "0" lands here; getString throws if returnmsg is
                        // absent, and the catch only logs that.
                        Toast.makeText(context, response.getString("returnmsg"), Toast.LENGTH_SHORT).show();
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
                // Same no-network message for every Volley error, including a timeout after the
                // retry.
                Toast.makeText(context, R.string.app_nonetwork, Toast.LENGTH_SHORT)
                        .show();
            }
        };
        // Endpoint address and encoded query are passed as separate arguments.
        MyJsonObjectRequest mJsonRequest = new MyJsonObjectRequest(
                "http://www.examserver.example/exam_api/newexamWrongs/wrongList.php", mURL,
                listener, errorListener, context) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Empty, so getParams contributes nothing; the values are carried in mURL.
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        // 15000 ms first timeout, one default retry and multiplier 1, giving up to 30000 ms on the
        // retry.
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
        // With only token and subject_id, the result is two percent-encoded key=value pairs joined
        // by &, in HashMap iteration order.
        return builder.build().getEncodedQuery();
    }

}
