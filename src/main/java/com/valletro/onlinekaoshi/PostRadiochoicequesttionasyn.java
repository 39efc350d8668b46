/*
 * Fetches one practice question for a subject and question type from the exam server through a
 * Volley queue, then hands it back to the practice activity that asked for it. postHttp shows a
 * progress dialog, builds the token, subject_id and qsttype query with appendParameter, and queues
 * a request whose listeners close the dialog first. On returncode "0" the JSON fields are copied
 * into the bean field and passed to join, join_more or join_short, chosen by the caller's class.
 * On "1" the message goes to the caller's joinstring instead, and "-1" or "-2" only show it as a
 * toast. A network error shows the no-network string.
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
import com.valletro.model.GetPracQuesBean;
import com.valletro.util.DensityUtil;
import com.valletro.util.SPFUtile;
import com.valletro.zgh.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PostRadiochoicequesttionasyn {

    
    private Context   context;
    private ProgressDialog progressDialog;
    /**
     * One bean per instance, filled in place on each successful response, so a second postHttp on
     * the same instance overwrites what the first callback received.
     */
    GetPracQuesBean  bean=new GetPracQuesBean();
	public PostRadiochoicequesttionasyn(Context context) {
		
		this.context=context;
	}
	public void postHttp(RequestQueue mQueue, String subject_id,String type,final Context con) 
	{
		 // The dialog is built on con, the caller given to this call, while its custom content
		 // view is inflated from the constructor's context.
		 progressDialog=new ProgressDialog(con);
		 progressDialog.setIndeterminate(true);
		 progressDialog.setCancelable(true);
		 progressDialog.setCanceledOnTouchOutside(false);
		 progressDialog.show();
		 progressDialog.setContentView(DensityUtil.getView(context, "正在获取数据"));
		// 参数键值对对象
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", SPFUtile.getSharePreferensFinals("token", context));
		map.put("subject_id", subject_id);
		map.put("qsttype", type);
		
		String url = "http://route.showapi.com/213-3";
		// url对象末尾添加参数
		String realUrl = appendParameter(url, map);
		// 响应对象监听
		Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			// 监听成功请求服务响应
			@Override
			public void onResponse(JSONObject response) 
			{
				   DensityUtil.dismissDialog(progressDialog);
		    	try 
		    	{
					// response.get returns the raw JSON value, so these branches match only when
					// returncode is sent as a string; a numeric 0 matches none of them, and the
					// only effect is the closed dialog.
					if ("0".equals(response.get("returncode"))) 
					{
						 bean.setQstid(response.optString("qstid",""));
						 bean.setQstdesc(response.optString("qstdesc",""));
						 bean.setQues_type(response.optString("ques_type",""));
						 bean.setQsttype(response.optString("qsttype",""));
						 bean.setAnalysis(response.optString("analysis",""));
						 bean.setQstgroup(response.optString("qstgroup",""));
						 bean.setQstlabel(response.optString("qstgroup",""));
						 bean.setOption1(response.optString("option1",""));
						 bean.setOption2(response.optString("option2",""));
						 bean.setOption3(response.optString("option3",""));
						 bean.setOption4(response.optString("option4",""));
						 bean.setOption5(response.optString("option5",""));
						 bean.setOption6(response.optString("option6",""));
						 bean.setIs_collect(response.optString("is_collect",""));
						 bean.setQstlevel(response.optString("qstlevel",""));
						 bean.setCreatetime(response.optString("createtime",""));
						 bean.setIsLastQues(response.optString("isLastQues",""));
						 bean.setQstpic(response.optString("qstpic",""));
							 // The caller's class picks the callback. The isFinishing check keeps
							 // a result that arrives after the user has left from updating a
							 // closing activity.
							 if (con instanceof PostRadiochoicequestionActivity ) {
								 if(!((Activity) con).isFinishing())
								((PostRadiochoicequestionActivity)con).join(bean);
							}
							 if (con instanceof PostCheckMoreActivity) {
								 if(!((Activity) con).isFinishing())
									((PostCheckMoreActivity)con).join_more(bean);
								}
							 if (con instanceof PostShortAnswerActivity) {
								 if(!((Activity) con).isFinishing())
									((PostShortAnswerActivity)con).join_short(bean);
								}
						
						} 
					else if("-1".equals(response.get("returncode")))
					{
						// Both -1 and -2 only show the server's returnmsg; the caller gets no
						// callback, so its screen keeps its previous state.
						Toast.makeText(con, response.getString("returnmsg")	, Toast.LENGTH_SHORT).show();
					}
					else if("-2".equals(response.get("returncode")))
					{
						Toast.makeText(con, response.getString("returnmsg"), Toast.LENGTH_SHORT).show();
					}
					else if("1".equals(response.get("returncode")))
					{
						// Code 1 carries no question, so returnmsg goes to the caller's joinstring
						// instead of a bean.
						if (con instanceof PostRadiochoicequestionActivity ) {
							 if(!((Activity) con).isFinishing())
							((PostRadiochoicequestionActivity)con).joinstring(response.getString("returnmsg"));
						}
						 if (con instanceof PostCheckMoreActivity) {
							 if(!((Activity) con).isFinishing())
								((PostCheckMoreActivity)con).joinstring(response.getString("returnmsg"));
							}
						 if (con instanceof PostShortAnswerActivity) {
							 if(!((Activity) con).isFinishing())
								((PostShortAnswerActivity)con).joinstring(response.getString("returnmsg"));
							}
					}
				}
				catch (JSONException e) 
				{
					// A missing returnmsg lands here and is only logged; the dialog has already
					// been closed.
					e.printStackTrace();
				}

			};
		};
		// 错误响应对象监听
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) 
			{
				   DensityUtil.dismissDialog(progressDialog);							 
				Toast.makeText(con, R.string.app_nonetwork, Toast.LENGTH_SHORT).show();
			}
		};
		// 数据请求对象实例化
		MyJsonObjectRequest jsonObjectRequest = new MyJsonObjectRequest("http://exam-server.example/app/newexam/getPracQues.php",realUrl, listener,errorListener,con) {
			// 向服务请求时的一些其他参数
			@Override
			protected Map<String, String> getParams() throws AuthFailureError 
			{
				Map<String, String> map = new HashMap<String, String>();
				return map;
			}
		};
		 // 15 s initial timeout, one retry and backoff multiplier 1. Volley grows the timeout by
		 // current times multiplier, so the retry waits 15000 + 15000 = 30000 ms before the error
		 // listener runs.
		 jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1));
		    //接口请求响应超时时间设置
		    //第二个参数放0的时候则为不重试
		mQueue.add(jsonObjectRequest);
	}

	/**
	 * 末尾添加参数，并返回拼接后的查询字符串
	 */
	private String appendParameter(String url, Map<String, String> map) 
	{
		Uri uri = Uri.parse(url);
		Uri.Builder builder = uri.buildUpon();
		Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
		while (it.hasNext()) 
		{
			Map.Entry<String, String> entry = it.next();
			builder.appendQueryParameter(entry.getKey(), entry.getValue());
		}
		// Only the encoded query is returned, without scheme or path, e.g.
		// token=abc&subject_id=7&qsttype=3; values are percent-encoded by the builder, and pair
		// order follows HashMap iteration rather than insertion.
		return builder.build().getEncodedQuery();
	}
}
