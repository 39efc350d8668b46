/*
 * Shows a paged, searchable student list for one class, filtered by the learnzt value from the
 * launching Intent. Every request goes through GetStudentListByZtasyn with the Intent's class_id
 * and learnzt, the trimmed search text and the page number as a string. Startup, search, clear and
 * pull-to-refresh send page 1, while load-more sends the next page. getinfor merges a delivered
 * page into the list the adapter was built on, and errorkecheng only stops the list's indicators.
 * The page field is shared by all these paths, so the request that last set it decides whether
 * getinfor replaces or appends.
 */
package com.valletro.homefragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valletro.adapter.StudySearchAdapter;
import com.valletro.app.BaseActivity;
import com.valletro.asyn.GetStudentListByZtasyn;
import com.valletro.model.GetClassLearnInfoModel;
import com.valletro.util.ChangeColorUtil;
import com.valletro.util.DensityUtil;
import com.valletro.viewutil.MorePageListView;
import com.valletro.zgh.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 学员名单搜索，按学习状态筛选
 *
 */
public class StudySearchActivity extends BaseActivity implements View.OnClickListener {
    private Button leftBtn;
    private Button rightBtn;
    private TextView title;
    private RelativeLayout title_bar_layout;
    StudySearchAdapter adapter;
    RelativeLayout search_relat;
    TextView search_tv;
    TextView clear_tv;
    MorePageListView listview;
    EditText search_et;
    /**
     * Page of the last request sent. A value of 1 makes the next getinfor call replace the rows,
     * and any higher value makes it append.
     */
    int page = 1;
    /**
     * Backing list handed to StudySearchAdapter. It is cleared and refilled in place, never
     * replaced.
     */
    List<GetClassLearnInfoModel> classLearnInfoModels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_search);
        changeColorUtil = new ChangeColorUtil(this);
        initView();
        changeColor();
        // The first load sends an empty keyword, so the list starts without a search filter.
        new GetStudentListByZtasyn(this).postHttp(application.getRequestQueue(), getIntent().getStringExtra("class_id"),
                getIntent().getStringExtra("learnzt"), "", page + "");
    }

    public void changeColor() {
        title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
        title_bar_layout.setBackgroundColor(changeColorUtil.color());
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title_text);
        title.setText("学员名单");
        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
        leftBtn.setOnClickListener(this);
        rightBtn = (Button) findViewById(R.id.rightBtn);
        rightBtn.setVisibility(View.GONE);
        search_relat = (RelativeLayout) findViewById(R.id.search_relat);
        search_tv = (TextView) findViewById(R.id.search_tv);
        search_tv.setOnClickListener(this);
        // Styles the search button with the theme color and a 5 dp value converted to pixels. The
        // edit box below gets the same treatment in white.
        ChangeColorUtil.BitmapDra(search_tv, changeColorUtil.color(), DensityUtil.dip2px(this, 5));
        search_et = (EditText) findViewById(R.id.search_et);
        ChangeColorUtil.BitmapDra(search_et, this.getResources().getColor(R.color.white), DensityUtil.dip2px(this, 5));
        clear_tv = (TextView) findViewById(R.id.clear_tv);
        clear_tv.setOnClickListener(this);
        clear_tv.setVisibility(View.INVISIBLE);
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is hidden with INVISIBLE, not GONE, so it keeps its space and
                // appears only while the box holds at least one character.
                if (s.length() > 0) {
                    clear_tv.setVisibility(View.VISIBLE);
                } else {
                    clear_tv.setVisibility(View.INVISIBLE);
                }
            }
        });
        listview = (MorePageListView) findViewById(R.id.listview);
        listview.setCanRefresh(true);
        listview.setCanLoadMore(true);
        listview.setOnLoadListener(new MorePageListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // The page is advanced before the request, so getinfor sees a value above 1 and
                // appends. For example, after pages 1 and 2 this sends page 3 with the current
                // search text.
                page++;
                new GetStudentListByZtasyn(StudySearchActivity.this).postHttp(application.getRequestQueue(), getIntent().getStringExtra("class_id"),
                        getIntent().getStringExtra("learnzt"), search_et.getText().toString().trim(), page + "");
            }
        });
        listview.setOnRefreshListener(new MorePageListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Refresh keeps the current search text but restarts at page 1, so the next
                // getinfor clears the list first.
                page = 1;
                new GetStudentListByZtasyn(StudySearchActivity.this).postHttp(application.getRequestQueue(), getIntent().getStringExtra("class_id"),
                        getIntent().getStringExtra("learnzt"), search_et.getText().toString().trim(), page + "");
            }
        });
        adapter = new StudySearchAdapter(StudySearchActivity.this, classLearnInfoModels);
        listview.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            case R.id.search_tv:
                // Whitespace-only input counts as empty: a toast is shown and no request is sent.
                if (TextUtils.isEmpty(search_et.getText().toString().trim())) {
                    Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                } else {
                    page = 1;
                    new GetStudentListByZtasyn(StudySearchActivity.this).postHttp(application.getRequestQueue(), getIntent().getStringExtra("class_id"),
                            getIntent().getStringExtra("learnzt"), search_et.getText().toString().trim(), page + "");
                }
                break;
            case R.id.clear_tv:
                // The box is emptied first, so the request below sends an empty keyword and
                // reloads page 1 of the unfiltered list, just as at startup.
                search_et.setText("");
                page = 1;
                new GetStudentListByZtasyn(StudySearchActivity.this).postHttp(application.getRequestQueue(), getIntent().getStringExtra("class_id"),
                        getIntent().getStringExtra("learnzt"), search_et.getText().toString().trim(), page + "");
                break;
        }
    }

    /**
     * Stops both the pull-to-refresh and the load-more indicator, because this class does not
     * track which of the two started the request.
     */
    public void overRefresh() {
        listview.onRefreshComplete();
        listview.onLoadMoreComplete();
    }

    public void getinfor(List<GetClassLearnInfoModel> list) {
        overRefresh();
        // Page 1 replaces the old rows, and later pages append. For example, page 1 with 10 rows
        // followed by page 2 with 4 rows leaves 14 rows and turns load-more off.
        if (page == 1) {
            classLearnInfoModels.clear();
        }
        classLearnInfoModels.addAll(list);
        // A page with fewer than 10 rows is treated as the last one. A page of exactly 10 rows
        // leaves load-more on.
        if (list.size() < 10) {
            listview.setCanLoadMore(false);
        } else {
            listview.setCanLoadMore(true);
        }
        adapter.setData(classLearnInfoModels);
        adapter.notifyDataSetChanged();
    }

    /**
     * On failure only the indicators stop. The rows and the page counter stay as they were.
     */
    public void errorkecheng() {
        overRefresh();
    }
}
