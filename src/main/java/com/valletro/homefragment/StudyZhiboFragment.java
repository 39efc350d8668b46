/*
 * Shows a paged list of live sessions for the class_id and mon held by the application object.
 * Each page is requested through GetWwcCourseasyn with the fixed type argument "2". onCreateView
 * only inflates the layout and reads the shared queue and parameters; onViewCreated then wires the
 * list and sends the first page. getkecheng replaces or appends rows depending on the shared page
 * field, while errorkecheng only stops the indicators.
 */
package com.valletro.homefragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.volley.RequestQueue;
import com.valletro.adapter.LiveAdapter;
import com.valletro.app.MyApplication;
import com.valletro.asyn.GetWwcCourseasyn;
import com.valletro.model.CustomIndexModel;
import com.valletro.util.DensityUtil;
import com.valletro.viewutil.MorePageListView;
import com.valletro.zgh.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class StudyZhiboFragment extends Fragment {
    int position;
    MorePageListView mycool_listview;
    List<CustomIndexModel.LiveList> courseListModels = new ArrayList<>();
    MyApplication applacation;
    RequestQueue mQueue;
    LiveAdapter adapter;
    int page = 1;
    String mon;
    String class_id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kechenglistview, null);
        applacation = (MyApplication) getActivity().getApplicationContext();
        mQueue = applacation.getRequestQueue();
        // class_id and mon are copied once here, so later changes on the application object do not
        // reach this fragment's requests.
        class_id = applacation.getClass_id();
        mon = applacation.getMon();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    public void initView(View view) {

        mycool_listview = (MorePageListView) view.findViewById(R.id.kecheng_listview);
        mycool_listview.setDividerHeight(DensityUtil.dip2px(getActivity(), 10));
        mycool_listview.setCanRefresh(true);
        mycool_listview.setCanLoadMore(true);
        mycool_listview.setOnLoadListener(new MorePageListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // The page is advanced before sending, so the reply appends instead of replacing.
                page++;
                new GetWwcCourseasyn(getActivity()).postHttp(mQueue, class_id, page + "", "2",mon);
            }
        });
        mycool_listview.setOnRefreshListener(new MorePageListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Reset to 1 so that the reply clears the rows before adding the new ones.
                page = 1;
                new GetWwcCourseasyn(getActivity()).postHttp(mQueue, class_id, page + "", "2",mon);
            }
        });
        mycool_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int itemPosition,
                                    long id) {
                // the list has a refresh header, so item positions are offset by one
                int p = itemPosition - 1;
                String live_status = courseListModels.get(p).getLive_status();
                // Rows whose live_status is exactly "0" ignore taps. Any other value, including
                // empty or null, opens the session through LiveIntentModel.
                if (!TextUtils.isEmpty(live_status) && "0".equals(live_status)) {
                    return;
                }
                LiveIntentModel liveIntentModel=new LiveIntentModel(getActivity());
                liveIntentModel.intentActivity(courseListModels,p,class_id);
            }
        });
        // The adapter shares courseListModels, which is cleared and refilled in place.
        adapter = new LiveAdapter(getActivity(), courseListModels,class_id);
        mycool_listview.setAdapter(adapter);
        // Sends the first page request. The page is still 1 here, so its reply replaces the list.
        new GetWwcCourseasyn(getActivity()).postHttp(mQueue, class_id, page + "", "2",mon);

    }

    public void overRefresh() {
        mycool_listview.onRefreshComplete();
        mycool_listview.onLoadMoreComplete();
    }

    public void getkecheng(List<CustomIndexModel.LiveList> list) {
        overRefresh();
        // For example, a refresh that returns 7 rows clears the list, leaves 7 rows and turns
        // load-more off, because fewer than 10 rows marks the last page.
        if (page == 1) {
            courseListModels.clear();
        }
        courseListModels.addAll(list);
        if (list.size() < 10) {
            mycool_listview.setCanLoadMore(false);
        } else {
            mycool_listview.setCanLoadMore(true);
        }
        adapter.setData(courseListModels);
        adapter.notifyDataSetChanged();
    }

    /**
     * On failure the rows and the page counter are left unchanged.
     */
    public void errorkecheng() {
        overRefresh();
    }
}
