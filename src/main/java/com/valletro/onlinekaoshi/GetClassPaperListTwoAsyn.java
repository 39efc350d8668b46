/*
 * Fetches a class's paper list for one subject and type and hands it to PostPostRecordActivity.
 * postHttp shows a blocking progress dialog, encodes token, subject_id and type into a query
 * string with appendParameter, and queues a MyJsonObjectRequest on the caller's Volley queue. On
 * returncode "0" the listener turns each paperList entry into a GetClassPaperListBean, collects
 * them in the list field and calls twopage. Other codes and network errors dismiss the dialog and
 * show a toast.
 */
package com.valletro.onlinekaoshi;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取班级试卷列表
 * 
 *
 */

public class GetClassPaperListTwoAsyn {

	/**
	 * Serves as the dialog's host, the source for the token lookup, the toast context and the
	 * activity that receives the parsed list.
	 */
	private Context context;
	// 加载进度框
	private ProgressDialog progressDialog;
	GetClassPaperListBean bean;
	/**
	 * Created once per instance, so repeated postHttp calls on one instance add to the same list.
	 */
	List<GetClassPaperListBean> list = new ArrayList<GetClassPaperListBean>();

	public GetClassPaperListTwoAsyn(Context context) {
		this.context = context;
	}

	public void postHttp(RequestQueue mRequestQueue, String subject_id1,
			String type) {

		progressDialog = new ProgressDialog(this.context);
		progressDialog.setIndeterminate(true);
		// The back key may cancel the dialog, but a touch outside it does not.
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		progressDialog.setContentView(DensityUtil.getView(context, "\u6b63\u5728\u83b7\u53d6\u6570\u636e"));

		// Only the query part of this address survives appendParameter; its host and path are
		// dropped.
		String url = "http://route.showapi.com/213-3";
		Map<String, String> map_getUrl = new HashMap<String, String>();
		String token = SPFUtile.getSharePreferensFinals("token", context);
		map_getUrl.put("token", token);// token
		map_getUrl.put("subject_id", subject_id1);// subject_id
		map_getUrl.put("type", type);// type

		String encoderUrl = appendParameter(url, map_getUrl);
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				try {
					// Matches only when returncode is the JSON string "0"; a numeric 0 parses to
					// an Integer and goes to the else branch. A missing returncode makes get throw
					// JSONException, caught below.
					if ("0".equals(response.get("returncode"))) {
						DensityUtil.dismissDialog(progressDialog);
						JSONArray all_array = (JSONArray) response
								.get("paperList");
						// An empty paperList yields an empty list, and twopage is still called
						// with it.
						for (int i = 0; i < all_array.length(); i++) {
							bean = new GetClassPaperListBean();
							// optString with a "" default turns a missing field into an empty
							// string instead of an exception.
							bean.setExam_id(all_array.getJSONObject(i)
									.optString("exam_id", ""));
							bean.setScore(all_array.getJSONObject(i).optString(
									"score", ""));
							bean.setPaper_type(all_array.getJSONObject(i)
									.optString("paper_type", ""));
							bean.setUse_time(all_array.getJSONObject(i)
									.optString("use_time", ""));
							bean.setHandtime(all_array.getJSONObject(i)
									.optString("handtime", ""));
							bean.setExam_name(all_array.getJSONObject(i)
									.optString("exam_name", ""));
							bean.setTimes(all_array.getJSONObject(i)
									.optString("times", ""));
							bean.setAdvice(all_array.getJSONObject(i)
									.optString("advice", ""));
							list.add(bean);
						}
						// The list is delivered only when the context is a PostPostRecordActivity
						// that is not finishing, so a closing screen gets no callback.
						if (context instanceof PostPostRecordActivity) {
							if (!((PostPostRecordActivity) context).isFinishing()) {
								((PostPostRecordActivity) context)
										.twopage(list);
							}

						}

					} else {
						DensityUtil.dismissDialog(progressDialog);

						// returnmsg must be present; if it is absent, getString throws and no
						// toast appears.
						Toast.makeText(context, response.getString("returnmsg"),
								Toast.LENGTH_SHORT).show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		};

		// Volley calls this for timeouts and HTTP failures once the retry below is used up.
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				DensityUtil.dismissDialog(progressDialog);
				Toast.makeText(context, R.string.app_nonetwork,
						Toast.LENGTH_SHORT).show();
			}
		};
		String post_url = "http://www.exam-host.example/exam_api/newexam/getClassPaperList.php";
		MyJsonObjectRequest myJsonObjectRequest = new MyJsonObjectRequest(
				post_url, encoderUrl, listener, errorListener, this.context) {
			// Returns an empty map, so Volley's getParams supplies no form fields; the parameters
			// are carried by encoderUrl passed to the constructor.
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				return map;
			}
		};
		// Sets a 15000 ms timeout, one retry and a multiplier of 1.0. Volley grows the timeout by
		// timeout × multiplier, so the retry waits 15000 + 15000 = 30000 ms.
		myJsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(1000 * 15, 1,
				1.0f));
		mRequestQueue.add(myJsonObjectRequest);
	}

	/**
	 * 将参数追加到原始地址上，返回其中的查询串
	 * 
	 * @param originUrl
	 *            原生页面地址
	 * @param params
	 *            需要追加的参数
	 * @return 追加参数后的查询串
	 */
	private String appendParameter(String originUrl,
			Map<String, String> params) {
		// Parsing and rebuilding lets Uri.Builder percent-encode each key and value.
		Uri uri = Uri.parse(originUrl);
		Uri.Builder builder = uri.buildUpon();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			builder.appendQueryParameter(entry.getKey(), entry.getValue());
		}
		// Returns only the encoded query, e.g. token=a%20b&type=1. HashMap gives no fixed order
		// for the pairs.
		return builder.build().getEncodedQuery();
	}
}
