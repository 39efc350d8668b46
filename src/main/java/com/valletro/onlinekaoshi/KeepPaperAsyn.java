/*
 * Saves an exam in progress for one subject. The token, subject id, exam id, answer string and
 * remaining time are encoded into a query string and queued on the caller's Volley queue while a
 * progress dialog shows. On returncode "0" it passes score, use_time, isJudgeAll and advice from
 * the reply to a live PostProceedActivity and toasts a success message. Any other code shows
 * returnmsg, and network errors show the no-network string.
 */
package com.valletro.onlinekaoshi;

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
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class KeepPaperAsyn {
	private Context context;
	private ProgressDialog progressDialog;
	GetQuesListByTypeBean bean;
	List<GetQuesListByTypeBean> list = new ArrayList<GetQuesListByTypeBean>();
	public KeepPaperAsyn(Context context) {
		this.context = context;
	}

	public void postHttp(RequestQueue mQueue, String subject_id, String exam_id, String paper_answer, String remain_time) {
		progressDialog = new ProgressDialog(context);
		progressDialog.setIndeterminate(true);// //设置提示信息为不明确的。
		progressDialog.setCancelable(true);// //设置是否可以通过点击Back键取消
		progressDialog.setCanceledOnTouchOutside(false);// // 设置在点击Dialog外是否取消Dialog进度条
		// ProgressDialog installs its default layout when first shown, so the custom loading view
		// only sticks if set after show.
		progressDialog.show();
		progressDialog.setContentView(DensityUtil.getView(context,
				"正在获取数据"));
		String RelPath="https://www.examserver.example/zgh/newexam/keepPaper.php";
		Map<String, String> params = new HashMap<String, String>();
		params.put("token",SPFUtile.getSharePreferensFinals("token", context));
	
		params.put("subject_id", subject_id);
		
		params.put("exam_id", exam_id);
		
		params.put("paper_answer", paper_answer);
	
		params.put("remain_time", remain_time);
		
		// Only the percent-encoded query part is kept, so the base URI does not reach the request.
		// For example, paper_answer "a b" is sent as paper_answer=a%20b.
		String param=appendParameter("http://route.showapi.com/213-3", params);
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {

				DensityUtil.dismissDialog(progressDialog);
				try {
					// Only a JSON string "0" equals here, since response.get returns an Integer
					// for a numeric code.
					if ("0".equals(response.get("returncode"))) {
				
						// Missing reply fields reach firstpage_two as empty strings through
						// optString. The success toast below still appears when the context is
						// another class or is finishing.
						if (context instanceof PostProceedActivity) {
							if(!((PostProceedActivity)context).isFinishing()){
								((PostProceedActivity) context).firstpage_two(response.optString("score", ""),response.optString("use_time", ""),response.optString("isJudgeAll", ""),response.optString("advice", ""));
							}
						}
						Toast.makeText(context,"保存成功", Toast.LENGTH_SHORT).show();
					}
					
					else {
						DensityUtil.dismissDialog(progressDialog);
						// getString throws when returnmsg is absent, and the catch only logs it,
						// so the user then sees no message.
						Toast.makeText(context, response.getString("returnmsg"), Toast.LENGTH_SHORT)
								.show();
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
				Toast.makeText(context, R.string.app_nonetwork,
						Toast.LENGTH_SHORT).show();
			}

		};
		MyJsonObjectRequest joReq = new MyJsonObjectRequest(RelPath, param,
				listener, errorListener, context) {

			// The empty map means Volley's getParams hook adds no form fields; the request data is
			// the param string passed to the constructor.
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				return params;
			}

		};
		// Sets a 15 second first timeout with Volley's default single retry; with multiplier 1 the
		// retry gets 30000 ms.
		joReq.setRetryPolicy(new DefaultRetryPolicy(15000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		mQueue.add(joReq);
	}
	private String appendParameter(String uri, Map<String, String> params) {
		Uri.Builder uriBuilder=Uri.parse(uri).buildUpon();
		for(Map.Entry<String, String>entry:params.entrySet())
		{
			uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
		}
		return uriBuilder.build().getEncodedQuery();
	}

}
