/*
 * Hosts the user's collected single-choice questions as swipeable pages, one
 * MyCollectRadioFragment each. initView reads the intent extras and sends a question-list request.
 * join turns a list into pages, and quxiao removes the current question and rebuilds the pages.
 * num tracks the selected page, so the top-right button sends its collect operation for the
 * question being viewed.
 */
package com.valletro.onlinekaoshi;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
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

/**
 * 我的收藏 单选
 * 
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MyCollectRadioActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	MyViewPager myradio_viewpager;
	List<Fragment> list = new ArrayList<Fragment>();
	MyCollectRadioFragment radiofragment;
	Button leftBtn, rightBtnfour;
	TextView tv_collectradio_number;
	TextView title_text;
	RadioAdapter radioAdapter;
	/**
	 * Index of the selected page; the page listener updates it, and onClick and quxiao use it.
	 */
	int num = 0;
	int[] image_id = { R.drawable.yisc_tao, R.drawable.sc_two };
	LinearLayout linear_radioselect_ti;
	List<GetQuesListByTypeBean> list_bean = new ArrayList<GetQuesListByTypeBean>();
	/**
	 * Operation code sent with every collect request from this screen.
	 */
	String type = "0";
	TextView tv_no;
	private RelativeLayout title_bar_layout;
	ScrollView sl;
	int collect_num;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// drop saved fragment state so old pages are not restored
		if (savedInstanceState != null) {
			// This must happen before super.onCreate, which is where the support library reads
			// this key, so the pager starts empty until join fills it again.
			savedInstanceState.putParcelable("android:support:fragments", null);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycollectradio);
		initView();
		changeColor();
	}

	public void changeColor() {
		title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
		title_bar_layout.setBackgroundColor(changeColorUtil.color());
	}

	private void initView() {
		// The collect_num extra must be an integer string; it is the total shown on each page and
		// quxiao decrements it.
		collect_num = Integer.parseInt(getIntent().getStringExtra("collect_num"));
		myradio_viewpager = (MyViewPager) findViewById(R.id.myradio_viewpager);
		// Sends the list request for the intent's subject; no pages exist until join is given a
		// list.
		new GetQuesListByTypeasyn(MyCollectRadioActivity.this).postHttp(
				application.getRequestQueue(),
				getIntent().getStringExtra("subject_id"), "1000", "1", "1");

		rightBtnfour = (Button) findViewById(R.id.rightBtnfour);
		rightBtnfour.setVisibility(View.VISIBLE);
		rightBtnfour.setOnClickListener(this);
		leftimage(R.drawable.new_examscy, rightBtnfour);

		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("单项选择题");
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(this);
		tv_no = (TextView) findViewById(R.id.tv_noshou);
		sl = (ScrollView) findViewById(R.id.sl);
		linear_radioselect_ti = (LinearLayout) findViewById(R.id.linear_radioselect_ti);
		myradio_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				num = position;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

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
			// Does nothing until questions are loaded, so list_bean.get never runs on an empty
			// list.
			if (list_bean.isEmpty()) {
				break;
			}
			// When flag is true the request uses the first question's id; otherwise it uses the
			// current page's id.
			if (flag) {
				new CollectOperateasyn(MyCollectRadioActivity.this).postHttp(
						application.getRequestQueue(),
						getIntent().getStringExtra("subject_id"),
						list_bean.get(0).getQstid().toString(), type);
			} else {
				new CollectOperateasyn(MyCollectRadioActivity.this).postHttp(
						application.getRequestQueue(),
						getIntent().getStringExtra("subject_id"),
						list_bean.get(num).getQstid().toString(), type);
			}
			break;
		default:
			break;
		}
	}

	DialogLeader dia;
	boolean flag=false;
	int count = 0;

	public void join(List<GetQuesListByTypeBean> list_bean) {
		// An empty list leaves the screen unchanged.
		if (list_bean.size() <= 0) {
			return;
		} else {
			for (int i = 0; i < list_bean.size(); i++) {
			}
		}
		// The help dialog appears only while the collect preference is empty; saving "true" right
		// after stops it from showing again.
		if (TextUtils.isEmpty(SPFUtile.getSharePreferensFinals("collect",
				MyCollectRadioActivity.this))) {
			dia = new DialogLeader(
					3,
					MyCollectRadioActivity.this , "0","100");
			dia.show();
			HashMap<String, String> meHashMap = new HashMap<String, String>();
			meHashMap.put("collect", "true");
			SPFUtile.saveSharePreferensFinals(meHashMap,
					MyCollectRadioActivity.this);
		}

		this.list_bean = list_bean;
		count = list_bean.size();

		for (int i = 0; i < list_bean.size(); i++) {
			// Page numbers are 1-based (i + 1), while the last argument is the 0-based index into
			// the shared list.
			radiofragment = new MyCollectRadioFragment(list_bean.get(i),
					getIntent().getStringExtra("collect_num"), i + 1,
					getIntent().getStringExtra("subject_id"), list_bean,i);
			list.add(radiofragment);
		}
		radioAdapter = new RadioAdapter(getSupportFragmentManager());
		// The offscreen limit equals the page count, so every page stays created; for example, 12
		// questions keep 12 fragments alive.
		myradio_viewpager.setOffscreenPageLimit(list_bean.size());
		
		myradio_viewpager.setAdapter(radioAdapter);

	}
	/**
	 * Removes the question at num, rebuilds every fragment with the reduced total so each counter
	 * renumbers, and resets the adapter. If num was the last index, for example 4 of 5 pages, it
	 * drops to 3 so the pager shows the new last page. With nothing left, the list is hidden and
	 * the empty text is shown.
	 */
	public void  quxiao(){
		list.clear();
		collect_num--;
		radioAdapter.notifyDataSetChanged();
		list_bean.remove(num);
		if (list_bean.size() > 0) {
			for (int i = 0; i < list_bean.size(); i++) {
				radiofragment = new MyCollectRadioFragment(list_bean.get(i),
						collect_num+"", i + 1,
						getIntent().getStringExtra("subject_id"), list_bean,i);
				list.add(radiofragment);
			}
			radioAdapter = new RadioAdapter(getSupportFragmentManager());
			myradio_viewpager.setAdapter(radioAdapter);
			if(num>=list_bean.size()){
				num--;
			}
			myradio_viewpager.setCurrentItem(num);
		}else {
			sl.setVisibility(View.GONE);
			rightBtnfour.setVisibility(View.GONE);
			tv_no.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Same as the fragment's helper, but sized 22dp.
	 */
	public void leftimage(int source, Button textview) {
		Drawable drawable = getResources().getDrawable(source);
		drawable.setBounds(0, 0, DensityUtil.dip2px(MyCollectRadioActivity.this, 22), DensityUtil.dip2px(MyCollectRadioActivity.this, 22));
		textview.setBackground(drawable);

	}

	public class RadioAdapter extends FragmentStatePagerAdapter {
		public RadioAdapter(FragmentManager fm) {
			super(fm);

		}

		@Override
		public Fragment getItem(int position) {
			return list.get(position);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		// always rebuild pages when the data set changes
		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE is what lets notifyDataSetChanged in quxiao discard
			// fragments built from the old list.
			return PagerAdapter.POSITION_NONE;
		}
	}
}
