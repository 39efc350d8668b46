/*
 * Renders one collected multiple-choice question as a pager page and compares the stored user
 * answer with the correct answer. The constructor stores the question bean, the total count and
 * this page's 1-based number. onCreateView then runs initView, which fills in the question text,
 * options, image and analysis and marks each option's indicator, and then changeColer, which
 * colors the navigation buttons. The previous and next buttons move a MyViewPager that is looked
 * up in the hosting activity, so the fragment only works inside an activity whose layout contains
 * that pager.
 */
package com.valletro.onlinekaoshi;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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
import com.valletro.viewutil.MyViewPager;
import com.valletro.zgh.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MyCollectMoreFragment extends Fragment implements
		View.OnClickListener {

	ImageView imageview;
	LinearLayout linear_e, linear_f, linear_my;
	TextView tv_mywrong, tv_mywrongimage;
	TextView tv_my;
	ChangeColorUtil changeColorUtil;
	LinearLayout linear_a, linear_b, linear_c, linear_d;
	TextView tv_radioabove, tv_radionext;
	MyApplication application;
	MyViewPager myradio_viewpager;
	TextView tv_a, tv_b, tv_c, tv_d, tv_e, tv_f;
	/**
	 * Indicator images for the option markers: index 0 is first applied to all six markers, and
	 * index 2 later marks correct options the user left unpicked. The other entries are not
	 * referenced in this class.
	 */
	int[] drawable = { R.drawable.duo_mothree, R.drawable.duo_dui_three,
			R.drawable.duo_aa_three, R.drawable.duo_cuo_three,
			R.drawable.lvse, };

	TextView tv_collectradio_name, tv_collectmore_analysis,
			tv_collectmore_analysis_content, tv_collectmore_number;

	/**
	 * 1-based position of this question, shown before the slash in the counter.
	 */
	int number;

	@Override
	public void onClick(View v) {
		// Previous and next step the activity's pager one page from its current item, so item 2
		// goes to 1 or 3.
		switch (v.getId()) {
		case R.id.tv_radioabove:
			int num = myradio_viewpager.getCurrentItem();
			myradio_viewpager.setCurrentItem(num - 1);
			break;
		case R.id.tv_radionext:
			int num1 = myradio_viewpager.getCurrentItem();
			myradio_viewpager.setCurrentItem(num1 + 1);
			break;

		default:
			break;
		}
	}

	GetQuesListByTypeBean type_bean = new GetQuesListByTypeBean();
	String num_total;
	TextView tv_collectmore_pattern_content, tv_collectmore_choose_one,
			tv_collectmore_choose_two, tv_collectmore_choose_three,
			tv_collectmore_choose_four, tv_collectmore_choose_five,
			tv_checkmore_choose_sex;
	View view;
	LinearLayout jiexi_linear;
	/**
	 * Option markers A to F in order, so index i holds the marker for answer digit i+1; the
	 * marking loops rely on this order.
	 */
	List<TextView> list_textview = new ArrayList<TextView>();
	/**
	 * Letter forms of the user's answer and the correct answer, built in initView, for example
	 * "A、C、".
	 */
	StringBuffer sb_my_answer = new StringBuffer();
	StringBuffer sb_ss = new StringBuffer();
	LinearLayout content_lineat;

	/**
	 * Takes the question, the total shown after the slash and this page's number. Android
	 * recreates fragments through a no-argument constructor, which this class does not have, so
	 * the ValidFragment check is suppressed.
	 */
	@SuppressLint("ValidFragment")
	public MyCollectMoreFragment(GetQuesListByTypeBean type_bean,
			String num_total, int number) {
		this.type_bean = type_bean;
		this.num_total = num_total;
		this.number = number;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates without a parent, so layout params from the container are not applied to the
		// root view.
		view = inflater.inflate(R.layout.mycollectmorefragment, null);
		changeColorUtil = new ChangeColorUtil(getActivity());
		application = (MyApplication) getActivity().getApplicationContext();
		initView(view);
		changeColer();
		return view;
	}

	public void changeColer() {
		tv_radioabove.setBackgroundColor(changeColorUtil.color());
		tv_radionext.setBackgroundColor(changeColorUtil.color());

	}

	private void initView(View view) {
		// Looked up in the activity rather than in this fragment's view, because the pager belongs
		// to the host.
		myradio_viewpager = (MyViewPager) getActivity().findViewById(
				R.id.myradio_viewpager);
		tv_collectradio_name = (TextView) view
				.findViewById(R.id.tv_collectradio_name);
		tv_collectradio_name.setText("多项选择题");
		tv_collectmore_number = (TextView) view
				.findViewById(R.id.tv_collectmore_number);
		imageview = (ImageView) view.findViewById(R.id.imageview);
		// When the is_custom preference equals "1", the page number takes the color string stored
		// in the color preference and the title uses the util color; otherwise a fixed red and the
		// app color resource are used. With number 3 and total "10" the counter reads 3/10, with
		// the 3 colored.
		if (SPFUtile.getSharePreferensFinals("is_custom", getActivity()).equals(
				"1")) {
			tv_collectmore_number.setText(Html.fromHtml("<font color='"
					+ SPFUtile.getSharePreferensFinals("color", getActivity())
					+ "'>" + number + "</font>" + "/" + num_total));
			tv_collectradio_name.setTextColor(changeColorUtil.color());
		} else {
			tv_collectmore_number.setText(Html
					.fromHtml("<font color='#e30212'>" + number
							+ "</font>/" + num_total));
			tv_collectradio_name.setTextColor(getActivity().getResources()
					.getColor(R.color.app_color));
		}
		tv_my = (TextView) view.findViewById(R.id.tv_my);
		tv_collectmore_pattern_content = (TextView) view
				.findViewById(R.id.tv_collectmore_pattern_content);
		tv_collectmore_choose_one = (TextView) view
				.findViewById(R.id.tv_collectmore_choose_one);
		tv_collectmore_choose_two = (TextView) view
				.findViewById(R.id.tv_collectmore_choose_two);
		tv_collectmore_choose_three = (TextView) view
				.findViewById(R.id.tv_collectmore_choose_three);
		tv_collectmore_choose_four = (TextView) view
				.findViewById(R.id.tv_collectmore_choose_four);
		tv_collectmore_choose_five = (TextView) view
				.findViewById(R.id.tv_collectmore_choose_five);
		tv_checkmore_choose_sex = (TextView) view
				.findViewById(R.id.tv_checkmore_choose_sex);

		jiexi_linear = (LinearLayout) view.findViewById(R.id.jiexi_linear);
		tv_a = (TextView) view.findViewById(R.id.tv_a);
		tv_b = (TextView) view.findViewById(R.id.tv_b);
		tv_c = (TextView) view.findViewById(R.id.tv_c);
		tv_d = (TextView) view.findViewById(R.id.tv_d);
		tv_e = (TextView) view.findViewById(R.id.tv_e);
		tv_f = (TextView) view.findViewById(R.id.tv_f);
		linear_a = (LinearLayout) view.findViewById(R.id.linear_a);
		linear_b = (LinearLayout) view.findViewById(R.id.linear_b);
		linear_c = (LinearLayout) view.findViewById(R.id.linear_c);
		linear_d = (LinearLayout) view.findViewById(R.id.linear_d);
		linear_e = (LinearLayout) view.findViewById(R.id.linear_e);
		linear_f = (LinearLayout) view.findViewById(R.id.linear_f);
		content_lineat = (LinearLayout) view.findViewById(R.id.content_lineat);
		tv_mywrongimage = (TextView) view.findViewById(R.id.tv_mywrongimage);
		tv_mywrong = (TextView) view.findViewById(R.id.tv_mywrong);
		linear_my = (LinearLayout) view.findViewById(R.id.linear_my);
		tv_radioabove = (TextView) view.findViewById(R.id.tv_radioabove);
		tv_radionext = (TextView) view.findViewById(R.id.tv_radionext);
		tv_radioabove.setOnClickListener(this);
		tv_radionext.setOnClickListener(this);
		list_textview.add(tv_a);
		list_textview.add(tv_b);
		list_textview.add(tv_c);
		list_textview.add(tv_d);
		list_textview.add(tv_e);
		list_textview.add(tv_f);
		// Resets all six markers to the neutral image before answer marking replaces some of them.
		for (int i = 0; i < list_textview.size(); i++) {
			leftimage(drawable[0], list_textview.get(i));
		}

		tv_collectmore_analysis = (TextView) view
				.findViewById(R.id.tv_collectmore_analysis);
		tv_collectmore_analysis_content = (TextView) view
				.findViewById(R.id.tv_collectmore_analysis_content);
		tv_collectmore_pattern_content.setText(type_bean.getQstdesc()
				.toString());
		// Each of the six options hides its whole row when its text is empty, so questions with
		// fewer options show fewer rows.
		if (TextUtils.isEmpty(type_bean.getOption1().toString())) {
			tv_collectmore_choose_one.setText("");
			linear_a.setVisibility(View.GONE);
		} else {
			tv_collectmore_choose_one.setText(type_bean.getOption1().toString());
			linear_a.setVisibility(View.VISIBLE);
		}

		if (TextUtils.isEmpty(type_bean.getOption2().toString())) {
			tv_collectmore_choose_two.setText("");
			linear_b.setVisibility(View.GONE);
		} else {
			tv_collectmore_choose_two.setText(type_bean.getOption2().toString());
			linear_b.setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(type_bean.getOption3().toString())) {
			tv_collectmore_choose_three.setText("");
			linear_c.setVisibility(View.GONE);
		} else {
			tv_collectmore_choose_three.setText(type_bean.getOption3()
					.toString());
			linear_c.setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(type_bean.getOption4().toString())) {
			tv_collectmore_choose_four.setText("");
			linear_d.setVisibility(View.GONE);
		} else {
			tv_collectmore_choose_four.setText(type_bean.getOption4()
					.toString());
			linear_d.setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(type_bean.getOption5().toString())) {
			tv_collectmore_choose_five.setText("");
			linear_e.setVisibility(View.GONE);
		} else {
			tv_collectmore_choose_five.setText(type_bean.getOption5()
					.toString());
			linear_e.setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(type_bean.getOption6().toString())) {
			tv_checkmore_choose_sex.setText("");
			linear_f.setVisibility(View.GONE);
		} else {
			tv_checkmore_choose_sex.setText(type_bean.getOption6().toString());
			linear_f.setVisibility(View.VISIBLE);
		}
		// A picture name made only of blanks counts as empty after removeBlanks; otherwise the
		// image is loaded from the name appended to a base address, using the application's
		// display options.
		if (TextUtils.isEmpty(Util.removeBlanks(type_bean.getQstpic()))) {
			imageview.setVisibility(View.GONE);
		} else {
			imageview.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(
					"http://images.example/"
							+ type_bean.getQstpic(), imageview,
					application.getOptions(), null);
		}
		// Fallback text when no analysis is stored.
		if (TextUtils.isEmpty(type_bean.getAnalysis().toString())) {
			tv_collectmore_analysis_content.setText("暂无解析");
		} else {
			tv_collectmore_analysis_content.setText(type_bean.getAnalysis()
					.toString());
		}

		// s is the stored user answer and ss the correct one, both written as comma-separated
		// option digits such as "1,3".
		String s = type_bean.getMem_answer().toString();
		String ss = type_bean.getAnswer().toString();
		// Without a correct answer nothing below runs, so the result banner, the marking and the
		// two panels made visible at the end keep their layout defaults.
		if (TextUtils.isEmpty(ss)) {
			return;
		}
		// Digits map to letters in fixed A to F order whatever their order in the string, so "3,1"
		// and "1,3" both give "A、C、" and the equality test below ignores order.
		if (s.contains("1")) {
			sb_my_answer.append("A、");
		}
		if (s.contains("2")) {
			sb_my_answer.append("B、");
		}
		if (s.contains("3")) {
			sb_my_answer.append("C、");
		}
		if (s.contains("4")) {
			sb_my_answer.append("D、");
		}
		if (s.contains("5")) {
			sb_my_answer.append("E、");
		}
		if (s.contains("6")) {
			sb_my_answer.append("F、");
		}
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

		// Equal letter strings mean the same option set. substring drops the trailing separator,
		// turning "A、C、" into "A、C". An empty user answer gets the not-attempted wording instead
		// of a list of choices.
		if (sb_ss.toString().equals(sb_my_answer.toString())) {
			tv_mywrongimage.setBackground(getResources().getDrawable(
					R.drawable.new_examdui));
			tv_mywrong.setText("回答正确");
			linear_my.setBackground(getResources().getDrawable(
					R.drawable.newexam_right));
			if (TextUtils.isEmpty(s)) {
				tv_my.setText(Html
						.fromHtml("正确答案是 "
								+ "<font color='#64ba62'>"
								+ sb_ss.substring(0, sb_ss.length() - 1)
								+ "</font>"
								+ "<font color='#64ba62'>,此题您未做"
								+ "</font>"));
			} else {
				tv_my.setText(Html
						.fromHtml("正确答案是 "
								+ "<font color='#64ba62'>"
								+ sb_ss.substring(0, sb_ss.length() - 1)
								+ "</font>"
								+ ", 您的选项是 "
								+ "<font color='#64ba62'>"
								+ sb_my_answer.substring(0,
										sb_my_answer.length() - 1) + "</font>"));
			}
		} else {
			// Wrong answer: the same texts as above, but the user's part is shown in red.
			tv_mywrongimage.setBackground(getResources().getDrawable(
					R.drawable.new_examcuo));
			tv_mywrong.setText("回答错误");
			linear_my.setBackground(getResources().getDrawable(
					R.drawable.newexam_wong));
			if (TextUtils.isEmpty(s)) {
				tv_my.setText(Html
						.fromHtml("正确答案是 "
								+ "<font color='#64ba62'>"
								+ sb_ss.substring(0, sb_ss.length() - 1)
								+ "</font>"
								+ "<font color='#ff3434'>,此题您未做"
								+ "</font>"));
			} else {
				tv_my.setText(Html
						.fromHtml("正确答案是 "
								+ "<font color='#64ba62'>"
								+ sb_ss.substring(0, sb_ss.length() - 1)
								+ "</font>"
								+ " ,您的选项是 "
								+ "<font color='#ff3434'>"
								+ sb_my_answer.substring(0,
										sb_my_answer.length() - 1) + "</font>"));
			}
		}

		// Marking runs only when the user answered. Each picked digit is parsed and indexes
		// list_textview at digit minus 1, so entries must be 1 to 6. A picked option gets one
		// image when the correct string contains it and the other image when it does not.
		if (!TextUtils.isEmpty(s)) {
			String[] ssone = s.split(",");
			String[] sstwo = ss.split(",");
			for (int i = 0; i < ssone.length; i++) {
				if (ss.contains(ssone[i])) {
					changeColorUtil.change(
							list_textview.get(Integer.parseInt(ssone[i]) - 1),
							"duo_cuo_three.png", R.drawable.duo_cuo_three);
				} else {
					changeColorUtil.change(
							list_textview.get(Integer.parseInt(ssone[i]) - 1),
							"duo_dui_three.png", R.drawable.duo_dui_three);
				}
			}
			// mark correct options the user did not pick
			for (int i = 0; i < sstwo.length; i++) {
				// With correct answer "1,3" and user answer "1", option C is the one that gets
				// drawable[2] here.
				if (!s.contains(sstwo[i])) {
					leftimage(drawable[2],
							list_textview.get(Integer.parseInt(sstwo[i]) - 1));
				}
			}
		}
		// Both panels are shown only when a correct answer exists, because of the early return
		// above.
		content_lineat.setVisibility(View.VISIBLE);
		jiexi_linear.setVisibility(View.VISIBLE);
	}

	/**
	 * Loads the resource, sizes it 34dp square and sets it as the view's background.
	 */
	public void leftimage(int source, TextView textview) {
		Drawable drawable = getResources().getDrawable(source);
		drawable.setBounds(0, 0, DensityUtil.dip2px(getActivity(), 34),
				DensityUtil.dip2px(getActivity(), 34));
		textview.setBackground(drawable);

	}
}
