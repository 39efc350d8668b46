/*
 * Shows a paged, pull-to-refresh list of columns for the "class_id" extra and opens each column in
 * ZhuanLanListInformationActivity, reusing the activity_hot_new_list layout. onCreate wires the
 * views, tints the title bar and requests page 1. Refresh resets page to 1 and load-more
 * increments it, each before calling asyn(). getColumnList then merges each result into list
 * according to the current page.
 */
package com.valletro.partyfragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valletro.adapter.PartyDynamicAdapter;
import com.valletro.app.BaseActivity;
import com.valletro.asyn.PartyDynamicListasyn;
import com.valletro.homefragment.ZhuanLanListInformationActivity;
import com.valletro.model.CommonIndexModel;
import com.valletro.viewutil.MorePageListView;
import com.valletro.zgh.R;

import java.util.ArrayList;
import java.util.List;

public class PartyDynamicListActivity extends BaseActivity implements View.OnClickListener {
    private Button leftBtn;
    private TextView title;
    MorePageListView listview;
    List<CommonIndexModel.ColumnList> list = new ArrayList<>();
    PartyDynamicAdapter adapter;
    /**
     * Page number, starting at 1; the refresh and load-more listeners set it, and getColumnList
     * reads it to choose between replace and append.
     */
    int page = 1;
    private RelativeLayout title_bar_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_new_list);
        initView();
        changeColor();
        asyn();
    }

    public void asyn() {
        PartyDynamicListasyn asyn = new PartyDynamicListasyn(this);
        // class_id is read from the launching intent on every call, so every page and refresh
        // queries the same class; the page is passed as an int.
        asyn.postHttp(application.getRequestQueue(), getIntent().getStringExtra("class_id"), page);
    }

    public void changeColor() {
        title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
        title_bar_layout.setBackgroundColor(changeColorUtil.color());
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title_text);
        title.setText(getIntent().getStringExtra("title"));
        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
        leftBtn.setOnClickListener(this);
        listview = (MorePageListView) findViewById(R.id.listview);
        adapter = new PartyDynamicAdapter(this, list);
        listview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listview.setCanRefresh(true);
        listview.setCanLoadMore(true);
        listview.setOnLoadListener(new MorePageListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Incremented before the request, so getColumnList sees the page number that was
                // just requested.
                page++;
                asyn();
            }
        });
        listview.setOnRefreshListener(new MorePageListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                asyn();
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PartyDynamicListActivity.this, ZhuanLanListInformationActivity.class);
                // Every detail screen opens with class_id "0" and the fixed column detail URL;
                // only column_id and title vary by row.
                intent.putExtra("class_id", "0");
                // Clicked positions are one higher than list indices, so position 1 reads
                // list.get(0).
                intent.putExtra("column_id", list.get(position - 1).getColumn_id());
                intent.putExtra("title", list.get(position - 1).getColumn_name());
                intent.putExtra("url", "http://www.columns.example/app/custom/columnDetail.php");
                startActivity(intent);
            }
        });
    }

    //刷新
    public void overRefresh() {
        // Returns early if called before initView has assigned listview.
        if (listview == null) {
            return;
        }
        listview.onRefreshComplete();
        // Both indicators are cleared because nothing records which action started the request.
        listview.onLoadMoreComplete();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.leftBtn) {
            finish();
        }
    }

    /**
     * Page 1 replaces the rows and later pages append. A page of fewer than 10 rows, for example
     * 4, disables load-more, while exactly 10 keeps it enabled.
     */
    public void getColumnList(ArrayList<CommonIndexModel.ColumnList> mapList) {
        overRefresh();
        listview.setVisibility(View.VISIBLE);
        if (page == 1) {
            list.clear();
        }
        list.addAll(mapList);
        if (mapList.size() < 10) {
            listview.setCanLoadMore(false);
        } else {
            listview.setCanLoadMore(true);
        }
        if (adapter != null) {
            adapter.setData(list);
        }
    }
}
