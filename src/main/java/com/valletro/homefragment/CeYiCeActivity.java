/*
 * Runs a quiz for one course: it requests the course's questions, builds one
 * CYCPostProceedFragment per question inside a ViewPager, and shows a grid of question numbers
 * that mirrors the answer state held in list_string. Fragments report each answer through
 * SendMessage, which updates list_string, stores the answer in map under the question id and
 * usually moves the pager to the next question. Submitting always goes through a confirmation
 * dialog that posts map as JSON with the course_id extra. The server reply reaches sucess, which
 * shows the message and, for status "1", returns result code 2 before finishing. windowAdapter
 * only exists after getCourseQuesValues has run, and the page and grid listeners and SendMessage
 * all use it.
 */
package com.valletro.homefragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valletro.app.BaseFragmentActivity;
import com.valletro.asyn.CommitCourseQuesasyn;
import com.valletro.asyn.GetCourseQuesAsyn;
import com.valletro.model.GetCourseQuesModel;
import com.valletro.onlinekaoshi.PostPopWindowAdapter;
import com.valletro.util.AlertDialogBase;
import com.valletro.util.SPFUtile;
import com.valletro.zgh.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @类功能说明：测一测
 */
@SuppressLint("WorldReadableFiles")
@TargetApi(16)
public class CeYiCeActivity extends BaseFragmentActivity implements View.OnClickListener, CYCPostProceedFragment.CallBackValue {
	ViewPager viewpager;
	CYCPostProceedFragment fragment_dan;
	CYCPostProceedFragment fragment_duo;
	CYCPostProceedFragment fragment_jian;
	List<Fragment> list = new ArrayList<Fragment>();
	List<String> list_string = new ArrayList<String>();
	TextView title_text;
	Button leftBtn;
	Button rightBtn;
	LinearLayout linearlayout;
	View gone_view;
	TextView paper;
	private RelativeLayout title_bar_layout;
	LinearLayout.LayoutParams linearParams;
	/**
	 * True while the question-number grid and its divider are shown; each tap on
	 * relative_popxianshi flips it.
	 */
	boolean flag = false;
	List<String> list_map = new ArrayList<String>();
	/**
	 * Answers keyed by question id and serialized whole on submit; "0" marks an unanswered
	 * question and is the initial value for every id.
	 */
	Map<String, Object> map = new HashMap<String, Object>();
	List<String> list_item = new ArrayList<String>();
	Gson gson = new Gson();
	/**
	 * 1-based number of the current question; backNumber holds the same position 0-based as a
	 * string.
	 */
	int nba;
	int num;
	int type;
	String member_id;
	int width = 0;
	int height = 0;
	boolean isActive = true;
	TextView tv_jiaojuan;
	TextView tv_time;
	TextView tv_popxianshi;
	GridView postpop_gridview;
	View grid_line;
	int ischeatNum = 1;
	String yes;
	RelativeLayout relative_popxianshi;
	RelativeLayout relative_jiaojuan;
	RelativeLayout relative_time;
	PostPopWindowAdapter windowAdapter;
	String backNumber = "";
	WindowManager wm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Dropping the saved fragment state keeps the support FragmentManager from restoring stale
		// question fragments on recreation; the fragments are rebuilt from the question data
		// instead.
		if (savedInstanceState != null) {
			savedInstanceState.putParcelable("android:support:fragments", null);
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_postproceed_cyc);
		wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		member_id = SPFUtile.getSharePreferensFinals("memid", CeYiCeActivity.this);
		// The screen size must be read before initView, which sizes the grid from it.
		width = wm.getDefaultDisplay().getWidth();
		height = wm.getDefaultDisplay().getHeight();
		initView();
		changeColor();
	}

	/**
	 * Needs initView to have run first, because tv_jiaojuan and paper are only assigned there.
	 */
	public void changeColor() {
		title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
		title_bar_layout.setBackgroundColor(changeColorUtil.color());
		tv_jiaojuan.setTextColor(getResources().getColor(R.color.app_color));
		changeColorUtil.change(paper, "paper.png", R.drawable.paper);
	}

	private void initView() {
		rightBtn = (Button) findViewById(R.id.rightBtn);
		rightBtn.setOnClickListener(this);
		rightBtn.setVisibility(View.GONE);
		new GetCourseQuesAsyn(this).postHttp(application.getRequestQueue(), getIntent().getStringExtra("course_id"));
		linearlayout = (LinearLayout) findViewById(R.id.li_linearlayout);
		viewpager = (ViewPager) findViewById(R.id.proceed_viewpager);
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				windowAdapter.setSelectItem(arg0);
				windowAdapter.notifyDataSetChanged();
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				// Tracks the page while scrolling: at position 2, nba becomes 3 and backNumber
				// becomes "2".
				nba = arg0 + 1;
				backNumber = arg0 + "";
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		paper = (TextView) findViewById(R.id.paper);
		gone_view = findViewById(R.id.gone_view);
		title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
		tv_jiaojuan = (TextView) findViewById(R.id.tv_jiaojuan);
		tv_time = (TextView) findViewById(R.id.tv_time);
		title_text = (TextView) findViewById(R.id.title_text);
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(this);
		tv_popxianshi = (TextView) findViewById(R.id.tv_popxianshi);
		postpop_gridview = (GridView) findViewById(R.id.postpop_gridview);
		postpop_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Tapping a grid cell jumps to that question and keeps nba and backNumber in step
				// the same way the pager listener does.
				nba = arg2 + 1;
				backNumber = arg2 + "";
				viewpager.setCurrentItem(arg2);
				windowAdapter.setSelectItem(arg2);
				windowAdapter.notifyDataSetChanged();
			}
		});
		linearParams = (LinearLayout.LayoutParams) postpop_gridview.getLayoutParams();
		linearParams.width = width;
		// Full screen width and a third of the height, for example 1080x1920 gives a 1080x640
		// grid.
		linearParams.height = height / 3;
		postpop_gridview.setLayoutParams(linearParams);
		grid_line = findViewById(R.id.grid_line);
		relative_popxianshi = (RelativeLayout) findViewById(R.id.relative_popxianshi);
		relative_jiaojuan = (RelativeLayout) findViewById(R.id.relative_jiaojuan);
		relative_time = (RelativeLayout) findViewById(R.id.relative_time);
		relative_time.setVisibility(View.GONE);
		relative_popxianshi.setOnClickListener(this);
		relative_jiaojuan.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
			// The back-arrow button and the submit area both lead to the same submit confirmation.
			case R.id.leftBtn:
			case R.id.relative_jiaojuan:
				dialogNum("    您确定要交卷吗");
				break;
			case R.id.relative_popxianshi:
				if (flag == true) {
					flag = false;
					postpop_gridview.setVisibility(View.GONE);
					grid_line.setVisibility(View.GONE);
				} else {
					flag = true;
					postpop_gridview.setVisibility(View.VISIBLE);
					grid_line.setVisibility(View.VISIBLE);
				}
				windowAdapter.notifyDataSetChanged();
				break;
		}
	}

	/**
	 * The cancel button dismisses the dialog and also finishes the activity without submitting;
	 * only the OK button posts the answers.
	 */
	public void dialogNum(String message) {
		final AlertDialogBase alertDialogBase = new AlertDialogBase(this, 0.8d, -1);
		alertDialogBase.setTitle("提示");
		alertDialogBase.setMessage(message);
		alertDialogBase.setCanceledOnTouchOutside(false);
		alertDialogBase.show();
		alertDialogBase.setCancle("取消");
		alertDialogBase.setCancleListner(new AlertDialogBase.OnBtnClickListener() {
			@Override
			public void onBtnClicked() {
				alertDialogBase.dismiss();
				finish();
			}
		});
		alertDialogBase.setOK("确定");
		alertDialogBase.setOkListner(new AlertDialogBase.OnBtnClickListener() {
			@Override
			public void onBtnClicked() {
				alertDialogBase.dismiss();
				new CommitCourseQuesasyn(CeYiCeActivity.this).postHttp(application.getRequestQueue(), gson.toJson(map).toString(), getIntent().getStringExtra("course_id"));
			}
		});
	}

	/**
	 * The back key shows the submit confirmation instead of leaving directly.
	 */
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				dialogNum("    您确定要交卷吗");
				break;
		}
		return false;
	}

	/**
	 * Creates one fragment per question, passing its index, model, the total count and the grid
	 * adapter. It seeds map with "0" for each question id and appends "0" to list_string, so three
	 * questions give three fragments and three "0" grid entries. The offscreen page limit equals
	 * the question count, so every fragment stays alive while the quiz is open.
	 */
	public void getCourseQuesValues(ArrayList<GetCourseQuesModel> model) {
		list.clear();
		title_text.setText("测一测");
		tv_jiaojuan.setVisibility(View.VISIBLE);
		leftBtn.setVisibility(View.VISIBLE);
		if (model.size() > 0) {
			for (int i = 0; i < model.size(); i++) {
				fragment_dan = new CYCPostProceedFragment(i, model.get(i), model.size(), windowAdapter);
				list.add(fragment_dan);
				map.put(model.get(i).getQstid(), "0");
				list_string.add("0");
			}
		}
		windowAdapter = new PostPopWindowAdapter(CeYiCeActivity.this, list_string);
		postpop_gridview.setAdapter(windowAdapter);
		viewpager.setOffscreenPageLimit(model.size());
		viewpager.setAdapter(new ProceedAdapter(getSupportFragmentManager()));
		title_bar_layout.setVisibility(View.VISIBLE);
		linearlayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Serves the fragments from list by pager position; the page count is the size of list.
	 */
	public class ProceedAdapter extends FragmentPagerAdapter {

		public ProceedAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int arg0) {
			return list.get(arg0);
		}

		@Override
		public int getCount() {
			return list.size();
		}
	}

	/**
	 * Handles an answer from the fragment at index a: value becomes the grid entry for that
	 * question.
	 */
	@Override
	public void SendMessage(String value, int a, GetCourseQuesModel model, String numberpager, String[] strs) {
		// Removing and re-inserting at a replaces the entry while keeping the list size and the
		// order of the other entries.
		list_string.remove(a);
		list_string.add(a, value);
		windowAdapter.notifyDataSetChanged();
		backNumber = a + "";
		// For question type "2" the answer is the comma-joined non-"0" entries of strs:
		// {"A","0","C"} gives "A,C". An all-"0" array stores "0", which marks the question as
		// unanswered.
		if (model.getQsttype().equals("2")) {
			StringBuffer temp = new StringBuffer();
			int aa = 1;
			for (int i = 0; i < strs.length; i++) {
				if (strs[i].equals("0")) {
				} else {
					if (aa == 1) {
						temp.append(strs[i]);
						aa = 2;
					} else {
						temp.append("," + strs[i]);
					}
				}
			}
			if (TextUtils.isEmpty(temp.toString())) {
				map.put(model.getQstid(), "0");
			} else {
				map.put(model.getQstid(), temp.toString());
			}
		} else {
			map.put(model.getQstid(), value);
		}
		// numberpager "2" keeps the current page; any other value advances to the next question.
		if (numberpager.equals("2")) {

		} else {
			viewpager.setCurrentItem(a + 1);
		}
	}

	public void sucess(String status, String message) {
		dialogValues(status, message);
	}

	/**
	 * The single OK button finishes the activity; for status "1" it first sets result code 2 with
	 * course_status "2".
	 */
	public void dialogValues(final String status, String message) {
		final AlertDialogBase alertDialogBase = new AlertDialogBase(this, 0.8d, -1);
		alertDialogBase.setTitle("提示");
		alertDialogBase.setMessage(message);
		alertDialogBase.setCanceledOnTouchOutside(false);
		alertDialogBase.show();
		alertDialogBase.setOK("确定");
		alertDialogBase.setOkListner(new AlertDialogBase.OnBtnClickListener() {
			@Override
			public void onBtnClicked() {
				alertDialogBase.dismiss();
				if (status.equals("1")) {
					Intent k = new Intent();
					k.putExtra("course_status", "2");
					setResult(2, k);
				}
				finish();
			}
		});
	}

	public void errorsucess() {
		finish();
	}
}
