/*
 * Runs a timed exam or questionnaire screen: it requests a paper for the intent's type and
 * subject, builds one pager page per question, keeps a question-id-to-answer map filled by
 * fragment callbacks, and submits or saves that map as JSON. firstpage or firstpages receives the
 * question list, restores the remaining seconds and the exit count from shared preferences, and
 * starts a once-a-second countdown that submits automatically at zero. With the anti-cheat flag
 * set, each stop before submission raises a persisted exit count, and the third return to the
 * screen forces submission. stringnub stays empty until a question list is loaded, and back
 * navigation only saves or asks to submit after that.
 */
package com.valletro.onlinekaoshi;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valletro.app.BaseFragmentActivity;
import com.valletro.onlinekaoshi.PostProceedFragment.CallBackValue;
import com.valletro.util.AlertDialogBase;
import com.valletro.util.AlertDialogBase.OnBtnClickListener;
import com.valletro.util.SPFUtile;
import com.valletro.viewutil.MyViewPager;
import com.valletro.zgh.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 带交卷的答题界面
 */
@SuppressLint("WorldReadableFiles")
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class PostProceedActivity extends BaseFragmentActivity implements
		OnClickListener, CallBackValue {

	TextView paper;
	int type;
	AlertDialogBase alertDialogBase;
	int height;
	LinearLayout.LayoutParams linearParams;
	TextView tv_jiaojuan, tv_time, title_text, tv_popxianshi;
	GridView postpop_gridview;
	int nba;// 跳转到目标页
	LinearLayout linearlayout;
	Button rightBtn, leftBtn;
	View gone_view, grid_line;
	MyViewPager viewpager;
	/**
	 * Question pages in display order, rebuilt by firstpage or firstpages and served to the pager
	 * by ProceedAdapter.
	 */
	List<Fragment> list = new ArrayList<Fragment>();
	/**
	 * Answer shown per question by the answer-card grid adapter, indexed like the question list;
	 * "0" marks unanswered, and answers already saved on the server are seeded here at load.
	 */
	List<String> list_string = new ArrayList<String>();
	/**
	 * Answers given in this session, same indexing, all "0" at load; the submit button counts its
	 * non-"0" entries to find how many questions are still open.
	 */
	List<String> list_stringtwo = new ArrayList<String>();
	PostProceedFragment fragment_dan, fragment_duo, fragment_jian;
	boolean flag = false;
	PostPopWindowAdapter windowAdapter;
	/**
	 * Question list most recently loaded.
	 */
	List<GetQuesListByTypeBean> list2_bean = new ArrayList<GetQuesListByTypeBean>();
	/**
	 * Set from the intent for type "2", or from the loaded paper when that value is non-empty; it
	 * is part of every preference key used for time and exit count.
	 */
	String exam_id = "";
	List<String> list_map = new ArrayList<String>();
	StringBuffer sb = new StringBuffer();
	// 存储题目id及答案
	Map<String, Object> map = new HashMap<String, Object>();
	WindowManager wm;
	// 倒计时
	private int time = 0;
	/**
	 * Runs on the main looper, so the countdown runnable may touch views directly; onDestroy and
	 * firstpage_three remove all its callbacks.
	 */
	@SuppressLint("HandlerLeak")
	Handler myHandler = new Handler(Looper.getMainLooper());
	TextView tv_baocun_two;
	PostBean postbean = new PostBean();
	List<String> list_item = new ArrayList<String>();
	private RelativeLayout title_bar_layout;
	private String stringnub = "";
	Gson gson = new Gson();
	/**
	 * One runnable is reused so that removeCallbacks before each post leaves a single ticking
	 * chain.
	 */
	private MyThread threads;
	String subject_id = "";
	/**
	 * Becomes false in onStop under anti-cheat, so onResume knows the screen was actually left.
	 */
	boolean isActive = true;
	/**
	 * Exit count starting at 1; saved under member_id + exam_id and read back when a paper loads.
	 */
	int ischeatNum = 1;
	/**
	 * "1" turns on the anti-cheat rules and hides the save button.
	 */
	private String ischeat = "";
	String member_id;
	/**
	 * Size of the last loaded question list; also used as the pager's off-screen page limit.
	 */
	int total;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Dropping the saved fragment state means the support fragment manager restores no old
		// pages; pages are rebuilt from the loaded paper instead.
		if (savedInstanceState != null) {

			savedInstanceState.putParcelable("android:support:fragments", null);
		}
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_postproceed);// 设置界面
		wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		member_id = SPFUtile.getSharePreferensFinals("memid",
				PostProceedActivity.this);
		// Screen size is kept for sizing the answer-card grid to full width and a third of the
		// height.
		width = wm.getDefaultDisplay().getWidth();
		height = wm.getDefaultDisplay().getHeight();
		// initView must run first because changeColor uses tv_jiaojuan and paper, which initView
		// looks up.
		initView();

		changeColor();
	}

	int width;

	/**
	 * Under anti-cheat and before a successful submit, leaving the screen stores the next exit
	 * count so it survives a restart, and marks the activity inactive for onResume.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (ischeat.equals("1") && TextUtils.isEmpty(submit)) {
			isActive = false;
			HashMap<String, String> map = new HashMap<String, String>();
			// With ischeatNum 1 this stores "2"; the in-memory count is raised only later in
			// onResume.
			map.put(member_id + exam_id, (ischeatNum + 1) + "");
			SPFUtile.saveSharePreferensFinals(map,
					PostProceedActivity.this);
			// The warning dialog from dialogTj is closed while the user is away; a fresh one is
			// built on the next return.
			if (alertDialogBase!=null) {
				alertDialogBase.dismiss();
			}
		}
	}

	/**
	 * Acts only when onStop marked the screen inactive, so a first start or a resume without a
	 * stop shows nothing.
	 */
	protected void onResume() {
		super.onResume();

		if (isActive == false) {
			isActive = true;

			if (ischeat.equals("1") && TextUtils.isEmpty(submit)) {
				// Starting at 1, the first and second returns show a warning with the count and
				// the remaining exits (1 then 2, 2 then 1) and raise the count; at 3 the paper is
				// submitted.
				if (ischeatNum < 3) {
					
					dialogTj("\u60a8\u5df2\u9000\u51fa\u8003\u8bd5\u754c\u9762" + ischeatNum + "\u6b21,\u518d\u9000\u51fa"
							+ (3 - ischeatNum) + "\u6b21\u5c06\u81ea\u52a8\u63d0\u4ea4\u8bd5\u5377");
					ischeatNum++;
				} else if (ischeatNum >= 3) {
					// The forced submit always goes through the paper commit with the remaining
					// seconds, whatever the paper type.
					new CommitPaperAsyn(this).postHttp(
							application.getRequestQueue(),
							getIntent().getStringExtra("subject_id"), exam_id,
							"" + gson.toJson(map), time + "");
					Toast.makeText(PostProceedActivity.this,
							"\u60a8\u5df2\u88ab\u5f3a\u5236\u4ea4\u5377,\u672c\u573a\u8003\u8bd5\u7ed3\u675f!", Toast.LENGTH_SHORT).show();

				}
			}
		}
	}

	/**
	 * 防作弊需要
	 */
	
	public void dialogTj(String msg) {
		// Kept in a field rather than a local so onStop can dismiss it.
		alertDialogBase = new AlertDialogBase(this, 0.8,
				LinearLayout.LayoutParams.MATCH_PARENT);
		alertDialogBase.setTitle("\u63d0\u793a");
		alertDialogBase.setMessage(msg);
		alertDialogBase.setCanceledOnTouchOutside(false);
		alertDialogBase.show();

		alertDialogBase.setOK("\u786e\u5b9a");
		alertDialogBase.setOkListner(new OnBtnClickListener() {

			@Override
			public void onBtnClicked() {
				alertDialogBase.dismiss();
			}
		});

	}

	/**
	 * 交卷按钮的颜色
	 */
	public void changeColor() {
		// Title bar takes the theme color from changeColorUtil, and the paper icon is swapped
		// through the same helper.
		title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
		title_bar_layout.setVisibility(View.VISIBLE);
		title_bar_layout.setBackgroundColor(changeColorUtil.color());
		tv_jiaojuan.setTextColor(getResources().getColor(R.color.app_color));
		changeColorUtil.change(paper, "paper.png", R.drawable.paper);
	}

	/**
	 * 初始化View
	 */
	private void initView() {

		rightBtn = (Button) findViewById(R.id.rightBtn);
		rightBtn.setOnClickListener(this);
		rightBtn.setVisibility(View.GONE);
		subject_id = getIntent().getStringExtra("subject_id");
		// The request depends on the intent type: "1" loads a class paper without an exam id, "2"
		// a questionnaire whose exam_id is stored at once, any other value a simulated paper.
		if (getIntent().getStringExtra("type").equals("1")) {
			new DoClassPaperAsyn(this).postHttp(application.getRequestQueue(),
					getIntent().getStringExtra("subject_id"), "1000", "1");
		} else if (getIntent().getStringExtra("type").equals("2")) {
			this.exam_id = getIntent().getStringExtra("exam_id");
			new doQuestionnaireAsyn(this).postHttp(
					application.getRequestQueue(), getIntent()
							.getStringExtra("subject_id"), "1000", "1",
					getIntent().getStringExtra("exam_id"));
		} else {
			new doSimulatePaperAsyn(this).postHttp(
					application.getRequestQueue(), getIntent()
							.getStringExtra("subject_id"), "1000", "1",
					getIntent().getStringExtra("exam_id"));
		}

		linearlayout = (LinearLayout) findViewById(R.id.li_linearlayout);
		viewpager = (MyViewPager) findViewById(R.id.proceed_viewpager);
		// Keeps the answer-card selection and the tracked page index in step with swiping.
		viewpager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				// 滑动时刷新题卡的选中项
				windowAdapter.setSelectItem(arg0);
				windowAdapter.notifyDataSetChanged();
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				// nba holds the page as 1-based, backNumber as a 0-based string.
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

		tv_baocun_two = (TextView) findViewById(R.id.tv_baocun_two);
		tv_baocun_two.setVisibility(View.GONE);

		tv_jiaojuan = (TextView) findViewById(R.id.tv_jiaojuan);

		tv_time = (TextView) findViewById(R.id.tv_time);
		title_text = (TextView) findViewById(R.id.title_text);
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(this);
		tv_baocun_two.setOnClickListener(this);
		tv_popxianshi = (TextView) findViewById(R.id.tv_popxianshi);

		postpop_gridview = (GridView) findViewById(R.id.postpop_gridview);

		// Tapping a card cell jumps the pager to that question and highlights the cell.
		postpop_gridview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				nba = position + 1;
				backNumber = position + "";
				viewpager.setCurrentItem(position);
				windowAdapter.setSelectItem(position);
				windowAdapter.notifyDataSetChanged();
			}
		});

		linearParams = (LinearLayout.LayoutParams) postpop_gridview
				.getLayoutParams();

		// Grid fills the screen width and a third of the screen height.
		linearParams.width = width;
		linearParams.height = (height / 3);
		postpop_gridview.setLayoutParams(linearParams);

		grid_line = findViewById(R.id.grid_line);

		relative_popxianshi = (RelativeLayout) findViewById(R.id.relative_popxianshi);

		relative_jiaojuan = (RelativeLayout) findViewById(R.id.relative_jiaojuan);

		relative_time = (RelativeLayout) findViewById(R.id.relative_time);

		relative_popxianshi.setOnClickListener(this);
		relative_jiaojuan.setOnClickListener(this);
		relative_time.setOnClickListener(this);
	}

	RelativeLayout relative_popxianshi, relative_jiaojuan, relative_time;
	DialogLeader dia;

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		// Handles back, submit, answer-card toggle and save.
		switch (v.getId()) {
		// 返回
		case R.id.leftBtn:

			// Before a paper has loaded there is nothing to keep, so the screen just closes; after
			// it, anti-cheat asks to submit and otherwise progress is saved.
			if (TextUtils.isEmpty(stringnub)) {
				finish();
			} else {
				if (ischeat.equals("1")) {
					dialogNum("    \u60a8\u786e\u5b9a\u8981\u4ea4\u5377\u5417");
					return;
				}
				new KeepPaperAsyn(this).postHttp(application.getRequestQueue(),
						getIntent().getStringExtra("subject_id"), exam_id, ""
								+ gson.toJson(map), time + "");
			}
			break;
		// 交卷
		case R.id.relative_jiaojuan:
			// Rebuilds the answered list each time; for example 10 questions with 7 non-"0"
			// entries in list_stringtwo gives Number 3 and the dialog that asks with a count.
			list_stringthree.clear();
			for (int i = 0; i < list_stringtwo.size(); i++) {
				int a = i;
				if (!list_stringtwo.get(a).equals("0")) {
					list_stringthree.add(list_stringtwo.get(a));
				}
			}
			int Number = total - list_stringthree.size();
			if (Number == 0) {
				dialogNum("    \u60a8\u786e\u5b9a\u8981\u4ea4\u5377\u5417");
			} else {
				dialog("      \u60a8\u6709" + Number + "\u9053\u9898\u6ca1\u505a\uff0c\u60a8\u786e\u5b9a\u8981\u4ea4\u5377\u5417", 2, "\u662f", "\u5426");
			}
			break;
		// 显示题卡
		case R.id.relative_popxianshi:
			// flag records whether the answer card is showing, so each click flips it.
			if (flag) {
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

		// Save dialog uses mode 0, which the OK handler in dialog maps to a save.
		case R.id.tv_baocun_two:
			dialog("    \u662f\u5426\u4fdd\u5b58\u76ee\u524d\u8fdb\u5ea6\uff1f", 0, "\u786e\u5b9a", "\u53d6\u6d88");
			break;
		}
	}

	// 交卷
	public void dialogNum(String msg) {
		// Submit confirmation; OK picks the submit call by paper type and then closes the dialog.
		final AlertDialogBase alertDialogBase = new AlertDialogBase(this, 0.8,
				LinearLayout.LayoutParams.MATCH_PARENT);
		alertDialogBase.setTitle("\u63d0\u793a");
		alertDialogBase.setMessage(msg);
		alertDialogBase.setCanceledOnTouchOutside(false);
		alertDialogBase.show();

		alertDialogBase.setCancle("\u53d6\u6d88");
		alertDialogBase.setCancleListner(new OnBtnClickListener() {
			@Override
			public void onBtnClicked() {
				alertDialogBase.dismiss();
			}
		});

		alertDialogBase.setOK("\u786e\u5b9a");
		alertDialogBase.setOkListner(new OnBtnClickListener() {

			@Override
			public void onBtnClicked() {
				// Questionnaires (type "2") are sent without time; all other types send the
				// remaining seconds with the paper commit.
				if (getIntent().getStringExtra("type").equals("2")) {
					new commitQuestionnaireAsyn(PostProceedActivity.this)
							.postHttp(application.getRequestQueue(),
									getIntent().getStringExtra("subject_id"),
									exam_id, "" + gson.toJson(map));
				} else if (getIntent().getStringExtra("type").equals("1")) {
					new CommitPaperAsyn(PostProceedActivity.this).postHttp(
							application.getRequestQueue(),
							getIntent().getStringExtra("subject_id"), exam_id,
							"" + gson.toJson(map), time + "");
				} else {
					new CommitPaperAsyn(PostProceedActivity.this).postHttp(
							application.getRequestQueue(),
							getIntent().getStringExtra("subject_id"), exam_id,
							"" + gson.toJson(map), time + "");
				}
				alertDialogBase.dismiss();
			}
		});

	}

	/**
	 * 交卷 、 保存
	 * 
	 * @param msg
	 * @param success
	 * @param positiveButton
	 * @param negativeButton
	 */

	public void dialog(String msg, final int success, String positiveButton,
			String negativeButton) {
		// Mode is stored in the field type, and the OK handler reads that field when it is
		// clicked: 2 submits, 0 saves, anything else only closes.
		type = success;
		final AlertDialogBase alertDialogBase = new AlertDialogBase(this, 0.8,
				LinearLayout.LayoutParams.MATCH_PARENT);
		alertDialogBase.setTitle("\u63d0\u793a");
		alertDialogBase.setMessage(msg);
		alertDialogBase.setCanceledOnTouchOutside(false);
		alertDialogBase.show();

		alertDialogBase.setCancle("\u53d6\u6d88");
		alertDialogBase.setCancleListner(new OnBtnClickListener() {
			@Override
			public void onBtnClicked() {
				alertDialogBase.dismiss();
			}
		});

		alertDialogBase.setOK("\u786e\u5b9a");
		alertDialogBase.setOkListner(new OnBtnClickListener() {

			@Override
			public void onBtnClicked() {

				if (type == 2) {
					if (getIntent().getStringExtra("type").equals("2")) {
						new commitQuestionnaireAsyn(PostProceedActivity.this)
								.postHttp(application.getRequestQueue(),
										getIntent().getStringExtra(
												"subject_id"), exam_id, ""
												+ gson.toJson(map));
					} else {

						new CommitPaperAsyn(PostProceedActivity.this).postHttp(
								application.getRequestQueue(),
								getIntent().getStringExtra("subject_id"),
								exam_id, "" + gson.toJson(map), time + "");
					}
				} else if (type == 0) {

					new KeepPaperAsyn(PostProceedActivity.this).postHttp(
							application.getRequestQueue(),
							getIntent().getStringExtra("subject_id"), exam_id,
							"" + gson.toJson(map), time + "");
				}

				alertDialogBase.dismiss();
			}
		});

	}

	/**
	 * Scratch list refilled on each submit click with the non-"0" answers.
	 */
	List<String> list_stringthree = new ArrayList<String>();
	/**
	 * 试卷中已有保存的答案时为false
	 */
	boolean flagtwo = true;

	/**
	 * Consumes back only after a paper has loaded; under anti-cheat it asks to submit, otherwise
	 * it saves progress and stays until the save call returns.
	 */
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (TextUtils.isEmpty(stringnub)) {
			return super.onKeyDown(keyCode, event);
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (ischeat.equals("1")) {
				dialogNum("    \u60a8\u786e\u5b9a\u8981\u4ea4\u5377\u5417");
				return true;
			}
			new KeepPaperAsyn(this).postHttp(application.getRequestQueue(),
					getIntent().getStringExtra("subject_id"), exam_id, ""
							+ gson.toJson(map), time + "");

			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Serves the pages from the activity's list, so the list must be filled before the adapter is
	 * set.
	 */
	public class ProceedAdapter extends FragmentPagerAdapter {
		public ProceedAdapter(FragmentManager fm) {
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
	 * 计时器
	 * 
	 */
	public class MyThread implements Runnable {
		@Override
		public void run() {
			// Any exception is swallowed so the tick is always rescheduled below.
			try {
				if (time > 0) {
					--time;
					// 设置tv_time变量
					tv_time.setText("\u5012\u8ba1\u65f6" + time / 60 / 60 + ":" + (time / 60)
							% 60 + ":" + time % 60);
					// Remaining seconds are saved every tick so a reopened paper resumes from
					// here.
					HashMap<String, String> map = new HashMap<String, String>();
					map.put(exam_id + "time" + member_id, time + "");
					SPFUtile.saveSharePreferensFinals(map,
							PostProceedActivity.this);
				} else if (time == 0) {
					Toast.makeText(PostProceedActivity.this, "\u65f6\u95f4\u5df2\u5230\uff0c\u8bd5\u5377\u5df2\u81ea\u52a8\u63d0\u4ea4\u3002",
							Toast.LENGTH_LONG).show();
					new CommitPaperAsyn(PostProceedActivity.this).postHttp(
							application.getRequestQueue(),
							getIntent().getStringExtra("subject_id"), exam_id,
							"" + gson.toJson(map), time + "");
					--time;
				}
			} catch (Exception e) {

			}
			// The runnable keeps rescheduling itself until the handler's callbacks are removed.
			myHandler.postDelayed(this, 1000);
		}
	}

	/**
	 * Information dialog with a single OK button that only closes it.
	 */
	public void dialogTs(String msg) {
		AlertDialogBase alertDialogBase = new AlertDialogBase(this, 0.8,
				LinearLayout.LayoutParams.MATCH_PARENT);
		alertDialogBase.setTitle("\u63d0\u793a");
		alertDialogBase.setMessage(msg);
		alertDialogBase.setCanceledOnTouchOutside(false);
		alertDialogBase.show();

		alertDialogBase.setOK("\u786e\u5b9a");
		alertDialogBase.setOkListner(new OnBtnClickListener() {

			@Override
			public void onBtnClicked() {

				alertDialogBase.dismiss();
			}
		});

	}

	@SuppressLint("WorldWriteableFiles")
	public void firstpage(List<GetQuesListByTypeBean> list,
			String timeall, String load1, String times, String exam_tag,
			String exam_id, String type, String ischeat, String title) {

		// Builds the exam screen from a loaded paper; an empty list hides save and submit and
		// stops here, leaving stringnub empty.
		this.list.clear();
		if (list.size() == 0) {
			tv_baocun_two.setVisibility(View.GONE);
			tv_jiaojuan.setVisibility(View.GONE);
			return;
		}

		title_text.setText(title);
		tv_time.setVisibility(View.VISIBLE);
		tv_jiaojuan.setVisibility(View.VISIBLE);
		leftBtn.setVisibility(View.VISIBLE);
		this.ischeat = ischeat;
		// An empty exam_id argument keeps the id taken from the intent.
		if (!TextUtils.isEmpty(exam_id)) {
			this.exam_id = exam_id;
		}
		if (!TextUtils.isEmpty(this.exam_id)
				&& !TextUtils.isEmpty(SPFUtile.getSharePreferensFinals(
						member_id + this.exam_id, PostProceedActivity.this))) {
			// A stored count of 3 is reset to 2, so reopening after the third warning gives one
			// more return before the forced submit.
			ischeatNum = Integer.valueOf(SPFUtile.getSharePreferensFinals(
					member_id + this.exam_id, PostProceedActivity.this));
			if (ischeatNum == 3) {
				ischeatNum = 2;
			}
		}
		if (!TextUtils.isEmpty(this.exam_id)) {
			TextUtils.isEmpty(subject_id);
		}

		if (!TextUtils.isEmpty(list.size() + "")) {
			total = Integer.parseInt(list.size() + "");
			// Each question adds one entry to both answer lists; a saved answer is seeded only
			// into list_string.
			for (int i = 0; i < total; i++) {
				if (TextUtils.isEmpty(list.get(i).getMem_answer())) {
					list_string.add("0");
				} else {
					list_string.add(list.get(i).getMem_answer());
					flagtwo = false;
				}

				list_stringtwo.add("0");

			}
			windowAdapter = new PostPopWindowAdapter(this, list_string);
			postpop_gridview.setAdapter(windowAdapter);
		}
		if (list.size() > 0) {
			list2_bean = list;
		} else {
			return;
		}

		// Question types "1", "2" and "3" map to page kinds "0", "1" and "2"; any other type gets
		// no page.
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getQsttype().equals("1")) {
				fragment_dan = new PostProceedFragment(i + "", "0",
						list.get(i), list.size(), windowAdapter, this.exam_id,
						subject_id);
				this.list.add(fragment_dan);
			} else if (list.get(i).getQsttype().equals("2")) {
				fragment_duo = new PostProceedFragment(i + "", "1",
						list.get(i), list.size(), windowAdapter, this.exam_id,
						subject_id);
				this.list.add(fragment_duo);
			} else if (list.get(i).getQsttype().equals("3")) {
				fragment_jian = new PostProceedFragment(i + "", "2",
						list.get(i), list.size(), windowAdapter, this.exam_id,
						subject_id);
				this.list.add(fragment_jian);
			}
		}

		// A saved remaining time that is non-empty and not "0" wins over the paper's full time; a
		// missing paper time shows no countdown.
		if (!TextUtils.isEmpty(times)) {
			if (!TextUtils.isEmpty(SPFUtile.getSharePreferensFinals(this.exam_id
					+ "time" + member_id, PostProceedActivity.this))
					&& !"0".equals(SPFUtile.getSharePreferensFinals(this.exam_id
							+ "time" + member_id, PostProceedActivity.this))) {
				time = Integer.valueOf(SPFUtile.getSharePreferensFinals(
						this.exam_id + "time" + member_id,
						PostProceedActivity.this));
			} else {
				time = Integer.valueOf(times);
			}

		} else {
			tv_time.setText("\u5012\u8ba1\u65f6 \u65e0");
		}
		if (ischeat.equals("1")) {
			tv_baocun_two.setVisibility(View.INVISIBLE);
		}
		// The guide dialog shows only on the first run, marked by the "textSysten" preference;
		// otherwise anti-cheat or type "0" and "1" papers get a reminder dialog.
		dia = new DialogLeader(2, this, ischeat, getIntent()
				.getStringExtra("type"));
		// 判断第一次进入时出现引导页
		if (TextUtils.isEmpty(SPFUtile.getSharePreferensFinals("textSysten",
				PostProceedActivity.this))) {
			dia.show();
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("textSysten", "true");
			SPFUtile.saveSharePreferensFinals(map, PostProceedActivity.this);
		} else if (ischeat.equals("1")) {
			tv_baocun_two.setVisibility(View.INVISIBLE);
			dialogTs("\u672c\u573a\u8003\u8bd5\u5df2\u5f00\u542f\u9632\u4f5c\u5f0a\u529f\u80fd,\u9000\u51fa\u8003\u8bd5\u754c\u9762\u4e09\u6b21\u5c06\u81ea\u52a8\u4ea4\u5377");
		} else if (getIntent().getStringExtra("type").equals("1")
				|| getIntent().getStringExtra("type").equals("0")) {
			dialogTs("\u8003\u8bd5\u7ed3\u675f\u524d\u8bf7\u60a8\u70b9\u51fb\u4ea4\u5377\u6309\u94ae\u63d0\u4ea4\u8bd5\u5377\uff0c\u5426\u5219\u672c\u6b21\u8003\u8bd5\u65e0\u6548");
		}

		// Removing before posting keeps reloads from starting a second tick chain.
		if (!TextUtils.isEmpty(times)) {

			if (threads == null) {
				threads = new MyThread();
			}
			myHandler.removeCallbacks(threads);
			myHandler.post(threads);
			// 开始计时
		}

		/**
		 * 设置ViewPager的缓存界面数
		 */
		viewpager.setOffscreenPageLimit(total);
		// The off-screen limit set just above to total keeps every page alive, so fragment state
		// is not lost when swiping.
		viewpager.setAdapter(new ProceedAdapter(getSupportFragmentManager()));
		linearlayout.setVisibility(View.VISIBLE);
		// From here on, back navigation saves or asks to submit instead of closing.
		stringnub = "1";
	}

	/**
	 * Set to "succes" after a successful submit, which turns off the anti-cheat checks in onStop
	 * and onResume.
	 */
	String submit = "";

	/**
	 * 返回任务列表的占位符
	 * 
	 * @param from_id
	 * @param type
	 */
	public void firstpage_two(String from_id, String type, String ischeat,
			String load) {
		// Deletes the local answer store for this subject, exam and member, then closes.
		clear(subject_id + exam_id + member_id);// 清除保存
		finish();
	}

	/**
	 * Removing every callback stops the countdown once the screen is gone.
	 */
	public void onDestroy() {
		
		super.onDestroy();
		myHandler.removeCallbacksAndMessages(null);

	}

	/**
	 * 返回题目列表的占位符（交卷用）
	 * 
	 * @param mark
	 * @param use_time
	 * @param showright
	 * @param showfalse1
	 * @param showfalse2
	 */

	public void firstpage_three(String mark, String use_time, String showright,
			String showfalse1, String showfalse2) {
		// Marks the paper submitted and stops the countdown before anything else, so no tick or
		// anti-cheat return can submit again.
		submit = "succes";
		myHandler.removeCallbacksAndMessages(null);
		HashMap<String, String> map = new HashMap<String, String>();
		// Stored time "0" makes the next load use the paper's full time; the exit count is
		// blanked.
		map.put(exam_id + "time" + member_id, "0");
		map.put(member_id + exam_id, "");
		SPFUtile.saveSharePreferensFinals(map, PostProceedActivity.this);

		Toast.makeText(PostProceedActivity.this, "\u63d0\u4ea4\u6210\u529f", Toast.LENGTH_SHORT)
				.show();
		clear(subject_id + exam_id + member_id);
		// The grade screen receives the result values under its own extra names, with the title
		// read from the title bar.
		Intent it = new Intent(PostProceedActivity.this, ExamGradeActivity.class);
		it.putExtra("subject_id", getIntent().getStringExtra("subject_id"));
		it.putExtra("score", mark);
		it.putExtra("use_time", use_time);
		it.putExtra("isJudgeAll", showright);
		it.putExtra("advice", showfalse1);
		it.putExtra("examid", this.exam_id);
		it.putExtra("times", showfalse2);
		it.putExtra("title", title_text.getText());
		// 在查看答案后跳转至考试成绩时需要采用不同的解析方法
		// 因而进行了区分：
		// 其中：
		// 0表示考完试之后有查看答案的入口点
		// 1表示查看答案处点开直接到达考试界面
		it.putExtra("type", "0");
		startActivity(it);
		finish();
	}

	/**
	 * backNumber holds the current question index as a string; backT holds the last correctness
	 * value sent with an answer.
	 */
	String backNumber = "", backT = "";

	/**
	 * 回调
	 * 
	 * @param Answer
	 *            我的答案
	 * @param position
	 *            当前position
	 * @param type
	 *            题目类型
	 * @param ture
	 *            交卷发来的正误
	 * @param bean
	 *            GetQuesListByTypeBean
	 * 
	 */

	@Override
	public void SendMessage(String Answer, final String position, String type,
			String ture, GetQuesListByTypeBean bean, String jiexi) {
		// Called by question pages with an answer or an empty string; position is the question
		// index as a string and indexes both answer lists.
		if (!TextUtils.isEmpty(Answer)) {
			// Removing and inserting at the same index replaces the entry, keeping both lists the
			// same length as the question list.
			list_string.remove(Integer.parseInt(position));
			list_string.add(Integer.parseInt(position), Answer);
			windowAdapter.notifyDataSetChanged();

			list_stringtwo.remove(Integer.parseInt(position));
			list_stringtwo.add(Integer.parseInt(position), Answer);
			backNumber = position;
			backT = ture;
			if (TextUtils.isEmpty(position)) {
				return;
			}
			if ("1".equals(type)) {
				if (jiexi.equals("1")) {
					// For type "1" with jiexi "1" the last character is dropped before saving, so
					// "ABC" is stored as "AB".
					String a = Answer.substring(0, Answer.length() - 1);
					map.put(bean.getQstid(), a);

				} else if (jiexi.equals("2")) {

					map.put(bean.getQstid(), Answer);

				}

			} else if ("2".equals(type)) {
				map.put(bean.getQstid(), Answer);
			} else {
				map.put(bean.getQstid(), Answer);
				if (jiexi.equals("1")) {// 自动跳转到下一题
					
					// After 500 ms the pager moves to the next question; past the last page the
					// pager has no item to move to.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							viewpager.setCurrentItem(Integer.parseInt(position) + 1);

						}
					}, 500);

				}
			}
		} else {
			// An emptied answer goes back to "0" in both lists; types "1" and "2" also lose their
			// map entry, while other types keep theirs.
			if ("1".equals(type) || "2".equals(type)) {
				map.remove(bean.getQstid()); // 当删除时候，需要删除map中保存的对于答案
			}
			list_string.remove(Integer.parseInt(position));
			list_string.add(Integer.parseInt(position), "0");
			windowAdapter.notifyDataSetChanged();

			list_stringtwo.remove(Integer.parseInt(position));
			list_stringtwo.add(Integer.parseInt(position), "0");
		}

		// For type "0" the grid highlight follows the pager; the 500 ms delay is posted after any
		// auto-advance above, so it reads the page that advance selects.
		if ("0".equals(type)) {
			if (viewpager.getCurrentItem() == 0) {
				windowAdapter.setSelectItem(0);
				
			} else {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						windowAdapter.setSelectItem(viewpager.getCurrentItem());

					}
				}, 500);
			}
			windowAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * 返回任务列表的占位符（保存用）
	 */
	public void firstpage_four() {

		// After a save, local answers are cleared and stored time reset; for questionnaires the
		// subject is returned with result code 5.
		Toast.makeText(PostProceedActivity.this, "\u63d0\u4ea4\u6210\u529f", Toast.LENGTH_SHORT)
				.show();
		clear(subject_id + exam_id + member_id);// 清除保存
		HashMap<String, String> map = new HashMap<String, String>();
		map.put(exam_id + "time" + member_id, "0");
		SPFUtile.saveSharePreferensFinals(map, PostProceedActivity.this);
		if (getIntent().getStringExtra("type").equals("2")) {
			Intent intent = new Intent();
			intent.putExtra("subject_id", getIntent()
					.getStringExtra("subject_id"));
			setResult(5, intent);
		}

		finish();
	}

	/**
	 * 清除答案保存
	 * 
	 * @param name
	 */
	@SuppressLint("SdCardPath")
	public void clear(String name) {
		// Clears the preference file named by name and then deletes its XML file, so no empty file
		// stays behind.
		if (TextUtils.isEmpty(name)) {
			return;
		}
		SharedPreferences mSharedPren = this.getSharedPreferences(name,
				Context.MODE_PRIVATE);
		if (mSharedPren != null) {
			mSharedPren.edit().clear().commit();
		}
		// Uses the app's fixed shared_prefs folder path, where Android keeps each preference file
		// as name.xml.
		String mFilename = "/data/data/" + this.getPackageName()
				+ "/shared_prefs", mFileName2 = name + ".xml";
		File file = new File(mFilename, mFileName2);
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * Share text passed in by firstpages.
	 */
	String shareTitle = "", shareContent = "";

	@SuppressLint("WorldWriteableFiles")
	public void firstpages(List<GetQuesListByTypeBean> list,
			String timeall, String load, String times, String exam_tag,
			String exam_id, String type, String ischeat, String title,
			String shareTitle, String shareContent) {
		// Same setup as firstpage, and also keeps the share title and content.
		this.shareTitle = shareTitle;
		this.shareContent = shareContent;
		this.list.clear();
		if (list.size() == 0) {
			tv_baocun_two.setVisibility(View.GONE);
			tv_jiaojuan.setVisibility(View.GONE);
			return;
		}

		title_text.setText(title);
		tv_time.setVisibility(View.VISIBLE);
		tv_jiaojuan.setVisibility(View.VISIBLE);
		leftBtn.setVisibility(View.VISIBLE);
		this.ischeat = ischeat;
		if (!TextUtils.isEmpty(exam_id)) {
			this.exam_id = exam_id;
		}
		if (!TextUtils.isEmpty(this.exam_id)
				&& !TextUtils.isEmpty(SPFUtile.getSharePreferensFinals(
						member_id + this.exam_id, PostProceedActivity.this))) {
			ischeatNum = Integer.valueOf(SPFUtile.getSharePreferensFinals(
					member_id + this.exam_id, PostProceedActivity.this));
			if (ischeatNum == 3) {
				ischeatNum = 2;
			}
		}
		if (!TextUtils.isEmpty(this.exam_id)) {
			TextUtils.isEmpty(subject_id);
		}

		if (!TextUtils.isEmpty(list.size() + "")) {
			total = Integer.parseInt(list.size() + ""); 
			for (int i = 0; i < total; i++) {
				if (TextUtils.isEmpty(list.get(i).getMem_answer())) {
					list_string.add("0");
				} else {
					list_string.add(list.get(i).getMem_answer());
					flagtwo = false;
				}

				list_stringtwo.add("0");

			}
			windowAdapter = new PostPopWindowAdapter(this, list_string);

			postpop_gridview.setAdapter(windowAdapter);
		}
		if (list.size() > 0) {
			list2_bean = list;
		} else {
			return;
		}

		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getQsttype().equals("1")) {
				fragment_dan = new PostProceedFragment(i + "", "0",
						list.get(i), list.size(), windowAdapter, this.exam_id,
						subject_id);
				this.list.add(fragment_dan);
			} else if (list.get(i).getQsttype().equals("2")) {
				fragment_duo = new PostProceedFragment(i + "", "1",
						list.get(i), list.size(), windowAdapter, this.exam_id,
						subject_id);
				this.list.add(fragment_duo);
			} else if (list.get(i).getQsttype().equals("3")) {
				fragment_jian = new PostProceedFragment(i + "", "2",
						list.get(i), list.size(), windowAdapter, this.exam_id,
						subject_id);
				this.list.add(fragment_jian);
			}
		}

		if (!TextUtils.isEmpty(times)) {
			if (!TextUtils.isEmpty(SPFUtile.getSharePreferensFinals(this.exam_id
					+ "time" + member_id, PostProceedActivity.this))
					&& !"0".equals(SPFUtile.getSharePreferensFinals(this.exam_id
							+ "time" + member_id, PostProceedActivity.this))) {
				time = Integer.valueOf(SPFUtile.getSharePreferensFinals(
						this.exam_id + "time" + member_id,
						PostProceedActivity.this));
			} else {
				time = Integer.valueOf(times);
			}

		} else {
			tv_time.setText("\u5012\u8ba1\u65f6 \u65e0");
		}
		if (ischeat.equals("1")) {
			tv_baocun_two.setVisibility(View.INVISIBLE);
		}
		dia = new DialogLeader(2, this, ischeat, getIntent()
				.getStringExtra("type"));

		// 判断第一次进入时出现引导页
		if (TextUtils.isEmpty(SPFUtile.getSharePreferensFinals("textSysten",
				PostProceedActivity.this))) {
			dia.show();
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("textSysten", "true");
			SPFUtile.saveSharePreferensFinals(map, PostProceedActivity.this);

		} else if (ischeat.equals("1")) {
			tv_baocun_two.setVisibility(View.INVISIBLE);
			dialogTs("\u672c\u573a\u8003\u8bd5\u5df2\u5f00\u542f\u9632\u4f5c\u5f0a\u529f\u80fd,\u9000\u51fa\u8003\u8bd5\u754c\u9762\u4e09\u6b21\u5c06\u81ea\u52a8\u4ea4\u5377");
		}else if (getIntent().getStringExtra("type").equals("1")) {
			dialogTs("\u8003\u8bd5\u7ed3\u675f\u524d\u8bf7\u60a8\u70b9\u51fb\u4ea4\u5377\u6309\u94ae\u63d0\u4ea4\u8bd5\u5377\uff0c\u5426\u5219\u672c\u6b21\u8003\u8bd5\u65e0\u6548");
		}
		
		if (!TextUtils.isEmpty(times)) {

			if (threads == null) {

				threads = new MyThread();
			}
			myHandler.removeCallbacks(threads);
			myHandler.post(threads);

		}

		/**
		 * 设置ViewPager的缓存界面数
		 */
		viewpager.setOffscreenPageLimit(total);
		
		// The off-screen limit set just above keeps every question page alive.
		viewpager.setAdapter(new ProceedAdapter(getSupportFragmentManager()));
		linearlayout.setVisibility(View.VISIBLE);
		// From here on, back navigation saves or asks to submit instead of closing.
		stringnub = "1";
	}

}
