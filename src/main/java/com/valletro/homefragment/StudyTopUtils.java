/*
 * Builds the header view shown above study screens. The constructor overload picks one of two
 * modes: personal progress from a GetMyLearnInfoModel, or class progress from a
 * GetClassLearnInfoModel. Each constructor inflates one layout, binds its views through initVie,
 * fills the same labels with values for its mode and loads a local HTML asset into the embedded
 * WebView. Once the page finishes loading, the selected values go to the page's getappdata
 * function as JSON, along with the screen width passed through DensityUtil.px2dip. The page can
 * call a JavaScript bridge that opens another screen for the stored class_id, and callers take the
 * built view from getView.
 */
package com.valletro.homefragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valletro.model.GetClassLearnInfoModel;
import com.valletro.model.GetMyLearnInfoModel;
import com.valletro.util.DensityUtil;
import com.valletro.zgh.R;

import java.util.HashMap;

/**
 *学习资料顶部我的学习和组的学习
 *
 */
@SuppressLint("InflateParams")
public class StudyTopUtils {
    TextView joid_time;
    TextView join_team_data;
    TextView join_team_data_tv;
    TextView already_study_kc;
    TextView already_study_tv;
    TextView study_people;
    TextView study_people_tv;
    TextView logo_tv;
    TextView logo_text;
    WebView webview;
    /**
     * Used for inflation, for the screen width sent to the page, and for starting activities from
     * the bridge methods.
     */
    Context context;
    View view;
    Gson gson = new Gson();
    LinearLayout top_linear;
    String class_id;

    public StudyTopUtils(Context context, GetMyLearnInfoModel model ,String class_id) {
        this.context = context;
        this.class_id =class_id;
        // Inflated with no parent, so the caller must add the result to a container, as
        // TeamStudyScheduleActivity does.
        view = LayoutInflater.from(this.context).inflate(R.layout.acrivity_study_top, null);
        // initVie must run before either fill method, because both use the fields it sets.
        initVie(view);
        getMySturyVaules(model);
    }

    public StudyTopUtils(Context context, GetClassLearnInfoModel model ,String class_id) {
        this.context = context;
        this.class_id =class_id;
        view = LayoutInflater.from(this.context).inflate(R.layout.acrivity_study_top, null);
        initVie(view);
        getTeamSturyVaules(model);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void getMySturyVaules(GetMyLearnInfoModel model) {
        top_linear.setBackgroundResource(R.drawable.myself_study_pic);
        joid_time.setText("加入时间:" + model.getJointime());
        join_team_data.setText(model.getJoinday());
        join_team_data_tv.setText("加入组织(天)");
        already_study_kc.setText(model.getYxwksl());
        already_study_tv.setText("已学习课程(节)");
        study_people.setText(model.getXxcgrs());
        study_people_tv.setText("学习已超过(人)");
        logo_tv.setBackgroundResource(R.drawable.myself_study_kaishi);
        logo_text.setText("入驻以来学习进度");
        // Only these four model values reach the page, as a JSON object keyed by these same names.
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("wkzs", model.getWkzs());
        hashMap.put("yxwksl", model.getYxwksl());
        hashMap.put("times", model.getTimes());
        hashMap.put("dxwks", model.getDxwks());
        webview.loadUrl("file:///android_asset/study.html");
        webview.requestFocus();
        // Registered under the name AndroidJS, which exposes havenotstudy to the personal-mode
        // page.
        webview.addJavascriptInterface(new AndroidJS(), "AndroidJS");
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The data call waits for onPageFinished because getappdata only exists once the
                // asset page has loaded. The resulting URL has the form
                // javascript:getappdata(<json>,<width>).
                webview.loadUrl("javascript:getappdata(" + gson.toJson(hashMap) + "," + DensityUtil.px2dip(context, DensityUtil.getScreenWidth(context)) + ")");
                super.onPageFinished(view, url);
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void getTeamSturyVaules(final GetClassLearnInfoModel model) {
        top_linear.setBackgroundResource(R.drawable.team_study_pic);
        joid_time.setText("入驻时间:" + model.getKbsj());
        join_team_data.setText(model.getXyzs());
        join_team_data_tv.setText("学员总数(人)");
        already_study_kc.setText(model.getWkzs());
        already_study_tv.setText("课程总数(节)");
        study_people.setText(model.getQbxw());
        study_people_tv.setText("全部学完(人)");
        logo_tv.setBackgroundResource(R.drawable.week_study_pic);
        logo_text.setText("本周课程学员完成情况");
        // The class mode sends three values instead of four.
        final HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("wxx", model.getWxx());
        hashMap.put("yxw", model.getYxw());
        hashMap.put("xxz", model.getXxz());
        webview.loadUrl("file:///android_asset/index.html");
        webview.requestFocus();
        webview.addJavascriptInterface(new AndroidToast(), "AndroidToast");
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Adds model.getIfshow() as a third argument, concatenated as it is. For example,
                // with values 3, 5 and 2, a width of 360 and ifshow 1, the URL is
                // javascript:getappdata({"wxx":"3","yxw":"5","xxz":"2"},360,1), with key order
                // following HashMap iteration.
                webview.loadUrl("javascript:getappdata(" + gson.toJson(hashMap) + "," + DensityUtil.px2dip(context, DensityUtil.getScreenWidth(context)) + "," + model.getIfshow() + ")");
                super.onPageFinished(view, url);
            }
        });
    }

    public View getView() {
        return view;
    }

    private void initVie(View view) {
        top_linear = (LinearLayout) view.findViewById(R.id.top_linear);
        DensityUtil.widthOrheightSizeLinear(context, top_linear, 1125, 392);
        joid_time = (TextView) view.findViewById(R.id.joid_time);
        join_team_data = (TextView) view.findViewById(R.id.join_team_data);
        join_team_data_tv = (TextView) view.findViewById(R.id.join_team_data_tv);
        already_study_kc = (TextView) view.findViewById(R.id.already_study_kc);
        already_study_tv = (TextView) view.findViewById(R.id.already_study_tv);
        study_people = (TextView) view.findViewById(R.id.study_people);
        study_people_tv = (TextView) view.findViewById(R.id.study_people_tv);
        logo_tv = (TextView) view.findViewById(R.id.logo_tv);
        logo_text = (TextView) view.findViewById(R.id.logo_text);
        webview = (WebView) view.findViewById(R.id.webview);
    }

    /**
     * Bridge exposed to the class-mode page under the name AndroidToast.
     */
    public class AndroidToast {
        @JavascriptInterface
        public void htmlClick(String wks) {
            Intent intent = new Intent(context, StudySearchActivity.class);
            // Maps the page's value to the learnzt filter for StudySearchActivity: "2" gives "0",
            // and any other value gives "2". The comparison calls equals on wks itself, so a null
            // argument throws here.
            if (wks.equals("2")) {
                intent.putExtra("learnzt", "0");
            } else {
                intent.putExtra("learnzt", "2");
            }
            intent.putExtra("class_id", class_id);
            context.startActivity(intent);
        }
    }

    /**
     * Bridge exposed to the personal-mode page under the name AndroidJS. It opens
     * StudyFragmentActivity with mon set to "0" and the stored class_id.
     */
    public class AndroidJS {
        @JavascriptInterface
        public void havenotstudy() {
            Intent intent = new Intent(context, StudyFragmentActivity.class);
            intent.putExtra("mon", "0");
            intent.putExtra("class_id", class_id);
            context.startActivity(intent);
        }
    }
}
