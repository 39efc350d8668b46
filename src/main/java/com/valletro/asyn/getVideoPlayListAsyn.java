/*
 * Loads the replay video list of a live room for LiveBackStreamingActivity. postHttp shows a
 * progress dialog, encodes the token, page, limit and live_id, and queues a request to the
 * getVideoPlayList endpoint. On success the whole reply becomes a LiveListModel through Gson, and
 * each videoPlayList entry is copied field by field into a getVideoPlayListBean; both go to
 * firstpage. A server failure calls errotwo, and a network failure calls errorvideo; each also
 * shows a toast. setTime is a separate helper that subtracts two timestamps.
 */
package com.valletro.asyn;

import android.annotation.SuppressLint;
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
import com.google.gson.Gson;
import com.valletro.homefragment.LiveBackStreamingActivity;
import com.valletro.model.LiveListModel;
import com.valletro.model.getVideoPlayListBean;
import com.valletro.util.DensityUtil;
import com.valletro.util.SPFUtile;
import com.valletro.zgh.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lint suppression covers setTime's SimpleDateFormat, which is built with the default locale.
 */
@SuppressLint("SimpleDateFormat")
public class getVideoPlayListAsyn {
    private Context context;
    private ProgressDialog progressDialog;
    /**
     * Reassigned to a new bean for each array element; after a response it points at the last one.
     */
    getVideoPlayListBean bean;
    /**
     * Never cleared: each successful postHttp on the same instance appends to this list, and
     * firstpage receives the accumulated list.
     */
    List<getVideoPlayListBean> list=new ArrayList<>();
    public getVideoPlayListAsyn(Context context) {
        this.context = context;
    }

    //回放列表
    public void postHttp(RequestQueue mQueue,String limits,String page,String live_id) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        progressDialog.setContentView(DensityUtil.getView(context,"正在获取数据"));
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("token", SPFUtile.getSharePreferensFinals("token", context));
        headerParams.put("page", page);
        headerParams.put("limit", limits);
        headerParams.put("live_id", live_id);
        String url = appendParameter("http://route.showapi.com/213-3", headerParams);
        Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject object) {
                DensityUtil.dismissDialog(progressDialog);
                try {
                    boolean success = "0".equals(object.get("returncode"));
                    if (success) {
                         // The whole reply is also mapped by Gson into LiveListModel, so the
                         // activity receives that model alongside the per-video beans built below.
                         LiveListModel liveListModel=new Gson().fromJson(object.toString(), LiveListModel.class);
                        // The cast needs videoPlayList to be a JSON array; a missing key throws
                        // JSONException into the catch, but a value of another type raises
                        // ClassCastException, which this catch does not cover.
                        JSONArray jsonArray= (JSONArray) object.get("videoPlayList");
                        for (int i=0;i<jsonArray.length();i++){
                            bean=new getVideoPlayListBean();
                            // Each field falls back to an empty string, so no bean carries null
                            // text.
                            bean.setTitle(jsonArray.getJSONObject(i).optString("title",""));
                            bean.setVideo_id(jsonArray.getJSONObject(i).optString("video_id",""));
                            bean.setFile_size(jsonArray.getJSONObject(i).optString("file_size",""));
                            bean.setVideo_url(jsonArray.getJSONObject(i).optString("video_url",""));
                            bean.setStart_time(jsonArray.getJSONObject(i).optString("start_time",""));
                            bean.setEnd_time(jsonArray.getJSONObject(i).optString("end_time",""));
                            bean.setDif_second(jsonArray.getJSONObject(i).optString("dif_second",""));
                            bean.setAudio_url(jsonArray.getJSONObject(i).optString("audio_url",""));
                            list.add(bean);
                        }
                        if (context instanceof LiveBackStreamingActivity) {
                            if (!((Activity) context).isFinishing()) {
                                ((LiveBackStreamingActivity) context).firstpage(list,liveListModel);
                            }
                        }
                    } else {
                        // Server failure: errotwo runs before the toast, and only for a
                        // LiveBackStreamingActivity that is not finishing.
                        DensityUtil.dismissDialog(progressDialog);
                        if (context instanceof LiveBackStreamingActivity) {
                            if (!((Activity) context).isFinishing()) {
                                ((LiveBackStreamingActivity) context).errotwo();
                            }
                        }
                        Toast.makeText(context, (object.getString("returnmsg")),
                                Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures use a different callback, errorvideo, so the activity can tell
                // the two kinds of failure apart.
                DensityUtil.dismissDialog(progressDialog);
                if (context instanceof LiveBackStreamingActivity) {
                    if (!((Activity) context).isFinishing()) {
                        ((LiveBackStreamingActivity) context).errorvideo();
                    }
                }
                Toast.makeText(context,R.string.app_nonetwork,Toast.LENGTH_SHORT).show();
            }
        };
        // Fixed endpoint first; token, page, limit and live_id travel only in the encoded query.
        MyJsonObjectRequest jsonRequest = new MyJsonObjectRequest("http://www.partyserver.example/zgh_app/vod/getVideoPlayList.php", url, responseListener, errorListener, context) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        // 15 s timeout and one retry, which may wait up to 30 s.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(15000,
                1, 1.0f));
        mQueue.add(jsonRequest);
    }

    String limits;

    private String appendParameter(String url, Map<String, String> params) {
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().getEncodedQuery();
    }
    //传入两个时间，返回两者相差的毫秒数
    public long setTime(String strt_time, String end_time) {
        String str3 = " yyyy-MM-dd HH:mm:ss ";
        SimpleDateFormat d = new SimpleDateFormat(str3);
        // These stay null if parsing fails; the ParseException is only printed, so the subtraction
        // below then throws NullPointerException.
        Date dt1 = null;
        Date dt2 = null;
        try {
            dt1 = d.parse(strt_time);
            dt2 = d.parse(end_time);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Start minus end: when end_time is one minute after strt_time, the result is -60000, so a
        // positive value means the start is the later time.
        long gg = dt1.getTime() - dt2.getTime();
        return gg;
    }
}
