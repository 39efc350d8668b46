/*
 * Shows a subject's collected multiple-choice questions as swipeable pages and lets the user
 * uncollect the current one. initView parses the expected count, starts a GetQuesListByTypeasyn
 * request and wires the pager. join_more then turns a question list into one MyCollectMoreFragment
 * per question. The num field follows the selected page, and both the title-bar button handler and
 * quxiaodu act on that index. quxiaodu removes the current question, decrements collect_num and
 * rebuilds all pages. When none remain, it swaps the pager for the empty-state text.
 */
package com.valletro.onlinekaoshi;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valletro.app.BaseFragmentActivity;
import com.valletro.util.DensityUtil;
import com.valletro.util.SPFUtile;
import com.valletro.viewutil.MyViewPager;
import com.valletro.zgh.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * View.setBackground in leftimage needs API 16, the level this annotation declares.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MyCollectMoreActivity extends BaseFragmentActivity implements View.OnClickListener{
	Button leftBtn,rightBtnfour;
	MyViewPager myradio_viewpager;
	TextView title_text,tv_no;
	ScrollView sl;
	LinearLayout linear_radioselect_ti;
	List<Fragment> list = new ArrayList<Fragment>();
	MoreAdapter adapter;
	MyCollectMoreFragment morefragment;
	private RelativeLayout title_bar_layout;
	int[] image_id={R.drawable.yisc_tao,R.drawable.sc_two};
	List<GetQuesListByTypeBean> list_bean = new ArrayList<GetQuesListByTypeBean>();
	String type="0";
	boolean flag=false;
	int count=0,num,collect_num;
	DialogLeader dia;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This must run before super.onCreate, which reads this key to restore fragments;
		// rebuilding from null avoids duplicate or stale pages.
		if (savedInstanceState != null) {
			// 丢弃保存的fragment状态，页面由initView重新加载
			savedInstanceState.putParcelable("android:support:fragments", null);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycollectradio);
		initView();
		changeColor();
	}
	public void changeColor(){
		title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
		title_bar_layout.setBackgroundColor(changeColorUtil.color());
	}
	private void initView() {
		// Throws NumberFormatException if the collect_num extra is missing or not an integer, so
		// callers must always supply it.
		collect_num=Integer.parseInt(getIntent().getStringExtra("collect_num"));
		new GetQuesListByTypeasyn(MyCollectMoreActivity.this).postHttp(application.getRequestQueue(),getIntent().getStringExtra("subject_id"), "1000","1","2");
		rightBtnfour=(Button) findViewById(R.id.rightBtnfour);
		rightBtnfour.setVisibility(View.VISIBLE);
		rightBtnfour.setOnClickListener(this);
		leftimage(R.drawable.new_examscy, rightBtnfour);
		
		title_text=(TextView) findViewById(R.id.title_text);
		title_text.setText("多项选择题");
		leftBtn=(Button) findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(this);
		
		tv_no=(TextView) findViewById(R.id.tv_noshou);
		sl=(ScrollView) findViewById(R.id.sl);
		myradio_viewpager=(MyViewPager) findViewById(R.id.myradio_viewpager);
		linear_radioselect_ti=(LinearLayout) findViewById(R.id.linear_radioselect_ti);
		myradio_viewpager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						// Only selection updates num; scroll callbacks are ignored, so num is 0
						// until the user changes page.
						num=position;
					}

					@Override
					public void onPageScrolled(int position, float positionOffset,
							int positionOffsetPixels) {
					}

					@Override
					public void onPageScrollStateChanged(int state) {
					}

				});
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.rightBtnfour:
			// With no questions loaded there is nothing to act on, and indexing list_bean would
			// throw.
			if(list_bean.isEmpty()){
				break;
			}
			// When flag is true, the first question is used instead of the visible one at num.
			if(flag){
				new CollectOperateasyn(MyCollectMoreActivity.this).postHttp(application.getRequestQueue(), getIntent().getStringExtra("subject_id"), list_bean.get(0).getQstid().toString(), type);
			}else{
				new CollectOperateasyn(MyCollectMoreActivity.this).postHttp(application.getRequestQueue(), getIntent().getStringExtra("subject_id"), list_bean.get(num).getQstid().toString(), type);
			}
			
			break;

		default:
			break;
		}
	}
	public void join_more(List<GetQuesListByTypeBean> list_bean){
		// An empty result returns early, leaving the pager without an adapter and the earlier
		// fields unchanged.
		if(list_bean.size()<=0){
			return;
		}
		int count=list_bean.size();
		// The guide dialog appears only while the "collect" preference is empty. Saving "true"
		// right after keeps it from showing again.
		if(TextUtils.isEmpty(SPFUtile.getSharePreferensFinals("collect", MyCollectMoreActivity.this))){
			dia=new DialogLeader(3, MyCollectMoreActivity.this, "0","100");
			dia.show();
			Map<String , String > mapshare =new HashMap<String, String>();
			mapshare.put("collect","true");
			SPFUtile.saveSharePreferensFinals(mapshare, MyCollectMoreActivity.this);
		}
		rightBtnfour.setVisibility(View.VISIBLE);
		this.list_bean=list_bean;
		this.count=list_bean.size();
		for (int i = 0; i < list_bean.size(); i++) {
			// Each page gets its bean, the collect_num extra as a string, and a 1-based position,
			// so the third question shows as 3.
			morefragment=new MyCollectMoreFragment(list_bean.get(i),getIntent().getStringExtra("collect_num"),i+1);
			list.add(morefragment);
		}
		adapter = new MoreAdapter(getSupportFragmentManager());
        // A limit equal to the page count keeps every fragment alive, so swiping never recreates a
        // page.
        myradio_viewpager.setOffscreenPageLimit(list_bean.size());
        myradio_viewpager.setAdapter(adapter);
	}
	public void quxiaodu(){
		// The list is cleared and the adapter notified before list_bean changes. This way the
		// pager never asks for a fragment index that no longer exists.
		collect_num--;
		list.clear();
		adapter.notifyDataSetChanged();
		list_bean.remove(num);
		
		if(list_bean.size()>0){
			
			for (int i = 0; i < list_bean.size(); i++) {
				morefragment=new MyCollectMoreFragment(list_bean.get(i),collect_num+"",i+1);
				list.add(morefragment);
			}
			// Clamps num when the last page was removed. For example, with three questions and num
			// 2, removal leaves two, so num becomes 1.
			if(num>=list_bean.size()){
				num--;
			}
			// A fresh adapter replaces the old one so every page is rebuilt with renumbered
			// positions and the new count.
			adapter = new MoreAdapter(getSupportFragmentManager());
	        myradio_viewpager.setAdapter(adapter);
	        myradio_viewpager.setCurrentItem(num);
		}else{
			// When the last question is removed, the pager area and button are hidden and the
			// empty-state text is shown.
			sl.setVisibility(View.GONE);
			rightBtnfour.setVisibility(View.GONE);
			tv_no.setVisibility(View.VISIBLE);
		}
       
	
	}
	 /**
	    * 设置按钮的背景图片
	    * 
	    * */
	   public void leftimage(int imNum,Button titleTxt) {
			// Loads the drawable and uses it as the button background, after giving it 22 dp
			// square bounds converted to pixels.
			Drawable drawable = getResources().getDrawable(imNum);
			drawable.setBounds(0, 0, DensityUtil.dip2px(this, 22), DensityUtil.dip2px(this, 22));
			titleTxt.setBackground(drawable);
		}
	 /** * 功能：ViewPager适配器 * */
	public class MoreAdapter extends FragmentStatePagerAdapter {
		public MoreAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * Pages come straight from the activity's list, so any change to that list must be
		 * followed by notifyDataSetChanged or a new adapter.
		 */
		@Override
		public Fragment getItem(int position) {
			return list.get(position);
		}

		@Override
		public int getCount() {
			return list.size();
		}
	}
}
