/*
 * Checks a verification code for a member number, with a send type passed through as given, and
 * lets ForgetActivity continue when the server accepts it. postHttp shows a progress dialog,
 * encodes the three fields with appendParameter and queues a request. On success it calls
 * verifyVcode with no data; a refusal shows returnmsg, and a transport failure shows the
 * no-network string.
 */
package com.valletro.asyn;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.valletro.app.ForgetActivity;
import com.valletro.util.DensityUtil;
import com.valletro.zgh.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交验证码
 * 
 */
public class VerifyVcodeasyn {
	
	/**
	 * The listeners read this field when the reply comes, so one call at a time keeps each reply
	 * closing its own dialog.
	 */
	private ProgressDialog progressDialog;
	
	private Context context;
	
	public VerifyVcodeasyn(Context context) {
		super();
		this.context = context;
	}
	
	/**
	 * 提交验证码
	 * 
	 * @param mQueue
	 * @param memno
	 * @param vcode
	 * @param SEND_TYPE
	 */
	public void postHttp(RequestQueue mQueue, String memno, String vcode,
			String SEND_TYPE) {
		progressDialog = new ProgressDialog(context);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		// Set after show() because the dialog's layout is built on first show and would replace an
		// earlier view.
		progressDialog.setContentView(DensityUtil.getView(context, "正在提交数据"));
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("memno", memno);
		params.put("vcode", vcode);
		// The key keeps its upper-case name, and the value is sent as given.
		params.put("SEND_TYPE", SEND_TYPE);
		String getUrl = appendParameter("http://route.showapi.com/213-3", params);
		
		Listener<JSONObject> listener = new Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				DensityUtil.dismissDialog(progressDialog);
				try {
					// Only the string "0" means the code was accepted; a missing returncode throws
					// JSONException, which is only printed.
					if ("0".equals(response.get("returncode"))) {
						// Only a ForgetActivity that is not finishing is told, and no data goes
						// with the call.
						if (context instanceof ForgetActivity) {
							if (!((Activity) context).isFinishing()) {
								((ForgetActivity) context).verifyVcode();
							}
						}
					} else {
						DensityUtil.dismissDialog(progressDialog);
						// The server's returnmsg is shown; if that key is missing, the
						// JSONException stops the toast.
						Toast.makeText(context,
								response.getString("returnmsg"),
								Toast.LENGTH_SHORT).show();
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		ErrorListener errorListener = new Response.ErrorListener() {
			
			@Override
			public void onErrorResponse(VolleyError error) {
				// Timeouts and transport errors close the dialog and show the fixed no-network
				// string.
				DensityUtil.dismissDialog(progressDialog);
				Toast.makeText(context, R.string.app_nonetwork,
						Toast.LENGTH_SHORT).show();
			}
		};
		MyJsonObjectRequest postRequest = new MyJsonObjectRequest(
				"http://www.party-server.example/zgh_genii/app/verifyVcode.php", getUrl,
				listener, errorListener, context) {
			// Empty, so Volley sends no form fields from here; the request receives them as the
			// encoded query string.
			protected java.util.Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				return map;
			}
			
		};
		
		// Waits 15 seconds, then makes one retry with the timeout doubled to 30 seconds by
		// Volley's backoff.
		postRequest.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1.0f));
		mQueue.add(postRequest);
	}
	
	/**
	 * Returns only the encoded query, e.g. {memno=123, vcode=4567} gives "memno=123&vcode=4567" in
	 * HashMap order.
	 */
	private String appendParameter(String url, Map<String, String> params) {
		Uri uri = Uri.parse(url);
		Uri.Builder builder = uri.buildUpon();
		Set<Entry<String, String>> entrySet = params.entrySet();
		Iterator<Entry<String, String>> iterator = entrySet.iterator();
		while (iterator != null && iterator.hasNext()) {
			Entry<String, String> next = iterator.next();
			builder.appendQueryParameter(next.getKey(), next.getValue());
		}
		return builder.build().getEncodedQuery();
	}
}
