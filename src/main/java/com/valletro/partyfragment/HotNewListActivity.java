/*
 * Shows a paged, pull-to-refresh list of items, titled from the "title" extra, and opens each item
 * as a WeChat mini program or in WebViewActivity. onCreate inflates the layout, wires the list and
 * its listeners, tints the title bar, and then requests page 1. The page field is shared state:
 * the refresh and load-more listeners set it before calling asyn(), and getImportantShateList
 * reads it to decide whether to replace or append rows. The single list object backs CourseAdapter
 * throughout.
 */
package com.valletro.partyfragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valletro.adapter.CourseAdapter;
import com.valletro.app.BaseActivity;
import com.valletro.asyn.getImportantShateListAsyn;
import com.valletro.homefragment.WebViewActivity;
import com.valletro.model.CommonIndexModel;
import com.valletro.util.ToastUtils;
import com.valletro.viewutil.MorePageListView;
import com.valletro.zgh.R;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;

public class HotNewListActivity extends BaseActivity implements View.OnClickListener {
    private Button leftBtn;
    private TextView title;
    MorePageListView listview;
    /**
     * Page number sent with each request, starting at 1; while it is 1, the next result replaces
     * the list instead of extending it.
     */
    int page = 1;
    ArrayList<CommonIndexModel.ImportantMap> list = new ArrayList<>();
    CourseAdapter adapter;
    private RelativeLayout title_bar_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_new_list);
        initView();
        changeColor();
        // Runs after initView, so listview and adapter are already assigned when results are
        // merged.
        asyn();
    }

    public void changeColor() {
        title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
        title_bar_layout.setBackgroundColor(changeColorUtil.color());
    }

    public void asyn() {
        getImportantShateListAsyn asyn = new getImportantShateListAsyn(this);
        // The page number is sent as a string built from the int.
        asyn.postHttp(application.getRequestQueue(), page + "");
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title_text);
        title.setText(getIntent().getStringExtra("title"));
        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
        leftBtn.setOnClickListener(this);
        listview = (MorePageListView) findViewById(R.id.listview);
        adapter = new CourseAdapter(this, list);
        listview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listview.setCanRefresh(true);
        // Load-more starts enabled; getImportantShateList turns it off when a page comes back
        // short.
        listview.setCanLoadMore(true);
        listview.setOnLoadListener(new MorePageListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Incremented before the request, so the new number is both what is requested and
                // what getImportantShateList later reads.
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
                // Clicked positions here are one higher than list indices, so position 1 maps to
                // list.get(0).
                if ("2".equals(list.get(position - 1).getUrl_type())) {
                    jumpWX(list.get(position - 1).getUrl());
                } else {
                    ToastUtils.showCenter(HotNewListActivity.this, "温馨提示：本链接内容仅供参考", 1);
                    Intent intent = new Intent(HotNewListActivity.this, WebViewActivity.class);
                    intent.putExtra("title", HotNewListActivity.this.list.get(position - 1).getTitle());
                    // The item's url is passed unchanged, with no token query appended.
                    intent.putExtra("url", HotNewListActivity.this.list.get(position - 1).getUrl());
                    startActivity(intent);
                }
            }
        });
    }

    //跳转到微信小程序
    private void jumpWX(String id) {
        String appId = "YOUR_WX_APP_ID"; // 填应用AppId
        IWXAPI api = WXAPIFactory.createWXAPI(this, appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = id; // 填小程序原始id
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    //刷新
    public void overRefresh() {
        // Returns early if called before initView has assigned listview.
        if (listview == null) {
            return;
        }
        // Both loading indicators are cleared because nothing records whether a refresh or a
        // load-more started the request.
        listview.onRefreshComplete();
        listview.onLoadMoreComplete();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.leftBtn) {
            finish();
        }
    }

    public void getImportantShateList(ArrayList<CommonIndexModel.ImportantMap> mapList) {
        overRefresh();
        listview.setVisibility(View.VISIBLE);
        // On page 1 (first load or refresh), old rows are dropped; later pages append to what is
        // already there.
        if (page == 1) {
            list.clear();
        }
        list.addAll(mapList);
        // Ten is treated as a full page. A page of 7 disables load-more, while exactly 10 keeps it
        // on, so the following request may return 0 rows, which then disables it.
        if (mapList.size() < 10) {
            listview.setCanLoadMore(false);
        } else {
            listview.setCanLoadMore(true);
        }
        if (adapter != null) {
            // Passes the same list object back to the adapter so it redraws with the merged rows.
            adapter.setData(list);
        }
    }
}
