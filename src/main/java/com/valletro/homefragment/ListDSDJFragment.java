/*
 * Shows a paged list of courses for one theme and position. onCreateView inflates the layout,
 * takes the shared Volley queue from the application object, wires the list view and sends the
 * first request through SectionDetailasyn. Pull-to-refresh sets page back to 1 and load-more
 * increments it; both then call asyn. Results arrive through setValues, which stops the list's
 * loading indicators, fills list_serice and hands it to the adapter.
 */
package com.valletro.homefragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.android.volley.RequestQueue;
import com.valletro.adapter.DSDJAdapter;
import com.valletro.app.MyApplication;
import com.valletro.asyn.SectionDetailasyn;
import com.valletro.model.CustomIndexModel.CourseList;
import com.valletro.util.ChangeColorUtil;
import com.valletro.util.IntentActivityUtil;
import com.valletro.viewutil.MorePageListView;
import com.valletro.viewutil.MorePageListView.OnLoadMoreListener;
import com.valletro.viewutil.MorePageListView.OnRefreshListener;
import com.valletro.zgh.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The ValidFragment lint check is suppressed because the class declares a constructor with
 * arguments besides the empty one.
 */
@SuppressLint("ValidFragment")
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
@SuppressWarnings({ "unused", "deprecation", "rawtypes" })
public class ListDSDJFragment extends Fragment implements OnClickListener {

	// Holds every row loaded so far; a first page replaces it and later pages are appended.
	List<CourseList> list_serice = new ArrayList<CourseList>();
	MorePageListView listview;
	// 1-based page number; the refresh and load-more listeners change it, and setValues overwrites
	// it with the page that was delivered.
	int page = 1;
	MyApplication application;
	RequestQueue mQueue;
	int position;
	String theme;
	String class_id;
	DSDJAdapter adapter;
	ChangeColorUtil changeColorUtil;

	// Leaves class_id and theme null and position 0, so requests sent by this instance carry those
	// values.
	public ListDSDJFragment() {
	}

	@Override
	public void onClick(View view) {
	}

	public ListDSDJFragment(String class_id, String theme, int position) {
		this.class_id = class_id;
		this.theme = theme;
		this.position = position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, which is why the InflateParams check is suppressed for this
		// method.
		View view = inflater.inflate(R.layout.acrivity_list_fragment,null);
		changeColorUtil = new ChangeColorUtil(getActivity());
		application = (MyApplication) getActivity().getApplicationContext();
		// mQueue must be set before asyn runs, since every request is posted to it.
		mQueue = application.getRequestQueue();
		initView(view);
		asyn();
		return view;
	}

	public void asyn() {
		// Sends the request for whatever page holds right now, so callers set page first.
		new SectionDetailasyn(getActivity()).postHttp(mQueue, theme, page, position);
	}

	private void initView(View view) {
		listview = (MorePageListView) view.findViewById(R.id.listview);
		adapter = new DSDJAdapter(getActivity(),class_id,list_serice, false);
		listview.setAdapter(adapter);
		listview.setCanRefresh(true);
		listview.setCanLoadMore(true);
		listview.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				page = 1;
				asyn();
			}
		});
		listview.setOnLoadListener(new OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				// Moves to the next page before requesting it, e.g. after page 2 has loaded this
				// asks for page 3.
				page++;
				asyn();
			}
		});
		listview.setOnItemClickListener(new OnItemClickListener() {

			// the list row index is shifted by one against the data index
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int index,
					long id) {
				// For example, tapping row index 1 opens list_serice.get(0), while the raw index 1
				// is passed on as the last argument.
				IntentActivityUtil.kechengIntentActivity(
						getActivity(),
						list_serice.get(index - 1).getCourse_type(),
						list_serice.get(index - 1).getCourse_id(),
						class_id,
						index);
			}
		});
	}

	// Returns early when setValues runs before onCreateView has created the list view.
	public void overRefresh() {
		if (listview == null) {
			return;
		}
		listview.onRefreshComplete();
		listview.onLoadMoreComplete();
	}

	@SuppressWarnings("unchecked")
	public void setValues(List<CourseList> data, int page_num) {
		overRefresh();
		page = page_num;
		if (page_num == 1) {
			list_serice.clear();
		}
		// An empty first page turns off both refresh and load-more; later calls turn load-more
		// back on but never turn refresh back on.
		if (data.size() <= 0 && page_num == 1) {
			listview.setCanRefresh(false);
			listview.setCanLoadMore(false);
		}

		if (page_num == 1) {
			list_serice.clear();
		}
		list_serice.addAll(data);
		// A page with fewer than 10 rows counts as the last one, e.g. 7 rows turn load-more off,
		// while exactly 10 keep it on.
		if (data.size() < 10) {
			listview.setCanLoadMore(false);
		} else {
			listview.setCanLoadMore(true);
		}
		adapter.setData(list_serice);
	}

	// Re-requests the current page without resetting it.
	public void setAsyn() {
		asyn();
	}
}
