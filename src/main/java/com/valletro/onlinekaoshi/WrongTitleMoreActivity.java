/*
 * Shows a user's wrong-answer questions one per page, each with up to five options, so they can
 * review the recorded and correct answers or answer again, and can also collect or delete the
 * question. initView reads the question count and requests page 1. sp_classlist renders the first
 * bean of a list it is given, and the review marking, navigation and analysis are rebuilt there,
 * in the look tab and in commit_short. The field or switches between answering ("1") and reviewing
 * (any other value), page runs from 1 to total, and one..five with their flags hold the options
 * picked before confirming. delScuess and quxiaojianda adjust total and the collect flag locally
 * to match a delete or a collect request.
 */
package com.valletro.onlinekaoshi;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valletro.app.BaseActivity;
import com.valletro.util.ChangeColorUtil;
import com.valletro.util.DensityUtil;
import com.valletro.viewutil.MyViewPager;
import com.valletro.zgh.R;

import java.util.ArrayList;
import java.util.List;

public class WrongTitleMoreActivity extends BaseActivity implements View.OnClickListener {
	ViewPager vi;
	Button leftBtn;
	private RelativeLayout title_bar_layout;
	/**
	 * Top icons for the collect button: index 0 is shown with the cancel-collect text when
	 * collect_flag is "1", and index 1 with the collect text otherwise.
	 */
	int[] image_id = { R.drawable.yisc_tao, R.drawable.sc_two };
	boolean flag = false;
	RelativeLayout linear_radioselect_ti;
	LinearLayout linear_sure;
	LinearLayout post_isshow_ll;

	/**
	 * Holds the beans of the current page; only index 0 is ever read, so it stands for the
	 * question on screen, and most handlers do nothing while it is empty.
	 */
	List<getWrongListByTypeBean> listbean = new ArrayList<getWrongListByTypeBean>();
	List<getWrongListByTypeBean> listbeantwo = new ArrayList<getWrongListByTypeBean>();
	List<Fragment> list_fragment = new ArrayList<Fragment>();
	List<Fragment> list_twofragment = new ArrayList<Fragment>();
	MyCollectRadioActivity.RadioAdapter radioAdapter;
	MyViewPager wrongradio_viewpager;
	WrongTitleRadioFragment radiofragment;
	boolean flagtwo = true;
	WrongTitleRadioDoFragment radiodofragment;
	MyViewPager wrongradiodo_viewpager;
	TextView doti, look;
	RelativeLayout relative_look;
	LinearLayout total_linear;
	/**
	 * Option views in order, so option number n, written "1".."5" in answers, maps to index n-1
	 * here.
	 */
	List<TextView> listtextview = new ArrayList<TextView>();
	/**
	 * Left icons for options, by index: 0 neutral, 1 picked while answering, 2 a recorded pick
	 * that is in the answer, 3 a recorded pick not in the answer, 4 an answer option the recorded
	 * pick missed.
	 */
	int[] drawable = { R.drawable.duo_mothree, R.drawable.duo_dui_three, R.drawable.duo_aa_three, R.drawable.duo_cuo_three, R.drawable.lvse };
	String number = "";
	int limit = 1;
	int page = 1;
	/**
	 * Number of questions, read from the collect_num extra and lowered by one in delScuess; page
	 * moves within 1..total and both are shown as page/total.
	 */
	int total;
	int s, n;
	LinearLayout jiexi_linear;
	String analysis_content = "";
	TextView tv_collectradio_analysis, tv_collectradio_analysis_content, tv_shoucang;
	TextView tv_shoucangtwo, tv_no;
	TextView tv_shanchu, tv_post_sure;
	TextView tv_radioabove, tv_radionext;
	TextView tv_collectradio_number, tv_collectradio_pattern_content;
	TextView tv_collectradio_choose_one, tv_collectradio_choose_two, tv_collectradio_choose_three, tv_collectradio_choose_four, tv_collectradio_choose_five;
	LinearLayout wrongdo;
	TextView tv_my;
	int count, num;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_wrongtitleradio);
		initView();
		// changeColor must follow initView because it tints views that initView looks up; called
		// earlier, those fields would still be null.
		changeColor();
	}

	/**
	 * Applies the theme colour from the inherited changeColorUtil to the title bar and the look
	 * tab text, and through ChangeColorUtil.BitmapDra to the confirm, next and previous buttons.
	 */
	public void changeColor() {
		title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
		title_bar_layout.setBackgroundColor(changeColorUtil.color());
		ChangeColorUtil.BitmapDra(tv_post_sure, changeColorUtil.color(), 10);
		look.setTextColor(changeColorUtil.color());
		ChangeColorUtil.BitmapDra(tv_radionext, changeColorUtil.color(), 10);
		ChangeColorUtil.BitmapDra(tv_radioabove, changeColorUtil.color(), 10);
		ChangeColorUtil.BitmapDra(tv_post_sure, changeColorUtil.color(), 10);
	};

	private void initView() {
		// Integer.parseInt throws NumberFormatException if collect_num is missing or not an
		// integer; the request for page 1 is sent before any view is looked up.
		total = Integer.parseInt(getIntent().getStringExtra("collect_num"));
		new getWrongListByTypeAsyn(this).postHttp(application.getRequestQueue(), getIntent().getStringExtra("subject_id"), getIntent().getStringExtra("question_type"), page + "",
				"1", "1", this);
		tv_no = (TextView) findViewById(R.id.tv_no);
		total_linear = (LinearLayout) findViewById(R.id.total_linear);
		relative_look = (RelativeLayout) findViewById(R.id.relative_look);
		relative_look.setVisibility(View.VISIBLE);
		look = (TextView) findViewById(R.id.look);
		doti = (TextView) findViewById(R.id.doti);
		leftBtn = (Button) this.findViewById(R.id.leftBtn);
		look.setOnClickListener(this);
		doti.setOnClickListener(this);
		leftBtn.setOnClickListener(this);
		tv_shanchu = (TextView) findViewById(R.id.tv_shanchu);
		tv_shanchu.setOnClickListener(this);
		tv_shoucang = (TextView) findViewById(R.id.tv_shoucang);
		tv_shoucang.setVisibility(View.VISIBLE);
		tv_shoucang.setOnClickListener(this);
		tv_radioabove = (TextView) findViewById(R.id.tv_radioabove);
		tv_radionext = (TextView) findViewById(R.id.tv_radionext);
		tv_radioabove.setOnClickListener(this);
		tv_radionext.setOnClickListener(this);
		tv_collectradio_number = (TextView) findViewById(R.id.tv_collectradio_number);
		tv_collectradio_pattern_content = (TextView) findViewById(R.id.tv_collectradio_pattern_content);
		tv_collectradio_choose_one = (TextView) findViewById(R.id.tv_collectradio_choose_one);
		tv_collectradio_choose_two = (TextView) findViewById(R.id.tv_collectradio_choose_two);
		tv_collectradio_choose_three = (TextView) findViewById(R.id.tv_collectradio_choose_three);
		tv_collectradio_choose_four = (TextView) findViewById(R.id.tv_collectradio_choose_four);
		tv_collectradio_choose_five = (TextView) findViewById(R.id.tv_collectradio_choose_five);
		linear_radioselect_ti = (RelativeLayout) findViewById(R.id.linear_radioselect_ti);
		// Starts in review layout, with navigation and analysis visible and the confirm bar
		// hidden, matching the default or value "2".
		linear_radioselect_ti.setVisibility(View.VISIBLE);
		linear_sure = (LinearLayout) findViewById(R.id.linear_sure);
		linear_sure.setVisibility(View.GONE);
		jiexi_linear = (LinearLayout) findViewById(R.id.jiexi_linear);
		jiexi_linear.setVisibility(View.VISIBLE);
		tv_post_sure = (TextView) findViewById(R.id.tv_post_sure);
		tv_post_sure.setOnClickListener(this);
		tv_collectradio_analysis = (TextView) findViewById(R.id.tv_collectradio_analysis);
		tv_collectradio_analysis_content = (TextView) findViewById(R.id.tv_collectradio_analysis_content);
		wrongdo=(LinearLayout) findViewById(R.id.wrongdo);
		listtextview.add(tv_collectradio_choose_one);
		listtextview.add(tv_collectradio_choose_two);
		listtextview.add(tv_collectradio_choose_three);
		listtextview.add(tv_collectradio_choose_four);
		listtextview.add(tv_collectradio_choose_five);

		// Every option gets this activity as its click listener and the neutral icon until a
		// question is loaded.
		for (int i = 0; i < listtextview.size(); i++) {
			listtextview.get(i).setOnClickListener(this);
			leftimage(drawable[0], listtextview.get(i));
		}
	}

	/**
	 * Puts the given icon above the collect button's text and sets that text, so the button shows
	 * whether the question is collected.
	 */
	public void setimage(int i, String text) {
		Drawable drawable = getResources().getDrawable(i);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		tv_shoucang.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
		tv_shoucang.setText(text);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Switches to review mode; ignored until a question is loaded, since the marking reads
		// listbean.get(0).
		case R.id.look:
			if (listbean.isEmpty()) {
				break;
			}
			numbears = "";
			or = "2";
			look.setTextColor(changeColorUtil.color());
			look.setBackgroundDrawable(getResources().getDrawable(R.drawable.lookti_write));
			doti.setBackgroundDrawable(getResources().getDrawable(R.drawable.lookti));
			doti.setTextColor(getResources().getColor(R.color.white));
			leftimage(drawable[0], tv_collectradio_choose_one);
			leftimage(drawable[0], tv_collectradio_choose_two);
			leftimage(drawable[0], tv_collectradio_choose_three);
			leftimage(drawable[0], tv_collectradio_choose_four);
			leftimage(drawable[0], tv_collectradio_choose_five);
			// Options become unclickable so taps cannot change the reviewed marks.
			tv_collectradio_choose_one.setClickable(false);
			tv_collectradio_choose_two.setClickable(false);
			tv_collectradio_choose_three.setClickable(false);
			tv_collectradio_choose_four.setClickable(false);
			tv_collectradio_choose_five.setClickable(false);
			// Marks the recorded answer against the correct one by substring checks on
			// comma-separated option numbers: with mem_answer "1,3" and answer "1,2", option 1
			// gets drawable[2], option 3 gets drawable[3], and the missed option 2 gets
			// drawable[4]. With no recorded answer nothing is marked.
			String mem_answer = listbean.get(0).getMem_answer().toString();
			String answer = listbean.get(0).getAnswer().toString();
			if (!TextUtils.isEmpty(mem_answer)) {
				String[] mem_answer_split = mem_answer.split(",");
				String[] answer_split = answer.split(",");

				for (int i = 0; i < mem_answer_split.length; i++) {
					if (answer.contains(mem_answer_split[i])) {
						leftimage(drawable[2], listtextview.get(Integer.parseInt(mem_answer_split[i]) - 1));
					} else {
						leftimage(drawable[3], listtextview.get(Integer.parseInt(mem_answer_split[i]) - 1));
					}
				}

				for (int i = 0; i < answer_split.length; i++) {
					if (!mem_answer.contains(answer_split[i])) {
						leftimage(drawable[4], listtextview.get(Integer.parseInt(answer_split[i]) - 1));
					}
				}
			}
			linear_sure.setVisibility(View.GONE);
			// With a single question the navigation bar is hidden; otherwise next is hidden on the
			// last page and previous on the first.
			if (total == 1) {
				linear_radioselect_ti.setVisibility(View.GONE);
			} else {
				linear_radioselect_ti.setVisibility(View.VISIBLE);
				if (page == total) {
					tv_radionext.setVisibility(View.GONE);
				}
				if (page == 1) {
					tv_radioabove.setVisibility(View.GONE);
				} else {
					tv_radioabove.setVisibility(View.VISIBLE);
				}
			}
			jiexi_linear.setVisibility(View.VISIBLE);
			tv_collectradio_pattern_content.setText(listbean.get(0).getQstdesc().toString());
			if (TextUtils.isEmpty(listbean.get(0).getAnalysis())) {
				// An empty analysis is replaced by placeholder text, so the analysis area never
				// shows blank.
				tv_collectradio_analysis_content.setText("暂无解析");
			} else {
				tv_collectradio_analysis_content.setText(listbean.get(0).getAnalysis());
			}
			break;
		// Switches to answer mode without refetching: every pick, flag and the answer buffer are
		// cleared so the current question is answered afresh, analysis and navigation are hidden
		// and the confirm bar is shown.
		case R.id.doti:
			or = "1";
			numbears = "";
			one = two = three = four = five = "";
			flag = flag_two = flag_three = flag_four = flag_sex = false;
			sb.setLength(0);
			doti.setTextColor(changeColorUtil.color());
			doti.setBackgroundDrawable(getResources().getDrawable(R.drawable.lookti_write));
			look.setBackgroundDrawable(getResources().getDrawable(R.drawable.lookti));
			look.setTextColor(getResources().getColor(R.color.white));
			leftimage(drawable[0], tv_collectradio_choose_one);
			leftimage(drawable[0], tv_collectradio_choose_two);
			leftimage(drawable[0], tv_collectradio_choose_three);
			leftimage(drawable[0], tv_collectradio_choose_four);
			leftimage(drawable[0], tv_collectradio_choose_five);
			jiexi_linear.setVisibility(View.GONE);
			linear_radioselect_ti.setVisibility(View.GONE);
			linear_sure.setVisibility(View.VISIBLE);
			tv_collectradio_choose_one.setClickable(true);
			tv_collectradio_choose_two.setClickable(true);
			tv_collectradio_choose_three.setClickable(true);
			tv_collectradio_choose_four.setClickable(true);
			tv_collectradio_choose_five.setClickable(true);
			break;

		// Requests the opposite of the current collect_flag, "0" when it is "1" and "1" otherwise;
		// the local flag and icon change only in quxiaojianda.
		case R.id.tv_shoucang:
			if (listbean.isEmpty()) {
				break;
			}
			if (listbean.get(0).getCollect_flag().equals("1")) {
				new CollectOperateasyn(this).postHttp(application.getRequestQueue(), getIntent().getStringExtra("subject_id"), listbean.get(0).getQstid(), "0");
			} else {
				new CollectOperateasyn(this).postHttp(application.getRequestQueue(), getIntent().getStringExtra("subject_id"), listbean.get(0).getQstid(), "1");
			}
			break;
		// Moves to the next page and fetches it; next hides once page reaches total, e.g. page 2
		// of 3 becomes 3 and the button disappears.
		case R.id.tv_radionext:
			numbears = "";
			this.page++;
			linear_sure.setVisibility(View.GONE);
			if (page == total) {
				tv_radionext.setVisibility(View.GONE);
			}
			new getWrongListByTypeAsyn(this).postHttp(application.getRequestQueue(), getIntent().getStringExtra("subject_id"), getIntent().getStringExtra("question_type"), page + "",
					"1", "1", this);

			break;
		// Moves back one page; previous hides on reaching 1, and next is always shown again
		// because a later page now exists.
		case R.id.tv_radioabove:
			numbears = "";
			this.page--;
			if (page == 1) {
				tv_radioabove.setVisibility(View.GONE);
				type = "1";
			} else {
				tv_radioabove.setVisibility(View.VISIBLE);
			}
			tv_radionext.setVisibility(View.VISIBLE);
			new getWrongListByTypeAsyn(this).postHttp(application.getRequestQueue(), getIntent().getStringExtra("subject_id"), getIntent().getStringExtra("question_type"), page + "",
					"1", "1", this);
			break;
		// Deletes the current wrong record by its wrong_id. On the last page, page is lowered
		// first so that, once delScuess also lowers total, the refetch stays in range: page 3 of 3
		// becomes page 2 of 2.
		case R.id.tv_shanchu:
			if (listbean.isEmpty()) {
				break;
			}
			if (page == total) {
				page--;
				new deleteWrongRecordAsyn(this).postHttp(application.getRequestQueue(), listbean.get(0).getWrong_id(), this, 1);

			} else {
				new deleteWrongRecordAsyn(this).postHttp(application.getRequestQueue(), listbean.get(0).getWrong_id(), this, 1);

			}

			break;
		case R.id.leftBtn:
			finish();
			break;

		// Each option toggles between picked and neutral; its string (one..five) holds the option
		// number or is empty, and its flag remembers the state. Option one uses the field flag as
		// its toggle.
		case R.id.tv_collectradio_choose_one:
			if (flag) {
				leftimage(drawable[0], tv_collectradio_choose_one);
				one = "";
				flag = false;
			} else {
				leftimage(drawable[1], tv_collectradio_choose_one);
				one = "1";
				flag = true;
			}
			numbears = "a";
			break;
		case R.id.tv_collectradio_choose_two:
			if (flag_two) {
				leftimage(drawable[0], tv_collectradio_choose_two);
				flag_two = false;
				two = "";
			} else {
				leftimage(drawable[1], tv_collectradio_choose_two);
				two = "2";
				flag_two = true;
			}
			numbears = "b";
			break;
		case R.id.tv_collectradio_choose_three:
			if (flag_three) {
				leftimage(drawable[0], tv_collectradio_choose_three);
				three = "";
				flag_three = false;
			} else {
				leftimage(drawable[1], tv_collectradio_choose_three);
				three = "3";
				flag_three = true;
			}

			numbears = "c";
			break;
		case R.id.tv_collectradio_choose_four:
			if (flag_four) {
				leftimage(drawable[0], tv_collectradio_choose_four);
				four = "";
				flag_four = false;
			} else {
				leftimage(drawable[1], tv_collectradio_choose_four);
				four = "4";
				flag_four = true;
			}
			numbears = "d";
			break;
		case R.id.tv_collectradio_choose_five:
			if (flag_sex) {
				leftimage(drawable[0], tv_collectradio_choose_five);
				five = "";
				flag_sex = false;
			} else {
				leftimage(drawable[1], tv_collectradio_choose_five);
				five = "5";
				flag_sex = true;
			}
			numbears = "e";
			break;
		case R.id.tv_post_sure:// 多选点击确认
			// Builds the answer in option order whatever the tap order: picking 4 then 2 gives
			// "2,4," and, once the trailing comma is dropped, "2,4".
			sb.setLength(0);
			if (!TextUtils.isEmpty(one)) {
				sb.append(one + ",");
			}
			if (!TextUtils.isEmpty(two)) {
				sb.append(two + ",");
			}
			if (!TextUtils.isEmpty(three)) {
				sb.append(three + ",");
			}
			if (!TextUtils.isEmpty(four)) {
				sb.append(four + ",");
			}
			if (!TextUtils.isEmpty(five)) {
				sb.append(five + ",");
			}

			if (sb.length() > 0) {// 如果已经有值了
				String substring = sb.toString().substring(0, sb.length() - 1);
				if (!TextUtils.isEmpty(substring)) {
					new CommitPracQuesasyn(this).postHttp(application.getRequestQueue(), getIntent().getStringExtra("subject_id"), listbean.get(0).getQstid(), substring, this);
				}
			} else {

				// With nothing picked, a toast asks for an answer and no request is sent.
				Toast.makeText(this, "请选择答案", Toast.LENGTH_LONG).show();
			}

			break;
		default:
			break;
		}
	}

	/**
	 * Answer-mode selection state: one..five hold "1".."5" or are empty, and flag, flag_two,
	 * flag_three, flag_four and flag_sex record which options are picked.
	 */
	String one = "", two = "", three = "", four = "", five = "";
	boolean flag_one = false, flag_two = false, flag_three = false, flag_four = false, flag_five = false;
	boolean flag_sex = false;
	boolean flagthree = true;
	String numbears = "";
	StringBuffer sb = new StringBuffer();
	String ss = "";
	String type = "1";
	/**
	 * Mode switch: "1" means answering and any other value means reviewing; sp_classlist reads it
	 * to decide how to render a newly loaded question.
	 */
	String or = "2";

	/**
	 * Renders the first question of beanList. An empty list returns at once, leaving the previous
	 * question and listbean in place. Otherwise the list replaces listbean, answer-mode picks and
	 * icons are cleared, and the counter shows page/total before the mode-specific part runs.
	 */
	public void sp_classlist(List<getWrongListByTypeBean> beanList) {
		if (beanList.size() == 0) {
			return;
		}
		listbean.clear();
		listbean = beanList;
		one = two = three = four = five = "";
		flag = flag_two = flag_three = flag_four = flag_sex = false;
		for (int i = 0; i < listtextview.size(); i++) {
			leftimage(drawable[0], listtextview.get(i));
		}
		wrongdo.setVisibility(View.VISIBLE);
		// An option with no text is hidden, so a question with fewer than five options shows only
		// the filled ones.
		if (TextUtils.isEmpty(beanList.get(0).getOption1())) {
			tv_collectradio_choose_one.setVisibility(View.GONE);
		} else {
			tv_collectradio_choose_one.setText(beanList.get(0).getOption1());
			tv_collectradio_choose_one.setVisibility(View.VISIBLE);
		}

		if (TextUtils.isEmpty(beanList.get(0).getOption2())) {
			tv_collectradio_choose_two.setVisibility(View.GONE);
		} else {
			tv_collectradio_choose_two.setText(beanList.get(0).getOption2());
			tv_collectradio_choose_two.setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(beanList.get(0).getOption3())) {
			tv_collectradio_choose_three.setVisibility(View.GONE);
		} else {
			tv_collectradio_choose_three.setText(beanList.get(0).getOption3());
			tv_collectradio_choose_three.setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(beanList.get(0).getOption4())) {
			tv_collectradio_choose_four.setVisibility(View.GONE);
		} else {
			tv_collectradio_choose_four.setText(beanList.get(0).getOption4());
			tv_collectradio_choose_four.setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(beanList.get(0).getOption5())) {
			tv_collectradio_choose_five.setVisibility(View.GONE);
		} else {
			tv_collectradio_choose_five.setVisibility(View.VISIBLE);
			tv_collectradio_choose_five.setText(beanList.get(0).getOption5());
		}

		tv_collectradio_pattern_content.setText(listbean.get(0).getQstdesc().toString());

		tv_collectradio_number.setText(page + "/" + total);
		// Answer mode: options are clickable and only the confirm bar is shown, while the collect
		// icon still reflects collect_flag.
		if (or.equals("1")) {

			tv_collectradio_choose_one.setClickable(true);
			tv_collectradio_choose_two.setClickable(true);
			tv_collectradio_choose_three.setClickable(true);
			tv_collectradio_choose_four.setClickable(true);
			tv_collectradio_choose_five.setClickable(true);
			linear_sure.setVisibility(View.VISIBLE);
			linear_radioselect_ti.setVisibility(View.GONE);
			jiexi_linear.setVisibility(View.GONE);

			if (listbean.get(0).getCollect_flag().equals("1")) {
				setimage(image_id[0], "取消收藏");
			} else {
				setimage(image_id[1], "收藏");
			}
		} else {
			// Review mode repeats the marking and navigation of the look tab, adds the collect
			// icon, and shows the analysis with the same placeholder fallback.
			tv_collectradio_choose_one.setClickable(false);
			tv_collectradio_choose_two.setClickable(false);
			tv_collectradio_choose_three.setClickable(false);
			tv_collectradio_choose_four.setClickable(false);
			tv_collectradio_choose_five.setClickable(false);
			String mem_answer = listbean.get(0).getMem_answer().toString();
			String answer = listbean.get(0).getAnswer().toString();
			if (!TextUtils.isEmpty(mem_answer)) {
				String[] mem_answer_split = mem_answer.split(",");
				String[] answer_split = answer.split(",");

				for (int i = 0; i < mem_answer_split.length; i++) {
					if (answer.contains(mem_answer_split[i])) {
						leftimage(drawable[2], listtextview.get(Integer.parseInt(mem_answer_split[i]) - 1));
					} else {
						leftimage(drawable[3], listtextview.get(Integer.parseInt(mem_answer_split[i]) - 1));
					}
				}

				for (int i = 0; i < answer_split.length; i++) {
					if (!mem_answer.contains(answer_split[i])) {
						leftimage(drawable[4], listtextview.get(Integer.parseInt(answer_split[i]) - 1));
					}
				}
			}
			linear_sure.setVisibility(View.GONE);
			if (total == 1) {
				linear_radioselect_ti.setVisibility(View.GONE);
			} else {
				linear_radioselect_ti.setVisibility(View.VISIBLE);
				if (page == total) {
					tv_radionext.setVisibility(View.GONE);
				}
				if (page == 1) {
					tv_radioabove.setVisibility(View.GONE);
				} else {
					tv_radioabove.setVisibility(View.VISIBLE);
				}
			}
			jiexi_linear.setVisibility(View.VISIBLE);
			if (listbean.get(0).getCollect_flag().equals("1")) {
				setimage(image_id[0], "取消收藏");
			} else {
				setimage(image_id[1], "收藏");
			}
			if (TextUtils.isEmpty(listbean.get(0).getAnalysis())) {
				tv_collectradio_analysis_content.setText("暂无解析");
			} else {
				tv_collectradio_analysis_content.setText(listbean.get(0).getAnalysis());
			}
		}
	}

	/**
	 * Adjusts after a delete: total drops by one and all option icons are cleared. At zero the
	 * content is replaced by the empty view and the collect and delete buttons are hidden;
	 * otherwise the counter is updated and the current page is fetched again.
	 */
	public void delScuess() {
		total--;
		leftimage(drawable[0], tv_collectradio_choose_one);
		leftimage(drawable[0], tv_collectradio_choose_two);
		leftimage(drawable[0], tv_collectradio_choose_three);
		leftimage(drawable[0], tv_collectradio_choose_four);
		leftimage(drawable[0], tv_collectradio_choose_five);
		if (total == 0) {
			tv_no.setVisibility(View.VISIBLE);
			total_linear.setVisibility(View.GONE);
			tv_shoucang.setVisibility(View.GONE);
			tv_shanchu.setVisibility(View.GONE);
		} else {
			tv_collectradio_number.setText(page + "/" + total);
			new getWrongListByTypeAsyn(this).postHttp(application.getRequestQueue(), getIntent().getStringExtra("subject_id"), getIntent().getStringExtra("question_type"), page + "",
					"1", "1", this);
		}

	}

	/**
	 * Flips the local collect_flag between "1" and "0" and switches the collect icon and text to
	 * match, keeping them in step with the request sent from the collect button.
	 */
	public void quxiaojianda() {
		if (listbean.get(0).getCollect_flag().equals("1")) {
			setimage(image_id[1], "收藏");
			listbean.get(0).setCollect_flag("0");
		} else {
			setimage(image_id[0], "取消收藏");
			listbean.get(0).setCollect_flag("1");
		}

	}

	/**
	 * Shows the result of an answer. mem_answer is stored on the current bean first, and the
	 * method returns if post_answer or mem_answer is empty. Otherwise the picks are cleared and
	 * the options are re-marked, then the view switches to the review layout with the analysis
	 * shown and the options locked.
	 */
	public void commit_short(String currentquestion, String post_answer, String mem_answer) {
		flagthree = false;
		listbean.get(0).setMem_answer(mem_answer);
		if (TextUtils.isEmpty(post_answer)) {
			return;
		}
		if (TextUtils.isEmpty(mem_answer)) {
			return;
		}
		one = "";
		two = "";
		three = "";
		four = "";
		five = "";
		flag = false;
		flag_two = false;
		flag_three = false;
		flag_four = false;
		flag_sex = false;
		numbears = "";
		sb.setLength(0);

		for (int i = 0; i < listtextview.size(); i++) {
			leftimage(drawable[0], listtextview.get(i));
		}

		String mem_answer_stu = listbean.get(0).getMem_answer().toString();
		if (!TextUtils.isEmpty(mem_answer_stu)) {
			String[] mem_answer_split = mem_answer_stu.split(",");
			String[] answer_split = post_answer.split(",");

			// post_answer serves as the correct answer here: a pick of "2" against "2,4" marks
			// option 2 with drawable[2] and option 4 with drawable[4].
			for (int i = 0; i < mem_answer_split.length; i++) {
				if (post_answer.contains(mem_answer_split[i])) {
					leftimage(drawable[2], listtextview.get(Integer.parseInt(mem_answer_split[i]) - 1));
				} else {
					leftimage(drawable[3], listtextview.get(Integer.parseInt(mem_answer_split[i]) - 1));
				}
			}
			for (int i = 0; i < answer_split.length; i++) {
				if (!mem_answer_stu.contains(answer_split[i])) {
					leftimage(drawable[4], listtextview.get(Integer.parseInt(answer_split[i]) - 1));
				}
			}
		}

		if (total == 1) {
			linear_radioselect_ti.setVisibility(View.GONE);
		} else {
			linear_radioselect_ti.setVisibility(View.VISIBLE);
			if (page == total) {
				tv_radionext.setVisibility(View.GONE);
			}
			if (page == 1) {
				tv_radioabove.setVisibility(View.GONE);
			} else {
				tv_radioabove.setVisibility(View.VISIBLE);
			}
		}

		linear_sure.setVisibility(View.GONE);
		jiexi_linear.setVisibility(View.VISIBLE);

		tv_collectradio_analysis_content.setText(listbean.get(0).getAnalysis());
		tv_collectradio_choose_one.setClickable(false);
		tv_collectradio_choose_two.setClickable(false);
		tv_collectradio_choose_three.setClickable(false);
		tv_collectradio_choose_four.setClickable(false);
		tv_collectradio_choose_five.setClickable(false);
		linear_sure.setVisibility(View.GONE);
	}

	/**
	 * Sets id as a 20dp square icon to the left of tv's text and clears its other compound
	 * drawables; setCompoundDrawables draws with the bounds already set, so the icon would not
	 * show without setBounds.
	 */
	public void leftimage(int id, TextView tv) {
		Drawable drawable = getResources().getDrawable(id);
		drawable.setBounds(0, 0, DensityUtil.dip2px(this, 20), DensityUtil.dip2px(this, 20));
		tv.setCompoundDrawables(drawable, null, null, null); // 设置左图标
	}

}
