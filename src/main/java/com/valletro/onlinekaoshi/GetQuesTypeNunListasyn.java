/*
 * Fetches the per-question-type collection counts for one subject and hands them to a
 * PostCollectActivity. postHttp shows a progress dialog, encodes the stored token and the subject
 * id with appendParameter, and queues a JSON request on the caller's Volley queue. Both listeners
 * close the dialog first. On success, each element of quesTypeNumList becomes a GetPracQuesBean in
 * the shared list field.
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
import com.valletro.model.GetPracQuesBean;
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

public class GetQuesTypeNunListasyn {
	private Context context;
	private ProgressDialog progressDialog;
	GetPracQuesBean bean;
	/**
	 * Never cleared, so a second postHttp on the same instance appends the new beans after the
	 * earlier ones.
	 */
	List<GetPracQuesBean> list = new ArrayList<GetPracQuesBean>();
	public GetQuesTypeNunListasyn(Context context) {
		this.context = context;
	}

	public void postHttp(RequestQueue mQueue, String subject_id) {
		progressDialog = new ProgressDialog(context);
		progressDialog.setIndeterminate(true);// //设置提示信息为不明确的。
		progressDialog.setCancelable(true);// //设置是否可以通过点击Back键取消
		progressDialog.setCanceledOnTouchOutside(false);// // 设置在点击Dialog外是否取消Dialog进度条
		// show must come before setContentView, because ProgressDialog sets its own layout when
		// first shown and would replace an earlier custom view.
		progressDialog.show();
		progressDialog.setContentView(DensityUtil.getView(context,
				"正在获取数据"));
		String RelPath="https://www.examserver.example/zgh/newexam/getQuesTypeNumList.php";
		Map<String, String> params = new HashMap<String, String>();
		params.put("token",SPFUtile.getSharePreferensFinals("token", context));
	
		params.put("subject_id", subject_id);
		// Only the encoded query of the result is used, so the base URI adds nothing. For example,
		// token abc and subject_id 7 give token=abc&subject_id=7, in HashMap iteration order.
		String param=appendParameter("http://route.showapi.com/213-3", params);
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {

				DensityUtil.dismissDialog(progressDialog);
				try {
					// response.get returns the raw value, so only a JSON string "0" matches; a
					// numeric 0 would be an Integer and match neither branch.
					if ("0".equals(response.get("returncode"))) {
						JSONArray jay=(JSONArray) response.get("quesTypeNumList");
						for (int i = 0; i < jay.length(); i++) {
							bean=new GetPracQuesBean();
							bean.setQsttype(jay.getJSONObject(i).optString("qsttype",""));
							bean.setQsttype_name(jay.getJSONObject(i).optString("qsttype_name",""));
							bean.setCollect_num(jay.getJSONObject(i).optString("collect_num",""));
							list.add(bean);
						}
						
						
						// The list is delivered only to a PostCollectActivity that is not
						// finishing. Any other context gets nothing.
						if (context instanceof PostCollectActivity) {
							if(!((PostCollectActivity)context).isFinishing()){
								((PostCollectActivity) context).join_shortsc(list);
							}
						}
					
					}
					
					else if ("-1".equals(response.get("returncode"))) {
						DensityUtil.dismissDialog(progressDialog);
						// Any returncode other than "0" or "-1" ends with just the dialog closed.
						// If returnmsg is missing, getString throws and the catch only logs it.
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

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				return params;
			}

		};
		// Uses a 15000 ms first timeout with Volley's default single retry and multiplier 1, so
		// the retry allows 15000 + 15000 = 30000 ms.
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
