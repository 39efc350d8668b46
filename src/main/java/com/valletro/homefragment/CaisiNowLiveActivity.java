/*
 * Shows a paged, searchable and sortable list of videos for the class_id passed in the launching
 * intent, and lets the owner of an item delete it. Each load goes through
 * getLiveList_livelistAsyn, which is handed this activity together with the current page, sort
 * code and URL-encoded search text. firstpage takes a loaded page: it clears listbean when page is
 * 1 and appends otherwise. The fields page, types and posi are shared by the refresh, load-more,
 * search and sort-popup handlers, so each handler sets them before it calls asynValues. Deletion
 * runs through showDialog and DelLiveRecordasyn, and delLiveScuess removes a row by its listbean
 * index.
 */
package com.valletro.homefragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valletro.adapter.LiveAdapter;
import com.valletro.app.BaseActivity;
import com.valletro.asyn.DelLiveRecordasyn;
import com.valletro.asyn.getLiveList_livelistAsyn;
import com.valletro.model.CustomIndexModel;
import com.valletro.util.AlertDialogBase;
import com.valletro.util.SPFUtile;
import com.valletro.viewutil.MorePageListView;
import com.valletro.zgh.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class CaisiNowLiveActivity extends BaseActivity implements View.OnClickListener, View.OnKeyListener{
    RelativeLayout title_bar_layout;
    MorePageListView live_listview;   //全部视频
    LinearLayout linear_composite,linear_cost; //综合
    TextView tv_composite;
    TextView tv_cost;

    Drawable arrow_sh,arrow_xia;
    /**
     * Order matters: initView must bind title_bar_layout and et_search before changeCloer and
     * asynValues read them, so the first request goes out with page 1 and an empty sort code.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_higherfragment);
        initView();
        changeCloer();
        asynValues();
    }
    /**
     * Tints the title bar with the colour from changeColorUtil, a member that this class gets from
     * BaseActivity.
     */
    public void changeCloer(){
        title_bar_layout.setBackgroundColor(changeColorUtil.color());
    }

    Button leftBtn; //返回
    Button rightBtn;
    TextView title_text;
    LiveAdapter adapter;
    TextView no_text;
    /**
     * Binds the views and wires their listeners. It also builds the adapter over listbean, which
     * already exists because of its field initializer.
     */
    private void initView() {
        no_text = (TextView) findViewById(R.id.no_text);
        title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
        et_search = (EditText) findViewById(R.id.et_search);
        linearlayout = (LinearLayout) findViewById(R.id.linearlayout);
        linearlayout.setOnClickListener(this);
        tv_search_delect = (TextView) findViewById(R.id.tv_search_delect);
        tv_search_delect.setOnClickListener(this);
        tv_line = (TextView) findViewById(R.id.tv_line);
        btn_clear_search_text = (Button) findViewById(R.id.btn_clear_search_text);
        btn_clear_search_text.setOnClickListener(this);
        linear = (LinearLayout) findViewById(R.id.linear);
        live_listview = (MorePageListView) findViewById(R.id.live_listview);

        linear_composite = (LinearLayout) findViewById(R.id.linear_composite);
        linear_cost = (LinearLayout) findViewById(R.id.linear_cost);
        linear_composite.setOnClickListener(this);
        linear_cost.setOnClickListener(this);
        tv_composite = (TextView) findViewById(R.id.tv_composite);
        tv_cost = (TextView) findViewById(R.id.tv_cost);

        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText(getIntent().getStringExtra("title"));

        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
        leftBtn.setVisibility(View.VISIBLE);
        leftBtn.setOnClickListener(this);

        rightBtn = (Button) findViewById(R.id.rightBtn);
        rightBtn.setVisibility(View.GONE);

        right = (Button) findViewById(R.id.right);
        right.setOnClickListener(this);


        live_listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // List rows are one higher than listbean indexes, so row 1 maps to element 0. Only
                // a user whose stored memid equals the item's memid gets the delete dialog.
                if(SPFUtile.getSharePreferensFinals("memid",CaisiNowLiveActivity.this).equals(listbean.get(position - 1).getMemid())) {
                    showDia("提示", "是否确定删除该视频", listbean.get(position-1).getLive_id(), position-1);
                }

                // 返回true说明处理了
                return true;
            }
        });
        live_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An item whose live_status is "0" ignores taps, while an empty or null status
                // still opens it.
                String li = listbean.get(position-1).getLive_status();
                if(!TextUtils.isEmpty(li)) {
                    if ("0".equals(li)) {
                        return;
                    }
                }
                // LiveIntentModel gets the whole list, the item index and class_id to decide which
                // screen to open.
                LiveIntentModel liveIntentModel = new LiveIntentModel(CaisiNowLiveActivity.this);
                liveIntentModel.intentActivity(listbean,position-1,getIntent().getStringExtra("class_id"));
            }
        });

        live_listview.setCanRefresh(true);
        live_listview.setCanLoadMore(true);
        //上拉刷新
        live_listview.setOnLoadListener(new MorePageListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more raises page before it requests, so firstpage sees page > 1 and appends
                // instead of clearing.
                page++;
                asynValues();
            }
        });


        live_listview.setOnRefreshListener(new MorePageListView.OnRefreshListener(){

            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1, so firstpage clears listbean before it adds
                // the new results.
                page = 1;
                asynValues();
            }
        });

        // The adapter gets the same listbean instance that firstpage and delLiveScuess change.
        adapter = new LiveAdapter(this,listbean,getIntent().getStringExtra("class_id"));
        live_listview.setAdapter(adapter);
        et_search.setOnKeyListener(this);
    }

    /**
     * Requests the current page with a page size of "10", the sort code in types, the trimmed and
     * URL-encoded search text, and the intent's class_id. For example, after two load-mores the
     * page argument is "3".
     */
    public void asynValues(){
        getLiveList_livelistAsyn getLiveList = new getLiveList_livelistAsyn(this);
        getLiveList.postHttp("http://www.api-server.example/zgh_genii/wealthVod/getLiveList.php","10",page+"",types,Uri.encode(et_search.getText().toString().trim()),getIntent().getStringExtra("class_id"));
    }
    Button right;
    EditText et_search;
    LinearLayout linearlayout;
    TextView tv_search_delect;
    TextView tv_line;
    Button btn_clear_search_text;
    LinearLayout linear;

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.right:
                // The broadcast screen needs the camera. When the camera is not yet granted, this
                // tap only requests it with request code 1 and does not open SponsorLiveActivity.
                if (ContextCompat.checkSelfPermission(CaisiNowLiveActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(CaisiNowLiveActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
                } else {
                    Intent zhibo_select = new Intent(CaisiNowLiveActivity.this, SponsorLiveActivity.class);
                    zhibo_select.putExtra("class_id",getIntent().getStringExtra("class_id"));
                    zhibo_select.putExtra("type", "1");
                    startActivity(zhibo_select);
                }
                break;
            case R.id.leftBtn:
                finish();
                break;
            case R.id.tv_search_delect:
                // flag_three tracks whether the sort popup is showing. A second tap closes the
                // popup and re-enables the list and title buttons that pupUptwo disabled.
                // Otherwise the popup opens with option posi highlighted.
                if(flag_three){
                    live_listview.setEnabled(true);
                    leftBtn.setClickable(true);
                    right.setClickable(true);
                    flag_three = false;
                    popupWindow.dismiss();
                }else{
                    pupUptwo(tv_search_delect,posi);
                    flag_three = true;
                }

                break;
            case R.id.btn_clear_search_text:
                // Starts a fresh page-1 search with the current text and sort.
                search();
                break;
        }
    }

    /**
     * True while the sort popup opened by pupUptwo should be on screen.
     */
    boolean flag_three = false;
    /**
     * Resets page to 1 and sends the same request that asynValues builds, so firstpage replaces
     * the list with the matching results.
     */
    private void search(){
        page = 1;
        getLiveList_livelistAsyn getLiveList = new getLiveList_livelistAsyn(this);
        getLiveList.postHttp("http://www.api-server.example/zgh_genii/wealthVod/getLiveList.php","10","1",types,Uri.encode(et_search.getText().toString().trim()),getIntent().getStringExtra("class_id"));
    }

    PopupWindow popupWindow;
    /**
     * Opens the sort menu under t and highlights option a (1 default, 2 popularity, 3 publish
     * time, the same scale as posi). The list and both title buttons are disabled while the menu
     * shows.
     */
    public void pupUptwo(TextView t,int a){
        live_listview.setEnabled(false);
        leftBtn.setClickable(false);
        right.setClickable(false);
        LinearLayout childLayout = new LinearLayout(this);
        childLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        childLayout.setBackgroundResource(R.color.white);

        LayoutInflater inflater = LayoutInflater.from(this);
        View childView = inflater.inflate(R.layout.zhibo_select, null);
        TextView tv_one = (TextView) childView.findViewById(R.id.tv_one);
        TextView tv_two = (TextView) childView.findViewById(R.id.tv_two);
        TextView tv_three = (TextView) childView.findViewById(R.id.tv_three);
        // posi stays 0 until an option is picked, so the first popup highlights none of the three.
        if(a == 1){
            tv_one.setBackground(getResources().getDrawable(R.drawable.huibian_four));
            tv_two.setBackground(null);
            tv_one.setTextColor(getResources().getColor(R.color.white));
            tv_two.setTextColor(getResources().getColor(R.color.black));
            tv_three.setTextColor(getResources().getColor(R.color.black));
            tv_three.setBackground(null);
        }else if(a == 2){
            tv_one.setBackground(null);
            tv_two.setTextColor(getResources().getColor(R.color.white));
            tv_one.setTextColor(getResources().getColor(R.color.black));
            tv_three.setTextColor(getResources().getColor(R.color.black));
            tv_two.setBackground(getResources().getDrawable(R.drawable.huibian_four));
            tv_three.setBackground(null);
        }else if(a == 3){
            tv_one.setBackground(null);
            tv_two.setBackground(null);
            tv_three.setTextColor(getResources().getColor(R.color.white));
            tv_one.setTextColor(getResources().getColor(R.color.black));
            tv_two.setTextColor(getResources().getColor(R.color.black));
            tv_three.setBackground(getResources().getDrawable(R.drawable.huibian_four));
        }
        tv_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each option sets the label, restarts at page 1, and stores its sort code ("",
                // "3" or "4") and its posi before it reloads. The list and buttons stay disabled
                // until firstpage runs after the reload.
                tv_search_delect.setText("默认");
                page = 1;
                types = "";
                posi = 1;
                flag_three = false;
                asynValues();
                popupWindow.dismiss();
            }
        });
        tv_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_search_delect.setText("人气热度");
                page = 1;
                types = "3";
                posi = 2;
                flag_three = false;
                asynValues();
                popupWindow.dismiss();
            }
        });
        tv_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_search_delect.setText("发布时间");
                page = 1;
                types = "4";
                posi = 3;
                flag_three = false;
                asynValues();
                popupWindow.dismiss();
            }
        });

        popupWindow = new PopupWindow(childView,LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Focus and outside touch are off, so a tap outside does not close the popup. Only an
        // option, or another tap on tv_search_delect, closes it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAsDropDown(t);
    }

    int posi;
    String types = "";  //排序类型：空为默认  3/人气  4/时间
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // On Enter the keyboard is hidden and a page-1 search runs. Returning false leaves the
        // event to the EditText's own handling.
        if(keyCode == KeyEvent.KEYCODE_ENTER){
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
            search();
        }
        return false;
    }



    /**
     * The backing list that firstpage fills, that delLiveScuess removes from, and that the click
     * handlers index with row minus one.
     */
    List<CustomIndexModel.LiveList> listbean = new ArrayList<CustomIndexModel.LiveList>();
    int page = 1;  //页数
    /**
     * adds must not be null, and "1" shows the start-live button. On page 1 the old items are
     * dropped; if the page is empty, the empty text shows and pull-to-refresh is turned off. A
     * page of 7 items (fewer than 10) turns load-more off, while exactly 10 keeps it on. The
     * method also re-enables the controls that pupUptwo disabled and reveals the search bar, list
     * and divider.
     */
    public void firstpage(List<CustomIndexModel.LiveList> list,String adds){
        if(adds.equals("1")){
            right.setVisibility(View.VISIBLE);
        }else{
            right.setVisibility(View.GONE);
        }
        // Ends any running refresh or load-more indicator before the list changes.
        overRefresh();
        if(page == 1) {
            listbean.clear();
            if(list.size() <= 0){
                no_text.setVisibility(View.VISIBLE);
                live_listview.setCanRefresh(false);
            }else{
                no_text.setVisibility(View.GONE);
                live_listview.setCanRefresh(true);
            }
        }
        listbean.addAll(list);

        if (list.size() < 10) {
            live_listview.setCanLoadMore(false);
        }else{
            live_listview.setCanLoadMore(true);
        }
        adapter.setData(listbean);
        adapter.notifyDataSetChanged();
        live_listview.setEnabled(true);
        leftBtn.setClickable(true);
        right.setClickable(true);
        linearlayout.setVisibility(View.VISIBLE);
        live_listview.setVisibility(View.VISIBLE);
        tv_line.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing when the list view is not bound yet.
     */
    public void overRefresh(){
        if(live_listview == null)
            return;
        live_listview.onRefreshComplete();
        live_listview.onLoadMoreComplete();
    }

    /**
     * Type "1" makes the OK button delete the video diaid, and passes its listbean index along for
     * the later row removal.
     */
    public void showDia(String title,String message,String diaid,int position){
        showDialog(title,message,"","1","确定",diaid,position);
    }

    /**
     * position is a listbean index, already reduced by one from the list row.
     */
    public void delLiveScuess(int position){
        listbean.remove(position);
        adapter.notifyDataSetChanged();
    }

    /**
     * Type "2" turns the OK button into a dial action for tel, and the empty live_id and the 0
     * index are not used on that path.
     */
    public void errorFive(String msg,String tel){
        showDialog("提示",msg,tel,"2","去拨打","",0);
    }

    /**
     * A shared confirm dialog whose OK action depends on type: "1" deletes live_id at index number
     * through DelLiveRecordasyn, and any other value opens the dialer with service_tel. The dialog
     * is shown first and its buttons are set after, and both buttons dismiss it.
     */
    public void showDialog(String title,String message,final String service_tel,final String type,String ok,final String live_id,final int number) {
        final AlertDialogBase cDialog = new AlertDialogBase(this, 0.8, -1);
        cDialog.setTitle(title);
        cDialog.setMessage(message);
        cDialog.setCanceledOnTouchOutside(false);

        cDialog.show();
        cDialog.setCancle("取消");
        cDialog.setCancleListner(new AlertDialogBase.OnBtnClickListener() {
            @Override
            public void onBtnClicked() {
                cDialog.dismiss();
            }
        });
        cDialog.setOK(ok);
        cDialog.setOkListner(new AlertDialogBase.OnBtnClickListener() {
            @Override
            public void onBtnClicked() {
                if("1".equals(type)) {
                    DelLiveRecordasyn delLiveRecordasyn = new DelLiveRecordasyn(CaisiNowLiveActivity.this);
                    delLiveRecordasyn.postHttp(application.getRequestQueue(), live_id, number);
                }else{
                    // ACTION_DIAL only fills in the number in the dialer and does not place the
                    // call.
                    Uri data = Uri.parse("tel:" + service_tel);
                    Intent intent = new Intent(Intent.ACTION_DIAL, data);
                    startActivity(intent);
                }
                cDialog.dismiss();
            }
        });
    }
}
