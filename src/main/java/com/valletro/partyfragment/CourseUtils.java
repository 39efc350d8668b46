/*
 * Builds a self-contained section view that lists important items under a title and icon. The
 * constructor inflates the layout and calls initVie once to bind the list, title text and image,
 * so callers then attach the result of getView(). Tapping the "again" text opens
 * HotNewListActivity with the section name. Tapping a row either launches a WeChat mini program,
 * when its url_type is "2", or opens WebViewActivity with the row's url carrying the saved token.
 */
package com.valletro.partyfragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valletro.adapter.CourseAdapter;
import com.valletro.app.MyApplication;
import com.valletro.homefragment.WebViewActivity;
import com.valletro.model.CommonIndexModel;
import com.valletro.util.SPFUtile;
import com.valletro.util.ToastUtils;
import com.valletro.viewutil.NoScrollListView;
import com.valletro.zgh.R;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

@SuppressLint("InflateParams")
public class CourseUtils implements View.OnClickListener, AdapterView.OnItemClickListener {
    NoScrollListView no_scroll_listview;
    TextView hot_new_tv;
    TextView again_tv;
    ImageView icon_iv;
    LinearLayout add_view;
    Context context;
    View view;
    List<CommonIndexModel.ImportantMap> list;
    String Important_pic;
    String Important_name;
    MyApplication application;

    public CourseUtils(Context context, List<CommonIndexModel.ImportantMap> list, String Important_name, String Important_pic, MyApplication application) {
        this.context = context;
        // Inflated with no parent, so the root's layout params only take effect once the caller
        // adds the view to a container.
        view = LayoutInflater.from(context).inflate(R.layout.courseutil, null);
        this.list = list;
        this.Important_name = Important_name;
        this.Important_pic = Important_pic;
        this.application = application;
        initVie(view);
    }

    public View getView() {
        return view;
    }

    public void initVie(View view) {
        no_scroll_listview = view.findViewById(R.id.no_scroll_listview);
        no_scroll_listview.setFocusable(false);
        // The adapter wraps the same list that onItemClick indexes, so row positions map directly
        // to list entries.
        CourseAdapter adapter = new CourseAdapter(context, list);
        no_scroll_listview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        no_scroll_listview.setOnItemClickListener(this);
        again_tv = view.findViewById(R.id.again_tv);
        again_tv.setOnClickListener(this);
        hot_new_tv = view.findViewById(R.id.hot_new_tv);
        hot_new_tv.setText(Important_name);
        icon_iv = view.findViewById(R.id.icon_iv);
        // The local drawable is set as a background, so it stays behind the loaded image and
        // remains alone if loading fails.
        icon_iv.setBackgroundResource(R.drawable.rdxw_pic);
        // Important_pic is treated as a path appended to a fixed base address, with display
        // options shared from the application.
        ImageLoader.getInstance().displayImage("http://images.example/" + Important_pic, icon_iv, application.getOptions());

    }

    @Override
    public void onClick(View view) {
        // Only again_tv registers this listener, so any other id does nothing.
        switch (view.getId()) {
            case R.id.again_tv:
                Intent intent = new Intent(context, HotNewListActivity.class);
                intent.putExtra("title", Important_name);
                context.startActivity(intent);

                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Comparing from the literal tolerates a null url_type, which then takes the web view
        // branch.
        if ("2".equals(list.get(i).getUrl_type())) {
            jumpWX(list.get(i).getUrl());
        } else {
            ToastUtils.showCenter(context, "温馨提示：本链接内容仅供参考", 1);
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("title", list.get(i).getTitle());
            // The token is read from shared preferences on every tap and appended after any
            // existing query, so a url with "?x=1" becomes "?x=1&token=…".
            intent.putExtra("url", Uri.parse(list.get(i).getUrl()).buildUpon().appendQueryParameter("token", SPFUtile.getSharePreferensFinals("token", context)).build().toString());
            context.startActivity(intent);
        }
    }

    //跳转到微信小程序
    private void jumpWX(String id) {
        String appId = "YOUR_WX_APP_ID"; // 填应用AppId
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        // The row's url field serves here as the mini program id.
        req.userName = id; // 填小程序原始id
        // Release type opens the published build of the mini program.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }
}
