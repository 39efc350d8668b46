/*
 * Fetches one page of an exam paper's questions with Volley and hands them to PostProceedActivity.
 * postHttp puts the token, subject_id, limit and page into an encoded query string and queues a
 * request that carries it. On a "0" returncode, each paperList entry becomes a
 * GetQuesListByTypeBean in the shared list field. That list, with the paper's timing and status
 * fields, then goes to firstpage. Failure codes and network errors end in a toast instead.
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoClassPaperAsyn {
	GetQuesListByTypeBean bean;
	/**
	 * Grows across calls: beans from each successful response on this instance are appended, and
	 * nothing here clears the list, so firstpage receives every question loaded so far.
	 */
	List<GetQuesListByTypeBean> list = new ArrayList<GetQuesListByTypeBean>();
	List<GetQuesListByTypeBean> list_two = new ArrayList<GetQuesListByTypeBean>();
	private Context context;
	public DoClassPaperAsyn(Context context){
		this.context=context;
	}
	public void postHttp(final RequestQueue mQueue,String subject_id,String limit,String page){
		final Map<String, String> map = new HashMap<String, String>();
		  map.put("token", SPFUtile.getSharePreferensFinals("token", context));
		  map.put("subject_id", subject_id);
		  map.put("limit", limit);
		  map.put("page", page);
		  String url="http://route.showapi.com/213-3";
		    // Only the encoded query of the built URI is kept, so the base address never reaches
		    // the request; the parameter order follows HashMap iteration and is not fixed.
		    final String apString = appendParameter(url, map);
		  Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			
			@Override
			public void onResponse(JSONObject result) {
				try {
					// returncode must arrive as a JSON string: a numeric 0 fails equals and
					// matches no branch, and a missing key throws JSONException, which is caught
					// and only printed.
					if ("0".equals(result.get("returncode"))) {
						// returncode 0: success, paperList holds the questions
						JSONArray jsonobj = (JSONArray) result.get("paperList");
						// paperList must be an array of objects; a non-object element throws
						// JSONException mid-loop, so the beans added before it stay in list and
						// firstpage is skipped.
						for (int i = 0; i < jsonobj.length(); i++) {
							bean = new GetQuesListByTypeBean();
							// optString turns every absent field into an empty string, so a
							// missing key never leaves a setter called with null.
							bean.setRow_num(jsonobj.getJSONObject(i).optString("row_num", ""));
							bean.setQstid(jsonobj.getJSONObject(i).optString("qstid", ""));
							bean.setQstdesc(jsonobj.getJSONObject(i).optString("qstdesc", ""));
							bean.setQues_type(jsonobj.getJSONObject(i).optString("ques_type", ""));
							bean.setQsttype(jsonobj.getJSONObject(i).optString("qsttype", ""));
							bean.setAnalysis(jsonobj.getJSONObject(i).optString("analysis", ""));
							bean.setQstlabel(jsonobj.getJSONObject(i).optString("qstlabel", ""));
							bean.setOption1(jsonobj.getJSONObject(i).optString("option1", ""));
							bean.setOption2(jsonobj.getJSONObject(i).optString("option2", ""));
							bean.setOption3(jsonobj.getJSONObject(i).optString("option3", ""));
							bean.setOption4(jsonobj.getJSONObject(i).optString("option4", ""));
							bean.setOption5(jsonobj.getJSONObject(i).optString("option5", ""));
							bean.setQstlevel(jsonobj.getJSONObject(i).optString("qstlevel", ""));
							bean.setCreatetime(jsonobj.getJSONObject(i).optString("createtime", ""));
							bean.setMem_answer(jsonobj.getJSONObject(i).optString("mem_answer", ""));
							bean.setQstgroup(jsonobj.getJSONObject(i).optString("qstgroup", ""));
							bean.setOption6(jsonobj.getJSONObject(i).optString("option6", ""));
							bean.setOption7(jsonobj.getJSONObject(i).optString("option7", ""));
							bean.setOption8(jsonobj.getJSONObject(i).optString("option8", ""));
							bean.setOption9(jsonobj.getJSONObject(i).optString("option9", ""));
							bean.setOption10(jsonobj.getJSONObject(i).optString("option10", ""));
							bean.setQstpic(jsonobj.getJSONObject(i).optString("qstpic", ""));
							list.add(bean);
						}
						// The callback runs only when the context is a PostProceedActivity that is
						// not finishing; otherwise the parsed list stays in this object and is not
						// delivered.
						if(context instanceof PostProceedActivity && !((Activity) context).isFinishing()){
							((PostProceedActivity)context).firstpage(list,result.optString("paperTime", ""),result.optString("isKeep", ""),result.optString("remainTime", ""),result.optString("examNum", ""),result.optString("examId", ""),result.optString("hasDoneQues", ""),result.optString("ischeat", ""),result.optString("exam_name", ""));
						}
					} else if ("-1".equals(result.get("returncode"))) {
						// Codes -1 and -2 both show the server's returnmsg; any other code is
						// dropped with no feedback.
						Toast.makeText(context, result.getString("returnmsg"), Toast.LENGTH_SHORT).show();
					} else if ("-2".equals(result.get("returncode"))) {
						Toast.makeText(context, result.getString("returnmsg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				// Any failure Volley reports for this request, including a timeout after the
				// retries, shows the same no-network message.
				Toast.makeText(context,R.string.app_nonetwork, Toast.LENGTH_SHORT).show();
			}
		};
		MyJsonObjectRequest jsonRequest = new MyJsonObjectRequest(
				"http://www.exam-service.example/api/newexam/doClassPaper.php", apString, listener, errorListener,context) {
			@Override
			protected Map<String,String> getParams() throws AuthFailureError
			{
				// An empty map means Volley adds no form parameters; the request's parameters
				// travel only as apString.
				return new HashMap<String,String>();
				
			}
		};
		// 15-second timeout per attempt, with Volley's default retry count and backoff multiplier.
		jsonRequest.setRetryPolicy(new DefaultRetryPolicy(15000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		mQueue.add(jsonRequest);
	}
	private String appendParameter(String url, Map<String, String> params) { 
		  Uri uri = Uri.parse(url); 
		  Uri.Builder builder = uri.buildUpon(); 
		  Iterator<Map.Entry<String, String>> it = params.entrySet().iterator(); 
		  while (it.hasNext()) { 
		   Map.Entry<String, String> entry = it.next(); 
		   builder.appendQueryParameter(entry.getKey(), entry 
		     .getValue()); 
		  } 
		  return builder.build().getEncodedQuery(); 
		} 
}
