/*
 * Requests one page of simulated-exam questions and delivers them, with exam metadata, to the
 * calling PostProceedActivity. postHttp encodes the stored token, subject, limit, page and exam id
 * into a query string, sends it as the body of a MyJsonObjectRequest on the caller's Volley queue
 * and returns immediately. On returncode "0" each element of paperList becomes a
 * GetQuesListByTypeBean appended to the list field, and firstpage receives the list plus eight
 * top-level strings. Codes "-1" and "-2" show the server's returnmsg; any other code produces no
 * visible reaction, and network failures show a fixed toast.
 */
package com.valletro.onlinekaoshi;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valletro.asyn.MyJsonObjectRequest;
import com.valletro.util.SPFUtile;
import com.valletro.zgh.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class doSimulatePaperAsyn {
	/**
	 * Drives the token lookup, toasts and the request; only a PostProceedActivity receives parsed
	 * results.
	 */
	private Context context;

	public doSimulatePaperAsyn(Context context) {
		this.context = context;
	}
	
	/**
	 * Replaced with a new bean per element before filling, so each list entry is a distinct
	 * object.
	 */
	GetQuesListByTypeBean bean;
	/**
	 * Never cleared, so repeated calls on one instance make firstpage see earlier pages followed
	 * by the new one.
	 */
	List<GetQuesListByTypeBean> list = new ArrayList<GetQuesListByTypeBean>();
	List<GetQuesListByTypeBean> list_two = new ArrayList<GetQuesListByTypeBean>();

	public void postHttp(RequestQueue mQueue, String subject_id,
			String limit, String page,String exam_id) {
		// Only a parse base; appendParameter discards everything but the query.
		String url = "http://route.showapi.com/213-3";
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", SPFUtile.getSharePreferensFinals("token", context));
		map.put("subject_id", subject_id);
		map.put("limit", limit);
		map.put("page", page);
		map.put("exam_id", exam_id);

		// For limit "10" and page "2" the body contains "limit=10" and "page=2" among the other
		// pairs, joined with "&" in HashMap order.
		String body = appendParameter(url, map);
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject arg0) {
				try {
					// A missing returncode throws JSONException, caught below; a numeric code
					// never matches the string comparisons, so it lands in no branch.
					boolean isSuc = "0".equals(arg0.get("returncode"));
					if (isSuc) {
						JSONArray jsonArray = (JSONArray) arg0
								.get("paperList");
						// An empty paperList still calls firstpage, passing the list as it stands.
						for (int i = 0; i < jsonArray.length(); i++) {
							// optString with "" as default means absent keys yield empty strings
							// rather than an exception.
							bean = new GetQuesListByTypeBean();
							bean.setRow_num(jsonArray.getJSONObject(i)
									.optString("row_num", ""));
							bean.setQstid(jsonArray.getJSONObject(i).optString(
									"qstid", ""));
							bean.setQstdesc(jsonArray.getJSONObject(i)
									.optString("qstdesc", ""));
							bean.setQues_type(jsonArray.getJSONObject(i)
									.optString("ques_type", ""));
							bean.setQsttype(jsonArray.getJSONObject(i)
									.optString("qsttype", ""));
							bean.setAnalysis(jsonArray.getJSONObject(i)
									.optString("analysis", ""));
							bean.setQstlabel(jsonArray.getJSONObject(i)
									.optString("qstlabel", ""));
							bean.setOption1(jsonArray.getJSONObject(i)
									.optString("option1", ""));
							bean.setOption2(jsonArray.getJSONObject(i)
									.optString("option2", ""));
							bean.setOption3(jsonArray.getJSONObject(i)
									.optString("option3", ""));
							bean.setOption4(jsonArray.getJSONObject(i)
									.optString("option4", ""));
							bean.setOption5(jsonArray.getJSONObject(i)
									.optString("option5", ""));
							bean.setQstlevel(jsonArray.getJSONObject(i)
									.optString("qstlevel", ""));
							bean.setCreatetime(jsonArray.getJSONObject(i)
									.optString("createtime", ""));
							bean.setMem_answer(jsonArray.getJSONObject(i)
									.optString("mem_answer", ""));
							bean.setQstgroup(jsonArray.getJSONObject(i)
									.optString("qstgroup", ""));
							bean.setOption6(jsonArray.getJSONObject(i).optString("option6", ""));
							bean.setOption7(jsonArray.getJSONObject(i).optString("option7", ""));
							bean.setOption8(jsonArray.getJSONObject(i).optString("option8", ""));
							bean.setOption9(jsonArray.getJSONObject(i).optString("option9", ""));
							bean.setOption10(jsonArray.getJSONObject(i).optString("option10", ""));
							bean.setQstpic(jsonArray.getJSONObject(i).optString("qstpic", ""));
							list.add(bean);
						}
						if (context instanceof PostProceedActivity) {
							// Withholds the callback from an activity that is finishing.
							if (!((Activity) context).isFinishing()) {
								((PostProceedActivity) context).firstpage(list,
										arg0.optString("paperTime",""),
										arg0.optString("isKeep",""),
										arg0.optString("remainTime",""),
										arg0.optString("examNum",""),
										arg0.optString("examId",""),
										arg0.optString("hasDoneQues",""),
										arg0.optString("ischeat",""),
										arg0.optString("exam_name",""));
							}
						}
					}
					else if("-1".equals(arg0.get("returncode"))){
						// A missing returnmsg makes getString throw, so the toast is skipped and
						// the exception only printed.
						Toast.makeText(context,
								arg0.getString("returnmsg"),
								Toast.LENGTH_SHORT).show();
					}else if("-2".equals(arg0.get("returncode"))){
						Toast.makeText(context,
								arg0.getString("returnmsg"),
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					// Parsing errors end the callback silently apart from the stack trace.
					e.printStackTrace();
				}

			}
		};

		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				// Any request error, a timeout after retries among them, maps to this single
				// message.
				Toast.makeText(context, R.string.app_nonetwork, Toast.LENGTH_SHORT).show();
			}
		};

		MyJsonObjectRequest jsonObjectRequest;
		jsonObjectRequest = new MyJsonObjectRequest(
				"http://www.exam-server.example/zgh_app/newexam/doSimulatePaper.php",
				body, listener, errorListener, context) {
			// Returns an empty map; the data are carried by the body string given to the
			// constructor.
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {

				Map<String, String> map = new HashMap<String, String>();
				return map;
			}

		};
		// Starts with a 15-second timeout, then follows Volley's default retries and backoff.
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		mQueue.add(jsonObjectRequest);

	}

	/**
	 * Each entry is percent-encoded by Uri.Builder; only the encoded query string is returned,
	 * without scheme, host or path.
	 */
	private String appendParameter(String uri, Map<String, String> params) {
		Uri.Builder uriBuilder = Uri.parse(uri).buildUpon();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
		}
		return uriBuilder.build().getEncodedQuery();
	}

}
