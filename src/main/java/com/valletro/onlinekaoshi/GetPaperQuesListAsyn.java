/*
 * Loads one page of an exam paper's questions, with answers and analysis, for
 * PapersReviewActivity. postHttp first encodes token, subject_id, exam_id, limit, page and times
 * into a query string, then shows the dialog and queues the request. On returncode "0" each
 * quesList entry becomes a GetQuesListByTypeBean carrying the question text, options, the member's
 * answer, the correct flag and the analysis. The list then goes to firstpage together with the
 * response's examNum and paperAnswers strings. Other codes and network failures end in a toast.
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
 * 返回试卷答案解析
 * 
 *
 */

public class GetPaperQuesListAsyn {

	private Context context;
	// 加载进度框
	private ProgressDialog progressDialog;
	/**
	 * Reassigned for every array entry; after the loop it refers to the last bean parsed.
	 */
	GetQuesListByTypeBean bean;
	/**
	 * Kept across calls on the same instance, so a later page fetched through this object is
	 * appended after the earlier ones.
	 */
	List<GetQuesListByTypeBean> list = new ArrayList<GetQuesListByTypeBean>();

	public GetPaperQuesListAsyn(Context context) {
		this.context = context;
	}

	/**
	 * limit and page are passed through as given; no range or number check happens here.
	 */
	public void postHttp(RequestQueue mRequestQueue, String subject_id, String exam_id,
			String limit, String page, String times) {

		// Used only to build the query string; the request itself goes to post_url.
		String url = "http://route.showapi.com/213-3";
		Map<String, String> map_getUrl = new HashMap<String, String>();
		String token = SPFUtile.getSharePreferensFinals("token", context);
		map_getUrl.put("token", token);// token
		map_getUrl.put("subject_id", subject_id);// subject_id
		map_getUrl.put("exam_id", exam_id);// exam_id
		map_getUrl.put("limit", limit);
		map_getUrl.put("page", page);// page
		map_getUrl.put("times", times);// times

		String encoderUrl = appendParameter(url, map_getUrl);

		progressDialog = new ProgressDialog(this.context);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		progressDialog.setContentView(DensityUtil.getView(context, "\u6b63\u5728\u83b7\u53d6\u6570\u636e"));

		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// Dismissed before parsing, so a JSON error below still closes the dialog.
				DensityUtil.dismissDialog(progressDialog);
				try {
					// Only the JSON string "0" matches; a numeric 0 from the server is treated
					// like any other code.
					if ("0".equals(response.get("returncode"))) {
						// A missing quesList makes get throw JSONException, which skips firstpage
						// entirely.
						JSONArray all_array = (JSONArray) response
								.get("quesList");
						// Each field is read with optString, so a missing key becomes "" instead
						// of aborting the page.
						for (int i = 0; i < all_array.length(); i++) {
							bean = new GetQuesListByTypeBean();
							bean.setRow_num(all_array.getJSONObject(i).optString(
									"row_num", ""));
							bean.setQstid(all_array.getJSONObject(i).optString(
									"qstid", ""));
							bean.setQstdesc(all_array.getJSONObject(i).optString(
									"qstdesc", ""));
							bean.setQues_type(all_array.getJSONObject(i).optString(
									"ques_type", ""));
							bean.setQsttype(all_array.getJSONObject(i).optString(
									"qsttype", ""));
							bean.setAnalysis(all_array.getJSONObject(i).optString(
									"analysis", ""));
							bean.setQstlabel(all_array.getJSONObject(i).optString(
									"qstlabel", ""));
							// option1 to option6 are all set on every bean; a question with fewer
							// choices gets "" for the unused ones.
							bean.setOption1(all_array.getJSONObject(i).optString(
									"option1", ""));
							bean.setOption2(all_array.getJSONObject(i).optString(
									"option2", ""));
							bean.setOption3(all_array.getJSONObject(i).optString(
									"option3", ""));
							bean.setOption4(all_array.getJSONObject(i).optString(
									"option4", ""));
							bean.setOption5(all_array.getJSONObject(i).optString(
									"option5", ""));
							bean.setOption6(all_array.getJSONObject(i).optString(
									"option6", ""));
							bean.setQstlevel(all_array.getJSONObject(i).optString(
									"qstlevel", ""));
							bean.setCreatetime(all_array.getJSONObject(i).optString(
									"createtime", ""));
							bean.setMem_answer(all_array.getJSONObject(i).optString(
									"mem_answer", ""));
							// correct is copied as the server sends it; nothing here compares
							// mem_answer with answer.
							bean.setCorrect(all_array.getJSONObject(i).optString(
									"correct", ""));
							bean.setQstgroup(all_array.getJSONObject(i).optString(
									"qstgroup", ""));
							bean.setAnswer(all_array.getJSONObject(i).optString(
									"answer", ""));
							bean.setQstpic(all_array.getJSONObject(i).optString(
									"qstpic", ""));
							list.add(bean);
						}

						// The list goes only to a PapersReviewActivity that is not finishing.
						// examNum and paperAnswers fall back to "" when absent, unlike the
						// required quesList.
						if (context instanceof PapersReviewActivity) {
							if(!((PapersReviewActivity)context).isFinishing()){
								((PapersReviewActivity) context).firstpage(list,
										response.optString("examNum", ""),response.optString("paperAnswers", ""));
							}
							
						}
					} else {
						DensityUtil.dismissDialog(progressDialog);
						// returnmsg is read with getString, so an error reply without it throws
						// and shows nothing.
						Toast.makeText(context, response.getString("returnmsg"),
								Toast.LENGTH_SHORT).show();
					}

				} catch (JSONException e) {
					// Only logged; the screen gets no callback, and the dialog is already closed.
					e.printStackTrace();
				}

			}
		};

		// Runs for timeouts and HTTP failures after the single retry.
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				DensityUtil.dismissDialog(progressDialog);
				Toast.makeText(context, R.string.app_nonetwork,
						Toast.LENGTH_SHORT).show();
			}
		};
		String post_url = "http://www.exam-host.example/exam_api/newexam/getPaperQuesList.php";
		MyJsonObjectRequest myJsonObjectRequest = new MyJsonObjectRequest(
				post_url, encoderUrl, listener, errorListener, this.context) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// An empty map means getParams supplies no form fields; the parameters are carried
				// by encoderUrl.
				Map<String, String> map = new HashMap<String, String>();
				return map;
			}
		};
		// Sets a 15000 ms first attempt with one retry. The multiplier 1.0 lets Volley raise the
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
			// appendQueryParameter escapes each key and value before adding it.
			builder.appendQueryParameter(entry.getKey(), entry.getValue());
		}
		// Returns the encoded query alone, e.g. token=x&page=1&limit=10, in HashMap iteration
		// order.
		return builder.build().getEncodedQuery();
	}
}
