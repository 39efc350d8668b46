/*
 * Fetches the signed-in user's class id, manager flag and startup values (message, code, version
 * notice, app link, force-update flag) and hands them to whichever of three screens made the call.
 * postHttp encodes the stored token as the body and queues the request on the caller's Volley
 * queue. The reply is routed by the runtime type of the context given to the constructor. Only
 * WelcomeActivity is told about a server refusal or a network failure; the other screens get just
 * a toast.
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
import com.valletro.app.ForgetNextActivity;
import com.valletro.app.LoginActivity;
import com.valletro.app.WelcomeActivity;
import com.valletro.util.SPFUtile;
import com.valletro.zgh.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 取得用户所在的班级与启动信息(版本、升级地址)
 */
public class GetClassIdasyn {
	/**
	 * Used to read the token, to show toasts and as the callback target; it must be an Activity,
	 * because the success listener casts it.
	 */
	private Context context;

	public GetClassIdasyn(Context context) {
		this.context = context;
	}

	public void postHttp(RequestQueue mQueue) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", SPFUtile.getSharePreferensFinals("token", context));
		String requestUrl = appendParameter("http://route.showapi.com/213-3", params);
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// A reply that arrives while the screen is closing is dropped before any toast or
				// callback. A context that is not an Activity fails here with ClassCastException.
				if (((Activity) context).isFinishing()) {
					return;
				}
				try {
					// This matches only when returncode is the string "0", so a numeric 0 does not
					// match. A missing key throws JSONException, which the catch below swallows,
					// so no screen is notified.
					if ("0".equals(response.get("returncode"))) {
						JSONObject welcome = response.getJSONObject("welcome");
						String msg = welcome.getString("msg");
						String code = welcome.getString("code");
						String notice = welcome.getString("version_notice");
						String url = welcome.getString("app_url");
						String force = welcome.getString("force_update");
						// All seven values are read before any callback. A reply missing any one
						// of them therefore reaches no screen at all.
						String class_id = response.getString("class_id");
						String is_manager = response.getString("is_manager");
						if (context instanceof WelcomeActivity) {
							((WelcomeActivity) context).getClassId(msg, code, class_id, notice, url, force, is_manager);
						}
						if (context instanceof LoginActivity) {
							((LoginActivity) context).getClassId(msg, code, class_id, notice, url, force, is_manager);
						}
						if (context instanceof ForgetNextActivity) {
							((ForgetNextActivity) context).getClassId(msg, code, class_id, notice, url, force, is_manager);
						}
					} else {
						Toast.makeText(context, response.getString("returnmsg"), Toast.LENGTH_SHORT).show();
						if (context instanceof WelcomeActivity) {
							((WelcomeActivity) context).getErrorClassId();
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
				if (context instanceof WelcomeActivity) {
					((WelcomeActivity) context).intentActivity();
				}
			}
		};
		MyJsonObjectRequest jsonObjectRequest = new MyJsonObjectRequest(
				"http://www.service.example/api/app/getClassId.php", requestUrl, listener, errorListener, context);
		// The first attempt times out after 15000 ms, and one retry follows. With the default
		// multiplier of 1, the retry's timeout grows to 15000 + 15000 × 1 = 30000 ms, so a failure
		// is reported after about 45 s at most.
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
		// Values are percent-encoded: a token "a b" gives "token=a%20b".
		return uriBuilder.build().getEncodedQuery();
	}
}
