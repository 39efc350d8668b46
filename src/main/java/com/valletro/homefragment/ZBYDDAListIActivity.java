/*
 * Shows a paged list of members for the class id passed in the starting intent. onCreate binds the
 * views, tints the title bar and my_text, then asyn posts a request for the current page.
 * getColumnList takes a DYDAModel page and merges it into list, which the adapter displays. The
 * page field is shared state: load-more raises it and pull-to-refresh resets it to 1 before asyn
 * runs, and getColumnList reads it to decide whether to replace or append. Tapping a row or
 * my_text opens DYDAInformationActivity for one member.
 */
package com.valletro.homefragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valletro.adapter.DYDAListAdapter;
import com.valletro.app.BaseActivity;
import com.valletro.asyn.DYDAListasyn;
import com.valletro.model.DYDAModel;
import com.valletro.util.SPFUtile;
import com.valletro.viewutil.MorePageListView;
import com.valletro.zgh.R;

import java.util.ArrayList;

public class ZBYDDAListIActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout title_bar_layout;
    private Button leftBtn;
    private TextView title;

    MorePageListView listview;
    int page = 1;
    /**
     * Backing list handed to the adapter; it is cleared only when page 1 arrives, and otherwise
     * each page is appended to it.
     */
    ArrayList<DYDAModel.MemberList> list = new ArrayList<>();
    DYDAListAdapter adapter;
    TextView no_text;

    TextView my_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zbyd_da_list);
        // initView must run before changeColor, because changeColor tints my_text and would fail
        // on a null field.
        initView();
        changeColor();
        asyn();
    }

    public void changeColor() {
        title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
        title_bar_layout.setBackgroundColor(changeColorUtil.color());
        my_text.setBackgroundColor(changeColorUtil.color());
    }

    public void asyn() {
        // The page is sent as a string, so page 3 goes out as "3".
        new DYDAListasyn(this).postHttp(application.getRequestQueue(), getIntent().getStringExtra("class_id"), page + "");
    }

    private void initView() {
        my_text = (TextView) findViewById(R.id.my_text);
        my_text.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title_text);
        title.setText(getIntent().getStringExtra("title"));
        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
        leftBtn.setOnClickListener(this);
        no_text = (TextView) findViewById(R.id.no_text);
        listview = (MorePageListView) findViewById(R.id.listview);
        adapter = new DYDAListAdapter(this, list);
        listview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listview.setCanRefresh(true);
        listview.setCanLoadMore(true);
        listview.setOnLoadListener(new MorePageListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // The page number is raised before the request, so getColumnList sees a page above
                // 1 and appends.
                page++;
                asyn();
            }
        });
        listview.setOnRefreshListener(new MorePageListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Resetting to 1 makes the next getColumnList replace the list instead of
                // appending.
                page = 1;
                asyn();
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // position is shifted by one for the list header
                Intent intent = new Intent(ZBYDDAListIActivity.this, DYDAInformationActivity.class);
                intent.putExtra("class_id", getIntent().getStringExtra("class_id"));
                intent.putExtra("memid", list.get(position - 1).getMemid());
                startActivity(intent);


            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            case R.id.my_text:
                Intent intent = new Intent(this, DYDAInformationActivity.class);
                // Uses old_class_id, which ZBYDListActivity fills with the class id it was first
                // opened with, and the memid stored in shared preferences, rather than a tapped
                // row's member id.
                intent.putExtra("class_id", getIntent().getStringExtra("old_class_id"));
                intent.putExtra("memid", SPFUtile.getSharePreferensFinals("memid", this));
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    public void overRefresh() {
        // Returns quietly if called while listview is still unset.
        if (listview == null) return;
        // Both indicators are ended because nothing records whether a refresh or a load-more
        // started the request.
        listview.onRefreshComplete();
        listview.onLoadMoreComplete();
    }

    public void getColumnList(DYDAModel entity) {
        overRefresh();
        // The first page resets the list; an empty first page swaps in no_text and turns off
        // pull-to-refresh, since the list view is hidden.
        if (page == 1) {
            list.clear();
            if (entity.getMemberList().size() <= 0) {
                no_text.setVisibility(View.VISIBLE);
                listview.setVisibility(View.GONE);
                listview.setCanRefresh(false);
            } else {
                no_text.setVisibility(View.GONE);
                listview.setVisibility(View.VISIBLE);
                listview.setCanRefresh(true);
            }
        }
        list.addAll(entity.getMemberList());
        // Fewer than 10 rows means no further page is expected. For example, page 1 with 10 rows
        // keeps load-more on, and a page 2 with 4 rows leaves 14 rows and turns it off.
        if (entity.getMemberList().size() < 10) {
            listview.setCanLoadMore(false);
        } else {
            listview.setCanLoadMore(true);
        }
        adapter.setData(list);
        adapter.notifyDataSetChanged();
    }

}
