/*
 * Loads the details of a live room for a viewer and gives them, with the room's gift list, to
 * LiveStreamingActivity.infer. The token, live_id and class_id are encoded into a query string and
 * queued on the application-wide MyApplication queue, with no progress dialog. On returncode "0"
 * Gson parses the same response twice: once whole into getLiveInfoBean, and once for its giftList
 * array. A server refusal shows the message and calls errorinfer, while a network failure only
 * shows the no-network toast.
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valletro.app.MyApplication;
import com.valletro.homefragment.LiveStreamingActivity;
import com.valletro.model.GiftListModel;
import com.valletro.model.getLiveInfoBean;
import com.valletro.util.SPFUtile;
import com.valletro.zgh.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class wealthVodgetLiveInfoAsyn {
    /**
     * The callback target; it is used as LiveStreamingActivity only after an instanceof check and
     * a finishing check.
     */
    private Context context;

    public wealthVodgetLiveInfoAsyn(Context context) {
        this.context = context;
    }

    //观众进入直播间，获取直播信息
    public void postHttp(String live_id, String class_id) {
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("token", SPFUtile.getSharePreferensFinals("token", context));
        headerParams.put("live_id", live_id);
        headerParams.put("class_id", class_id);
        // Only the encoded query of the three pairs is kept, in HashMap order, without the host
        // and path of the base address.
        String url = appendParameter("http://route.showapi.com/213-3", headerParams);
        Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject object) {
                try {
                    boolean success = "0".equals(object.get("returncode"));
                    if (success) {
                        Gson gson = new Gson();
                        // The whole response, including returncode and giftList, is mapped onto
                        // getLiveInfoBean; Gson fills only the fields that bean declares.
                        getLiveInfoBean bean = gson.fromJson(object.toString(), getLiveInfoBean.class);
                        // getJSONArray throws if giftList is missing or not an array, so infer is
                        // not called even though the bean was built.
                        List<GiftListModel> giftList = gson.fromJson(object.getJSONArray("giftList").toString(),
                                new TypeToken<List<GiftListModel>>() {}.getType());
                        if (context instanceof LiveStreamingActivity) {
                            if (!((Activity) context).isFinishing()) {
                                ((LiveStreamingActivity) context).infer(bean, giftList);
                            }
                        }
                    } else {
                        Toast.makeText(context, (object.getString("returnmsg")),
                                Toast.LENGTH_SHORT).show();
                        // errorinfer runs only on a server refusal, not on the network path below.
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
                // No screen callback happens here; the activity learns nothing of a network
                // failure beyond the toast.
                Toast.makeText(context,R.string.app_nonetwork,Toast.LENGTH_SHORT).show();
            }
        };
        // No queue parameter is taken; the shared queue from MyApplication carries this request.
        RequestQueue mQueue = MyApplication.getInstance().getRequestQueue();
        MyJsonObjectRequest jsonRequest = new MyJsonObjectRequest("http://www.api-server.example/zgh_genii/wealthVod/getLiveInfo.php", url, responseListener, errorListener, context) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Returns an empty map on each call, so getParams adds no form fields.
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        // The first attempt gets 15000 ms and one retry gets 30000 ms, about 45 s in all before
        // the toast.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(15000,
                1, 1.0f));
        mQueue.add(jsonRequest);
    }

    private String appendParameter(String url, Map<String, String> params) {
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        // appendQueryParameter percent-encodes each key and value, so a space becomes %20.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().getEncodedQuery();
    }
}
