/*
 * Builds the review page for one exam question. It takes a question bean, a type code ("0" single
 * choice, "1" multiple choice, "2" short answer), the zero-based question index as a string, and
 * the question count. It fills one inflated layout with the stem, the options, the member's
 * answer, the correct answer and the analysis. All of this happens once, in initView, which
 * onCreateView calls. Option rows A to F are reached through a list of six marker TextViews, so
 * answer digit n maps to list index n - 1. Each marker gets its icon from leftimage, or from
 * changeiamge when the "is_custom" preference is "1".
 */
package com.valletro.onlinekaoshi;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valletro.app.MyApplication;
import com.valletro.util.ChangeColorUtil;
import com.valletro.util.DensityUtil;
import com.valletro.util.SPFUtile;
import com.valletro.util.Util;
import com.valletro.zgh.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 试卷回顾：显示单选、多选、简答题的作答情况和解析
 */
@SuppressLint("ValidFragment")
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class PapersReviewFragment extends Fragment implements OnClickListener {
	/** 图片的资源id */
	int[] drawable = { R.drawable.register_radiobuttons, R.drawable.register_radiobutton, R.drawable.dui_three, R.drawable.cuo_three };
	/**
	 * In the single-choice array above, index 0 is reset onto every row, 1 marks the member's
	 * differing pick, 2 marks a correctly answered option, and 3 marks the correct option
	 * otherwise. Here, index 0 is the reset icon, 1 and 3 mark the member's picks (outside or
	 * inside the correct answer), and 2 marks correct options the member did not pick.
	 */
	int[] drawable_two = { R.drawable.duo_mothree, R.drawable.duo_dui_three, R.drawable.duo_aa_three, R.drawable.duo_cuo_three, R.drawable.lvse, };
	boolean flag = false, flag_two = false, flag_three = false, flag_four = false;
	/**
	 * linear_select holds the option rows and linear_short holds the short-answer text; only type
	 * "2" swaps which of the two is visible.
	 */
	LinearLayout linear_e, linear_f, content_lineat, linear_select, linear_short;
	TextView tv_mywrongimage, exercise_type, exercise_number, tv_textview, tv_a, tv_b, tv_c, tv_d, tv_e, tv_f, tv_proceed_title, tv_proceed_choose_one,
			tv_proceed_choose_two, tv_proceed_choose_three, tv_proceed_choose_four, tv_proceed_choose_five, tv_proceed_choose_sex, tv_mywrong,
			et_proceed_content, tv_checkmore_analysis_content, tv_proceed_short_content;
	/** 单项选择布局 */
	LinearLayout linear_a, linear_b, linear_c, linear_d, linear_my;
	/** 题号、我的答案、正确答案和题型 */
	String string, my_answer, ss, type;
	/**
	 * Shown as the denominator of the "current/total" counter.
	 */
	int total_number;
	MyApplication application;
	/**
	 * imageview carries the question picture for choice types and imageviewtwo carries it for
	 * short answers; the one not used is hidden.
	 */
	ImageView imageview, imageviewtwo;

	/**
	 * Created in onCreateView before initView runs, because initView reads theme colours and theme
	 * pictures through it.
	 */
	ChangeColorUtil changeColorUtil;

	/**
	 * The default empty bean is replaced by the argument constructor. initView calls toString() on
	 * the member answer, the analysis and options 1 to 4, so those getters must not return null.
	 */
	GetQuesListByTypeBean gBean = new GetQuesListByTypeBean();
	/**
	 * Filled in A to F order in initView, so answer digit n addresses index n - 1.
	 */
	List<TextView> list = new ArrayList<TextView>();
	/**
	 * Single-choice letters. They stay "" when a digit is outside 1 to 6, and the "not done" text
	 * relies on that empty value.
	 */
	String myself = "", correct = "";
	// 定义多选时得到的答案和用户选择的答案
	StringBuffer sb_my_answer = new StringBuffer();
	/**
	 * Both builders append letters in fixed A to F order, each followed by "、". The source order
	 * therefore does not matter: "3,1" and "1,3" both yield "A、C、", so the two builders can be
	 * compared as strings.
	 */
	StringBuffer sb_ss = new StringBuffer();

	// 无参构造方法
	public PapersReviewFragment() {

	}

	// 有参构造方法 传值
	public PapersReviewFragment(String string, String type, GetQuesListByTypeBean gBean, int total_number) {
		// initView calls type.equals and Integer.parseInt(string), so the fragment needs this
		// constructor; the no-arg one leaves both fields null.
		super();
		this.string = string;
		this.type = type;
		this.gBean = gBean;
		this.total_number = total_number;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Must run before initView, which uses the theme colour and the theme pictures.
		changeColorUtil = new ChangeColorUtil(getActivity());
		// The application supplies the display options passed to ImageLoader for question
		// pictures.
		application = (MyApplication) getActivity().getApplicationContext();

		View view1 = inflater.inflate(R.layout.paperreviewfragment, null);
		initView(view1);
		return view1;

	}

	/**
	 * Binds every view, fills the six option rows, colours the counter, and then takes one branch
	 * by type. Each branch sets the verdict text, the marker icons, the picture and the analysis.
	 */
	private void initView(View view) {
		imageview = (ImageView) view.findViewById(R.id.imageview);
		imageviewtwo = (ImageView) view.findViewById(R.id.imageviewtwo);
		// 回答的情况
		tv_mywrongimage = (TextView) view.findViewById(R.id.tv_mywrongimage);
		// 类型 单项多项 判断
		exercise_type = (TextView) view.findViewById(R.id.exercise_type);
		// 第几道题
		exercise_number = (TextView) view.findViewById(R.id.exercise_number);

		// 最下面的所有答案
		content_lineat = (LinearLayout) view.findViewById(R.id.content_lineat);
		// 默认显示
		content_lineat.setVisibility(View.VISIBLE);
		// 查看分析
		tv_checkmore_analysis_content = (TextView) view.findViewById(R.id.tv_checkmore_analysis_content);
		// Unlike the choice layouts, the analysis stays visible for every type.
		tv_checkmore_analysis_content.setVisibility(View.VISIBLE);
		tv_textview = (TextView) view.findViewById(R.id.tv_textview);

		linear_select = (LinearLayout) view.findViewById(R.id.linear_select);
		linear_short = (LinearLayout) view.findViewById(R.id.linear_short);

		// 题目内容
		tv_proceed_title = (TextView) view.findViewById(R.id.tv_proceed_title);
		// 题目简答
		tv_proceed_short_content = (TextView) view.findViewById(R.id.tv_proceed_short_content);
		et_proceed_content = (TextView) view.findViewById(R.id.et_proceed_content);

		// 内容赋值
		tv_proceed_title.setText(string);

		tv_proceed_choose_one = (TextView) view.findViewById(R.id.tv_proceed_choose_one);
		tv_proceed_choose_two = (TextView) view.findViewById(R.id.tv_proceed_choose_two);
		tv_proceed_choose_three = (TextView) view.findViewById(R.id.tv_proceed_choose_three);
		tv_proceed_choose_four = (TextView) view.findViewById(R.id.tv_proceed_choose_four);
		tv_proceed_choose_five = (TextView) view.findViewById(R.id.tv_proceed_choose_five);
		tv_proceed_choose_sex = (TextView) view.findViewById(R.id.tv_proceed_choose_sex);
		linear_my = (LinearLayout) view.findViewById(R.id.linear_my);
		tv_mywrongimage = (TextView) view.findViewById(R.id.tv_mywrongimage);

		// 回答正确或错误的文字
		tv_mywrong = (TextView) view.findViewById(R.id.tv_mywrong);

		linear_a = (LinearLayout) view.findViewById(R.id.linear_a);
		linear_b = (LinearLayout) view.findViewById(R.id.linear_b);
		linear_c = (LinearLayout) view.findViewById(R.id.linear_c);
		linear_d = (LinearLayout) view.findViewById(R.id.linear_d);
		linear_e = (LinearLayout) view.findViewById(R.id.linear_e);
		linear_f = (LinearLayout) view.findViewById(R.id.linear_f);

		linear_a.setOnClickListener(this);
		linear_b.setOnClickListener(this);
		linear_c.setOnClickListener(this);
		linear_d.setOnClickListener(this);
		linear_e.setOnClickListener(this);
		linear_f.setOnClickListener(this);

		// 所有选项
		tv_a = (TextView) view.findViewById(R.id.tv_a);
		tv_b = (TextView) view.findViewById(R.id.tv_b);
		tv_c = (TextView) view.findViewById(R.id.tv_c);
		tv_d = (TextView) view.findViewById(R.id.tv_d);
		tv_e = (TextView) view.findViewById(R.id.tv_e);
		tv_f = (TextView) view.findViewById(R.id.tv_f);
		list.add(tv_a);
		list.add(tv_b);
		list.add(tv_c);
		list.add(tv_d);
		list.add(tv_e);
		list.add(tv_f);
		// 我的答案
		my_answer = gBean.getMem_answer().toString();
		// 正确的答案
		ss = gBean.getAnswer();

		// Options 1 to 4 call toString() before the emptiness test, so an empty option hides its
		// row while a null one throws.
		if (TextUtils.isEmpty(gBean.getOption1().toString())) {
			linear_a.setVisibility(View.GONE);
		} else {
			tv_proceed_choose_one.setText(gBean.getOption1().toString());
			linear_a.setVisibility(View.VISIBLE);
		}

		if (TextUtils.isEmpty(gBean.getOption2().toString())) {
			linear_b.setVisibility(View.GONE);
		} else {
			tv_proceed_choose_two.setText(gBean.getOption2().toString());
			linear_b.setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(gBean.getOption3().toString())) {
			linear_c.setVisibility(View.GONE);
		} else {
			tv_proceed_choose_three.setText(gBean.getOption3().toString());
			linear_c.setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(gBean.getOption4().toString())) {
			linear_d.setVisibility(View.GONE);
		} else {
			tv_proceed_choose_four.setText(gBean.getOption4().toString());

			linear_d.setVisibility(View.VISIBLE);

		}
		// Options 5 and 6 go straight to TextUtils.isEmpty, which treats null as empty. A hidden
		// row also has its text cleared.
		if (!TextUtils.isEmpty(gBean.getOption5())) {
			linear_e.setVisibility(View.VISIBLE);
			tv_proceed_choose_five.setText(gBean.getOption5());
		} else {
			linear_e.setVisibility(View.GONE);
			tv_proceed_choose_five.setText("");
		}
		if (!TextUtils.isEmpty(gBean.getOption6())) {
			linear_f.setVisibility(View.VISIBLE);
			tv_proceed_choose_sex.setText(gBean.getOption6());
		} else {
			linear_f.setVisibility(View.GONE);
			tv_proceed_choose_sex.setText("");
		}

		// 如果是主题色就判断 用主题色
		if ("1".equals(SPFUtile.getSharePreferensFinals("is_custom", getActivity()))) {
			// With the theme flag on, the type label and the current number take the theme colour;
			// otherwise the number is red. Example: string "4" with total 20 shows "5/20", with
			// the 5 coloured.
			exercise_type.setTextColor(changeColorUtil.color());
			exercise_number.setText(Html.fromHtml("<font color='" + changeColorUtil.getColors() + "'>" + (Integer.parseInt(string) + 1) + "</font>/"
					+ total_number));
		} else {
			exercise_number.setText(Html.fromHtml("<font color='" + "#e30212" + "'>" + (Integer.parseInt(string) + 1) + "</font>/" + total_number));
		}

		// 单选
		if (type.equals("0")) {
			// 没有正确答案就直接返回
			if (TextUtils.isEmpty(ss)) {
				// Returning here skips everything below. The type label stays unset, the title
				// still shows the raw index, and the markers keep their layout defaults.
				return;
			}
			// 我选择的选项
			if (my_answer.equals("1")) {
				// Maps the stored digit "1".."6" to a letter. Any other value, including an empty
				// answer, leaves myself as "".
				myself = "A";

			} else if (my_answer.equals("2")) {
				myself = "B";
			} else if (my_answer.equals("3")) {
				myself = "C";
			} else if (my_answer.equals("4")) {
				myself = "D";
			} else if (my_answer.equals("5")) {
				myself = "E";
			} else if (my_answer.equals("6")) {
				myself = "F";
			}

			// 正确的选项
			if (ss.equals("1")) {
				// Maps the correct digit to a letter the same way.
				correct = "A";

			} else if (ss.equals("2")) {
				correct = "B";
			} else if (ss.equals("3")) {
				correct = "C";

			} else if (ss.equals("4")) {
				correct = "D";
			} else if (ss.equals("5")) {
				correct = "E";
			} else if (ss.equals("6")) {
				correct = "F";

			}
			// The short-answer picture view is not used for choice questions.
			imageviewtwo.setVisibility(View.GONE);
			// 图片的加载
			if (TextUtils.isEmpty(Util.removeBlanks(gBean.getQstpic()))) {
				// A picture name that is empty or all blanks hides the image.
				imageview.setVisibility(View.GONE);

			} else {
				imageview.setVisibility(View.VISIBLE);
				// The picture URL is a fixed base plus the bean's picture name, loaded with the
				// application's display options.
				ImageLoader.getInstance().displayImage("http://question-images.example/" + gBean.getQstpic(), imageview, application.getOptions(), null);

			}

			// 单项选择回答的情况
			if (correct.equals(myself)) {
				// Equal letters count as correct; both letters are shown in green.
				tv_mywrongimage.setBackground(getResources().getDrawable(R.drawable.new_examdui));
				tv_mywrong.setText("回答正确");
				linear_my.setBackground(getResources().getDrawable(R.drawable.newexam_right));
				// 绿色字体显示正确答案和我的答案
				tv_textview.setText(Html.fromHtml("正确答案是 <font color='" + "#64ba62" + "'>" + correct + "</font>" + ", 您的选项是 <font color='" + "#64ba62" + "'>"
						+ myself + "</font>"));

			} else {
				// 回答不正确，但是没答
				if (TextUtils.isEmpty(myself)) {
					// 正确答案是绿色字体，未做是默认颜色
					tv_textview.setText(Html.fromHtml("正确答案是 <font color='" + "#64ba62" + "'>" + correct + "</font> ,您此题未做 "));
				} else {
					// A wrong pick shows the correct letter in green and the member's letter in
					// red.
					tv_textview.setText(Html
							.fromHtml("正确答案是 <font color='" + "#64ba62" + "'>" + correct + "</font> ,您的选项是 <font color='" + "#ff3434" + "'>" + myself + "</font>"));
				}

				// The red verdict applies both to an unanswered question and to a wrong pick.
				tv_mywrongimage.setBackground(getResources().getDrawable(R.drawable.new_examcuo));
				tv_mywrong.setText("回答错误");
				linear_my.setBackground(getResources().getDrawable(R.drawable.newexam_wong));
			}
			// 上面选择题部分
			tv_textview.setVisibility(View.VISIBLE);

			// 设置题目
			tv_proceed_title.setText(gBean.getRow_num() + "." + gBean.getQstdesc());

			// 如果分析内容为空 显示无解析
			if (!TextUtils.isEmpty(gBean.getAnalysis())) {
				// Falls back to a "no analysis" text when the analysis is empty.
				tv_checkmore_analysis_content.setText(gBean.getAnalysis());
			} else {
				tv_checkmore_analysis_content.setText("暂无解析");
			}

			// 先把所有选项无选择的图片显示出来
			for (int i = 0; i < list.size(); i++) {
				// Every row first gets the unselected icon, so only the rows marked below differ.
				leftimage(drawable[0], list.get(i));
			}
			if (TextUtils.isEmpty(ss)) {
				return;
			} else if (my_answer.equals(ss)) {
				// 在 前后一致的情况下，显示选择正确的题目
				for (int i = 0; i < list.size(); i++) {
					// Compares on the raw digits, not the letters. Answer "3" marks list index 2,
					// and a non-numeric answer makes parseInt throw.
					if (Integer.parseInt(gBean.getAnswer()) - 1 == i) {
						if (SPFUtile.getSharePreferensFinals("is_custom", getActivity()).equals("1")) {
							changeiamge("dui_three", list.get(i), R.drawable.dui_three);
						} else {
							leftimage(drawable[2], list.get(i));
						}
					}
				}
			} else if (TextUtils.isEmpty(my_answer)) {
				// 未作答
				for (int i = 0; i < list.size(); i++) {
					if (Integer.parseInt(gBean.getAnswer()) - 1 == i) {
						// An unanswered question marks only the correct row, with drawable[3].
						leftimage(drawable[3], list.get(i));

					}
				}
			} else {
				// 不一致 显示正确的答案 和 我的答案
				for (int i = 0; i < list.size(); i++) {
					// Example: answer "3" with pick "2". Index 2 gets drawable[3], and index 1
					// gets drawable[1], or the theme's "register_radiobutton" picture.
					if (Integer.parseInt(gBean.getAnswer()) - 1 == i) {
						leftimage(drawable[3], list.get(i));
					}
					if (Integer.parseInt(gBean.getMem_answer()) - 1 == i) {
						if (SPFUtile.getSharePreferensFinals("is_custom", getActivity()).equals("1")) {
							changeiamge("register_radiobutton", list.get(i), R.drawable.register_radiobutton);
						} else {
							leftimage(drawable[1], list.get(i));
						}
					}

				}
			}

			// 判断类型为单项选择
			exercise_type.setText("单项选择题");
		}
		// 多选

		else if (type.equals("1")) {

			// The label is set before the early return, so it shows even when no correct answer
			// exists.
			exercise_type.setText("多项选择题");
			// 多项回答的情况
			// 没有正确答案就直接返回
			if (TextUtils.isEmpty(ss)) {
				return;
			}
			// 获取回答多选的 答案
			if (my_answer.contains("1")) {
				// contains is a substring test. A stored answer "1,3" therefore matches digits 1
				// and 3 and yields "A、C、".
				sb_my_answer.append("A、");
			}
			if (my_answer.contains("2")) {
				sb_my_answer.append("B、");
			}
			if (my_answer.contains("3")) {
				sb_my_answer.append("C、");
			}
			if (my_answer.contains("4")) {
				sb_my_answer.append("D、");
			}
			if (my_answer.contains("5")) {
				sb_my_answer.append("E、");
			}
			if (my_answer.contains("6")) {
				sb_my_answer.append("F、");
			}
			// 获取正确答案
			if (ss.contains("1")) {
				sb_ss.append("A、");
			}
			if (ss.contains("2")) {
				sb_ss.append("B、");
			}
			if (ss.contains("3")) {
				sb_ss.append("C、");
			}
			if (ss.contains("4")) {
				sb_ss.append("D、");
			}
			if (ss.contains("5")) {
				sb_ss.append("E、");
			}
			if (ss.contains("6")) {
				sb_ss.append("F、");
			}
			imageviewtwo.setVisibility(View.GONE);

			// 图片的加载
			if (TextUtils.isEmpty(Util.removeBlanks(gBean.getQstpic()))) {
				imageview.setVisibility(View.GONE);

			} else {
				imageview.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage("http://question-images.example/" + gBean.getQstpic(), imageview, application.getOptions(), null);

			}
			// 多项回答正确的情况
			if (sb_ss.toString().equals(sb_my_answer.toString())) {
				// Matching letter lists count as correct. Each list is shown without its trailing
				// "、": "A、C、" becomes "A、C".
				tv_mywrongimage.setBackground(getResources().getDrawable(R.drawable.new_examdui));
				tv_mywrong.setText("回答正确");
				linear_my.setBackground(getResources().getDrawable(R.drawable.newexam_right));
				// 绿色字体显示正确答案和我的答案
				tv_textview.setText(Html.fromHtml("正确答案是 <font color='" + "#64ba62" + "'>" + sb_ss.substring(0, sb_ss.length() - 1) + "</font>"
						+ ", 您的选项是 <font color='" + "#64ba62" + "'>" + sb_my_answer.substring(0, sb_my_answer.length() - 1) + "</font>"));
			} else {
				// 回答不正确的情况
				tv_mywrongimage.setBackground(getResources().getDrawable(R.drawable.new_examcuo));
				tv_mywrong.setText("回答错误");
				linear_my.setBackground(getResources().getDrawable(R.drawable.newexam_wong));
				// An empty member builder means nothing was picked; only the correct letters are
				// listed.
				if (TextUtils.isEmpty(sb_my_answer)) {
					// 正确答案是绿色字体，未做是默认颜色
					tv_textview.setText(Html.fromHtml("正确答案是 <font color='" + "#64ba62" + "'>" + sb_ss.substring(0, sb_ss.length() - 1) + "</font> ,您此题未做 "));

				} else {
					// Correct letters are shown in green and the member's letters in red.
					tv_textview.setText(Html.fromHtml("正确答案是 <font color='" + "#64ba62" + "'>" + sb_ss.substring(0, sb_ss.length() - 1)
							+ "</font> ,您的选项是 <font color='" + "#ff3434" + "'>" + sb_my_answer.substring(0, sb_my_answer.length() - 1) + "</font>"));

				}
			}
			// 上面选择题部分
			tv_textview.setVisibility(View.VISIBLE);

			// 设置题目
			tv_proceed_title.setText(gBean.getRow_num() + "." + gBean.getQstdesc());

			// 如果分析内容为空 显示无解析
			if (!TextUtils.isEmpty(gBean.getAnalysis().toString())) {
				// The same analysis fallback as the single-choice branch.
				tv_checkmore_analysis_content.setText(gBean.getAnalysis());
			} else {
				tv_checkmore_analysis_content.setText("暂无解析");
			}

			// 先把所有选项无选择的图片显示出来
			for (int i = 0; i < list.size(); i++) {
				// Every row is reset to the unselected multi-choice icon before marking.
				leftimage(drawable_two[0], list.get(i));

			}
			// Correct digits, comma separated. Each must parse to 1..6 to address a row.
			String[] ss_two = ss.split(",");
			// Two passes: first every option the member picked, then every correct option the
			// member did not pick.
			if (!TextUtils.isEmpty(gBean.getMem_answer().toString())) {
				// 先标记我选择的选项，再标记没有选的正确选项
				// 返回的是一个字符串，截取，判断哪个位置是要显示的图标
				String[] ssme_two = gBean.getMem_answer().toString().split(",");
				// 先遍历出第一个图片
				for (int i = 0; i < ssme_two.length; i++) {
					// 选中的选项在正确答案中
					if (gBean.getAnswer().toString().contains(ssme_two[i])) {
						// A pick found in the correct answer string gets the theme's
						// "duo_cuo_three" picture or drawable_two[3]. Example: answer "1,2" with
						// picks "2,4" sends index 1 here.
						if (SPFUtile.getSharePreferensFinals("is_custom", getActivity()).equals("1")) {
							changeiamge("duo_cuo_three", list.get(Integer.parseInt(ssme_two[i]) - 1), R.drawable.duo_cuo_three);
						} else {
							leftimage(drawable_two[3], list.get(Integer.parseInt(ssme_two[i]) - 1));
						}
					} else // 选中的选项不在正确答案中
					{
						// A pick not found in the correct answer gets "duo_dui_three" or
						// drawable_two[1]; in the example above, index 3 lands here.
						if (SPFUtile.getSharePreferensFinals("is_custom", getActivity()).equals("1")) {
							changeiamge("duo_dui_three", list.get(Integer.parseInt(ssme_two[i]) - 1), R.drawable.duo_dui_three);
						} else {
							leftimage(drawable_two[1], list.get(Integer.parseInt(ssme_two[i]) - 1));
						}
					}

				}
				// In the example, "1" is absent from "2,4", so index 0 gets drawable_two[2]; "2"
				// is present and keeps its first-pass icon.
				for (int i = 0; i < ss_two.length; i++) {
					// 第二个图标显示
					if (!gBean.getMem_answer().toString().contains(ss_two[i])) {
						leftimage(drawable_two[2], list.get(Integer.parseInt(ss_two[i]) - 1));
					}
				}

			} else {
				// 未做
				for (int i = 0; i < ss_two.length; i++) {
					// With no answer, every correct option gets drawable_two[2].
					leftimage(drawable_two[2], list.get(Integer.parseInt(ss_two[i]) - 1));
				}
			}

		}
		// 简答
		else if (type.equals("2")) {

			// Short answers are not graded here, so the verdict marker is hidden.
			tv_mywrongimage.setVisibility(View.GONE);
			exercise_type.setText("简答题");

			tv_proceed_short_content.setVisibility(View.GONE);
			tv_checkmore_analysis_content.setVisibility(View.VISIBLE);
			// Swaps the option layout for the short-answer layout.
			linear_select.setVisibility(View.GONE);
			linear_short.setVisibility(View.VISIBLE);

			tv_proceed_title.setText(gBean.getRow_num() + "." + gBean.getQstdesc());

			if (!TextUtils.isEmpty(gBean.getMem_answer().toString())) {
				// Shows the member's written answer, or clears the field when it is empty.
				et_proceed_content.setText(gBean.getMem_answer());
			} else {
				et_proceed_content.setText("");
			}
			// The picture moves to imageviewtwo, which sits in the short-answer layout.
			imageview.setVisibility(View.GONE);
			// 图片的加载
			if (TextUtils.isEmpty(Util.removeBlanks(gBean.getQstpic()))) {
				imageviewtwo.setVisibility(View.GONE);

			} else {
				imageviewtwo.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage("http://question-images.example/" + gBean.getQstpic(), imageviewtwo, application.getOptions(), null);

			}

			// A blank analysis shows the "no analysis" text.
			if (!TextUtils.isEmpty(gBean.getAnalysis().toString())) {
				tv_checkmore_analysis_content.setText(gBean.getAnalysis());
			} else {
				tv_checkmore_analysis_content.setText("暂无解析");

			}

		}
	}

	@Override
	public void onClick(View v) {
		// The six option rows are registered with this listener, but the handler only reads the
		// id, so tapping a row changes nothing.
		v.getId();

	}

	/**
	 * 设置textview左边的图片背景
	 * 
	 * @param resource
	 * @param btn_matter
	 */
	public void leftimage(int resource, TextView btn_matter) {
		// Loads the icon as a packaged resource, bypassing the theme pictures.
		Drawable drawable = getResources().getDrawable(resource);
		// Bounds are a square of 24 + 10 = 34 dp, converted to pixels for the current screen, set
		// before the drawable becomes the TextView's background.
		drawable.setBounds(0, 0, DensityUtil.dip2px(getActivity(), 24 + 10 + 0), DensityUtil.dip2px(getActivity(), 24 + 10));
		btn_matter.setBackground(drawable);

	}

	/**
	 * 图片根据主题色切换
	 * 
	 * @param source
	 *            主题图片名（不含扩展名）
	 * @param view
	 *            要设置背景的控件
	 * @param source_id
	 *            没有主题图片时使用的资源id
	 */
	public void changeiamge(String source, View view, int source_id) {
		// Asks the theme helper for "<source>.png"; the result may be null when no theme picture
		// exists.
		Bitmap source_one = changeColorUtil.getPic(source + ".png");
		BitmapDrawable sourse = new BitmapDrawable(source_one);
		// 有主题图片就用主题图片，否则用默认资源
		if (changeColorUtil.getPic(source + ".png") != null) {

			// Uses the theme bitmap when the helper found one.
			view.setBackground(sourse);

		} else {
			// Falls back to the packaged resource passed by the caller.
			view.setBackgroundResource(source_id);

		}
	}

}
