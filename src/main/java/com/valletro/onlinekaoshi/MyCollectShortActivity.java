/*
 * Shows the member's saved short-answer questions, one MyCollectShortFragment per page in a
 * MyViewPager. initView sends the question-list request and wires the buttons. join_short takes
 * the loaded questions and builds the fragments and the adapter. The page listener keeps num equal
 * to the selected page, and both the collect button and quxiaojianda use num to choose the
 * question. quxiaojianda removes the current question and rebuilds every page with new numbering,
 * or shows the empty state once nothing is left.
 */
package com.valletro.onlinekaoshi;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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

@TargetApi(16)
public class MyCollectShortActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	Button rightBtnfour;
	Button leftBtn;
	TextView title_text;
	TextView tv_no;
	ScrollView sl;
	int num;
	List<Fragment> list = new ArrayList<Fragment>();
	MyViewPager myradio_viewpager;
	RadioAdapter radioAdapter;
	MyCollectShortFragment radiofragment;
	private RelativeLayout title_bar_layout;
	int[] image_id = { R.drawable.yisc_tao, R.drawable.sc_two };
	DialogLeader dia;
	boolean flag = false;
	int collect_num;
	List<GetQuesListByTypeBean> list_bean = new ArrayList<GetQuesListByTypeBean>();
	String type = "0";
	int count = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Clearing the support library's saved fragment state stops old pager fragments from being
		// restored, since the pages are rebuilt from fresh data.
		if (savedInstanceState != null) {
			savedInstanceState.putParcelable("android:support:fragments", null);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycollectradio);
		initView();
		changeColor();
	}

	public void changeColor() {
		title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
		// changeColorUtil, like application, is not declared here and comes from
		// BaseFragmentActivity.
		title_bar_layout.setBackgroundColor(changeColorUtil.color());
	}

	private void initView() {
		// The "collect_num" extra must be a numeric string, or Integer.parseInt throws
		// NumberFormatException.
		collect_num = Integer.parseInt(getIntent().getStringExtra(
				"collect_num"));

		new GetQuesListByTypeasyn(MyCollectShortActivity.this).postHttp(
				application.getRequestQueue(), getIntent().getStringExtra(
						"subject_id"), 1000 + "", 1 + "", 3 + "");

		rightBtnfour = (Button) findViewById(R.id.rightBtnfour);
		rightBtnfour.setVisibility(View.VISIBLE);
		rightBtnfour.setOnClickListener(this);
		leftimage(R.drawable.new_examscy, rightBtnfour);

		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("简答");
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(this);
		tv_no = (TextView) findViewById(R.id.tv_noshou);
		sl = (ScrollView) findViewById(R.id.sl);
		myradio_viewpager = (MyViewPager) findViewById(R.id.myradio_viewpager);
		myradio_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// The selected page index is the index into list_bean used by the collect button
				// and by quxiaojianda.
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
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.rightBtnfour:
			// With no questions loaded there is nothing to send, and the list_bean lookups below
			// would fail.
			if (list_bean.isEmpty()) {
				break;
			}
			if (flag) {
				new CollectOperateasyn(MyCollectShortActivity.this).postHttp(
						application.getRequestQueue(), getIntent()
								.getStringExtra("subject_id"), list_bean.get(0)
								.getQstid().toString(), type);
			} else {
				new CollectOperateasyn(MyCollectShortActivity.this).postHttp(
						application.getRequestQueue(), getIntent()
								.getStringExtra("subject_id"), list_bean.get(num)
								.getQstid().toString(), type);
			}
			break;
		}
	}

	public void join_short(List<GetQuesListByTypeBean> list_bean) {
		if(list_bean.size()<=0){
			return ;
		}
		// The guide dialog appears only while the "collect" preference is empty. It is then saved
		// as "true", so later loads skip it.
		if (TextUtils.isEmpty(SPFUtile.getSharePreferensFinals("collect",
				MyCollectShortActivity.this))) {
			dia = new DialogLeader(3, MyCollectShortActivity.this, 0 + "", 100
					+ "");
			dia.show();
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("collect", "true");
			SPFUtile.saveSharePreferensFinals(hashMap,
					MyCollectShortActivity.this);
		}

		this.list_bean = list_bean;
		rightBtnfour.setVisibility(View.VISIBLE);
		count = list_bean.size();
		// Each page gets its question, the total from the intent, and a 1-based number.
		for (int i = 0; i < list_bean.size(); i++) {
			radiofragment = new MyCollectShortFragment(list_bean.get(i),
					getIntent().getStringExtra("collect_num"), i + 1);
			list.add(radiofragment);
		}

		radioAdapter = new RadioAdapter(getSupportFragmentManager());
		// The offscreen limit equals the page count, so every page stays built while the member
		// swipes.
		myradio_viewpager.setOffscreenPageLimit(list_bean.size());
		myradio_viewpager.setAdapter(radioAdapter);

	}

	/**
	 * Reads the activity's list directly, so the list must be changed before the adapter is
	 * notified or replaced.
	 */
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

	}

	/**
	 * Removes the question at num and rebuilds all pages. The list is cleared and the adapter
	 * notified before removal so the old fragments are dropped. For example, with three questions
	 * and num 2, list_bean shrinks to two, num drops to 1, and the pager opens on the last
	 * remaining question.
	 */
	public void quxiaojianda() {
		collect_num-=1;
		list.clear();
		radioAdapter.notifyDataSetChanged();
		list_bean.remove(num);
		if (list_bean.size() > 0) {
			for (int i = 0; i < list_bean.size(); i++) {
				radiofragment = new MyCollectShortFragment(list_bean.get(i),
						collect_num+"", i + 1);
				list.add(radiofragment);
			}
			if (num >= list_bean.size()) {
				num = num - 1;
			}

			radioAdapter = new RadioAdapter(getSupportFragmentManager());
			myradio_viewpager.setAdapter(radioAdapter);
			myradio_viewpager.setCurrentItem(num);
		} else {
			// Once nothing is left, the content and the collect button are hidden and the
			// empty-collection text is shown.
			sl.setVisibility(View.GONE);
			rightBtnfour.setVisibility(View.GONE);
			tv_no.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Works the same way as the fragment's helper, but with a 22dp square.
	 */
	public void leftimage(int resId, Button view) {
		Drawable drawable = getResources().getDrawable(resId);
		drawable.setBounds(0, 0, DensityUtil.dip2px(MyCollectShortActivity.this,
				22), DensityUtil.dip2px(MyCollectShortActivity.this, 22));// 设置边界
		view.setBackground(drawable);
	}
}
