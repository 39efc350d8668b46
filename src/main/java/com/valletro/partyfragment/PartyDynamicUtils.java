/*
 * Builds a courseutil card for a column section, with a heading from Column_name, an icon from the
 * image host plus Column_pic, and a non-scrolling list of columns. The constructor stores its
 * inputs and then wires the views, so getView() is ready immediately. The "more" text opens
 * PartyDynamicListActivity with class_id "0", and each row opens ZhuanLanListInformationActivity
 * for that column.
 */
package com.valletro.partyfragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valletro.adapter.PartyDynamicAdapter;
import com.valletro.app.MyApplication;
import com.valletro.homefragment.ZhuanLanListInformationActivity;
import com.valletro.model.CommonIndexModel;
import com.valletro.viewutil.NoScrollListView;
import com.valletro.zgh.R;

import java.util.List;

@SuppressLint("InflateParams")
public class PartyDynamicUtils implements View.OnClickListener, AdapterView.OnItemClickListener {
    NoScrollListView no_scroll_listview;
    TextView hot_new_tv;
    TextView again_tv;
    ImageView icon_iv;
    LinearLayout add_view;
    Context context;
    View view;
    List<CommonIndexModel.ColumnList> list;
    String Column_pic;
    String Column_name;
    MyApplication application;

    public PartyDynamicUtils(Context context, List<CommonIndexModel.ColumnList> list, String Column_name, String Column_pic, MyApplication application) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.courseutil, null);
        this.list = list;
        this.Column_name = Column_name;
        this.Column_pic = Column_pic;
        this.application = application;
        // Called last because initVie reads list, Column_name, Column_pic and application.
        initVie(view);
    }

    public View getView() {
        return view;
    }

    public void initVie(View view) {
        no_scroll_listview = view.findViewById(R.id.no_scroll_listview);
        // The nested list does not take focus itself; row clicks still go through the listener set
        // below.
        no_scroll_listview.setFocusable(false);
        PartyDynamicAdapter adapter = new PartyDynamicAdapter(context, list);
        no_scroll_listview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        no_scroll_listview.setOnItemClickListener(this);
        hot_new_tv = view.findViewById(R.id.hot_new_tv);
        hot_new_tv.setText(Column_name);
        again_tv = view.findViewById(R.id.again_tv);
        again_tv.setOnClickListener(this);
        icon_iv = view.findViewById(R.id.icon_iv);
        // This code sets no placeholder background on the icon before the remote image is
        // requested.
        ImageLoader.getInstance().displayImage("http://images.example/" + Column_pic, icon_iv, application.getOptions());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.again_tv:
                Intent intent = new Intent(context, PartyDynamicListActivity.class);
                intent.putExtra("title", Column_name);
                // The list screen reads class_id when building each request, so "0" is the class
                // it will query.
                intent.putExtra("class_id", "0");
                context.startActivity(intent);

                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(context, ZhuanLanListInformationActivity.class);
        intent.putExtra("class_id", "0");
        // Here i is used directly as the list index, with no offset, and the detail screen gets
        // class_id "0" and the fixed column detail URL.
        intent.putExtra("column_id", list.get(i).getColumn_id());
        intent.putExtra("title", list.get(i).getColumn_name());
        intent.putExtra("url", "http://www.columns.example/app/custom/columnDetail.php");
        context.startActivity(intent);
    }
}
