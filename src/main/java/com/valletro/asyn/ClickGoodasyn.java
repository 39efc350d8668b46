/*
 * Sends a like or unlike for one comment and passes the server's new like state back to the screen
 * that asked for it. postHttp collects the saved token and the caller's fields into a map, and
 * appendParameter turns that map into an encoded query string. The request then goes onto the
 * caller's Volley queue. On a returncode of "0", the response listener hands isclickgood to one of
 * four activity types, chosen by instanceof checks. Other codes and network failures only show a
 * short toast. The stored context must be an Activity, because the success path casts it to one.
 */
package com.valletro.asyn;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valletro.app.NewWebViewtActivity;
import com.valletro.homefragment.CommentListInformationActivity;
import com.valletro.homefragment.CoursePackageInformationActivity;
import com.valletro.homefragment.QuanBuPingLunActivity;
import com.valletro.util.SPFUtile;
import com.valletro.zgh.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论点赞、取消点赞
 */
public class ClickGoodasyn {
    private Context context;

    public ClickGoodasyn(Context context) {

        this.context = context;
    }

    /**
     * @param isclickgood 当前状态 0未点赞(点赞) 1已点赞(取消点赞)
     */
    public void postHttp(RequestQueue mQueue, final String layer_type, String isclickgood, String module_id,
                         final String comment_id, String module) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", SPFUtile.getSharePreferensFinals("token", context));
        params.put("layer_type", layer_type);
        params.put("isclickgood", isclickgood);
        params.put("module_id", module_id);
        params.put("comment_id", comment_id);
        params.put("module", module);
        String requestUrl = appendParameter("http://route.showapi.com/213-3", params);
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject user) {
                try {
                    // user.get returns the raw JSON value, so only the string "0" matches. A
                    // numeric 0 falls to the toast branch, and a missing key throws JSONException,
                    // which the catch only logs.
                    if ("0".equals(user.get("returncode"))) {
                        String clickgood = user.getString("isclickgood");
                        // A finishing activity drops the result before any screen method is
                        // called, so no callback reaches a closing screen.
                        if (((Activity) context).isFinishing()) {
                            return;
                        }
                        // These are separate ifs, not else-ifs. The first two screens receive the
                        // new state with layer_type, the last two with comment_id, and a context
                        // of any other type gets nothing.
                        if (context instanceof CoursePackageInformationActivity) {
                            ((CoursePackageInformationActivity) context).dianzhan(clickgood, layer_type);
                        }
                        if (context instanceof CommentListInformationActivity) {
                            ((CommentListInformationActivity) context).dianzhan(clickgood, layer_type);
                        }
                        if (context instanceof NewWebViewtActivity) {
                            ((NewWebViewtActivity) context).dianzhan(comment_id, clickgood);
                        }
                        if (context instanceof QuanBuPingLunActivity) {
                            ((QuanBuPingLunActivity) context).dianzhan(comment_id, clickgood);
                        }
                    } else {
                        Toast.makeText(context, user.getString("returnmsg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Every Volley failure, including a timeout after the retry, ends here. The screen
                // is not called, so whatever like state it shows stays as it was.
                Toast.makeText(context, R.string.app_nonetwork, Toast.LENGTH_SHORT).show();
            }
        };
        MyJsonObjectRequest jsonObjectRequest = new MyJsonObjectRequest(
                "http://www.service.example/api/wealth/clickGood.php", requestUrl, listener,
                errorListener, context) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The fields are carried in requestUrl. This override returns a new empty map on
                // each call.
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        // The first attempt times out after 15 s and one retry is allowed. With the default
        // multiplier of 1, the retry's timeout is 15000 + 15000 × 1 = 30000 ms, so errorListener
        // can take up to about 45 s to run.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQueue.add(jsonObjectRequest);
    }

    // Returns only the encoded query part, which is sent as the request body
    private String appendParameter(String uri, Map<String, String> params) {
        // Only the query part of the built URI is returned, and this base URI has no query of its
        // own, so the result is just the encoded params. Key order follows the HashMap's iteration
        // order. For example, {comment_id=3 4} gives comment_id=3%204.
        Uri.Builder uriBuilder = Uri.parse(uri).buildUpon();
        Iterator<Map.Entry<String, String>> keyVal = params.entrySet().iterator();
        while (keyVal.hasNext()) {
            Map.Entry<String, String> entry = keyVal.next();
            uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return uriBuilder.build().getEncodedQuery();
    }
}
