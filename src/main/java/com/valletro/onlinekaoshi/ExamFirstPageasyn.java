/*
 * Sends the stored token and a subject_id through Volley. On a "0" returncode it passes the
 * response's isHasPaper and isHasTest strings to TextSystenFragment.firstpage. appendParameter
 * builds the parameters into an encoded query string. Codes -1 to -3 show the server message, and
 * network errors show a fixed no-network toast. Apart from the context, the class keeps no state
 * between calls.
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

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONException;
import org.json.JSONObject;

public class ExamFirstPageasyn {
	private Context context;
	public ExamFirstPageasyn(Context context){
		this.context=context;
	}
	public void postHttp(final RequestQueue mQueue,String subject_id){
		final Map<String, String> map = new HashMap<String, String>();
		  map.put("token", SPFUtile.getSharePreferensFinals("token", context));
		  map.put("subject_id", subject_id);
		  String url="http://route.showapi.com/213-3";
		  // Only the encoded query survives: a subject_id of 12 yields a query holding
		  // subject_id=12 next to the token, in HashMap order, and the base address is dropped.
		  final String apString = appendParameter(url, map);
		  Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {
			
			@Override
			public void onResponse(JSONObject result) {
				try {
					if ("0".equals(result.get("returncode"))) {
						// Flags missing from the response arrive as empty strings; nothing is
						// delivered if the context is not a TextSystenFragment or is finishing.
						if(context instanceof TextSystenFragment && !((Activity) context).isFinishing()){
							((TextSystenFragment)context).firstpage(result.optString("isHasPaper", ""),result.optString("isHasTest", ""));
						}
					} else if ("-1".equals(result.get("returncode"))) {
						// Codes outside 0 to -3 fall through silently, and a missing returnmsg
						// throws JSONException, which is only printed.
						Toast.makeText(context, result.getString("returnmsg"), Toast.LENGTH_SHORT).show();
					} else if ("-2".equals(result.get("returncode"))) {
						Toast.makeText(context, result.getString("returnmsg"), Toast.LENGTH_SHORT).show();
					}else if ("-3".equals(result.get("returncode"))) {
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
				Toast.makeText(context,R.string.app_nonetwork, Toast.LENGTH_SHORT).show();
			}
		};
		MyJsonObjectRequest jsonRequest = new MyJsonObjectRequest(
				"http://www.exam-service.example/api/newexam/examFirstPage.php", apString, listener, errorListener,context) {
			@Override
			protected Map<String,String> getParams() throws AuthFailureError
			{
				// The parameters are carried only by apString; Volley's form parameters stay
				// empty.
				return new HashMap<String,String>();
				
			}
		};
		jsonRequest.setRetryPolicy(new DefaultRetryPolicy(15000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		mQueue.add(jsonRequest);
	}
	private String appendParameter(String url, Map<String, String> params) { 
		  Uri uri = Uri.parse(url); 
		  Uri.Builder builder = uri.buildUpon(); 
		  Iterator<Entry<String, String>> it = params.entrySet().iterator(); 
		  while (it.hasNext()) { 
		   Entry<String, String> entry = it.next(); 
		   builder.appendQueryParameter(entry.getKey(), entry 
		     .getValue()); 
		  } 
		  return builder.build().getEncodedQuery(); 
		} 

}
