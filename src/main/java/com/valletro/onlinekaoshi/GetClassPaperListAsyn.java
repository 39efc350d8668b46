/*
 * Loads a subject's class paper list for a given type through Volley while a progress dialog
 * covers the screen. On a "0" returncode, each paperList entry becomes a GetClassPaperListBean in
 * the list field. That list is then handed to PostPostRecordActivity.firstpage. Any other code
 * shows returnmsg, and network errors show a no-network toast. The dialog created in postHttp is
 * dismissed on each of these paths.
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetClassPaperListAsyn {
	GetClassPaperListBean bean;
	/**
	 * Nothing here clears this list, so repeated successful calls on one instance append to the
	 * same list that firstpage receives.
	 */
	List<GetClassPaperListBean> list = new ArrayList<GetClassPaperListBean>();
	private Context context;
	private ProgressDialog progressDialog;
	public GetClassPaperListAsyn(Context context){
		this.context=context;
	}
	public void postHttp(final RequestQueue mQueue,String subject_id,String type){
		progressDialog = new ProgressDialog(context);  
		progressDialog.setIndeterminate(true);  
		// Back can cancel the dialog but a touch outside cannot; cancelling it does nothing to the
		// queued request.
		progressDialog.setCancelable(true);  
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		// The custom view is set after show(), once the dialog has built its own layout.
		progressDialog.setContentView(DensityUtil.getView(context, "正在获取数据"));
		final Map<String, String> map = new HashMap<String, String>();
		  map.put("token", SPFUtile.getSharePreferensFinals("token", context));
		  map.put("subject_id", subject_id);
		  map.put("type", type);
		  String url="http://route.showapi.com/213-3";
		  final String apString = appendParameter(url, map);
		  Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			
			@Override
			public void onResponse(JSONObject result) {
				try {
					if ("0".equals(result.get("returncode"))) {
						// Dismissed before parsing, so a JSONException in the loop still leaves no
						// dialog on screen.
						DensityUtil.dismissDialog(progressDialog);
						JSONArray jsonobj = (JSONArray) result.get("paperList");
						for (int i = 0; i < jsonobj.length(); i++) {
							bean = new GetClassPaperListBean();
							bean.setExam_id(jsonobj.getJSONObject(i).optString("exam_id", ""));
							bean.setScore(jsonobj.getJSONObject(i).optString("score", ""));
							bean.setPaper_type(jsonobj.getJSONObject(i).optString("paper_type", ""));
							bean.setUse_time(jsonobj.getJSONObject(i).optString("use_time", ""));
							bean.setHandtime(jsonobj.getJSONObject(i).optString("handtime", ""));
							bean.setExam_name(jsonobj.getJSONObject(i).optString("exam_name", ""));
							bean.setTimes(jsonobj.getJSONObject(i).optString("times", ""));
							bean.setAdvice(jsonobj.getJSONObject(i).optString("advice", ""));
							list.add(bean);
						}
						// If the context is not a PostPostRecordActivity or is finishing, the
						// parsed beans are kept here and never delivered.
						if(context instanceof PostPostRecordActivity && !((Activity) context).isFinishing()){
							((PostPostRecordActivity)context).firstpage(list);
						}
					} else {
						// Every non-"0" code lands here and shows the server message, so no code
						// is ignored.
						DensityUtil.dismissDialog(progressDialog);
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
				// Dismissing here as well keeps the dialog from staying up after a timeout or
				// connection failure.
				DensityUtil.dismissDialog(progressDialog);
				Toast.makeText(context,R.string.app_nonetwork, Toast.LENGTH_SHORT).show();
			}
		};
		MyJsonObjectRequest jsonRequest = new MyJsonObjectRequest(
				"http://www.exam-service.example/api/newexam/getClassPaperList.php", apString, listener, errorListener,context) {
			@Override
			protected Map<String,String> getParams() throws AuthFailureError
			{
				return new HashMap<String,String>();
				
			}
		};
		// 15-second timeout per attempt with Volley's default retries and backoff; the dialog
		// stays up across retries.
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
