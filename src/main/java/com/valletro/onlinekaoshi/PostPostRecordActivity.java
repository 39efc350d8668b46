/*
 * Shows a subject's exam records in two lists, online exams and mock exams, and switches between
 * them with two tabs. onCreate builds the views, then initView reads the "type" extra. For "1" it
 * shows both tabs and sends two requests, with kind "2" and kind "3". For any other value it hides
 * the tabs and sends only the kind "3" request, showing just the mock list. firstpage and twopage
 * store each loaded list and attach an adapter, and the item-click handlers read from those stored
 * lists to open ExamGradeActivity.
 */
package com.valletro.onlinekaoshi;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valletro.app.BaseActivity;
import com.valletro.zgh.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 考试记录列表（网上考试、模拟考试）
 */
public class PostPostRecordActivity extends BaseActivity implements View.OnClickListener {
    Button leftBtn;
    TextView title_text;
    /**
     * Shared by both lists and replaced by whichever of firstpage or twopage runs last; each
     * ListView keeps the adapter it was given.
     */
    PostPostREcordAdapter adapter;
    ListView postrecord_listview;
    ListView simulate_listview;

    /**
     * Backs the online list; starts empty and is replaced only when firstpage gets a non-empty
     * result.
     */
    List<GetClassPaperListBean> list = new ArrayList<GetClassPaperListBean>();
    PostPostRecordBean bean;
    TextView tv_online;
    TextView tv_simulation;
    /**
     * Backs the mock list, replaced by twopage in the same way as list.
     */
    List<GetClassPaperListBean> list_simulation = new ArrayList<GetClassPaperListBean>();
    private RelativeLayout title_bar_layout;
    /**
     * Empty-state label, hidden as soon as either list loads at least one record.
     */
    TextView zwsj_tv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_postpostrecord);
        initView();
        // Must run after initView, because changeColor uses tv_online, which is only assigned
        // there.
        changeColor();
    }


    /**
     *更換颜色方法*/
    public void changeColor(){
        title_bar_layout=(RelativeLayout)findViewById(R.id.title_bar_layout);
        title_bar_layout.setBackgroundColor(changeColorUtil.color());
        // Only the online tab gets the theme colour here, so it starts out looking selected.
        tv_online.setTextColor(changeColorUtil.color());

    }
    private void initView() {
        zwsj_tv= (TextView) findViewById(R.id.zwsj_tv);
        title_text  = (TextView) findViewById(R.id.title_text);
        title_text.setText("考试记录");
        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setOnClickListener(this);
        postrecord_listview = (ListView) findViewById(R.id.postrecord_listview);
        postrecord_listview.setDividerHeight(0);
        postrecord_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PostPostRecordActivity.this, ExamGradeActivity.class);
                // The subject id is passed through unchanged from the intent that opened this
                // screen.
                intent.putExtra("subject_id", getIntent().getStringExtra("subject_id"));
                // position indexes list directly, which lines up because the adapter on this
                // ListView was built from that same list.
                intent.putExtra("examid", list.get(position).getExam_id().toString());
                intent.putExtra("times", list.get(position).getTimes());
                intent.putExtra("advice", list.get(position).getAdvice());
                intent.putExtra("use_time", list.get(position).getUse_time());
                intent.putExtra("title", list.get(position).getExam_name());
                intent.putExtra("score", list.get(position).getScore());
                // Both lists send the same fixed "type" and "isJudgeAll" values, so the next
                // screen cannot tell online records from mock ones by these extras.
                intent.putExtra("type", "1");
                intent.putExtra("isJudgeAll", "0");
                startActivity(intent);
            }
        });
        simulate_listview = (ListView) findViewById(R.id.simulate_listview);
        tv_online = (TextView) findViewById(R.id.tv_online);
        tv_simulation = (TextView) findViewById(R.id.tv_simulation);
        tv_online.setOnClickListener(this);
        tv_simulation.setOnClickListener(this);
        simulate_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PostPostRecordActivity.this, ExamGradeActivity.class);
                intent.putExtra("subject_id", getIntent().getStringExtra("subject_id"));
                // Same as the online handler, but it reads from list_simulation.
                intent.putExtra("examid", list_simulation.get(position).getExam_id().toString());
                intent.putExtra("times", list_simulation.get(position).getTimes());
                intent.putExtra("advice", list_simulation.get(position).getAdvice());
                intent.putExtra("use_time", list_simulation.get(position).getUse_time());
                intent.putExtra("title", list_simulation.get(position).getExam_name());
                intent.putExtra("score", list_simulation.get(position).getScore());
                intent.putExtra("type", "1");
                intent.putExtra("isJudgeAll", "0");
                startActivity(intent);
            }
        });
        // The third postHttp argument picks the record kind: "2" for the online list, "3" for the
        // mock list. The two requests run independently, so either callback may arrive first.
        if (getIntent().getStringExtra("type").equals("1")) {
            tv_online.setVisibility(View.VISIBLE);
            tv_simulation.setVisibility(View.VISIBLE);
            GetClassPaperListAsyn asyn = new GetClassPaperListAsyn(this);
            asyn.postHttp(application.getRequestQueue(), getIntent().getStringExtra("subject_id"), "2");
            GetClassPaperListTwoAsyn asyn_two = new GetClassPaperListTwoAsyn(this);
            asyn_two.postHttp(application.getRequestQueue(), getIntent().getStringExtra("subject_id"), "3");
        } else {
            tv_online.setVisibility(View.GONE);
            tv_simulation.setVisibility(View.GONE);
            // postrecord_listview is hidden and no tab is visible to show it again, so only the
            // mock list can appear.
            postrecord_listview.setVisibility(View.GONE);
            simulate_listview.setVisibility(View.VISIBLE);
            GetClassPaperListTwoAsyn asyn_two = new GetClassPaperListTwoAsyn(this);
            asyn_two.postHttp(application.getRequestQueue(), getIntent().getStringExtra("subject_id"), "3");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back ends the screen with result code 1000, the same as leftBtn. The method returns
        // false for every key, including back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(1000);
            finish();
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftBtn:
                setResult(1000);
                finish();
                break;
            case R.id.tv_online:
                postrecord_listview.setVisibility(View.VISIBLE);
                simulate_listview.setVisibility(View.GONE);
                tv_online.setTextColor(changeColorUtil.color());
                // The tab that is not selected is reset to gray6, so only one tab shows the theme
                // colour at a time.
                tv_simulation.setTextColor(getResources().getColor(R.color.gray6));
                break;
            case R.id.tv_simulation:
                postrecord_listview.setVisibility(View.GONE);
                simulate_listview.setVisibility(View.VISIBLE);
                tv_simulation.setTextColor(changeColorUtil.color());
                tv_online.setTextColor(getResources().getColor(R.color.gray6));
                break;
        }
    }

    //网上考试请求成功
    public void firstpage(List<GetClassPaperListBean> list) {
        // An empty result changes nothing. For example, if online returns 0 records and mock
        // returns 3, twopage still hides zwsj_tv while the online tab shows a blank list.
        if (list.size() > 0) {
            zwsj_tv.setVisibility(View.GONE);
            this.list = list;
            adapter = new PostPostREcordAdapter(this, list);
            postrecord_listview.setAdapter(adapter);
            // Called on the adapter that was just attached, so the list redraws from the stored
            // records.
            adapter.notifyDataSetChanged();
        }
    }

    //模拟考试请求成功方法
    public void twopage(List<GetClassPaperListBean> list) {
        if (list.size()>0){
            zwsj_tv.setVisibility(View.GONE);
            this.list_simulation = list;
            // Creates a fresh adapter and overwrites the shared field; the online list keeps its
            // own adapter.
            adapter = new PostPostREcordAdapter(this, list);
            simulate_listview.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }
}
