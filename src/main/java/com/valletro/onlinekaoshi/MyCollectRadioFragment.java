/*
 * Shows one saved single-choice question from a GetQuesListByTypeBean: its stem, up to six options
 * (a row is hidden when its option text is empty), an optional picture, the analysis, and, when
 * the bean has a correct answer, a right or wrong verdict with the option icons marked. The
 * constructor only stores the data. onCreateView inflates the layout, fills it through initView,
 * and only then tints the two navigation buttons, because initView is what assigns them. The
 * previous and next buttons move a MyViewPager that is found in the host activity, not in this
 * fragment's layout, so the activity's layout must contain R.id.myradio_viewpager.
 */
package com.valletro.onlinekaoshi;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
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

/**
 * The question data comes in through the constructor rather than through fragment arguments, which
 * is why this lint check is suppressed.
 */
@SuppressLint("ValidFragment")
@TargetApi(16)
public class MyCollectRadioFragment extends Fragment implements View.OnClickListener {

	View view;
	TextView tv_collectradio_name;
	TextView tv_collectradio_number;
	TextView tv_collectradio_pattern_content;
	TextView tv_collectradio_choose_one;
	TextView tv_collectradio_choose_two;
	TextView tv_collectradio_choose_three;
	TextView tv_collectradio_choose_four;
	TextView tv_collectradio_choose_five;
	TextView tv_collectradio_choose_sex;
	TextView tv_collectradio_analysis_content;
	TextView tv_radioabove;
	TextView tv_radionext;
	TextView tv_a;
	TextView tv_b;
	TextView tv_c;
	TextView tv_d;
	TextView tv_e;
	TextView tv_f;
	TextView tv_mywrongimage;
	TextView tv_mywrong;
	TextView tv_my;
	TextView tv_shoucang;
	String qstid;
	String answer;

	LinearLayout linear_a;
	LinearLayout linear_b;
	LinearLayout linear_c;
	LinearLayout linear_d;
	LinearLayout linear_e;
	LinearLayout linear_f;
	LinearLayout linear_my;
	LinearLayout content_lineat;
	ImageView imageview;
	MyViewPager myradio_viewpager;
	/**
	 * initView reads index 0 as every option's starting icon and index 3 to mark the correct
	 * option when the member picked a different one.
	 */
	int[] drawable = { R.drawable.register_radiobuttons,
			R.drawable.register_radiobutton, R.drawable.dui_three,
			R.drawable.cuo_three };
	GetQuesListByTypeBean type_bean = new GetQuesListByTypeBean();
	/**
	 * Holds the six option-letter views in order A to F, so list index i matches answer code i+1.
	 */
	List<TextView> list = new ArrayList<TextView>();
	String type = "0";
	int[] image_id = { R.drawable.yisc_tao, R.drawable.sc_two };
	List<GetQuesListByTypeBean> list2 = new ArrayList<GetQuesListByTypeBean>();
	/**
	 * Letter forms of the member's answer and the correct answer, mapped from codes "1" to "6". A
	 * code outside that range leaves the letter empty, and myself can later be replaced by a
	 * not-answered notice.
	 */
	String myself = "";
	String correct = "";
	String num_total;
	int number;
	String subject_id;
	MyApplication application;
	int position;
	ChangeColorUtil changeColorUtil;

	/**
	 * Here number is this question's 1-based place and num_total is the total shown after the
	 * slash, so number 3 and total "20" display as 3/20.
	 */
	@SuppressLint("ValidFragment")
	public MyCollectRadioFragment(GetQuesListByTypeBean type_bean,
			String num_total, int number, String subject_id,
			List<GetQuesListByTypeBean> list2, int position) {
		this.type_bean = type_bean;
		this.num_total = num_total;
		this.number = number;
		this.subject_id = subject_id;
		this.list2 = list2;
		this.position = position;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.mycollectradiofragment, null);
		changeColorUtil = new ChangeColorUtil(getActivity());
		// The application object supplies the image loader display options used for the question
		// picture.
		application = (MyApplication) getActivity().getApplicationContext();
		// initView must run before changeColer, because tv_radioabove and tv_radionext are only
		// assigned inside initView.
		initView(view);
		changeColer();
		return view;
	}

	public void changeColer() {
		tv_radioabove.setBackgroundColor(changeColorUtil.color());
		tv_radionext.setBackgroundColor(changeColorUtil.color());
	}

	@SuppressWarnings("deprecation")
	private void initView(View view) {
		// This is looked up on the activity, not on this fragment's own view, because the pager
		// belongs to the host screen.
		myradio_viewpager = (MyViewPager) getActivity().findViewById(
				R.id.myradio_viewpager);
		tv_collectradio_name = (TextView) view
				.findViewById(R.id.tv_collectradio_name);
		tv_collectradio_name.setText("单项选择题");
		tv_collectradio_number = (TextView) view
				.findViewById(R.id.tv_collectradio_number);
		imageview = (ImageView) view.findViewById(R.id.imageview);

		// With the "is_custom" preference set to "1", the counter's number is wrapped in a font
		// tag coloured by the saved "color" preference and the title takes changeColorUtil's
		// colour. Otherwise a fixed hex colour and R.color.app_color are used.
		if (SPFUtile.getSharePreferensFinals("is_custom", getActivity())
				.equals("1")) {
			tv_collectradio_number
					.setText(Html.fromHtml("<font color='"
							+ SPFUtile.getSharePreferensFinals("color",
									getActivity()) + "'>" + number
							+ "</font>/" + num_total));
			tv_collectradio_name.setTextColor(changeColorUtil.color());
		} else {
			tv_collectradio_number.setText(Html.fromHtml("<font color='"
					+ "#e30212" + "'>" + number + "</font>/" + num_total));
			tv_collectradio_name.setTextColor(getActivity().getResources()
					.getColor(R.color.app_color));
		}

		tv_collectradio_pattern_content = (TextView) view
				.findViewById(R.id.tv_collectradio_pattern_content);
		tv_collectradio_choose_one = (TextView) view
				.findViewById(R.id.tv_collectradio_choose_one);
		tv_collectradio_choose_two = (TextView) view
				.findViewById(R.id.tv_collectradio_choose_two);
		tv_collectradio_choose_three = (TextView) view
				.findViewById(R.id.tv_collectradio_choose_three);
		tv_collectradio_choose_four = (TextView) view
				.findViewById(R.id.tv_collectradio_choose_four);
		tv_collectradio_choose_five = (TextView) view
				.findViewById(R.id.tv_collectradio_choose_five);
		tv_collectradio_choose_sex = (TextView) view
				.findViewById(R.id.tv_collectradio_choose_sex);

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
		list.add(tv_a);
		list.add(tv_b);
		list.add(tv_c);
		list.add(tv_d);
		list.add(tv_e);
		list.add(tv_f);
		// Every option icon is reset to drawable[0] first, so only the marking steps below can
		// change an icon.
		for (int i = 0; i < list.size(); i++) {
			leftimage(drawable[0], list.get(i));
		}

		tv_collectradio_analysis_content = (TextView) view
				.findViewById(R.id.tv_collectradio_analysis_content);
		tv_my = (TextView) view.findViewById(R.id.tv_my);
		// Each option getter below is called with toString, so the bean must hold non-null values
		// for the stem, every option, the analysis and both answers.
		tv_collectradio_pattern_content.setText(type_bean.getQstdesc()
				.toString());
		// An empty option text hides its whole row, so a four-option question shows rows A to D
		// and hides E and F.
		if (TextUtils.isEmpty(type_bean.getOption1().toString())) {
			tv_collectradio_choose_one.setText("");

			linear_a.setVisibility(View.GONE);
		} else {
			tv_collectradio_choose_one.setText(type_bean.getOption1()
					.toString());

			linear_a.setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(type_bean.getOption2().toString())) {
			tv_collectradio_choose_two.setText("");

			linear_b.setVisibility(View.GONE);
		} else {
			tv_collectradio_choose_two.setText(type_bean.getOption2()
					.toString());

			linear_b.setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(type_bean.getOption3().toString())) {
			tv_collectradio_choose_three.setText("");

			linear_c.setVisibility(View.GONE);
		} else {
			tv_collectradio_choose_three.setText(type_bean.getOption3()
					.toString());

			linear_c.setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(type_bean.getOption4().toString())) {
			tv_collectradio_choose_four.setText("");

			linear_d.setVisibility(View.GONE);
		} else {
			tv_collectradio_choose_four.setText(type_bean.getOption4()
					.toString());

			linear_d.setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(type_bean.getOption5().toString())) {
			tv_collectradio_choose_five.setText("");

			linear_e.setVisibility(View.GONE);
		} else {
			tv_collectradio_choose_five.setText(type_bean.getOption5()
					.toString());

			linear_e.setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(type_bean.getOption6().toString())) {
			tv_collectradio_choose_sex.setText("");

			linear_f.setVisibility(View.GONE);
		} else {
			tv_collectradio_choose_sex.setText(type_bean.getOption6()
					.toString());

			linear_f.setVisibility(View.VISIBLE);
		}
		String imagepath=type_bean.getQstpic();
		// The picture is loaded only when the path is still non-empty after Util.removeBlanks. The
		// raw path is appended to a fixed base address.
		if(TextUtils.isEmpty(Util.removeBlanks(imagepath))){
			imageview.setVisibility(View.GONE);
		}else{
			imageview.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(
					"http://question-images.example/"
							+ type_bean.getQstpic(), imageview,
					application.getOptions(), null);
		}
	

		// If the analysis is empty, placeholder text is shown instead.
		if (TextUtils.isEmpty(type_bean.getAnalysis().toString())) {
			tv_collectradio_analysis_content.setText("暂无解析");
		} else {
			tv_collectradio_analysis_content.setText(type_bean.getAnalysis()
					.toString());
		}
		// mymm is the member's answer code and mycc the correct one, both expected as "1" to "6",
		// with mymm empty when the question was not answered.
		String mymm = type_bean.getMem_answer().toString();
		String mycc = type_bean.getAnswer().toString();

		// The whole verdict section, including showing content_lineat, runs only when a correct
		// answer exists. Otherwise that container keeps the visibility set in the layout.
		if (TextUtils.isEmpty(mycc)) {

		} else {
			if (mymm.equals("1")) {
				myself = "A";
			} else if (mymm.equals("2")) {
				myself = "B";
			} else if (mymm.equals("3")) {
				myself = "C";
			} else if (mymm.equals("4")) {
				myself = "D";
			} else if (mymm.equals("5")) {
				myself = "E";
			} else if (mymm.equals("6")) {
				myself = "F";
			}

			if (mycc.equals("1")) {
				correct = "A";
			} else if (mycc.equals("2")) {
				correct = "B";
			} else if (mycc.equals("3")) {
				correct = "C";
			} else if (mycc.equals("4")) {
				correct = "D";
			} else if (mycc.equals("5")) {
				correct = "E";
			} else if (mycc.equals("6")) {
				correct = "F";
			}
			tv_mywrongimage.setVisibility(View.VISIBLE);

			// The verdict compares letters. For example, mycc "2" and mymm "" give correct "B" and
			// myself "", so the wrong branch runs and myself becomes the not-answered notice shown
			// in red.
			if (correct.equals(myself)) {
				tv_mywrongimage.setBackground(getResources().getDrawable(
						R.drawable.new_examdui));
				tv_mywrong.setText("回答正确");
				linear_my.setBackground(getResources().getDrawable(
						R.drawable.newexam_right));
				if (TextUtils.isEmpty(mymm)) {
					myself = ",此题您未做";
					tv_my.setText(Html.fromHtml("正确答案是 <font color='" + "#"
							+ "64ba62" + "'>" + correct + "</font>"
							+ "<font color='" + "#" + "64ba62" + "'>" + myself
							+ "</font>"));
				} else {
					tv_my.setText(Html.fromHtml("正确答案是 <font color='" + "#"
							+ "64ba62" + "'>" + correct + "</font>"
							+ ", 您的选项是 <font color='" + "#" + "64ba62" + "'>"
							+ myself + "</font>"));
				}
			} else {
				tv_mywrongimage.setBackground(getResources().getDrawable(
						R.drawable.new_examcuo));
				tv_mywrong.setText("回答错误");
				linear_my.setBackground(getResources().getDrawable(
						R.drawable.newexam_wong));

				if (TextUtils.isEmpty(mymm)) {
					myself = ",此题您未做";
					tv_my.setText(Html.fromHtml("正确答案是 <font color='" + "#"
							+ "64ba62" + "'>" + correct + "</font>"
							+ "<font color='" + "#" + "ff3434" + "'>" + myself
							+ "</font>"));
				} else {
					tv_my.setText(Html.fromHtml("正确答案是 <font color='" + "#"
							+ "64ba62" + "'>" + correct + "</font>"
							+ " ,您的选项是 <font color='" + "#" + "ff3434" + "'>"
							+ myself + "</font>"));
				}
			}

			// Icon marking compares the raw codes. When they are equal, only that option gets the
			// dui_three look. For example, both "3" marks index 2. The codes must parse as
			// integers here.
			if (mymm.equals(mycc)) {
				for (int i = 0; i < list.size(); i++) {
					if ((Integer.parseInt(type_bean.getAnswer().toString()) - 1) == i) {
						if (Integer.parseInt(type_bean.getMem_answer()
								.toString()) - 1 == i) {

							changeColorUtil
									.change(list.get(i), "dui_three.png",
											R.drawable.dui_three);
						}
					}
				}

			} else {
				// When the codes differ, the correct option gets drawable[3] and the member's
				// choice, if any, gets the register_radiobutton look. For example, mycc "2" with
				// mymm "4" marks index 1 and index 3. An empty member answer is checked before
				// parsing.
				for (int i = 0; i < list.size(); i++) {
					if ((Integer.parseInt(type_bean.getAnswer().toString()) - 1) == i) {
						leftimage(drawable[3], list.get(i));
					}
					if (!TextUtils.isEmpty(type_bean.getMem_answer()
							.toString())) {
						if (Integer.parseInt(type_bean.getMem_answer()
								.toString()) - 1 == i) {
							changeColorUtil
									.change(list.get(i),
											"register_radiobutton.png",
											R.drawable.register_radiobutton);
						}
					}
				}
			}

			content_lineat.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * Replaces the view's background with the given resource, with its bounds set to a 34dp
	 * square.
	 */
	public void leftimage(int resId, TextView view) {
		Drawable drawable = getResources().getDrawable(resId);
		drawable.setBounds(0, 0, DensityUtil.dip2px(getActivity(), 34),
				DensityUtil.dip2px(getActivity(), 34));// 设置边界
		view.setBackground(drawable);
	}

	/**
	 * Each button moves the activity's pager by one page from its current item. On the first page,
	 * the previous button passes -1 to the pager.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_radioabove:
			int id1 = myradio_viewpager.getCurrentItem();
			myradio_viewpager.setCurrentItem(id1 - 1);
			break;
		case R.id.tv_radionext:
			int id2 = myradio_viewpager.getCurrentItem();
			myradio_viewpager.setCurrentItem(id2 + 1);
			break;
		}
	}
}
