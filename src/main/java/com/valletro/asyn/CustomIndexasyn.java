/*
 * Fetches the home content for one class and, when it loads, records that class_id in shared
 * preferences before handing the parsed CustomIndexModel to MainActivity. postHttp sends the token
 * and class_id through the app-wide queue and shows no progress dialog. If the activity is
 * finishing, the response listener stops before anything is saved. A server error code or a
 * network failure shows a toast and calls getErrorCustomIndex.
 */
package com.valletro.asyn;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.valletro.app.MainActivity;
import com.valletro.app.MyApplication;
import com.valletro.model.CustomIndexModel;
import com.valletro.util.SPFUtile;
import com.valletro.zgh.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 首页：班级信息、轮播图、栏目按钮、各栏目的内容
 */
public class CustomIndexasyn {
	/**
	 * This is the screen that receives the result. It is cast to Activity in both listeners, so it
	 * must be one.
	 */
	private Context context;

	public CustomIndexasyn(Context context) {
		this.context = context;
	}

	/**
	 * class_id is final because the listener uses it twice: once for the saved preference and once
	 * for the MainActivity callback.
	 */
	public void postHttp(final String class_id) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", SPFUtile.getSharePreferensFinals("token", context));
		params.put("class_id", class_id);
		String requestUrl = appendParameter("http://route.showapi.com/213-3", params);
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// This check comes before the try, so a finishing activity saves no class_id and
				// sees no toast.
				if (((Activity) context).isFinishing()) {
					return;
				}
				try {
					if ("0".equals(response.get("returncode"))) {
						CustomIndexModel indexModel = new Gson().fromJson(response.toString(), CustomIndexModel.class);
						// The preference is written only after a returncode of "0". If loading
						// class 7 fails, the preference keeps whatever class last loaded.
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("class_id", class_id);
						SPFUtile.saveSharePreferensFinals(map, context);
						if (context instanceof MainActivity) {
							((MainActivity) context).getCustomIndex(indexModel, class_id);
						}
					} else {
						Toast.makeText(context, response.getString("returnmsg"), Toast.LENGTH_SHORT).show();
						if (context instanceof MainActivity) {
							((MainActivity) context).getErrorCustomIndex();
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
				// The error path checks isFinishing only for the callback. The toast is shown
				// either way.
				if (context instanceof MainActivity && !((Activity) context).isFinishing()) {
					((MainActivity) context).getErrorCustomIndex();
				}
			}
		};
		// This request keeps MyJsonObjectRequest's own getParams, unlike the other classes here,
		// which override it with an empty map.
		MyJsonObjectRequest jsonObjectRequest = new MyJsonObjectRequest(
				"http://www.party-server.example/zgh_genii/geniiCustom/customIndex.php", requestUrl, listener,
				errorListener, context);
		// 15 s timeout with one retry at 30 s, using Volley's default multiplier of 1.
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		MyApplication.getInstance().getRequestQueue().add(jsonObjectRequest);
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
