/*
 * Lists courses for the class id and request path passed in the intent, one page at a time. asyn
 * posts the current page to ZBYDCourseListasyn together with the asyn extra, which
 * ZBYDListActivity sets to one of two paths, so one screen serves both modules. getColumnList
 * applies a CustomIndexModel page to list: page 1 replaces it and later pages append. Load-more
 * and refresh change the shared page field before each request, and row taps hand the chosen
 * course to IntentActivityUtil.
 */
package com.valletro.homefragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valletro.adapter.ZZSHListAdapter;
import com.valletro.app.BaseActivity;
import com.valletro.asyn.ZBYDCourseListasyn;
import com.valletro.model.CustomIndexModel;
import com.valletro.util.IntentActivityUtil;
import com.valletro.viewutil.MorePageListView;
import com.valletro.zgh.R;

import java.util.ArrayList;

public class ZBYDListItemActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout title_bar_layout;
    private Button leftBtn;
    private TextView title;

    MorePageListView listview;
    int page = 1;
    /**
     * Shared with the adapter when the adapter is built, and passed again through setData after
     * each page.
     */
    ArrayList<CustomIndexModel.CourseList> list = new ArrayList<>();
    ZZSHListAdapter adapter;
    TextView no_text, no_pic;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_new_list);
        initView();
        changeColor();
        asyn();
    }

    public void changeColor() {
        title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
        title_bar_layout.setBackgroundColor(changeColorUtil.color());
    }

    public void asyn() {
        // The endpoint path comes from the asyn extra rather than being fixed here.
        new ZBYDCourseListasyn(this).postHttp(application.getRequestQueue(), getIntent().getStringExtra("class_id"), page + "", getIntent().getStringExtra("asyn"));
    }

    private void initView() {
        no_pic = (TextView) findViewById(R.id.no_pic);
        title = (TextView) findViewById(R.id.title_text);
        title.setText(getIntent().getStringExtra("title"));
        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
        leftBtn.setOnClickListener(this);
        no_text = (TextView) findViewById(R.id.no_text);
        listview = (MorePageListView) findViewById(R.id.listview);
        adapter = new ZZSHListAdapter(this, getIntent().getStringExtra("class_id"), list);
        listview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listview.setCanRefresh(true);
        listview.setCanLoadMore(true);
        listview.setOnLoadListener(new MorePageListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // Raised before the request, so the reply is treated as an appended page.
                page++;
                asyn();
            }
        });
        listview.setOnRefreshListener(new MorePageListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Back to 1, so the next reply clears and refills the list.
                page = 1;
                asyn();
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // position is shifted by one for the list header
                IntentActivityUtil.kechengIntentActivity(ZBYDListItemActivity.this, list.get(position - 1).getCourse_type(), list.get(position - 1).getCourse_id(), getIntent().getStringExtra("class_id"), position - 1);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                finish();
                break;

            default:
                break;
        }
    }

    public void overRefresh() {
        // Returns quietly if listview has not been set yet.
        if (listview == null) return;
        listview.onRefreshComplete();
        listview.onLoadMoreComplete();
    }

    public void getColumnList(CustomIndexModel entity) {
        overRefresh();
        // When hasDw is "0", only no_pic is shown, and the list, paging flags and page stay as
        // they were; overRefresh has already run, so the indicators stop.
        if (entity.getHasDw().equals("0")) {
            no_pic.setVisibility(View.VISIBLE);
            return;
        }
        if (page == 1) {
            list.clear();
            // An empty first page hides the list behind no_text and disables pull-to-refresh.
            if (entity.getCourseList().size() <= 0) {
                no_text.setVisibility(View.VISIBLE);
                listview.setVisibility(View.GONE);
                listview.setCanRefresh(false);
            } else {
                no_text.setVisibility(View.GONE);
                listview.setVisibility(View.VISIBLE);
                listview.setCanRefresh(true);
            }
        }
        list.addAll(entity.getCourseList());
        // A page with fewer than 10 courses ends paging. For example, 10 courses on page 1 keep
        // load-more on, then 3 on page 2 give 13 rows and turn it off.
        if (entity.getCourseList().size() < 10) {
            listview.setCanLoadMore(false);
        } else {
            listview.setCanLoadMore(true);
        }
        adapter.setData(list);
        adapter.notifyDataSetChanged();
    }

}
