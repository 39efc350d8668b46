/*
 * Builds the party-building tab from one index request. onCreateView sets up pull-to-refresh and a
 * single banner HeaderView, then posts CommonIndexasyn, and every refresh posts it again.
 * getCommonIndex rebuilds the container each time: the banner first, then a course section and a
 * column section only when their data is non-empty. Both getCommonIndex and getErrorCommonIndex
 * end the refresh animation.
 */
package com.valletro.app;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.volley.RequestQueue;
import com.valletro.asyn.CommonIndexasyn;
import com.valletro.custompulltorefresh.RefreshLayout;
import com.valletro.model.CommonIndexModel;
import com.valletro.partyfragment.CourseUtils;
import com.valletro.partyfragment.PartyDynamicUtils;
import com.valletro.util.DensityUtil;
import com.valletro.util.HeaderView;
import com.valletro.zgh.R;

/***
 * 党建角
 */
public class PartyFragment extends Fragment {
    MyApplication application;
    RequestQueue mQueue;
    HeaderView headerView;//广告图
    RefreshLayout refreshLayout;//下拉刷新
    LinearLayout addview_linear;//父布局

    /**
     *党建角
     */
    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_partyfragment, null, false);// 关联布局xml文件
        application = (MyApplication) getActivity().getApplicationContext();
        // The shared queue is cached for the HeaderView, which is created in initView.
        mQueue = application.getRequestQueue();
        initView(view);
        asyn();
        return view;
    }

    /**
     * 请求党建角首页数据
     */
    public void asyn(){
        new CommonIndexasyn(getActivity()).postHttp();
    }

    void initView(View view){
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                asyn();
            }
        });
        addview_linear = (LinearLayout) view.findViewById(R.id.addview_linear);//父布局
        // Created once and reused on every refresh. 750 and 360 are the reference width and height
        // DensityUtil uses to compute the banner size.
        headerView = new HeaderView(getActivity(), DensityUtil.widthOrhighNoView(getActivity(),750,360,0),
                mQueue,application,"0");//广告图
    }

    /**
     * 根据首页数据重建页面内容
     * @param model
     */
    public void getCommonIndex(CommonIndexModel model){
        if (refreshLayout!=null) {
            refreshLayout.refreshComplete();
        }
        // The container is emptied first so refreshes don't stack duplicate sections. The same
        // banner view is then re-added and fed the new cycle list.
        addview_linear.removeAllViews();
        addview_linear.addView(headerView.getView());
        headerView.openPagers(model.cycleList);
        // Sections with no entries are skipped, so the page can consist of the banner alone.
        if (model.importantMap.size()>0){
            CourseUtils courseUtils=new CourseUtils(getActivity(),model.importantMap,model.getImportant_name(),
                    model.getImportant_name_pic(),application);
            addview_linear.addView(courseUtils.getView());
        }
        if (model.columnList.size()>0){
            PartyDynamicUtils partyDynamicUtils=new PartyDynamicUtils(getActivity(),model.columnList,
                    model.getColumn_name(),model.getColumn_name_pic(),
                    application);
            addview_linear.addView(partyDynamicUtils.getView());
        }


    }
    public void getErrorCommonIndex(){
        if (refreshLayout!=null) {
            refreshLayout.refreshComplete();
        }
    }

}
