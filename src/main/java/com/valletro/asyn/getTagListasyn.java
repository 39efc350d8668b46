/*
 * Loads the tag list for MyQuizActivity. postHttp shows a progress dialog and sends only the
 * stored token, as an encoded query, to the getThemeList endpoint. On a "0" returncode it
 * deserialises the whole response object into getTagListModel with Gson and passes that to getTag.
 * A server failure shows returnmsg, and a network error shows the no-network string; the dialog is
 * dismissed first in both cases.
 */
package com.valletro.asyn;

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
import com.valletro.homefragment.MyQuizActivity;
import com.valletro.model.getTagListModel;
import com.valletro.util.DensityUtil;
import com.valletro.util.SPFUtile;
import com.valletro.zgh.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class getTagListasyn {
    private Context context;
    /**
     * Created anew by each postHttp call and read by the listeners when they fire.
     */
    private ProgressDialog progressDialog;

    public getTagListasyn(Context context) {
        this.context = context;
    }

    //   ---------------------------------------------------------------------------------获取标签列表

    public void postHttp(RequestQueue mQueue) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // The custom view must follow show(), or the dialog's own layout built on first show would
        // replace it.
        progressDialog.setContentView(DensityUtil.getView(context,"正在获取数据"));
        Map<String, String> headerParams = new HashMap<String, String>();
        headerParams.put("token", SPFUtile.getSharePreferensFinals("token", context));
        String url = appendParameter("http://route.showapi.com/213-3", headerParams);
        Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject object) {
                DensityUtil.dismissDialog(progressDialog);
                try {
                    boolean success = "0".equals(object.get("returncode"));
                    if (success) {
                        // Gson maps the full reply, returncode and returnmsg included, onto
                        // getTagListModel; keys with no matching field are ignored, and absent
                        // keys leave field defaults.
                        getTagListModel model=new Gson().fromJson(object.toString(),getTagListModel.class);
                        // getTag runs only for a MyQuizActivity that is not finishing.
                        if (context instanceof MyQuizActivity) {
                            if (!((Activity) context).isFinishing()) {
                                ((MyQuizActivity)context).getTag(model);
                            }
                        }
                    } else {
                        // getString throws if returnmsg is absent; the dialog is already closed by
                        // then, so only the toast is lost.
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
                DensityUtil.dismissDialog(progressDialog);
                Toast.makeText(context,R.string.app_nonetwork,Toast.LENGTH_SHORT).show();
            }
        };
        // The first argument is the fixed endpoint; the second carries the token as the only query
        // pair.
        MyJsonObjectRequest jsonRequest = new MyJsonObjectRequest("http://www.partyserver.example/zgh_app/djyl/getThemeList.php", url, responseListener, errorListener, context) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        // 15 s timeout, one retry that may wait up to 30 s.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(15000,
                1, 1.0f));
        mQueue.add(jsonRequest);
    }

    private String appendParameter(String url, Map<String, String> params) {
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().getEncodedQuery();
    }
}
