/*
 * Builds a paged menu of buttons: a ViewPager where each page holds a four-column GridView, and
 * tapping a button opens a screen chosen by that button's module id. The four-argument constructor
 * runs initView, initDots and setAdapter in that order. initView inflates the layout and sizes the
 * pager from the list length, initDots computes the page count, and setAdapter builds one GridView
 * per page. A click maps the page and the cell back to a list item and starts an Activity that
 * carries the class id and the item's name as extras. The two-argument constructor only inflates
 * and sizes the pager, so it adds no pages.
 */
package com.valletro.viewutil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.android.volley.RequestQueue;
import com.valletro.adapter.ViewPager_GV_ItemAdapter;
import com.valletro.adapter.ViewPager_GridView_Adapter;
import com.valletro.homefragment.CaisiNowLiveActivity;
import com.valletro.homefragment.CoursePackageListActivity;
import com.valletro.homefragment.DJYLListActivity;
import com.valletro.homefragment.MZTPListActivity;
import com.valletro.homefragment.XXJLListActivity;
import com.valletro.homefragment.ZBYDListActivity;
import com.valletro.homefragment.ZZSHListActivity;
import com.valletro.model.CustomIndexModel;
import com.valletro.onlinekaoshi.NewExaminationTwoActivity;
import com.valletro.util.ChangeColorUtil;
import com.valletro.util.DensityUtil;
import com.valletro.zgh.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "NewApi", "InflateParams" })
public class GridViewGallery extends LinearLayout{

	
	private List<View> list_Views;
	
	
	
	private ViewPager viewPager;
	
	// Buttons to show, eight per page; the attrs constructor replaces this with null.
	private List<CustomIndexModel.ButtonList> list =new ArrayList<CustomIndexModel.ButtonList>();
	
	/** 每页加载数据 **/
	private int pageItemCount = 8;
	
	// Page count set by initDots; setAdapter creates exactly this many pages.
	private int viewPager_size;
	
	private Context context;

	ChangeColorUtil changeColorUtil;

	// Sent to every screen started from a click, under "class_id" for module ids 1 to 5 and
	// "last_class_id" for 6 to 8.
	String class_id;

	RequestQueue mQueue;

	public GridViewGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		this.list=null;
		changeColorUtil=new ChangeColorUtil(context);
		initView();
	}
	
	public GridViewGallery(Context context, String class_id,List<CustomIndexModel.ButtonList> list, RequestQueue mQueue) {
		super(context);
		this.context = context;
		this.list=list;
		this.class_id = class_id;
		this.mQueue = mQueue;
		changeColorUtil=new ChangeColorUtil(context);
		// initView reads list to pick the pager height, so list is assigned before it; initDots
		// must run before setAdapter, which loops viewPager_size times.
		initView();
		initDots();
		setAdapter();
	}

	private void setAdapter() {
		list_Views=new ArrayList<View>();
		for (int i = 0; i < viewPager_size; i++) {
			// 每页生成一个 GridView
			list_Views.add(getViewPagerItem(i));
		}

		ViewPager_GridView_Adapter pager_Adapter = new ViewPager_GridView_Adapter(
				list_Views);
		viewPager.setAdapter(pager_Adapter);
		pager_Adapter.notifyDataSetChanged();
	}
	
	private void initView() {
		View view =   LayoutInflater.from(context).inflate(R.layout.channel_activity, null);
		viewPager = (ViewPager) view.findViewById(R.id.vPager);
		// Five or more buttons fill more than one row of four columns, so the pager gets 165 dp;
		// fewer buttons get 85 dp.
		if(list!=null && list.size()>=5){
			LinearLayout.LayoutParams layout=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,DensityUtil.dip2px(context, 165));
			viewPager.setLayoutParams(layout);
		}else{
			LinearLayout.LayoutParams layout=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,DensityUtil.dip2px(context, 85));
			viewPager.setLayoutParams(layout);
		}
	
		addView(view);
	}
	
	private void initDots() {
		// Ceiling division: 16 buttons give 2 pages, 17 give 3, and an empty list gives 0 pages.
		if (list.size() % pageItemCount == 0) {
			viewPager_size = list.size() / pageItemCount;
		} else if (list.size() % pageItemCount != 0) {
			viewPager_size = list.size() / pageItemCount + 1;
		} 
	}
	
	private View getViewPagerItem(int position) {
		/** 自定义的 vp  item 界面  ***/
		
		View view = ((LayoutInflater) context
				.getSystemService("layout_inflater"))
				.inflate(R.layout.channel_viewpage_gridview, null);
		// GirdView 初始化
		GridView gridView = (GridView) view.findViewById(R.id.vp_gv);
		// A transparent selector, so no highlight is drawn behind a pressed cell.
		gridView.setSelector(new ColorDrawable(0));
		// 设置列数
		gridView.setNumColumns(4);
	
		// The adapter gets the whole list together with this page's index and the page size.
		ViewPager_GV_ItemAdapter adapter =new ViewPager_GV_ItemAdapter(context, list, position, pageItemCount);
		gridView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// Copied into a final local for the listener, whose own position parameter shadows the
		// method's.
		final int index =position;
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {

				// The cell position plus the page index times eight gives the list index: cell 2
				// on page 1 is item 10. Items with an empty module id ignore taps.
				if(TextUtils.isEmpty(list.get(position+index*8).getModule_id())){
					return;
				}

				// A module id that is not a whole number makes Integer.valueOf throw
				// NumberFormatException; ids outside 1 to 8 start nothing.
				switch (Integer.valueOf(list.get(position+index*8).getModule_id())) {
					//课程包
				case 1:
					Intent kecheng = new Intent(context, CoursePackageListActivity.class);
					kecheng.putExtra("class_id", class_id);
					kecheng.putExtra("title", list.get(position + index * 8).getModule_name());
					context.startActivity(kecheng);
					break;
					//党建园林
				case 2:
					Intent djyl = new Intent(context, DJYLListActivity.class);
					djyl.putExtra("class_id", class_id);
					djyl.putExtra("title", list.get(position + index * 8).getModule_name());
					context.startActivity(djyl);
					break;
					//支部书会
				case 3:
					Intent zzsh = new Intent(context, ZZSHListActivity.class);
					zzsh.putExtra("class_id", class_id);
					zzsh.putExtra("title", list.get(position + index * 8).getModule_name());
					context.startActivity(zzsh);
					break;
					//支部需求对接
				case 4:
					Intent zbyd = new Intent(context, ZBYDListActivity.class);
					zbyd.putExtra("class_id", class_id);
					zbyd.putExtra("title", list.get(position + index * 8).getModule_name());
					context.startActivity(zbyd);
					break;
					//彩色现场
				case 5:
					Intent xianchang = new Intent(context, CaisiNowLiveActivity.class);
					xianchang.putExtra("class_id", class_id);
					xianchang.putExtra("title", list.get(position + index * 8).getModule_name());
					context.startActivity(xianchang);
					break;
				case 6:
					Intent knowledgeIntent = new Intent(context, NewExaminationTwoActivity.class);
					knowledgeIntent.putExtra("last_class_id", class_id);
					// Only the exam screen also receives a type extra, fixed at "2".
					knowledgeIntent.putExtra("type","2");
					knowledgeIntent.putExtra("title", list.get(position + index * 8).getModule_name());
					context.startActivity(knowledgeIntent);
					break;
				case 7:
					Intent mztpIntent = new Intent(context, MZTPListActivity.class);
					mztpIntent.putExtra("last_class_id", class_id);
					mztpIntent.putExtra("title", list.get(position + index * 8).getModule_name());
					context.startActivity(mztpIntent);
					break;
				case 8:
					Intent xinxijvlistIntent = new Intent(context, XXJLListActivity.class);
					xinxijvlistIntent.putExtra("last_class_id", class_id);
					xinxijvlistIntent.putExtra("title", list.get(position + index * 8).getModule_name());
					context.startActivity(xinxijvlistIntent);
			}
		}}
		);
		// The GridView itself, not its inflated parent, becomes the page.
		return gridView;
	}
}
