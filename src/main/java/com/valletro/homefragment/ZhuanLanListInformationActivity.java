/*
 * Builds a paged list screen whose title comes from the launching intent and whose pages come from
 * a requested section list. After onCreate fires a detail request, getThemeList turns the received
 * sections into one ListDSDJFragment per page and, when there are two or more sections, a row of
 * clickable tabs. Tab clicks and page swipes both update theme and theme_id, which say which
 * section is current. Later course data, and the reload after a returning activity, are routed to
 * the fragment at that index in list_fragment.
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

@SuppressLint("InflateParams")
public class ZhuanLanListInformationActivity extends BaseFragmentActivity
		implements View.OnClickListener, ViewPager.OnPageChangeListener {
	private ViewPager viewPager;
	private Button leftBtn;
	private TextView title;
	private RelativeLayout title_bar_layout;
	private HorizontalScrollView hvChannel;

	private LinearLayout rgChannel = null;
	/**
	 * Parallel arrays indexed by section position; they are only allocated when getThemeList
	 * receives more than one section.
	 */
	TextView[] tabTexts;
	ImageView[] iconViews;
	LinearLayout[] tabLayouts;

	String class_id = "";
	boolean isFlag = true;
	/**
	 * Index of the current page in list and list_fragment; stays 0 until another tab or page is
	 * selected.
	 */
	int theme_id = 0;
	List<SectionListModel> list = new ArrayList<SectionListModel>();
	ListDSDJFragment listFragment;
	/**
	 * Section id of the current page; null until a tab click or page change sets it.
	 */
	String theme;
	int page = 1;
	List<Fragment> list_fragment = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Clearing the support library's saved fragment state under this key before super.onCreate
		// keeps old pages from being restored, since pages are rebuilt from fresh data.
		if (savedInstanceState != null) {
			savedInstanceState.putParcelable("android:support:fragments", null);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_course_package_list);
		initView();
		changeColor();
		// The same class_id is later passed to every page fragment and to the course list request.
		class_id = getIntent().getStringExtra("class_id");
		new KnowledgeDetailAsyn(this).postHttp(application.getRequestQueue(),
				class_id, getIntent().getStringExtra("url"), getIntent()
						.getStringExtra("column_id"));
	}

	public void changeColor() {
		title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
		title_bar_layout.setBackgroundColor(changeColorUtil.color());
	}

	private void initView() {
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

	public void asynList() {
		// Always asks for page 1 of the current section, passing both its section id and its
		// index.
		new GetSericesCourseListAsyn(this).postHttp(
				application.getRequestQueue(), theme, class_id, 1, theme_id);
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
	 * Stores the sections as list, which the tab handlers and onPageSelected index by position.
	 */
	public void getThemeList(List<SectionListModel> list) {
		this.list = list;
		// The tab strip is only shown when there is more than one section
		if (list.size() > 1) {
			tabTexts = new TextView[list.size()];
			iconViews = new ImageView[list.size()];
			tabLayouts = new LinearLayout[list.size()];
			initTab();
		} else {
			hvChannel.setVisibility(View.GONE);
		}
		// Fragments are appended in section order, so list_fragment index i is page i and tab i.
		for (int i = 0; i < list.size(); i++) {
			listFragment = new ListDSDJFragment(class_id, list.get(i)
					.getSection_id(), i);
			list_fragment.add(listFragment);
		}
		// A limit equal to the section count keeps every page alive instead of recreating it on
		// swipe.
		viewPager.setOffscreenPageLimit(list.size());
		viewPager.setAdapter(new ProceedAdapter(getSupportFragmentManager()));
	}

	/**
	 * Hands a loaded course page to the fragment at position; position must be a valid index into
	 * list_fragment.
	 */
	public void getCourseList(List<CustomIndexModel.CourseList> list, int position,
			int totalPages) {
		((ListDSDJFragment) list_fragment.get(position)).setValues(list,
				totalPages);
	}

	private void initTab() {
		for (int i = 0; i < list.size(); i++) {
			tabLayouts[i] = (LinearLayout) LayoutInflater.from(this).inflate(
					R.layout.tab_rb, null);
			// The tab's view id is its page index
			tabLayouts[i].setId(i);
			iconViews[i] = (ImageView) tabLayouts[i]
					.findViewById(R.id.logo_image);
			tabTexts[i] = (TextView) tabLayouts[i].findViewById(R.id.rButton);
			if (i == 0) {
				tabTexts[i].setTextColor(changeColorUtil.color());
				iconViews[i].setVisibility(View.VISIBLE);
				iconViews[i].setBackgroundColor(changeColorUtil.color());
			} else {
				iconViews[i].setVisibility(View.INVISIBLE);
			}
			tabLayouts[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Selecting the page programmatically may also trigger onPageSelected, which
					// repeats the highlighting below.
					viewPager.setCurrentItem(v.getId());
					theme = list.get(v.getId()).getSection_id();
					theme_id = v.getId();
					for (int i = 0; i < list.size(); i++) {
						if (i == v.getId()) {
							tabTexts[v.getId()].setTextColor(changeColorUtil
									.color());
							iconViews[i].setVisibility(View.VISIBLE);
							iconViews[i].setBackgroundColor(changeColorUtil
									.color());
						} else {
							tabTexts[i].setTextColor(getResources().getColor(
									R.color.black));
							iconViews[i].setVisibility(View.INVISIBLE);
						}
					}
				}
			});
			tabTexts[i].setText(list.get(i).getSection_name());
			// Each tab gets an equal share of the screen width, e.g. 1080 px over 4 sections gives
			// 270 px per tab.
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					DensityUtil.getScreenWidth(this) / list.size(),
					LinearLayout.LayoutParams.WRAP_CONTENT);
			this.rgChannel.addView(tabLayouts[i], param);
		}
	}

	/**
	 * Colors the selected tab's text and shows its indicator in the theme color; every other tab
	 * turns black with its indicator hidden.
	 */
	private void setTab(int currPage) {
		for (int i = 0; i < list.size(); i++) {
			if (i == currPage) {
				tabTexts[currPage].setTextColor(changeColorUtil.color());
				iconViews[i].setVisibility(View.VISIBLE);
				iconViews[i].setBackgroundColor(changeColorUtil.color());
			} else {
				tabTexts[i].setTextColor(getResources().getColor(R.color.black));
				iconViews[i].setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Serves pages straight from list_fragment, so the page count equals the number of sections
	 * received.
	 */
	public class ProceedAdapter extends FragmentPagerAdapter {
		public ProceedAdapter(FragmentManager fm) {
			super(fm);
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
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		setTab(position);
		theme = list.get(position).getSection_id();
		theme_id = position;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code of 1 makes the page that is current now, by theme_id, reload its data.
		if (resultCode == 1) {
			((ListDSDJFragment) list_fragment.get(theme_id)).setAsyn();
		}
	}
}
