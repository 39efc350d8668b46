/*
 * Shows the course packages of one class as swipeable tabs, one tab and one ListFragment per
 * theme. onCreate builds the views and asks GetThemeListAsyn for the themes of the class_id passed
 * in the Intent; getThemeList then builds the tab strip and the fragments, and getCourseList hands
 * course results to the fragment at a given tab position. Tab taps, page swipes and onPageSelected
 * all keep theme and theme_id pointing at the current tab, and other calls use theme_id to reach
 * the current fragment.
 */
package com.valletro.homefragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valletro.app.BaseFragmentActivity;
import com.valletro.asyn.GetSericesCourseListAsyn;
import com.valletro.asyn.GetThemeListAsyn;
import com.valletro.model.CustomIndexModel;
import com.valletro.model.ThemeListModel;
import com.valletro.zgh.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示所有课程包列表
 */
@SuppressLint("InflateParams")
public class CoursePackageListActivity extends BaseFragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
	private LinearLayout rgChannel = null;
	private ViewPager viewPager;
	private HorizontalScrollView hvChannel;
	private Button leftBtn;
	private TextView title;
	/**
	 * Set from the Intent in onCreate and passed to every theme and course request and to each
	 * ListFragment.
	 */
	String class_id = "";
	String order_type = "1";
	boolean isFlag = true;
	private RelativeLayout title_bar_layout;

	TextView no_text;
	/**
	 * Position of the current tab, not a server id; it indexes both list and list_fragment.
	 */
	int theme_id = 0;
	List<ThemeListModel> list = new ArrayList<>();

	ListFragment listFragment;
	int page = 1;
	/**
	 * Filled once in getThemeList, in the same order as list, so index i is the fragment for tab
	 * i.
	 */
	List<Fragment> list_fragment = new ArrayList<>();
	String theme;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Clearing the saved fragment state stops the framework from restoring old pager
		// fragments; the pages are built again from the fresh theme list.
		if (savedInstanceState != null) {
			savedInstanceState.putParcelable("android:support:fragments", null);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_package_list);
		initView();
		changeColor();
		class_id = getIntent().getStringExtra("class_id");
		// The tabs and pages exist only after getThemeList runs with the result, so until then
		// list_fragment is empty.
		new GetThemeListAsyn(this).postHttp(application.getRequestQueue(), class_id);
	}

	public void changeColor() {
		title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
		title_bar_layout.setBackgroundColor(changeColorUtil.color());
	}

	private void initView() {
		no_text = (TextView) findViewById(R.id.no_text);
		title = (TextView) findViewById(R.id.title_text);
		title.setText(getIntent().getStringExtra("title"));
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
		leftBtn.setOnClickListener(this);
		rgChannel = (LinearLayout) super.findViewById(R.id.rgChannel);
		viewPager = (ViewPager) super.findViewById(R.id.vpNewsList);
		hvChannel = (HorizontalScrollView) super.findViewById(R.id.hvChannel);
		viewPager.setOnPageChangeListener(this);
	}

	public void asynList(){

		// Always asks for the first page of the current theme.
		new GetSericesCourseListAsyn(this).postHttp(application.getRequestQueue(), theme, class_id, 1,theme_id);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * These three arrays are sized to the theme count in getThemeList, and slot i holds the tab
	 * row, underline and label of tab i.
	 */
	LinearLayout[] linear_list;
	ImageView[] iView;
	TextView[] rButton;

	public class ProceedAdapter extends FragmentPagerAdapter {
		public ProceedAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {

			return  list_fragment.get(position);
		}

		@Override
		public int getCount() {
			return list_fragment.size();
		}
	}
	public void getThemeList(List<ThemeListModel> list_){
		list = list_;
		// With no themes, only the empty-state text is shown, and no tabs or pages are made.
		if(list.size()<=0){
			no_text.setVisibility(View.VISIBLE);
		}
		rButton = new TextView[list.size()];
		iView = new ImageView[list.size()];
		linear_list = new LinearLayout[list.size()];
		initTab();
		for(int i = 0;i<list.size();i++ ){
			listFragment = new ListFragment(class_id,list.get(i).getTheme(),i);
			list_fragment.add(listFragment);
		}
		// A limit equal to the theme count keeps every page in memory once created, so the
		// fragments in list_fragment stay the live pages.
		viewPager.setOffscreenPageLimit(list.size());
		viewPager.setAdapter(new ProceedAdapter(getSupportFragmentManager()));
	}
	/**
	 * The theme_id argument must be a tab position in list_fragment's range, since it is used as a
	 * list index here.
	 */
	public void getCourseList(List<CustomIndexModel.CourseList> list, int theme_id,int page){

		ListFragment listFragment = (ListFragment) list_fragment.get(theme_id);
		listFragment.setValues(list,page);
	}
	private void initTab() {

		for (int i = 0; i < list.size(); i++) {
			linear_list[i] = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.tab_rb, null);
			// The view id doubles as the tab index, which the click listener reads back through
			// v.getId().
			linear_list[i].setId(i);
			iView[i] = (ImageView) linear_list[i].findViewById(R.id.logo_image);
			rButton[i] = (TextView) linear_list[i].findViewById(R.id.rButton);
			// The first tab starts highlighted because the pager opens on page 0.
			if(i == 0){
				rButton[i].setTextColor(changeColorUtil.color());
				iView[i].setVisibility(View.VISIBLE);
				iView[i].setBackgroundColor(changeColorUtil.color());
			}else{
				iView[i].setVisibility(View.INVISIBLE);
			}
			linear_list[i].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Changing the page also fires onPageSelected, which sets the same theme and
					// highlight again.
					viewPager.setCurrentItem(v.getId());
					theme = list.get(v.getId()).getTheme();
					theme_id = v.getId();
					for(int j = 0;j<list.size();j++){
						if(j == v.getId()){
							rButton[v.getId()].setTextColor(changeColorUtil.color());
							iView[j].setVisibility(View.VISIBLE);
							iView[j].setBackgroundColor(changeColorUtil.color());
						}else{
							rButton[j].setTextColor(getResources().getColor(R.color.black));
							iView[j].setVisibility(View.INVISIBLE);
						}
					}
				}
			});

			rButton[i].setText(list.get(i).getTheme_name());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			rgChannel.addView(linear_list[i], params);
		}
	}
	private void setTab(int idx) {
		LinearLayout tabView = (LinearLayout) rgChannel.getChildAt(idx);
		for(int i = 0;i<list.size();i++){
			if(i == idx){
				rButton[idx].setTextColor(changeColorUtil.color());
				iView[i].setVisibility(View.VISIBLE);
				iView[i].setBackgroundColor(changeColorUtil.color());
			}else{
				rButton[i].setTextColor(getResources().getColor(R.color.black));
				iView[i].setVisibility(View.INVISIBLE);
			}
		}
		// 将选中的标签滚动到屏幕中间
		int left = tabView.getLeft();
		int width = tabView.getMeasuredWidth();
		DisplayMetrics metrics = new DisplayMetrics();
		super.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int screenWidth = metrics.widthPixels;
		int scrollX = left + width / 2 - screenWidth / 2;
		this.hvChannel.smoothScrollTo(scrollX, 0);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int pos) {
		setTab(pos);
		// Keeping theme and theme_id in step with the page lets asynList and onActivityResult
		// target the visible tab.
		theme = list.get(pos).getTheme();
		theme_id = pos;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code of 1 makes the current tab's fragment run its request again through
		// setAsyn.
		if(resultCode == 1){
			ListFragment listFragment1 = (ListFragment) list_fragment.get(theme_id);
			listFragment1.setAsyn();
		}
	}
}
