/*
 * Reports an uploaded avatar path to the server and passes the saved path it returns to
 * UserInfoActivity.success. postHttp encodes the token and file_path into a query string and
 * queues the request with no progress dialog. Replies for a finishing activity are ignored
 * entirely. A non-"0" returncode shows the server message, and any network failure shows the
 * no-network toast.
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
import com.valletro.myfragment.UserInfoActivity;
import com.valletro.util.SPFUtile;
import com.valletro.zgh.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 告诉服务器上传到对象存储的头像地址，保存后交给页面的 success(filepath)
 */
public class uploadasyn {
	/**
	 * This must be an Activity, because the response listener casts it before any type check.
	 */
	private Context context;

	public uploadasyn(Context context) {
		this.context = context;
	}

	public void postHttp(RequestQueue mQueue, String file_path) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", SPFUtile.getSharePreferensFinals("token", context));
		params.put("file_path", file_path);
		// Only the encoded token and file_path pairs survive; the host and path of the base
		// address are not in the result.
		String requestUrl = appendParameter("http://route.showapi.com/213-3", params);
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// This check runs before parsing, so a finishing screen gets neither the callback
				// nor an error toast.
				if (((Activity) context).isFinishing()) {
					return;
				}
				try {
					if ("0".equals(response.get("returncode"))) {
						// getString throws when filepath is absent, and the catch then only prints
						// the error.
						String filepath = response.getString("filepath");
						// UserInfoActivity takes it in success(filepath) as it joins the build
						if (context instanceof UserInfoActivity) ((UserInfoActivity) context).success(filepath);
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
		// getParams is not overridden here, so whatever MyJsonObjectRequest supplies is used.
		MyJsonObjectRequest jsonObjectRequest = new MyJsonObjectRequest(
				"http://www.party-server.example/zgh_genii/app/uploadPhoto.php", requestUrl, listener, errorListener, context);
		// DEFAULT_BACKOFF_MULT is 1, so after the first 15000 ms attempt the one retry gets 15000
		// + 15000 = 30000 ms.
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		mQueue.add(jsonObjectRequest);
	}

	// Returns only the encoded query part, which is sent as the request body
	private String appendParameter(String uri, Map<String, String> params) {
		// Map entries are appended in HashMap order, with each key and value percent-encoded.
		Uri.Builder uriBuilder = Uri.parse(uri).buildUpon();
		Iterator<Map.Entry<String, String>> keyVal = params.entrySet().iterator();
		while (keyVal.hasNext()) {
			Map.Entry<String, String> entry = keyVal.next();
			uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
		}
		return uriBuilder.build().getEncodedQuery();
	}
}
