/*
 * Submits a collect operation for one question and reports the result back to the screen that
 * asked for it. postHttp shows a progress dialog and packs the stored token, subject, question and
 * operate values into an encoded query string. It then queues a MyJsonObjectRequest that carries
 * that string. On returncode "0" the listener calls the matching activity's callback and toasts
 * the server message; on "-1" it only toasts. A network error also ends in a toast.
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

public class CollectOperateasyn {
	
	/**
	 * The one context serves as dialog owner, token source, toast context and the target of the
	 * instanceof dispatch in onResponse.
	 */
	private Context context; 
	/**
	 * Reassigned by each postHttp call; both listeners dismiss whatever this field holds when they
	 * run.
	 */
	private ProgressDialog progressDialog;
	GetPracQuesBean bean = new GetPracQuesBean();

	public CollectOperateasyn(Context context) {
		this.context = context;
	}

	/**
	 * operate is final because the anonymous listener passes it on to the NewWrongTitle callbacks.
	 */
	public void postHttp(RequestQueue request,String subject_id, String qstid,
			final String operate) {
		progressDialog = new ProgressDialog(context);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		// setContentView comes after show() because ProgressDialog builds its own layout when
		// first shown, which would replace a view set earlier.
		progressDialog.show();
		progressDialog.setContentView(DensityUtil.getView(context, "正在获取数据"));
		
		final Map<String, String> p = new HashMap<String, String>();
		// The token is read from the value stored under the key "token" and sent with every call.
		String token = SPFUtile.getSharePreferensFinals("token", context);
		p.put("token", token);
		p.put("subject_id", subject_id);
		p.put("qstid", qstid);
		p.put("operate", operate);
			
		// Only the encoded query part survives, so the base URL given here does not reach the
		// request.
		String path = appendParameter("http://route.showapi.com/213-3", p);
		
		//请求
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				DensityUtil.dismissDialog(progressDialog);
				try {
					// The code is compared as a string, so a numeric 0 in the JSON matches neither
					// branch. A missing key makes get throw, and the catch below handles it.
					if ("0".equals(response.get("returncode"))) {
						if(context instanceof PostRadiochoicequestionActivity){
							// Skips the callback when the activity is already closing, since the
							// response can arrive after the user has left.
							if (!((Activity) context).isFinishing()) {
								((PostRadiochoicequestionActivity)context).join_sc();
							}
					}
						if(context instanceof PostCheckMoreActivity){
							if (!((Activity) context).isFinishing()) {
								((PostCheckMoreActivity)context).join_moresc();
							}
					}
						if(context instanceof PostShortAnswerActivity){
							if (!((Activity) context).isFinishing()) {
								((PostShortAnswerActivity)context).join_shortsc();
							}
					}
						if(context instanceof MyCollectRadioActivity){
							if (!((Activity) context).isFinishing()) {
								((MyCollectRadioActivity)context).quxiao();
							}
					}
						if(context instanceof MyCollectMoreActivity){
							if (!((Activity) context).isFinishing()) {
								((MyCollectMoreActivity)context).quxiaodu();
							}
					}
						if(context instanceof MyCollectShortActivity){
							if (!((Activity) context).isFinishing()) {
								((MyCollectShortActivity)context).quxiaojianda();
							}
					}
						if(context instanceof WrongTitleRadioActivity){
							if (!((Activity) context).isFinishing()) {
								((WrongTitleRadioActivity)context).quxiaojianda();
							}
					}
						if(context instanceof WrongTitleMoreActivity){
							if (!((Activity) context).isFinishing()) {
								((WrongTitleMoreActivity)context).quxiaojianda();
							}
					}
						// These two callbacks also receive the server message and the operate
						// value, unlike the screens above.
						if(context instanceof NewWrongTitleRadioActivity){
							if (!((Activity) context).isFinishing()) {
								((NewWrongTitleRadioActivity)context).quxiaojianda(response.getString("returnmsg"),operate);
							}
					}
						if(context instanceof NewWrongTitleMoreActivity){
							if (!((Activity) context).isFinishing()) {
								((NewWrongTitleMoreActivity)context).quxiaojianda(response.getString("returnmsg"),operate);
							}
					}
						// This toast shows for every "0" response, even when no screen type
						// matched.
						Toast.makeText(context, response.getString("returnmsg"), Toast.LENGTH_SHORT).show();
					}else if ("-1".equals(response.get("returncode"))) {
						// Codes other than "0" and "-1" produce no message; the dialog was already
						// closed at the top of onResponse.
						DensityUtil.dismissDialog(progressDialog);
						Toast.makeText(context, response.getString("returnmsg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					// A JSONException here, such as a missing returnmsg, is only logged. Callbacks
					// that already ran are not undone.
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
		
		MyJsonObjectRequest myJsonObjectRequest = new MyJsonObjectRequest("http://www.exam-service.example/app/newexam/collectOperate.php", path,
				listener, errorlistene, context) {

			// No form parameters come from this override; the request data travels in the path
			// argument.
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> maps = new HashMap<String, String>();
				return maps;
			}
		};
		// Volley waits 15000 ms, then retries once; with multiplier 1.0 the retry's timeout grows
		// to 30000 ms.
		myJsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(1000*10+5000, 1, 1.0f));
		request.add(myJsonObjectRequest);

	}
	
	/**
	 * Example: {qstid=9, operate=1} gives "qstid=9&operate=1", with each key and value
	 * percent-encoded. Pair order follows HashMap iteration, not the order of the put calls.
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
