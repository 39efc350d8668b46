/*
 * Fetches the signed-in user's center info and hands it to the main screen. postHttp encodes only
 * the token, queues a MyJsonObjectRequest and returns. A reply that arrives while the activity is
 * finishing is dropped. Otherwise, returncode "0" maps the info object with Gson to
 * CenterInfoModel for getCenterInfo. Other codes and network failures show a toast and call
 * getErrorCenterInfo.
 */
package com.valletro.asyn;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.valletro.app.MainActivity;
import com.valletro.model.CenterInfoModel;
import com.valletro.util.SPFUtile;
import com.valletro.zgh.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 我的：个人中心信息(昵称、头像、分享地址)
 */
public class CenterInfoasyn {
	private Context context;

	public CenterInfoasyn(Context context) {
		this.context = context;
	}

	public void postHttp(RequestQueue mQueue) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", SPFUtile.getSharePreferensFinals("token", context));
		String requestUrl = appendParameter("http://route.showapi.com/213-3", params);
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// Precondition: context must be an Activity, because this cast runs before any
				// instanceof check. The early return also skips the failure toast and
				// getErrorCenterInfo.
				if (((Activity) context).isFinishing()) {
					return;
				}
				try {
					if ("0".equals(response.get("returncode"))) {
						// getJSONObject throws when info is missing or is not an object. The catch
						// then leaves MainActivity with neither getCenterInfo nor
						// getErrorCenterInfo.
						CenterInfoModel indexModel = new Gson().fromJson(response.getJSONObject("info").toString(), CenterInfoModel.class);
						if (context instanceof MainActivity) {
							((MainActivity) context).getCenterInfo(indexModel);
						}
					} else {
						Toast.makeText(context, response.getString("returnmsg"), Toast.LENGTH_SHORT).show();
						if (context instanceof MainActivity) {
							((MainActivity) context).getErrorCenterInfo();
						}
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
				if (context instanceof MainActivity && !((Activity) context).isFinishing()) {
					((MainActivity) context).getErrorCenterInfo();
				}
			}
		};
		// getParams is not overridden here, unlike in the posting classes. The token travels only
		// in the encoded string.
		MyJsonObjectRequest jsonObjectRequest = new MyJsonObjectRequest(
				"http://www.service.example/api/app/centerInfo.php", requestUrl, listener, errorListener, context);
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		mQueue.add(jsonObjectRequest);
	}

	// Returns only the encoded query part, which is sent as the request body
	private String appendParameter(String uri, Map<String, String> params) {
		Uri.Builder uriBuilder = Uri.parse(uri).buildUpon();
		Iterator<Map.Entry<String, String>> keyVal = params.entrySet().iterator();
		while (keyVal.hasNext()) {
			Map.Entry<String, String> entry = keyVal.next();
			uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
		}
		return uriBuilder.build().getEncodedQuery();
	}
}
