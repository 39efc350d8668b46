/*
 * Fetches the survey questionnaire list for one class and returns it to NewExaminationTwoActivity.
 * postHttp shows a progress dialog, encodes the saved token, the class id and a "new_version" flag
 * into a query, and queues a Volley JSON request. On return code "0" each "paperList" entry
 * becomes a QuestionnaireListModel, and survey_questionnaire receives the list. A non-zero code
 * calls survey_questionnaireerror without a toast, while a network failure calls it and also shows
 * a toast. Callbacks are skipped when the activity is finishing.
 */
package com.valletro.onlinekaoshi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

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

public class getQuestionnaireListAsyn {
	
	private Context context;
	
	private ProgressDialog progressDialog;
	
	/**
	 * Grows with each successful response on this instance and is never cleared, so one instance
	 * should serve one request.
	 */
	List<QuestionnaireListModel> list_bean = new ArrayList<QuestionnaireListModel>();
	
	public getQuestionnaireListAsyn(Context context) {
		this.context = context;
	}
	
	public void postHttp(RequestQueue queue,final String cid){
		//正在获取中数据
		progressDialog = new ProgressDialog(context);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		// Placed after show() because the dialog installs its own layout on first show.
		progressDialog.setContentView(DensityUtil.getView(context,"正在获取数据"));

		Map<String, String> map = new HashMap<String, String>();
		map.put("token", SPFUtile.getSharePreferensFinals("token",context));
		map.put("class_id", cid);
		map.put("new_version","0");//0代表旧版本
		String url = appendParameter("http://route.showapi.com/213-3",map);
		Response.Listener<JSONObject> successlistener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject json) {
				DensityUtil.dismissDialog(progressDialog);
				try {
					JSONObject objectResult = json;
					// Only a string "0" passes; a numeric 0 or any other value goes to the error
					// branch. A missing key lands in the catch.
					if("0".equals(objectResult.get("returncode"))){
						//解析数据
						JSONArray array = (JSONArray) objectResult.get("paperList");
						for (int i = 0; i < array.length(); i++) {
							QuestionnaireListModel bean = new QuestionnaireListModel();
							bean.setBegin_time(array.getJSONObject(i).optString("begin_time", ""));
							bean.setCreate_time(array.getJSONObject(i).optString("create_time", ""));
							bean.setEnd_time(array.getJSONObject(i).optString("end_time", ""));
							bean.setExam_id(array.getJSONObject(i).optString("exam_id", ""));
							bean.setExam_name(array.getJSONObject(i).optString("exam_name", ""));
							// Stored as text. optInt also converts a numeric string, and a missing
							// or non-numeric value becomes "0"; for example, 2 becomes "2".
							bean.setHasdone(array.getJSONObject(i).optInt("hasDone", 0)+"");
							bean.setIskeeped(array.getJSONObject(i).optString("iskeeped", ""));
							bean.setPaper_type(array.getJSONObject(i).optString("paper_type", ""));
							bean.setTimes(array.getJSONObject(i).optString("times", ""));
							bean.setSubject_id(array.getJSONObject(i).optString("subject_id", ""));

							list_bean.add(bean);
						}
						if (context instanceof NewExaminationTwoActivity) {
							if (!((Activity)context).isFinishing()) {
								((NewExaminationTwoActivity)context).survey_questionnaire(list_bean);
					         }
						}
					}else {
						DensityUtil.dismissDialog(progressDialog);
						// Unlike the network-failure path, this branch shows no toast and does not
						// read returnmsg.
						if (context instanceof NewExaminationTwoActivity) {
							if (!((Activity)context).isFinishing()) {
								((NewExaminationTwoActivity)context).survey_questionnaireerror();
					         }
						}
					}
				} catch (JSONException e) {
					// Neither callback runs after a parse failure, though the dialog is already
					// dismissed.
					e.printStackTrace();
				}
				
			}
		};
		Response.ErrorListener errorlistener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyerror) {
				DensityUtil.dismissDialog(progressDialog);
				if (context instanceof NewExaminationTwoActivity) {
					if (!((Activity)context).isFinishing()) {
						((NewExaminationTwoActivity)context).survey_questionnaireerror();
			         }
				}
				Toast.makeText(context, R.string.app_nonetwork,Toast.LENGTH_SHORT).show();
			}
		};

		// Unlike the other list requests, getParams is not overridden here, so it stays as
		// MyJsonObjectRequest defines it.
		MyJsonObjectRequest jsonrequest = new MyJsonObjectRequest("http://www.exam-server.example/api/newexam/getQuestionnaireList.php",url,successlistener,errorlistener,context) {
		};
		// The first attempt times out at 15000 ms. Volley's default single retry with multiplier 1
		// gives the retry 30000 ms.
		jsonrequest.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		queue.add(jsonrequest);
	}
	
	/**
	 * Keeps only the percent-encoded query. For example, class "3" yields a string containing
	 * "class_id=3" and "new_version=0" joined by "&", alongside the token.
	 */
	private String appendParameter(String url, Map<String, String> params) {
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().getEncodedQuery();
    }
	
}
