/*
 * Loads the list of classes the user may switch to while a progress dialog is shown, and passes it
 * to the class-switch screen. postHttp shows the dialog, encodes the token and queues a
 * MyJsonObjectRequest. Both listeners close the dialog. On returncode "0", the classList array is
 * mapped by Gson to a list of CSListModel and passed to cs on a non-finishing GradeChangeActivity.
 * Other codes and network failures only show a toast.
 */
package com.valletro.asyn;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valletro.homefragment.GradeChangeActivity;
import com.valletro.model.CSListModel;
import com.valletro.util.DensityUtil;
import com.valletro.util.SPFUtile;
import com.valletro.zgh.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 切换班级：我可切换的班级列表
 */
public class ClassListasyn {
	private ProgressDialog progressDialog;
	private Context context;

	public ClassListasyn(Context context) {
		this.context = context;
	}

	public void postHttp(RequestQueue mQueue) {
		progressDialog = new ProgressDialog(context);
		progressDialog.setIndeterminate(true);
		// The back key may dismiss the dialog while loading. The request is not cancelled, so cs
		// can still run afterwards.
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		progressDialog.setContentView(DensityUtil.getView(context, "正在加载数据"));

		Map<String, String> params = new HashMap<String, String>();
		params.put("token", SPFUtile.getSharePreferensFinals("token", context));
		String requestUrl = appendParameter("http://route.showapi.com/213-3", params);
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				DensityUtil.dismissDialog(progressDialog);
				try {
					if ("0".equals(response.get("returncode"))) {
						// The TypeToken subclass keeps the element type, which List.class alone
						// would lose to erasure, so Gson builds CSListModel objects. An empty
						// array gives an empty list, and that list is still passed to cs. A
						// missing classList throws JSONException.
						List<CSListModel> list = new Gson().fromJson(response.getJSONArray("classList").toString(),
								new TypeToken<List<CSListModel>>() {}.getType());
						if (context instanceof GradeChangeActivity) {
							if (!((Activity) context).isFinishing()) {
								((GradeChangeActivity) context).cs(list);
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
				DensityUtil.dismissDialog(progressDialog);
				Toast.makeText(context, R.string.app_nonetwork, Toast.LENGTH_SHORT).show();
			}
		};
		MyJsonObjectRequest jsonObjectRequest = new MyJsonObjectRequest(
				"http://www.party-server.example/zgh_genii/geniiCustom/classList.php", requestUrl, listener,
				errorListener, context);
		// The timing matches the posting classes: 15000 ms first, then 30000 ms on the single
		// retry.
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
