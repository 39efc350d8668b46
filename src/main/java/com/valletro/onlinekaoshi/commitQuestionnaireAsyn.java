/*
 * Submits questionnaire answers for a subject and exam to the server with Volley. postHttp shows a
 * progress dialog and collects the token from shared preferences along with the three arguments.
 * appendParameter turns them into a URL-encoded query string, which becomes the request data. On
 * returncode "0", a live PostProceedActivity is moved on through firstpage_four. On "-1" the
 * server message is shown, and network errors show a no-network toast.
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class commitQuestionnaireAsyn {
	private Context context;
	/**
	 * A new dialog is created on each postHttp call; it is kept in a field so both response
	 * callbacks can dismiss it.
	 */
	private ProgressDialog progressDialog;
	public commitQuestionnaireAsyn(Context context) {
		this.context = context;
	}
	public void postHttp(RequestQueue mQueue,String subject_id,String exam_id,String paper_answer){
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // The dialog's default content is replaced with a custom view showing the loading text.
        progressDialog.setContentView(DensityUtil.getView(context, "正在获取数据"));
        Map<String, String> params = new HashMap<String, String>();
        params.put("token",SPFUtile.getSharePreferensFinals("token", context));
		params.put("subject_id",subject_id);// 外部传进来的
		params.put("exam_id", exam_id);// 外部传进来的
		params.put("paper_answer",paper_answer);// 外部传进来的
		// only the encoded query part is used, sent as the request body
		String urll = "http://route.showapi.com/213-3";
		// Iteration order follows the HashMap, not insertion order. For example, the result could
		// be "exam_id=7&token=abc&subject_id=2&paper_answer=...".
		String url = appendParameter(urll,params);

		Response.Listener<JSONObject> listen_error = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				DensityUtil.dismissDialog(progressDialog);
		        try {
					// Matches only when returncode is the JSON string "0", because equals compares
					// with the Object returned by get; a numeric 0 would not match.
					if ("0".equals(response.get("returncode"))) {
						// The callback runs only when the context is a PostProceedActivity that is
						// not finishing, so a closing screen is not updated.
						if (context instanceof PostProceedActivity && !((Activity) context).isFinishing()){
							((PostProceedActivity) context).firstpage_four();
						}
					} else if("-1".equals(response.get("returncode"))){
						DensityUtil.dismissDialog(progressDialog);
						Toast.makeText(context, response.getString("returnmsg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					// A missing returncode or returnmsg ends up here. The dialog was already
					// dismissed at the top of onResponse.
					e.printStackTrace();
				}
			}
		};

		Response.ErrorListener respError = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Runs for timeouts and connection failures once the retry is used up.
				DensityUtil.dismissDialog(progressDialog);
				Toast.makeText(context, R.string.app_nonetwork, Toast.LENGTH_SHORT)
						.show();
			}

		};
		MyJsonObjectRequest request = new MyJsonObjectRequest("http://www.party-exam.example/zgh_app/newexam/commitQuestionnaire.php",
				url, listen_error, respError, context) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				return params;
			}

		};

		// 15 s timeout with one retry. A backoff multiplier of 1.0 keeps the retry's timeout at 15
		// s as well.
		request.setRetryPolicy(new DefaultRetryPolicy(
				15000,
				1,// 默认1次
				1.0F));// 默认指数1
		mQueue.add(request);
	}
	/**
	 * Each pair is percent-encoded by Uri.Builder. Only the query part is returned, and the
	 * scheme, host and path of the base URL are dropped.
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
