/*
 * Runs the splash screen. It clears the cached welcome and version keys, waits 1.5 seconds, then
 * routes the user. With no stored token it calls intentMainActivity, which opens login. With a
 * token it posts GetClassIdasyn. getClassId saves the returned values and routes on.
 * getErrorClassId wipes the login and cached values so routing lands on login. MyFragment's update
 * check later reads the saved welcome_* keys.
 */
package com.valletro.app;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.valletro.asyn.GetClassIdasyn;
import com.valletro.util.SPFUtile;
import com.valletro.zgh.R;

import java.util.HashMap;

/***
 * 入口页面
 */

public class WelcomeActivity extends BaseOtherActivity {
    private Handler mUiHandler = new Handler();//绑定当前（主）线程的 Handler，用于延时跳转

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_activity);

        // Cleared at every launch so version and class data from an earlier run can't linger.
        // token and memid are kept here.
        HashMap<String,String> params=new HashMap();
        params.put("welcome_msg","");
        params.put("welcome_code","");
        params.put("class_id","");
        params.put("welcome_version_notice","");
        params.put("welcome_app_url","");
        params.put("welcome_force_update","");
        params.put("is_manager","");
        SPFUtile.saveSharePreferensFinals(params,WelcomeActivity.this);
        initView();

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initView() {

        goToActivity();

    }

    /**
     * 保存数据
     * @param key
     * @param values
     */
    public void saveSharePreferensFinals(String key,String values){
        HashMap<String,String> params=new HashMap();
        params.put(key,values);
        SPFUtile.saveSharePreferensFinals(params,WelcomeActivity.this);
    }

    public void intentMainActivity(){
        // The two token checks are complementary, so exactly one of the main or login screens is
        // started.
        if (!TextUtils.isEmpty( SPFUtile.getSharePreferensFinals("token",this))) {//有token值直接进入主页面
            Intent intent=new Intent(this, MainActivity.class);
            startActivity(intent);
        } else if (TextUtils.isEmpty( SPFUtile.getSharePreferensFinals("token",this))) {//没有token值去登录页面

            Intent intent=new Intent(this, LoginActivity.class);
            startActivity(intent);
        }

        // Finishing the splash stops back from the next screen returning here.
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    public void goToActivity() {
        // Runs on the main thread after 1500 ms.
        mUiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // With no token there is nothing to look up, and intentMainActivity then sends the
                // user to login.
                if(TextUtils.isEmpty(SPFUtile.getSharePreferensFinals("token",WelcomeActivity.this))) {
                    intentMainActivity();
                }else{
                    new GetClassIdasyn(WelcomeActivity.this).postHttp(application.getRequestQueue());
                }
            }
        }, 1500);
    }
    /**
     * 跳转页面
     */
    public void intentActivity(){
        intentMainActivity();

    }

    public void getErrorClassId(){

        // Clearing token and memid along with the cached values makes the following routing open
        // the login screen.
        HashMap<String,String> params=new HashMap();
        params.put("memid","");
        params.put("token","");
        params.put("welcome_msg","");
        params.put("welcome_code","");
        params.put("class_id","");
        params.put("welcome_version_notice","");
        params.put("welcome_app_url","");
        params.put("welcome_force_update","");
        params.put("is_manager","");
        SPFUtile.saveSharePreferensFinals(params,WelcomeActivity.this);
        intentActivity();

    }
    public void getClassId(String msg,String welcome_code,String class_id,
                           String welcome_version_notice,String welcome_app_url,
                           String welcome_force_update,String is_manager){

        HashMap<String,String> params=new HashMap();
        params.put("welcome_msg",msg);
        params.put("welcome_code",welcome_code);
        params.put("class_id",class_id);
        params.put("welcome_version_notice",welcome_version_notice);
        params.put("welcome_app_url",welcome_app_url);
        params.put("welcome_force_update",welcome_force_update);
        params.put("is_manager",is_manager);
        // Stores the server's welcome, version and class values for later screens before routing,
        // which re-checks the token.
        SPFUtile.saveSharePreferensFinals(params,WelcomeActivity.this);
        intentMainActivity();
    }
}
