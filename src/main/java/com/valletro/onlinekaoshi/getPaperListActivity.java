/*
 * Shows the papers of one subject, with the subject id taken from the launching intent, and opens
 * a paper when tapped. Each onResume sends a fresh getPaperListAsyn request, and its success
 * callback online installs a new adapter, so the list refreshes after returning from a paper. Taps
 * read from list_bean, which online keeps pointing at the same list the adapter shows.
 */
package com.valletro.onlinekaoshi;

import android.content.Intent;
import android.os.Bundle;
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
 * @Description 试卷列表
 */

public class getPaperListActivity extends BaseActivity implements View.OnClickListener {

    Button leftBtn;
    //标题
    TextView title_text;

    getPaperListAdapter adapter;
    ListView listview;

    List<getCertificateListBean> list_bean = new ArrayList<>();
    RelativeLayout title_bar_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getpaperlist);
        initView();
        // Runs after initView; both look up views, so setContentView must come first.
        changeColer();
    }

    /**
     * 切换颜色
     */
    public void changeColer() {

        title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
        //设置颜色
        title_bar_layout.setBackgroundColor(changeColorUtil.color());

    }

    /**
     * 控件初始化
     */
    private void initView() {

        listview = (ListView) findViewById(R.id.listview);
        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setOnClickListener(this);
        title_text = (TextView) findViewById(R.id.title_text);
        //设置标题
        title_text.setText("模拟考试");

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //模拟考试
                Intent intent1 = new Intent(getPaperListActivity.this, PostProceedActivity.class);
                intent1.putExtra("subject_id",getIntent().getStringExtra("subject_id"));//科目id
                intent1.putExtra("type","0");//是模拟考试还是专项测试的标识位
                // position indexes list_bean, which is valid only while it is the same list the
                // adapter was built from.
                intent1.putExtra("exam_id", list_bean.get(position).getExam_id());//试卷id
                intent1.putExtra("title", list_bean.get(position).getExam_name());//考试名称
                intent1.putExtra("times", list_bean.get(position).getTimes());//考的次数
                // Uses request code 1000. The list refresh comes from onResume, not from a result
                // handler.
                startActivityForResult(intent1, 1000);

            }
        });

    }

    public void online(final List<getCertificateListBean> list_bean2) {
        // An empty result leaves the previous list and adapter in place, so rows already shown
        // stay visible.
        if (list_bean2.size() == 0) {
            return;
        }
        // Assigned together with the adapter so that item clicks read the same list the rows
        // display.
        list_bean = list_bean2;
        adapter = new getPaperListAdapter(getPaperListActivity.this, list_bean2, getIntent().getStringExtra("subject_id"));
        listview.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                finish();
                break;
        }
    }

    /**
     * 刷新适配器
     */
    @Override
    protected void onResume() {
        super.onResume();
        //试卷列表请求
        getPaperListAsyn getpaperlistasyn = new getPaperListAsyn(this);
        getpaperlistasyn.postHttp(application.getRequestQueue(), getIntent().getStringExtra("subject_id"));

    }

}
