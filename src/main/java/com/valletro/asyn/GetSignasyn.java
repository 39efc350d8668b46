/*
 * Requests an upload signature from the server and hands the sign string to whichever of four
 * activities made the call. postHttp encodes only the stored token as the form body and queues a
 * MyJsonObjectRequest POST without showing any dialog. On success the listener returns early if
 * the activity is finishing; otherwise it routes sign by the context's type. A non-"0" returncode
 * toasts returnmsg, and a network error toasts the no-network string.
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
import com.valletro.homefragment.SponsorLiveActivity;
import com.valletro.myfragment.UserInfoActivity;
import com.valletro.homefragment.ZBYDXCActivity;
import com.valletro.homefragment.MyQuizActivity;
import com.valletro.util.SPFUtile;
import com.valletro.zgh.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 取得上传图片(对象存储)用的签名，交给页面的 getSign(sign)
 */
public class GetSignasyn {
	/**
	 * The listener casts this to Activity before any type check, so it must be an Activity.
	 */
	private Context context;

	public GetSignasyn(Context context) {
		this.context = context;
	}

	public void postHttp(RequestQueue mQueue) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", SPFUtile.getSharePreferensFinals("token", context));
		String requestUrl = appendParameter("http://route.showapi.com/213-3", params);
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// Checked before parsing, so a reply that arrives after the page started finishing
				// is dropped without a toast. The error listener makes no such check.
				if (((Activity) context).isFinishing()) {
					return;
				}
				try {
					// Success only when returncode is the string "0"; a missing sign or returnmsg
					// key throws JSONException, which is caught below.
					if ("0".equals(response.get("returncode"))) {
						String sign = response.getString("sign");
						// Each type is tested separately; a context of none of the four types
						// receives nothing.
						if (context instanceof UserInfoActivity) {
							((UserInfoActivity) context).getSign(sign);
						}
						if (context instanceof MyQuizActivity) {
							((MyQuizActivity) context).getSign(sign);
						}
						if (context instanceof SponsorLiveActivity) {
							((SponsorLiveActivity) context).getSign(sign);
						}
						if (context instanceof ZBYDXCActivity) {
							((ZBYDXCActivity) context).getSign(sign);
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
		// No getParams override is needed because the token is already in the body string.
		MyJsonObjectRequest jsonObjectRequest = new MyJsonObjectRequest(
				"http://www.party-server.example/zgh_genii/app/getSign.php", requestUrl, listener, errorListener, context);
		// 15000 ms timeout, one retry at 30000 ms, since the default backoff multiplier is 1.0.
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
