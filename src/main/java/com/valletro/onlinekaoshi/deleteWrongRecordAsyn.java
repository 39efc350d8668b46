/*
 * Deletes one or more wrong-answer records on the server with Volley. postHttp shows a progress
 * dialog on con and sends the token and wrong_ids as an encoded query string built by
 * appendParameter. On returncode "0" it calls delScuess on whichever of four wrong-answer
 * activities con is, as long as that activity is not finishing. Any other code shows the server's
 * message, and network errors show a no-network toast.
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

public class deleteWrongRecordAsyn {
	private Context context;
	ProgressDialog progressDialog;
	String wrong_ids;
	public deleteWrongRecordAsyn(Context context) {
		this.context = context;
	}
	/**
	 * con has to be the calling activity: it owns the dialog, the toasts and the success callback.
	 * The stored context supplies the token and the dialog view.
	 */
	public void postHttp(RequestQueue mQueue,final String wrong_ids,final Context con,final int position){
		this.wrong_ids=wrong_ids;
		progressDialog = new ProgressDialog(con);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        progressDialog.setContentView(DensityUtil.getView(context, "正在提交数据"));
        Map<String, String> params = new HashMap<String, String>();
        params.put("token",SPFUtile.getSharePreferensFinals("token", context));
		// The whole wrong_ids string is sent under the single key "wrong_id".
		params.put("wrong_id", wrong_ids);// 外部传进来的
		// only the encoded query part is used, sent as the request body
		String urll = "http://route.showapi.com/213-3";
		String url = appendParameter(urll,params);

		Response.Listener<JSONObject> listen_error = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				try {
					// Separate if checks, not else-if: each activity type that matches is
					// notified, and activities that are finishing are skipped.
					if ("0".equals(response.get("returncode"))) {
						if(con instanceof WrongTitleRadioActivity&& !((Activity) con).isFinishing()){
							((WrongTitleRadioActivity) con).delScuess();
						}
						if(con instanceof WrongTitleMoreActivity && !((Activity) con).isFinishing()){
							((WrongTitleMoreActivity) con).delScuess();
						}
						// The two newer activity types also receive the server's returnmsg text.
						if(con instanceof NewWrongTitleRadioActivity && !((Activity) con).isFinishing()){
							((NewWrongTitleRadioActivity) con).delScuess(response.getString("returnmsg"));
						}
						if(con instanceof NewWrongTitleMoreActivity && !((Activity) con).isFinishing()){
							((NewWrongTitleMoreActivity) con).delScuess(response.getString("returnmsg"));
						}
						// The dialog is dismissed only after the activity callbacks have run.
						DensityUtil.dismissDialog(progressDialog);
						} else{
							// Every returncode other than "0" counts as a failure and shows
							// returnmsg.
							DensityUtil.dismissDialog(progressDialog);
							Toast.makeText(con, response.getString("returnmsg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};

		Response.ErrorListener respError = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Runs for timeouts and connection failures after the single retry.
				DensityUtil.dismissDialog(progressDialog);
				Toast.makeText(con, R.string.app_nonetwork, Toast.LENGTH_SHORT).show();
			}

		};
		MyJsonObjectRequest request = new MyJsonObjectRequest("http://www.party-exam.example/zgh_app/newexamWrongs/deleteWrongRecord.php",
				url, listen_error, respError,con) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				return params;
			}

		};

		// 15 s timeout and one retry; the multiplier of 1.0 keeps the retry at 15 s.
		request.setRetryPolicy(new DefaultRetryPolicy(
				15000,
				1,// 默认1次
				1.0F));// 默认指数1
		mQueue.add(request);
	}
	/**
	 * Percent-encodes each pair through Uri.Builder and returns only the query part, without the
	 * base URL's scheme, host or path.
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
