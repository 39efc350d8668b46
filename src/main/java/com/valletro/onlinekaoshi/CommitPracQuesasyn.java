/*
 * Submits the user's answer to one practice question and shows the server's verdict on the screen
 * that sent it. postHttp opens a progress dialog on the caller-supplied context and remembers the
 * submitted answer. It sends the token, subject, question and answer as an encoded query string
 * through a MyJsonObjectRequest. On returncode "0" the listener passes the correct flag and right
 * answer to the matching activity. The two "More" wrong-title screens also receive the remembered
 * answer. Codes "-1" and "-2" toast the server message.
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommitPracQuesasyn {
	
	/**
	 * Supplies the dialog's custom view and the token lookup; the callbacks and toasts go to the
	 * con argument of postHttp instead.
	 */
	private Context context; 
	private ProgressDialog progressDialog;
	GetPracQuesBean bean = new GetPracQuesBean();
	
	/** 本次提交的答案 **/
	private String mem_answers;
	public CommitPracQuesasyn(Context context) {
		this.context = context;
	}

	/**
	 * con is final so the anonymous listeners can use it as the dispatch target; the dialog is
	 * owned by con, not by the constructor's context.
	 */
	public void postHttp(RequestQueue request,String subject_id, String qstid,
			String mem_answer,final Context con) {
		progressDialog = new ProgressDialog(con);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		// show() must come before setContentView, or ProgressDialog's own layout, created on first
		// show, would replace the custom view.
		progressDialog.show();
		progressDialog.setContentView(DensityUtil.getView(context, "正在获取数据"));
		// Stored before the request is queued so the value is in place when the response arrives.
		mem_answers = mem_answer;
		final Map<String, String> p = new HashMap<String, String>();
		String token = SPFUtile.getSharePreferensFinals("token", context);
		p.put("token", token);
		p.put("subject_id", subject_id);
		p.put("qstid", qstid);
		p.put("mem_answer", mem_answer);
	
			
		// Only the encoded query is kept; the base URL plays no further part.
		String path = appendParameter("http://route.showapi.com/213-3", p);
		
		//请求
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				DensityUtil.dismissDialog(progressDialog);
				try {
					// Compared as a string, so only a JSON string "0" counts as success. If
					// returncode is absent, get throws into the catch below.
					if ("0".equals(response.get("returncode"))) {
						// Each branch calls back only when con is of that type and not finishing.
						// optString supplies "" for a missing correct or answer field.
						if(con instanceof PostRadiochoicequestionActivity){
							if (!((Activity) con).isFinishing()) {
								((PostRadiochoicequestionActivity)con).commit(response.optString("correct",""),response.optString("answer", ""));
							}
					}
						if(con instanceof PostCheckMoreActivity){
							if (!((Activity) con).isFinishing()) {
								((PostCheckMoreActivity)con).commit_more(response.optString("correct",""),response.optString("answer", ""));
							}
					}
						if(con instanceof PostShortAnswerActivity){
							if (!((Activity) con).isFinishing()) {
								((PostShortAnswerActivity)con).commit_short(response.optString("correct",""),response.optString("answer", ""));
							}
					}
						if(con instanceof WrongTitleRadioActivity){
							if (!((Activity) con).isFinishing()) {
								((WrongTitleRadioActivity)con).commit_short(response.optString("correct",""),response.optString("answer", ""));
							}
					}
						// The "More" screens also get the submitted answer so they can compare it
						// with the returned one.
						if(con instanceof WrongTitleMoreActivity){
							if (!((Activity) con).isFinishing()) {
								((WrongTitleMoreActivity)con).commit_short(response.optString("correct",""),response.optString("answer", ""),mem_answers);
							}
					}
						if(con instanceof NewWrongTitleRadioActivity){
							if (!((Activity) con).isFinishing()) {
								((NewWrongTitleRadioActivity)con).commit_short(response.optString("correct",""),response.optString("answer", ""));
							}
					}
						if(con instanceof NewWrongTitleMoreActivity){
							if (!((Activity) con).isFinishing()) {
								((NewWrongTitleMoreActivity)con).commit_short(response.optString("correct",""),response.optString("answer", ""),mem_answers);
							}
					}
						
					}else if ("-1".equals(response.get("returncode"))) {
						// "-1" and "-2" are handled the same way; any other code closes the dialog
						// silently.
						Toast.makeText(con, response.getString("returnmsg"), Toast.LENGTH_SHORT).show();
					}else if ("-2".equals(response.get("returncode"))) {	
						Toast.makeText(con, response.getString("returnmsg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					// A parse failure is only logged; the dialog was already dismissed at the top.
					e.printStackTrace();
				}
				
				
			}
		};
		
		//失败
		Response.ErrorListener errorlistene = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError e) {
				// Dismisses the dialog and shows the shared no-network string for any Volley
				// failure, including the timeout after the retry.
				DensityUtil.dismissDialog(progressDialog);
				Toast.makeText(con, R.string.app_nonetwork, Toast.LENGTH_SHORT).show();
			}
		};
		
		MyJsonObjectRequest myJsonObjectRequest = new MyJsonObjectRequest("http://www.exam-service.example/app/newexam/commitPracQues.php", path,
				listener, errorlistene, con) {

			// Returns no form fields, leaving the path argument as the carrier of the question
			// data.
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> maps = new HashMap<String, String>();
				return maps;
			}
		};
		// Timeout 15000 ms for the first try; the single retry waits 30000 ms because Volley adds
		// timeout × 1.0.
		myJsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(1000*10+5000, 1, 1.0f));
		request.add(myJsonObjectRequest);

	}
	
	/**
	 * For {qstid=3, mem_answer=A,B} the result is "qstid=3&mem_answer=A%2CB", in HashMap iteration
	 * order.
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
