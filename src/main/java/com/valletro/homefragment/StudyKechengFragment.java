/*
 * Shows a paged, pull-to-refresh list of courses for the class id and mon taken from the
 * application object. Each load sends a GetWwcCourseasyn request on the shared Volley queue.
 * getkecheng takes a returned batch and errorkecheng handles a failure, and both end the refresh
 * and load-more indicators. The page field is shared between the list listeners and getkecheng:
 * page 1 replaces the list, and any later page appends to it.
 */
package com.valletro.homefragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.volley.RequestQueue;
import com.valletro.adapter.DSDJAdapter;
import com.valletro.app.MyApplication;
import com.valletro.asyn.GetWwcCourseasyn;
import com.valletro.model.CustomIndexModel;
import com.valletro.util.DensityUtil;
import com.valletro.util.IntentActivityUtil;
import com.valletro.viewutil.MorePageListView;
import com.valletro.zgh.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class StudyKechengFragment extends Fragment {
	
	
		/**
		 * These are set in onCreateView, which runs before onViewCreated calls initView, so the
		 * listeners and the first request see them filled.
		 */
		MyApplication applacation;
		RequestQueue mQueue;
		MorePageListView mycool_listview;
		DSDJAdapter adapter;
		String class_id;
		String mon;
		int position;
		List<CustomIndexModel.CourseList> courseListModels = new ArrayList<CustomIndexModel.CourseList>();
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.kechenglistview, null);
			 applacation = (MyApplication) getActivity()
			.getApplicationContext();

				mQueue = applacation.getRequestQueue();
				class_id = applacation.getClass_id();
				mon = applacation.getMon();
				return view;
		}

		@Override
		public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
			super.onViewCreated(view, savedInstanceState);
			initView(view);
			
		}

		/**
		 * Load-more increments this before sending, and refresh resets it to 1; getkecheng reads
		 * it to choose between replacing and appending.
		 */
		int page = 1;
		public void initView(View view) {
			mycool_listview = (MorePageListView) view
					.findViewById(R.id.kecheng_listview);
			mycool_listview.setDividerHeight(DensityUtil.dip2px(getActivity(), 10));
			mycool_listview.setCanRefresh(true);
			mycool_listview.setCanLoadMore(true);
			mycool_listview.setOnLoadListener(new MorePageListView.OnLoadMoreListener() {
				@Override
				public void onLoadMore() {
					page++;
					// The page goes to the request as a string, so page 3 is sent as "3".
					new GetWwcCourseasyn(getActivity()).postHttp(mQueue,class_id,page + "","1",mon);
				}
			});
			mycool_listview.setOnRefreshListener(new MorePageListView.OnRefreshListener() {

				@Override
				public void onRefresh() {
					page = 1;
					new GetWwcCourseasyn(getActivity()).postHttp(mQueue,class_id,page + "","1",mon);

				}
			});
			mycool_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view,
						int position, long id) {
					// Clicked positions run one ahead of courseListModels, so row position 3 reads
					// element 2, and that same shifted index is passed on.
					IntentActivityUtil.kechengIntentActivity(getActivity(), courseListModels.get(position-1).getCourse_type(), 
							courseListModels.get(position-1).getCourse_id(), class_id,position-1);
				}
			});
			// The adapter is given the same list object that getkecheng later fills, so the rows
			// and the click lookups share one data source.
			adapter = new DSDJAdapter(getActivity(), class_id,courseListModels, true);
			mycool_listview.setAdapter(adapter);
			// The first load is sent only after the adapter is attached, so the response has an
			// adapter to fill.
			new GetWwcCourseasyn(getActivity()).postHttp(mQueue,class_id,page + "","1",mon);
		}
		
		 public void overRefresh(){
				// Guards a result that arrives before initView has found the list view.
				if (mycool_listview == null){
				    return;
				}
				mycool_listview.onRefreshComplete();
				mycool_listview.onLoadMoreComplete();
			}
		 /**
		  * The parameter shadows the field: the argument is the new batch, and
		  * this.courseListModels is the accumulated list.
		  */
		 public void getkecheng(List<CustomIndexModel.CourseList> courseListModels){
				overRefresh();
				if(page==1){
					this.courseListModels.clear();
				}
				this.courseListModels.addAll(courseListModels);
				// A batch of fewer than 10 items is taken as the last page. A batch of 7 disables
				// load-more, and a batch of 10 keeps it on. This line uses mycool_listview without
				// the null check, so initView must already have run.
				if (courseListModels.size()<10) {
					mycool_listview.setCanLoadMore(false);
				}else{
					mycool_listview.setCanLoadMore(true);
				}
				adapter.setData(this.courseListModels);
				adapter.notifyDataSetChanged();
			}
			public void errorkecheng(){
				overRefresh();
			}

}
