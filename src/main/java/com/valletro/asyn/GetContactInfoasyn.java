/*
 * Fetches the contact text shown on the login screen and passes it to
 * LoginActivity.getContactInfo. Unlike the other requests here, it sends an empty body and takes
 * the application-wide queue from MyApplication instead of a queue passed in by the caller.
 */
package com.valletro.asyn;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valletro.app.LoginActivity;
import com.valletro.app.MyApplication;
import com.valletro.zgh.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页的联系方式
 */
public class GetContactInfoasyn {
	private Context context;

	public GetContactInfoasyn(Context context) {
		this.context = context;
	}

	public void postHttp() {
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				try {
					// Only the string "0" counts as success. A missing key ends in the catch
					// silently.
					if ("0".equals(response.get("returncode"))) {
						if (context instanceof LoginActivity) {
							// The result is delivered only to a LoginActivity that is not
							// finishing; any other reply is dropped.
							if (!((Activity) context).isFinishing()) {
								((LoginActivity) context).getContactInfo(response.getString("contact"));
							}
						}
					} else {
						Toast.makeText(context, response.getString("returnmsg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Toast.makeText(context, R.string.app_nonetwork, Toast.LENGTH_SHORT).show();
			}
		};
		// Fetched from the application singleton, so the caller does not need a queue of its own.
		RequestQueue mQueue = MyApplication.getInstance().getRequestQueue();
		MyJsonObjectRequest jsonObjectRequest = new MyJsonObjectRequest(
				"http://www.service.example/api/app/getContactInfo.php", "", listener, errorListener, context);
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		mQueue.add(jsonObjectRequest);
	}
}
