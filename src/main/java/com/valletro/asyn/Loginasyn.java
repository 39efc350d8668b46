/*
 * Signs a member in and turns the server's reply into a LoginModel for the screen that started the
 * login. postHttp shows a progress dialog and encodes the credentials, device fields, vcode, login
 * type and registration id with appendParameter. It then queues a MyJsonObjectRequest on the
 * application-wide queue. On a "0" reply, the listener copies the account fields from mem, and the
 * class fields from class_info when it has entries, then calls success on LoginActivity or
 * DialogActivity. Other codes show returnmsg.
 */
package com.valletro.asyn;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valletro.app.DialogActivity;
import com.valletro.app.LoginActivity;
import com.valletro.app.MyApplication;
import com.valletro.model.LoginModel;
import com.valletro.util.DensityUtil;
import com.valletro.zgh.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Loginasyn {

    private Context context;
    private ProgressDialog progressDialog;


    public Loginasyn(Context context) {

        this.context = context;
    }

    public void postHttp(String memno,
                         String password, String deviceid, String mid, String registrationID, String encrypt, String vcode, final String logintype) {

        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        View view = DensityUtil.getView(context, "正在登录");
        progressDialog.setContentView(view);
        Map<String, String> params = new HashMap<String, String>();
        params.put("memno", memno);
        params.put("password", password);
        params.put("deviceid", deviceid);
        // The device name is a fixed value; only deviceid varies from device to device.
        params.put("devicename", "Android");
        params.put("encrypt", encrypt);
        params.put("vcode", vcode);
        params.put("login_type", logintype);
        params.put("registration_id", registrationID);


        String requestUrl = appendParameter("http://route.showapi.com/213-3", params);
        Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject user) {
                // The dialog is closed before parsing, so it clears even when a JSONException is
                // thrown below.
                DensityUtil.dismissDialog(progressDialog);
                try {
                    if ("0".equals(user.get("returncode"))) {

                        // Both mem and class_info must be present. A missing key throws
                        // JSONException, and the reply then ends with no callback and no message.
                        JSONObject mem = (JSONObject) user.get("mem");
                        JSONObject class_info = (JSONObject) user.get("class_info");
                        LoginModel loginModel = new LoginModel();
                        // Each getString throws JSONException if its key is missing, so all eight
                        // mem fields are required for the login to reach a screen.
                        loginModel.setToken(mem.getString("token"));
                        loginModel.setFilepath(mem.getString("filepath"));
                        loginModel.setMemid(mem.getString("memid"));
                        loginModel.setMemname(mem.getString("memname"));
                        loginModel.setMemno(mem.getString("memno"));
                        loginModel.setRealname(mem.getString("realname"));
                        loginModel.setUserSig(mem.getString("userSig"));
                        loginModel.setInvitationcode(mem.getString("invitationcode"));
                        if (!TextUtils.isEmpty(class_info.toString())) {
                            // An empty class_info object sets is_custom to "0" and leaves every
                            // theme field of the model unset.
                            if (class_info.length() <= 0) {
                                loginModel.setIs_custom("0");
                            } else {
                                // Once class_info has any entry, all nine keys read below must
                                // exist. A single missing key aborts the whole login callback.
                                String is_custom = class_info.getString("is_custom");
                                if ("0".equals(is_custom)) {
                                }
                                // The model's names differ from the keys here: back_color_dz fills
                                // back_color, while back_color fills back_color_rgb.
                                loginModel.setBack_color(class_info.getString("back_color_dz"));
                                loginModel.setTheme_url(class_info.getString("theme_url"));
                                loginModel.setIs_custom(class_info.getString("is_custom"));
                                loginModel.setFont_color(class_info.getString("font_color"));
                                loginModel.setSpace_color(class_info.getString("space_color"));
                                loginModel.setBack_color_rgb(class_info.getString("back_color"));
                                loginModel.setClass_logo(class_info.getString("class_logo"));
                                loginModel.setClass_id(class_info.getString("class_id"));
                                loginModel.setIs_manager(class_info.getString("is_manager"));
                            }
                        }

                        if (context instanceof LoginActivity) {
                            if (!((Activity) context).isFinishing()) {
                                ((LoginActivity) context).success(loginModel);
                            }
                        }
                        // DialogActivity also receives the memno and password passed to postHttp,
                        // beside the model.
                        if (context instanceof DialogActivity) {
                            if (!((Activity) context).isFinishing()) {
                                ((DialogActivity) context).success(loginModel, memno, password);
                            }
                        }
                    } else {
                        // This is a server rejection: returnmsg is shown and neither screen is
                        // called.
                        DensityUtil.dismissDialog(progressDialog);
                        Toast.makeText(context, user.getString("returnmsg"),
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DensityUtil.dismissDialog(progressDialog);
                Toast.makeText(context, R.string.app_nonetwork, Toast.LENGTH_SHORT).show();
            }
        };
        RequestQueue mQueue = MyApplication.getInstance().getRequestQueue();
        // The anonymous subclass adds nothing, so getParams is whatever MyJsonObjectRequest
        // provides.
        MyJsonObjectRequest jsonObjectRequest = new MyJsonObjectRequest(
                "http://www.service.example/api/app/login.php", requestUrl, listener,
                errorListener, context) {

        };
        // With a 15 s timeout and one 30 s retry, a login whose attempts both time out waits about
        // 45 s before the no-network toast.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQueue.add(jsonObjectRequest);
    }

    // Returns only the encoded query part, which is sent as the request body
    private String appendParameter(String uri, Map<String, String> params) {
        // The result looks like "memno=m&devicename=Android", in HashMap order. getEncodedQuery
        // discards the base URI.
        Uri.Builder uriBuilder = Uri.parse(uri).buildUpon();
        Iterator<Map.Entry<String, String>> keyVal = params.entrySet().iterator();
        while (keyVal.hasNext()) {
            Map.Entry<String, String> entry = keyVal.next();
            uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return uriBuilder.build().getEncodedQuery();
    }
}
