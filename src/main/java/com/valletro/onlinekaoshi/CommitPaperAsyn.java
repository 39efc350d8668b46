/*
 * Hands in a finished exam paper and passes the server's scoring back to the exam screen. postHttp
 * shows a progress dialog and encodes the token, subject, exam, answers and remaining time as a
 * query string. It then queues a MyJsonObjectRequest carrying that string with a 15-second timeout
 * and one retry. On returncode "0" only a PostProceedActivity that is not finishing is notified;
 * any other code toasts the server message.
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
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommitPaperAsyn {

	/**
	 * Used as dialog owner, token source, toast context and callback target.
	 */
	private Context context;
	private ProgressDialog progressDialog;
	GetQuesListByTypeBean bean;
	List<GetQuesListByTypeBean> list = new ArrayList<GetQuesListByTypeBean>();
	public CommitPaperAsyn(Context context) {
		this.context = context;
	}

	/**
	 * paper_answer and remain_time are sent as given; no check is made on their format.
	 */
	public void postHttp(RequestQueue request,String subject_id, String exam_id,
			String paper_answer,String remain_time) {
		progressDialog = new ProgressDialog(context);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		// The custom view is set after show() so that ProgressDialog's own layout, built when
		// first shown, does not overwrite it.
		progressDialog.show();
		progressDialog.setContentView(DensityUtil.getView(context, "正在获取数据"));
		
		final Map<String, String> p = new HashMap<String, String>();
		String token = SPFUtile.getSharePreferensFinals("token", context);
		p.put("token", token);
		p.put("subject_id", subject_id);
		p.put("exam_id", exam_id);
		p.put("paper_answer", paper_answer);
		p.put("remain_time", remain_time);
			
		// appendParameter keeps only the encoded query, so this base URL is discarded.
		String path = appendParameter("http://route.showapi.com/213-3", p);
		
		//请求
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				DensityUtil.dismissDialog(progressDialog);
				try {
					// returncode must be the JSON string "0"; a number with the same value falls
					// to the else branch.
					if ("0".equals(response.get("returncode"))) {
						if(context instanceof PostProceedActivity){
							if (!((Activity) context).isFinishing()) {
								((PostProceedActivity)context).firstpage_three(response.optString("score",""),response.optString("use_time", ""),response.optString("isJudgeAll","")
										,response.optString("advice",""),response.optString("times",""));
							}
					}
					}else{
						// Every non-"0" code lands here, including codes with no meaning defined
						// in this class. If returnmsg is missing, getString throws and no toast
						// appears.
						DensityUtil.dismissDialog(progressDialog);
						Toast.makeText(context, response.getString("returnmsg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		
		//失败
		Response.ErrorListener errorlistene = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError e) {
				DensityUtil.dismissDialog(progressDialog);
				Toast.makeText(context, R.string.app_nonetwork, Toast.LENGTH_SHORT).show();
			}
		};
		
		MyJsonObjectRequest myJsonObjectRequest = new MyJsonObjectRequest("http://www.exam-service.example/app/newexam/commitPaper.php", path,
				listener, errorlistene, context) {

			// An empty map means getParams adds no form fields; the data is carried by the path
			// argument.
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> maps = new HashMap<String, String>();
				return maps;
			}
		};
		// The request gets 15000 ms, plus one retry whose timeout doubles to 30000 ms under
		// multiplier 1.0.
		myJsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(1000*10+5000, 1, 1.0f));
		request.add(myJsonObjectRequest);

	}
	
	/**
	 * Builds "key=value&..." from the map with percent-encoded values, in HashMap iteration order.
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
