/*
 * Shows a class's study progress. onCreate requests GetClassLearnInfo for the Intent's class_id,
 * and getinfor then builds the screen from one summary model and a list of per-entry models. On
 * each getinfor call, the body container is refilled with the class-mode StudyTopUtils header
 * followed by the TeamStudyUtils view.
 */
package com.valletro.homefragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valletro.app.BaseActivity;
import com.valletro.asyn.GetClassLearnInfo;
import com.valletro.model.GetClassLearnInfoModel;
import com.valletro.zgh.R;

import java.util.List;

/**
 * 学习首页跳转页面组学习进度
 *
 */
public class TeamStudyScheduleActivity extends BaseActivity implements View.OnClickListener {
    private Button leftBtn;
    private Button rightBtn;
    private TextView title;
    private LinearLayout add_view_linear;
    private RelativeLayout title_bar_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_schedule);
        initView();
        changeColor();
        new GetClassLearnInfo(this).postHttp(application.getRequestQueue(),getIntent().getStringExtra("class_id"));
    }

    public void changeColor() {
        title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
        title_bar_layout.setBackgroundColor(changeColorUtil.color());
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title_text);
        title.setText("组织学习");
        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
        leftBtn.setOnClickListener(this);
        rightBtn = (Button) findViewById(R.id.rightBtn);
        rightBtn.setVisibility(View.GONE);
        // rightBtn is set up as a text button but stays GONE. If it were shown, it would only
        // close the screen, like the back button.
        rightBtn.setBackgroundDrawable(null);
        rightBtn.setText("我的学习");
        rightBtn.setOnClickListener(this);
        add_view_linear = (LinearLayout) findViewById(R.id.add_view_linear);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            case R.id.rightBtn:
                finish();
                break;
        }
    }

    public void getinfor(GetClassLearnInfoModel getClassLearnInfoModel, List<GetClassLearnInfoModel> classLearnInfoModels) {
        // Clearing first stops a repeated delivery from stacking a second header and list below
        // the first.
        add_view_linear.removeAllViews();
        // Passing a GetClassLearnInfoModel selects the class-mode StudyTopUtils constructor, whose
        // page bridge opens StudySearchActivity for this class_id.
        StudyTopUtils studyTopUtils = new StudyTopUtils(this,getClassLearnInfoModel,getIntent().getStringExtra("class_id"));
        add_view_linear.addView(studyTopUtils.getView());
        TeamStudyUtils teamStudyUtils = new TeamStudyUtils(this, getClassLearnInfoModel,classLearnInfoModels);
        add_view_linear.addView(teamStudyUtils.getView());
    }
}
