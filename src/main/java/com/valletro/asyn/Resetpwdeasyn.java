/*
 * Sends a password reset with the member number, new password, verification code, an encrypt value
 * and device fields, and on success turns the returned member and class data into a LoginModel for
 * the reset screen. postHttp shows a progress dialog, encodes the fields into a query string with
 * appendParameter, and queues a request whose two listeners both close that dialog first. The
 * context given to the constructor hosts the dialog and the toasts and is the callback target, so
 * it has to be an Activity for the dialog to show.
 */
package com.valletro.asyn;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.valletro.app.ForgetNextActivity;
import com.valletro.model.LoginModel;
import com.valletro.util.DensityUtil;
import com.valletro.util.Util;
import com.valletro.zgh.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重设密码
 * 
 */
public class Resetpwdeasyn {
	
	/**
	 * Kept in a field that the listeners read when the reply arrives, so running one call at a
	 * time per instance keeps each reply closing its own dialog.
	 */
	private ProgressDialog progressDialog;
	
	private Context context;
	
	public Resetpwdeasyn(Context context) {
		super();
		this.context = context;
	}
	
	/**
	 * 重设密码
	 * 
	 * @param mQueue
	 * @param memno
	 * @param password
	 * @param vcode
	 * @param encrypt
	 */
	public void postHttp(RequestQueue mQueue, String memno, String password,
			String vcode, String encrypt) {
		progressDialog = new ProgressDialog(context);
		progressDialog.setIndeterminate(true);
		// The back key can close the dialog, but a touch outside it cannot.
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		// Set after show() because the dialog builds its own layout when first shown, which would
		// replace a view set earlier.
		progressDialog.setContentView(DensityUtil.getView(context, "正在提交数据"));
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("memno", memno);
		params.put("password", password);
		params.put("vcode", vcode);
		params.put("encrypt", encrypt);
		// Every reset also sends a device id from Util, the fixed platform name "Android" and a
		// registration id that is always empty.
		params.put("deviceid", Util.getUniquePsuedoID());
		params.put("devicename", "Android");
		params.put("registration_id", "");
		String getUrl = appendParameter("http://route.showapi.com/213-3", params);
		
		Listener<JSONObject> listener = new Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				DensityUtil.dismissDialog(progressDialog);
				try {
					// Only the string "0" passes this test, so a numeric 0 in the JSON would take
					// the failure branch; a missing returncode throws JSONException, which is only
					// printed, with the dialog already closed.
					if ("0".equals(response.get("returncode"))) {
						JSONObject mem = (JSONObject) response.get("mem");
						JSONObject class_info = (JSONObject) response
								.get("class_info");
						
						LoginModel loginModel = new LoginModel();
						// Each mem key read with getString must be present, or the JSONException
						// skips the callback and no message is shown.
						loginModel.setToken(mem.getString("token"));
						loginModel.setFilepath(mem.getString("filepath"));
						loginModel.setMemid(mem.getString("memid"));
						loginModel.setMemname(mem.getString("memname"));
						loginModel.setMemno(mem.getString("memno"));
						loginModel.setRealname(mem.getString("realname"));
						loginModel.setUserSig(mem.getString("userSig"));
						loginModel.setInvitationcode(mem
								.getString("invitationcode"));
						if (!TextUtils.isEmpty(class_info.toString())) {
							// An empty class_info object such as {} marks the login as not custom
							// and leaves the other class fields unset; a non-empty one must carry
							// all nine keys read below.
							if (class_info.length() <= 0) {
								loginModel.setIs_custom("0");
							} else {
								loginModel.setBack_color(class_info
										.getString("back_color_dz"));
								loginModel.setTheme_url(class_info
										.getString("theme_url"));
								loginModel.setIs_custom(class_info
										.getString("is_custom"));
								loginModel.setFont_color(class_info
										.getString("font_color"));
								loginModel.setSpace_color(class_info
										.getString("space_color"));
								loginModel.setBack_color_rgb(class_info
										.getString("back_color"));
								loginModel.setClass_logo(class_info
										.getString("class_logo"));
								loginModel.setClass_id(class_info
										.getString("class_id"));
								loginModel.setIs_manager(class_info
										.getString("is_manager"));
							}
						}
						
						// Only a ForgetNextActivity that is not finishing gets the LoginModel; any
						// other context gets nothing on success.
						if (context instanceof ForgetNextActivity) {
							if (!((Activity) context).isFinishing()) {
								((ForgetNextActivity) context)
										.success(loginModel);
							}
						}
					} else {
						DensityUtil.dismissDialog(progressDialog);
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
				// Runs on timeouts and transport errors, after the single retry, and shows the
				// app's fixed no-network string.
				DensityUtil.dismissDialog(progressDialog);
				Toast.makeText(context, R.string.app_nonetwork,
						Toast.LENGTH_SHORT).show();
			}
		};
		MyJsonObjectRequest postRequest = new MyJsonObjectRequest(
				"http://www.party-server.example/zgh_genii/app/resetpwd.php", getUrl,
				listener, errorListener, context) {
			// Returns an empty map, so Volley gets no form fields from this hook; the fields are
			// handed over as the encoded query string instead.
			protected java.util.Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				return map;
			}
			
		};
		
		// First attempt waits 15 seconds, then one retry; with a backoff multiplier of 1.0 Volley
		// doubles the timeout, so the retry waits 30 seconds.
		postRequest.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1.0f));
		mQueue.add(postRequest);
	}
	
	/**
	 * Uses the given URL only as a base for Uri.Builder and returns just the percent-encoded
	 * query, e.g. {memno=123, vcode=ab cd} gives "memno=123&vcode=ab%20cd" in HashMap iteration
	 * order.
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
