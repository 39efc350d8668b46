/*
 * Requests one live room's details and hands them to LiveStreamingActivity. postHttp puts the
 * stored token and the room id into an encoded query string and queues a Volley JSON request to
 * the getLiveInfo endpoint. On success the response listener copies the fields into the shared
 * getLiveInfoBean, fills the gift list, and calls infer. A server-side failure shows the returned
 * message and calls errorinfer. A network failure only shows a toast.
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
import com.valletro.homefragment.LiveStreamingActivity;
import com.valletro.model.GiftListModel;
import com.valletro.model.getLiveInfoBean;
import com.valletro.util.SPFUtile;
import com.valletro.zgh.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class getLiveInfoAsyn {
    private Context context;
    /**
     * Reused across calls: each successful response overwrites this bean's fields instead of
     * building a new one, so the activity gets the same instance every time.
     */
    private getLiveInfoBean model=new getLiveInfoBean();
    /**
     * Never cleared, so a second successful response on the same instance appends its gifts after
     * the first batch; with 3 gifts per reply, the second infer call receives 6.
     */
    private List<GiftListModel> giftListModels=new ArrayList<>();
    public getLiveInfoAsyn(Context context) {
        this.context = context;
    }

    //直播间请求直播数据
    public void postHttp(RequestQueue mQueue,String live_id) {
        Map<String, String> headerParams = new HashMap<String, String>();
        // The token is read from shared preferences on every call, not cached in this object.
        headerParams.put("token", SPFUtile.getSharePreferensFinals("token", context));
        headerParams.put("live_id", live_id);
        String url = appendParameter("http://route.showapi.com/213-3", headerParams);
        Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject object) {
                try {
                    // Only the string "0" counts as success; a numeric 0 arrives as an Integer and
                    // fails equals. A missing returncode makes get throw JSONException, which is
                    // printed and ends the callback with no activity call.
                    boolean success = "0".equals(object.get("returncode"));
                        if (success) {
                            // optString returns the given default when the key is absent, so these
                            // bean fields never hold null; total_online, intro and is_clickgood
                            // fall back to display text instead of an empty string.
                            model.setTotal_online((object.optString("total_online","今天")));
                            model.setTitle(object.optString("title",""));
                            model.setPlayurl(object.optString("playurl",""));
                            model.setNotice(object.optString("intro","暂无数据"));
                            model.setLive_status(object.optString("live_status",""));
                            model.setMemno(object.optString("memno",""));
                            model.setIs_clickgood(object.optString("is_clickgood","暂无数据"));

                            model.setPlay_type(object.optString("play_type",""));
                            model.setDirectcode(object.optString("directcode",""));
                            model.setDevice_type(object.optString("device_type",""));

                            model.setFilepath(object.optString("filepath",""));
                            model.setCovers(object.optString("covers",""));
                            model.setBooktime(object.optString("booktime",""));

                            model.setIs_collected(object.optString("is_collected",""));
                            model.setTimes(object.optString("times",""));
                            model.setGroupid(object.optString("groupid",""));
                            model.setHlsurl(object.optString("hlsurl",""));
                            model.setMembal(object.optLong("membal",0));
                            // Unlike the optional fields above, getJSONArray throws if giftList is
                            // missing or not an array, so the bean is already filled but infer is
                            // never reached.
                            JSONArray array=object.getJSONArray("giftList");
                            for (int i=0;i<array.length();i++){
                                // This local shadows the bean field, which is why the infer call
                                // below qualifies it with getLiveInfoAsyn.this.
                                GiftListModel model=new GiftListModel();
                                model.setGold_amt(array.getJSONObject(i).optInt("gold_amt"));
                                model.setGold_type_name(array.getJSONObject(i).optString("gold_type_name"));
                                giftListModels.add(model);
                            }
                            // The result reaches the UI only when the context is a
                            // LiveStreamingActivity that is not finishing; any other context drops
                            // it silently.
                            if (context instanceof LiveStreamingActivity) {
                                if (!((Activity) context).isFinishing()) {
                                    ((LiveStreamingActivity) context).infer(getLiveInfoAsyn.this.model,giftListModels);
                                }
                            }
                        } else {
                            Toast.makeText(context, (object.getString("returnmsg")),
                                    Toast.LENGTH_SHORT).show();
                            if (context instanceof LiveStreamingActivity) {
                                if (!((Activity) context).isFinishing()) {
                                    ((LiveStreamingActivity) context).errorinfer();
                                }
                            }
                        }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context,R.string.app_nonetwork,Toast.LENGTH_SHORT).show();

            }
        };
        // No form fields are added in getParams; the token and live_id exist only in the encoded
        // query passed as the second constructor argument.
        MyJsonObjectRequest jsonRequest = new MyJsonObjectRequest("http://www.partyserver.example/zgh_app/vod/getLiveInfo.php", url, responseListener, errorListener, context) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        // 15 s first timeout and one retry; Volley adds timeout times the 1.0 multiplier, so the
        // retry waits up to 30 s.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(15000,
                1, 1.0f));
        mQueue.add(jsonRequest);
    }

    /**
     * Uri.Builder is used only for its encoding: the base address is parsed, then dropped by
     * getEncodedQuery, which returns just the pairs joined by &, e.g. token=a%20b&live_id=7. Pair
     * order follows HashMap iteration, not insertion.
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
