/*
 * Fetches the certificates for a class, each with its subjects, and hands them to a
 * NewExaminationTwoActivity as two index-aligned lists. postHttp first shows a blocking progress
 * dialog, then posts the stored token and class_id as an encoded body through the caller's Volley
 * queue. On returncode "0" each certificate becomes a header bean in list_bean and its subjectList
 * becomes a child list in list_list, with the last child of each group flagged. Every response and
 * error path dismisses the dialog; other codes and network errors show a toast.
 */
package com.valletro.onlinekaoshi;

import android.app.Activity;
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

public class getCertificateListAsyn {

	/**
	 * Hosts the progress dialog and toasts; results go only to a NewExaminationTwoActivity.
	 */
	private Context context;

	public getCertificateListAsyn(Context context) {
		this.context = context;
	}

	/**
	 * Created in postHttp and dismissed by both listeners, so a second call before the first
	 * answers replaces the reference the first one's listeners will dismiss.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Header beans, one per certificate, index-aligned with list_list; both grow across calls on
	 * the same instance.
	 */
	List<getCertificateListBean> list_bean = new ArrayList<getCertificateListBean>();
	List<List<getCertificateListBean>> list_list = new ArrayList<List<getCertificateListBean>>();

	public void postHttp(RequestQueue mQueue, String class_id) {
		progressDialog = new ProgressDialog(context);
		progressDialog.setIndeterminate(true);
		// Back can cancel the dialog, while touches outside it cannot.
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		// Set after show() because ProgressDialog builds its own layout when first shown, which
		// would replace a view set earlier.
		progressDialog.setContentView(DensityUtil.getView(context, "正在获取数据"));
		String url = "http://route.showapi.com/213-3";
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", SPFUtile.getSharePreferensFinals("token", context));
		map.put("class_id", class_id);

		String body = appendParameter(url, map);
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject arg0) {
				// Dismissed before parsing, so even a JSONException leaves no dialog on screen.
				DensityUtil.dismissDialog(progressDialog);
				try {
					boolean isSuc = "0".equals(arg0.get("returncode"));
					if (isSuc) {
						JSONArray jsonArray = (JSONArray) arg0
								.get("certificateList");
						for (int i = 0; i < jsonArray.length(); i++) {
							getCertificateListBean bean = new getCertificateListBean();
							bean.setCodname(jsonArray.getJSONObject(i)
									.optString("codname", ""));
							// Headers are always type "0"; only child rows can carry "1".
							bean.setType("0");
							// A child list is added even when subjectList is missing or empty,
							// keeping list_bean and list_list the same length.
							List<getCertificateListBean> list = new ArrayList<getCertificateListBean>();
							JSONArray jsonArray2 = jsonArray.getJSONObject(i)
									.optJSONArray("subjectList");
							for (int j = 0; jsonArray2 != null
									&& j < jsonArray2.length(); j++) {
								// Three subjects give types "0", "0", "1"; a single subject gets
								// "1".
								getCertificateListBean bean2 = new getCertificateListBean();
								bean2.setSubject_id(jsonArray2.getJSONObject(j)
										.optString("subject_id", ""));
								bean2.setSubject_name(jsonArray2
										.getJSONObject(j).optString(
												"subject_name", ""));
								bean2.setPrice(jsonArray2.getJSONObject(j)
										.optString("price", ""));
								bean2.setBuy_flag(jsonArray2.getJSONObject(j)
										.optString("buy_flag", ""));
								// the last subject of a certificate is marked "1"
								if (j == jsonArray
										.getJSONObject(i)
										.optJSONArray("subjectList").length() - 1) {
									bean2.setType("1");
								} else {
									bean2.setType("0");
								}
								list.add(bean2);
							}
							list_bean.add(bean);
							list_list.add(list);
						}
						if (context instanceof NewExaminationTwoActivity) {
							// Results are dropped when the activity is finishing.
							if (!((Activity) context).isFinishing()) {
								((NewExaminationTwoActivity) context)
										.firstpage(list_bean, list_list);
							}
						}
					} else {
						DensityUtil.dismissDialog(progressDialog);
						Toast.makeText(context, arg0.getString("returnmsg"),
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					// Parse errors are only printed; the dialog is already closed.
					e.printStackTrace();
				}

			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				DensityUtil.dismissDialog(progressDialog);
				Toast.makeText(context, R.string.app_nonetwork, Toast.LENGTH_SHORT).show();
			}
		};

		MyJsonObjectRequest jsonObjectRequest;
		jsonObjectRequest = new MyJsonObjectRequest(
				"http://www.exam-server.example/zgh_app/newexam/getCertificateList.php",
				body, listener, errorListener, context) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {

				Map<String, String> map = new HashMap<String, String>();
				return map;
			}

		};
		// 15-second initial timeout, then Volley's default retry count and backoff multiplier.
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		mQueue.add(jsonObjectRequest);

	}

	/**
	 * Returns only the percent-encoded query built from the map, such as "token=t1&class_id=3".
	 */
	private String appendParameter(String uri, Map<String, String> params) {
		Uri.Builder uriBuilder = Uri.parse(uri).buildUpon();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
		}
		return uriBuilder.build().getEncodedQuery();
	}

}
