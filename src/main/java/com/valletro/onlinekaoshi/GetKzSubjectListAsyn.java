/*
 * Fetches the subjects under one certificate, given kz_id and kz_name, and passes them to
 * NewExaminationTwoActivity as a single group. postHttp shows the progress dialog, builds the
 * token/kz_id/kz_name query string with appendParameter and queues the request. The listener
 * builds one header bean from the response's kz_name and a child list from kzSubjectList, stores
 * them in the two parallel fields and calls firstpage. Server errors and network failures end in a
 * toast.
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
 * 获得考证下面的专业列表
 * 
 *
 */

public class GetKzSubjectListAsyn {

	private Context context;
	// 加载进度框
	private ProgressDialog progressDialog;
	/**
	 * Holds the group headers; entry k here pairs with the child list at index k of list_list.
	 */
	List<getCertificateListBean> list_bean = new ArrayList<getCertificateListBean>();
	/**
	 * Holds one list of subject beans for each header in list_bean.
	 */
	List<List<getCertificateListBean>> list_list = new ArrayList<List<getCertificateListBean>>();

	public GetKzSubjectListAsyn(Context context) {
		this.context = context;
	}

	/**
	 * kz_name is sent to the server, and the group label is then read back from the response's own
	 * kz_name.
	 */
	public void postHttp(RequestQueue mRequestQueue, String kz_id, String kz_name) {

		progressDialog = new ProgressDialog(this.context);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		progressDialog.setContentView(DensityUtil.getView(context, "\u6b63\u5728\u83b7\u53d6\u6570\u636e"));

		// Only the query string built on this address is used; the request goes to post_url.
		String url = "http://route.showapi.com/213-3";
		Map<String, String> map_getUrl = new HashMap<String, String>();
		String token = SPFUtile.getSharePreferensFinals("token", context);
		map_getUrl.put("token", token);// token
		map_getUrl.put("kz_id", kz_id);// kz_id
		map_getUrl.put("kz_name", kz_name);// kz_name

		String encoderUrl = appendParameter(url, map_getUrl);

		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// Dismissed before parsing, so the dialog closes even if the JSON handling below
				// throws.
				DensityUtil.dismissDialog(progressDialog);
				try {
					// Only the JSON string "0" counts as success; a numeric 0 falls to the else
					// branch.
					if ("0".equals(response.get("returncode"))) {
						// Runs exactly once (j = 0), so each successful response adds one header
						// and one child list.
						for (int j = 0; j < 1; j++) {
							getCertificateListBean bea = new getCertificateListBean();
							// getString throws if kz_name is absent, which skips the rest of this
							// branch, including firstpage.
							bea.setCodname(response.getString("kz_name"));// 考证名称
							// Header and child beans all get type "0"; this request produces no
							// other type.
							bea.setType("0");
							List<getCertificateListBean> listt = new ArrayList<getCertificateListBean>();
							JSONArray list_array = (JSONArray) response.get("kzSubjectList");
							for (int i = 0; i < list_array.length(); i++) {
								getCertificateListBean bean = new getCertificateListBean();
								// Missing subject fields become "" through optString rather than
								// aborting the list.
								bean.setSubject_id(list_array.getJSONObject(i).optString(
										"subject_id", ""));
								bean.setSubject_name(list_array.getJSONObject(i).optString(
										"subject_name", ""));
								bean.setPrice(list_array.getJSONObject(i).optString(
										"price", ""));
								bean.setBuy_flag(list_array.getJSONObject(i).optString(
										"buy_flag", ""));
								bean.setType("0");
								listt.add(bean);
							}
							// Both adds happen together, so the two lists keep equal length and
							// matching indexes.
							list_bean.add(bea);
							list_list.add(listt);
						}
						// The lists are delivered only to a NewExaminationTwoActivity that is not
						// finishing.
						if (context instanceof NewExaminationTwoActivity) {
							if (!((NewExaminationTwoActivity) context).isFinishing()) {
								((NewExaminationTwoActivity) context).firstpage(list_bean, list_list);
							}
						}
					} else {
						DensityUtil.dismissDialog(progressDialog);
						Toast.makeText(context, response.getString("returnmsg"),
								Toast.LENGTH_SHORT).show();
					}

				} catch (JSONException e) {
					// A parse error is only logged; the dialog is already gone and the screen
					// receives no callback.
					e.printStackTrace();
				}

			}
		};

		// Covers timeouts and HTTP failures after the single retry.
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				DensityUtil.dismissDialog(progressDialog);
				Toast.makeText(context, R.string.app_nonetwork,
						Toast.LENGTH_SHORT).show();
			}
		};
		String post_url = "http://www.exam-host.example/exam_api/common/getKzSubjectList.php";
		MyJsonObjectRequest myJsonObjectRequest = new MyJsonObjectRequest(
				post_url, encoderUrl, listener, errorListener, this.context) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// An empty map means Volley's getParams adds no form fields; the parameters are
				// carried by encoderUrl.
				Map<String, String> map = new HashMap<String, String>();
				return map;
			}
		};
		// Sets a 15000 ms first attempt and one retry. With multiplier 1.0, Volley raises the
		// retry timeout to 15000 + 15000 = 30000 ms.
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
		Uri uri = Uri.parse(originUrl);
		Uri.Builder builder = uri.buildUpon();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			// appendQueryParameter percent-encodes each key and value, so names with spaces or CJK
			// text are sent safely escaped.
			builder.appendQueryParameter(entry.getKey(), entry.getValue());
		}
		// Returns only the query part, such as token=x&kz_id=3; the pair order follows HashMap
		// iteration.
		return builder.build().getEncodedQuery();
	}
}
