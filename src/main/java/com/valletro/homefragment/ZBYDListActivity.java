/*
 * Acts as a hub screen for one class id: it requests an index for that id, shows the index's
 * modules as a four-column grid, and adds up to three list sections below the grid. onCreate
 * stores the intent's class id twice: as class_id, which a later pick in the popup may replace,
 * and as old_class_id, which stays fixed. getIndex rebuilds the page from a ZZSHModel and, when
 * the model's hasDw is "1", requests a class list. getClassList turns that class list into names
 * and reveals tv_post_name, and tapping tv_post_name opens pupUp. Picking a class there sets
 * class_id and requests the index again for the new id.
 */
package com.valletro.homefragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valletro.adapter.PopListviewAdapter;
import com.valletro.adapter.ZZSHTopAdapter;
import com.valletro.app.BaseActivity;
import com.valletro.asyn.DJYLClassListasyn;
import com.valletro.asyn.ZBYDIndexasyn;
import com.valletro.model.ClassListModel;
import com.valletro.model.ZZSHModel;
import com.valletro.util.DensityUtil;
import com.valletro.viewutil.MyGridView;
import com.valletro.zgh.R;

public class ZBYDListActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout title_bar_layout;
    private Button leftBtn;
    private TextView title, tv_post_name;


    MyGridView gridview;
    /**
     * class_id follows the class picked in the popup; old_class_id keeps the id this screen was
     * opened with and is forwarded to ZBYDDAListIActivity.
     */
    String class_id = "", old_class_id = "";
    /**
     * Starts empty and is replaced in getIndex; grid taps read module ids from whichever model was
     * stored last.
     */
    ZZSHModel entity = new ZZSHModel();

    LinearLayout linear, linear_bottom;
    ZZSHListUtils dwgk, dyzj, hdxc;
    ImageView top_pic_iv;
    ClassListModel entity2;
    /**
     * Window attributes captured once in initView; pupUp and its listeners change alpha on this
     * same object to dim and then restore the screen.
     */
    WindowManager.LayoutParams params;
    PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zzsh_list);
        class_id = getIntent().getStringExtra("class_id");
        old_class_id = getIntent().getStringExtra("class_id");
        initView();
        changeColor();
        asyn();
    }

    public void changeColor() {
        title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
        // title_bar_layout is assigned only here, and onClick later uses it as the popup's anchor.
        title_bar_layout.setBackgroundResource(R.drawable.zbyd_pic1);
    }

    public void asyn() {
        new ZBYDIndexasyn(this).postHttp(application.getRequestQueue(), class_id);
    }

    private void initView() {
        params = getWindow().getAttributes();
        tv_post_name = (TextView) findViewById(R.id.tv_post_name);
        tv_post_name.setText("工会");
        tv_post_name.setOnClickListener(this);
        linear = (LinearLayout) findViewById(R.id.linear);
        linear_bottom = (LinearLayout) findViewById(R.id.linear_bottom);
        title = (TextView) findViewById(R.id.title_text);
        title.setText(getIntent().getStringExtra("title"));
        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
        leftBtn.setOnClickListener(this);
        top_pic_iv = (ImageView) findViewById(R.id.top_pic_iv);
        DensityUtil.widthOrheightSizeLinear(this, top_pic_iv, 750, 290);
        gridview = (MyGridView) findViewById(R.id.gridview);
        // Four columns; the click handler's position indexes straight into entity's module list.
        gridview.setNumColumns(4);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Routes by module id: "1" opens the member list, "2" and "3" both open
                // ZBYDListItemActivity with different request paths in the asyn extra, "4" opens
                // ZBYDXCListItemActivity, and any other id does nothing. class_id is the current
                // one, so it reflects a class picked in the popup.
                if (entity.getModuleList().get(position).getModule_id().equals("1")) {
                    Intent intent = new Intent(ZBYDListActivity.this, ZBYDDAListIActivity.class);
                    intent.putExtra("class_id", class_id);
                    intent.putExtra("old_class_id", old_class_id);
                    intent.putExtra("title", entity.getModuleList().get(position).getModule_name());
                    startActivity(intent);
                } else if (entity.getModuleList().get(position).getModule_id().equals("2")) {
                    Intent intent = new Intent(ZBYDListActivity.this, ZBYDListItemActivity.class);
                    intent.putExtra("class_id", class_id);
                    intent.putExtra("asyn", "zbyd/getDYZJ.php");
                    intent.putExtra("title", entity.getModuleList().get(position).getModule_name());
                    startActivity(intent);
                } else if (entity.getModuleList().get(position).getModule_id().equals("3")) {
                    Intent intent = new Intent(ZBYDListActivity.this, ZBYDListItemActivity.class);
                    intent.putExtra("class_id", class_id);
                    intent.putExtra("asyn", "zbyd/getDWGK.php");
                    intent.putExtra("title", entity.getModuleList().get(position).getModule_name());
                    startActivity(intent);
                } else if (entity.getModuleList().get(position).getModule_id().equals("4")) {
                    Intent intent = new Intent(ZBYDListActivity.this, ZBYDXCListItemActivity.class);
                    intent.putExtra("class_id", class_id);
                    intent.putExtra("title", entity.getModuleList().get(position).getModule_name());
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            case R.id.tv_post_name:
                // entity2 is null until getClassList has run, so taps before then are ignored.
                if (entity2 != null) {
                    pupUp(entity2, title_bar_layout, zb_list);
                }
                break;
            default:
                break;
        }
    }


    public void getIndex(ZZSHModel entity) {
        this.entity = entity;
        linear.setVisibility(View.VISIBLE);
        // Clearing the bottom container first keeps sections from piling up when the index is
        // loaded again after a class change.
        linear_bottom.removeAllViews();
        top_pic_iv.setBackgroundResource(R.drawable.zbyd_pic);
        ZZSHTopAdapter adapter = new ZZSHTopAdapter(this, entity.getModuleList());
        // A ColorDrawable of 0 is fully transparent, which hides the grid's pressed highlight.
        gridview.setSelector(new ColorDrawable(0));
        gridview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Each section is added only when its type list has entries, always in the order dyzj,
        // dwgk, hdxc; the last argument is true for the first two and false for hdxc.
        if (entity.getDyzj().getTypelist().size() > 0) {
            dyzj = new ZZSHListUtils(this, application, entity.getDyzj().getTypelist(), class_id, entity.getDyzj().getTypename(), true);
            linear_bottom.addView(dyzj.getView());
        }
        if (entity.getDwgk().getTypelist().size() > 0) {
            dwgk = new ZZSHListUtils(this, application, entity.getDwgk().getTypelist(), class_id, entity.getDwgk().getTypename(), true);
            linear_bottom.addView(dwgk.getView());
        }
        if (entity.getHdxc().getTypelist().size() > 0) {
            hdxc = new ZZSHListUtils(this, application, entity.getHdxc().getTypelist(), class_id, entity.getHdxc().getTypename(), false);
            linear_bottom.addView(hdxc.getView());
        }
        // The class list is fetched only when hasDw is exactly "1"; otherwise tv_post_name keeps
        // whatever visibility the layout gives it.
        if (entity.getHasDw().equals("1")) {
            new DJYLClassListasyn(this).postHttp(application.getRequestQueue());
        }
    }

    String[] zb_list;
    /**
     * Index of the last class picked in the popup, or -1 before any pick; it marks that row when
     * the popup opens again.
     */
    int pos = -1;

    public void getClassList(ClassListModel entity) {
        tv_post_name.setVisibility(View.VISIBLE);
        entity2 = entity;
        // zb_list[i] holds the name of the class at index i, so a popup position maps back to the
        // same entry in entity2's class list.
        zb_list = new String[entity.getClassList().size()];
        for (int i = 0; i < entity.getClassList().size(); i++) {
            zb_list[i] = entity.getClassList().get(i).getClass_name();
        }

    }

    /**
     * PopupWindow  选择岗位
     */
    public void pupUp(final ClassListModel entity, RelativeLayout view, final String[] data) {
        LinearLayout en = new LinearLayout(ZBYDListActivity.this);
        ((LinearLayout) en).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        en.setBackgroundResource(R.color.white);
        View contentView = ((LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_caisicourse_listview, null);
        ListView listView = (ListView) contentView.findViewById(R.id.poplistview);
        PopListviewAdapter mAdapter = new PopListviewAdapter(data, this);
        //判断是否有上一次记录的空间，有的话，那么选中上次选择的
        if (pos != -1) {
            mAdapter.setSelectItem(pos);
        }
        // Dims the activity to 30% opacity while the popup is up; both the item click and
        // onDismiss set it back to 1.
        params.alpha = 0.3f;
        getWindow().setAttributes(params);
        listView.setAdapter(mAdapter);
        //添加一个点击的事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                params.alpha = 1f;
                getWindow().setAttributes(params);
                pos = position;
                // Switches this screen to the chosen class and reloads its index; old_class_id is
                // left unchanged.
                class_id = entity.getClassList().get(position).getClass_id();
                new ZBYDIndexasyn(ZBYDListActivity.this).postHttp(application.getRequestQueue(), class_id);
                popupWindow.dismiss();
            }
        });


        // More than five classes get a fixed 200dp height so the list scrolls. For example, 8
        // classes give 200dp, while 5 give a wrap-content height.
        if (entity.getClassList().size() > 5) {
            popupWindow = new PopupWindow(contentView, DensityUtil.getScreenWidth(this), DensityUtil.dip2px(this, 200));
        } else {
            popupWindow = new PopupWindow(contentView, DensityUtil.getScreenWidth(this), LinearLayout.LayoutParams.WRAP_CONTENT);
        }
        // A background drawable, together with focus and outside touch, lets a tap outside or the
        // back key close the popup, which then runs onDismiss to undim the window.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        popupWindow.showAsDropDown(view);
    }
}
