/*
 * Shows a swipeable list of sections with an optional tab strip. On creation it reads class_id,
 * url and column_id from the launching Intent and starts a KnowledgeDetailAsyn request.
 * getThemeList builds one ListDSDJSFragment per section and, when there is more than one section,
 * a row of tabs that splits the screen width evenly. Tab taps and page swipes both update the
 * highlighted tab and the shared theme and theme_id fields. asynList and onActivityResult use
 * those fields to reach the current section.
 */
package com.valletro.homefragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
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
import com.valletro.asyn.KnowledgeDetailAsyn;
import com.valletro.model.CustomIndexModel;
import com.valletro.model.SectionListModel;
import com.valletro.util.DensityUtil;
import com.valletro.zgh.R;

import java.util.ArrayList;
import java.util.List;

/*
 * 资讯
 * */
@SuppressLint("InflateParams")
public class DSDJListInformationActivity extends BaseFragmentActivity implements
		View.OnClickListener, ViewPager.OnPageChangeListener {
	private Button leftBtn;
	private TextView title;
	private HorizontalScrollView hvChannel;
	private LinearLayout rgChannel = null;
	private ViewPager viewPager;
	String class_id = "";
	boolean isFlag = true;
	String theme;
	int theme_id = 0;
	List<SectionListModel> list = new ArrayList<SectionListModel>();
	int page =1;
	TextView no_text;
	private RelativeLayout title_bar_layout;
	List<Fragment> list_fragment = new ArrayList<Fragment>();
	ListDSDJSFragment listFragment;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Clears the support library's saved fragment state before super.onCreate, so no old
		// fragments are restored; list_fragment is always rebuilt empty, and restored fragments
		// would not match it.
		if (savedInstanceState != null) {
			savedInstanceState.putParcelable("android:support:fragments", null);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_package_list);
		initView();
		changeColor();
		class_id = getIntent().getStringExtra("class_id");
		new KnowledgeDetailAsyn(DSDJListInformationActivity.this).postHttp(application.getRequestQueue(), class_id,getIntent().getStringExtra("url"),getIntent().getStringExtra("column_id"));
	}
	
	
	public void changeColor() {
		title_bar_layout = (RelativeLayout) this
				.findViewById(R.id.title_bar_layout);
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
	/**
	 * Requests page 1 of the section held in theme and theme_id. Both change only on a tab tap or
	 * page selection, so before either, theme is unset and theme_id is 0.
	 */
	public void asynList(){
		new GetSericesCourseListAsyn(DSDJListInformationActivity.this).postHttp(application.getRequestQueue(), theme,class_id,1,theme_id);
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
	 * With more than one section, the three tab arrays are sized to the section count and filled
	 * by initTab; otherwise the tab strip is hidden. Each fragment gets its section index i. The
	 * offscreen limit equals the section count (4 sections gives 4), so every page stays alive
	 * while swiping.
	 */
	public void getThemeList(List<SectionListModel> list_en){
		list = list_en;
		if(list.size()>1) {
			rButton = new TextView[list.size()];
			iView = new ImageView[list.size()];
			linear_list = new LinearLayout[list.size()];
			initTab();
		}else{
			hvChannel.setVisibility(View.GONE);
		}
		for (int i = 0; i < list.size(); i++) {
			listFragment = new ListDSDJSFragment(class_id, list.get(i).getSection_id(), i);
			list_fragment.add(listFragment);
		}
		viewPager.setOffscreenPageLimit(list.size());
		viewPager.setAdapter(new ProceedAdapter(getSupportFragmentManager()));
	}
	/**
	 * position indexes list_fragment, so this works only after getThemeList has filled it.
	 */
	public void getCourseList(List<CustomIndexModel.CourseList> list_en,int position,int num){
		((ListDSDJSFragment)list_fragment.get(position)).setValues(list_en, num);
	}

	/**
	 * Parallel arrays indexed by section position; they stay null when getThemeList saw one
	 * section or fewer.
	 */
	TextView[] rButton;
	ImageView[] iView;
	LinearLayout[] linear_list;
	private void initTab() {
		for (int i = 0; i < list.size(); i++) {
			linear_list[i] = (LinearLayout) LayoutInflater.from(
					DSDJListInformationActivity.this)
					.inflate(R.layout.tab_rb, null);
			// The view id is the tab index, which the click handler reads back with view.getId()
			// to pick the page and section.
			linear_list[i].setId(i);
			iView[i] = (ImageView) linear_list[i]
					.findViewById(R.id.logo_image);
			rButton[i] = (TextView) linear_list[i]
					.findViewById(R.id.rButton);
			if (i == 0) {
				rButton[i].setTextColor(changeColorUtil.color());
				iView[i].setVisibility(View.VISIBLE);
				iView[i].setBackgroundColor(changeColorUtil
						.color());
			} else {
				iView[i].setVisibility(View.INVISIBLE);
			}
			linear_list[i]
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							
							// Changing the page also fires onPageSelected, which repeats the same
							// highlight and theme updates.
							viewPager.setCurrentItem(view.getId());
							theme = list.get(view.getId()).getSection_id();
							theme_id = view.getId();
							for (int i = 0; i < list.size(); i++) {
								if (i == view.getId()) {
									rButton[view.getId()]
											.setTextColor(changeColorUtil
													.color());
									iView[i]
											.setVisibility(View.VISIBLE);
									iView[i].setBackgroundColor(changeColorUtil.color());
								} else {
									rButton[i]
											.setTextColor(getResources().getColor(R.color.black));
									iView[i]
											.setVisibility(View.INVISIBLE);
								}
							}
						}
					});
			rButton[i].setText(list.get(i)
					.getSection_name());
			// Each tab gets an equal share of the screen width, e.g. 1080 px over 3 sections gives
			// 360 px per tab.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					DensityUtil.getScreenWidth(DSDJListInformationActivity.this)
							/ list.size(), LinearLayout.LayoutParams.WRAP_CONTENT);
			rgChannel.addView(linear_list[i], params);
		}
	}
	/**
	 * Gives the selected tab the theme color and a visible indicator; every other tab gets black
	 * text and a hidden indicator.
	 */
	private void setTab(int index) {
		for (int i = 0; i < list.size(); i++) {
			if (i == index) {
				rButton[index].setTextColor(changeColorUtil
						.color());
				iView[i].setVisibility(View.VISIBLE);
				iView[i].setBackgroundColor(changeColorUtil
						.color());
			} else {
				rButton[i].setTextColor(getResources()
						.getColor(R.color.black));
				iView[i].setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Only reveals the empty-state text; the pager and tabs are left as they are.
	 */
	public void getErrorThemeList() {
		no_text.setVisibility(View.VISIBLE);
	}

	/**
	 * Serves pages straight from list_fragment, so the page count always equals the number of
	 * fragments built in getThemeList.
	 */
	public class ProceedAdapter extends FragmentPagerAdapter {

		public ProceedAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public Fragment getItem(int position) {
			return list_fragment.get(position);
		}

		@Override
		public int getCount() {
			return list_fragment.size();
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		setTab(arg0);
		// Keeps theme and theme_id in step with swipes, not only with tab taps.
		theme = list.get(arg0).getSection_id();
		theme_id = arg0;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// A result code of 1 reloads the fragment of the last selected page, or page 0 if none was
		// selected.
		if(resultCode == 1) {
			((ListDSDJSFragment)list_fragment.get(theme_id)).setAsyn();
		}
	}
}
