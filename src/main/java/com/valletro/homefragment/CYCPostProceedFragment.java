/*
 * Shows one exam question as a page: its number out of the total, a type label, the title, and up
 * to four options or a free-text answer box. The host activity must implement CallBackValue,
 * because onAttach casts it to that type. Each option tap or text edit reports the answer back
 * through SendMessage, along with this question's position and model. Multi-choice type "2"
 * toggles each option on its own, using four flags and the aStr array. Other types mark only the
 * tapped option. Option icons come from built-in drawables, or from ChangeColorUtil images when
 * the is_custom preference is "1".
 */
package com.valletro.homefragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valletro.app.MyApplication;
import com.valletro.model.GetCourseQuesModel;
import com.valletro.onlinekaoshi.PostPopWindowAdapter;
import com.valletro.util.ChangeColorUtil;
import com.valletro.util.DensityUtil;
import com.valletro.util.SPFUtile;
import com.valletro.zgh.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "ValidFragment", "InflateParams" })
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class CYCPostProceedFragment extends Fragment implements View.OnClickListener{
	ChangeColorUtil changeColorUtil;
	ImageView imageview,imageviewtwo;
	ViewPager viewpager;
	GridView postpop_gridview;
	LinearLayout linear;
	TextView exercise_type,exercise_number,tv_proceed_title;
	LinearLayout linear_select,linear_short;
	TextView tv_proceed_short_content;
	// position is the zero-based index of this question, shown as position + 1. size is the total
	// number of questions.
	int position,size;
	PostPopWindowAdapter windowAdapter;
	EditText et_proceed_content;//简答题
	// 所有要改变的选项
	TextView tv_proceed_choose_one,tv_proceed_choose_two,tv_proceed_choose_three,
			tv_proceed_choose_four;
	LinearLayout linear_a,linear_b,linear_c,linear_d;
	TextView tv_a,tv_b,tv_c,tv_d;
	// 单选
	int[] drawable = {R.drawable.register_radiobuttons,
			R.drawable.register_radiobutton, R.drawable.dui_three,
			R.drawable.cuo_three};
	// 多选
	int[] drawable_two = {R.drawable.duo_mothree,
			R.drawable.duo_dui_three, R.drawable.duo_aa_three,
			R.drawable.duo_cuo_three};
	MyApplication application;
	// Selection state of options A to D for multi-choice questions. Each tap flips its flag and
	// updates the matching aStr slot.
	boolean flag = false;
	boolean flag_two = false;
	boolean flag_three = false;
	boolean flag_four = false;
	// The four option icon views in order A to D, so initView can reset every icon in one loop.
	List<TextView> list_textview = new ArrayList<TextView>();
	// The four-argument constructor replaces this default model. The no-argument constructor keeps
	// it, with position and size left at 0.
	GetCourseQuesModel bean = new GetCourseQuesModel();

	public CYCPostProceedFragment() {
		super();
	}

	@SuppressLint("ValidFragment")
	public CYCPostProceedFragment(int position,GetCourseQuesModel bean,
								  int size,PostPopWindowAdapter adapter) {
		super();
		this.position = position;
		this.bean = bean;
		this.size = size ;
		this.windowAdapter = adapter;
	}
	CallBackValue callBackValue;
	// SendMessage gets the answer text, the question position and model, its qsttype and the aStr
	// selection array. The answer text is "1" to "4" for a single-answer tap, "1" for any
	// multi-choice tap, or the typed text for a written answer.
	public interface CallBackValue{
		public void SendMessage(String aStr, int position, GetCourseQuesModel bean, String type, String[] strings);
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Fails with ClassCastException if the host activity does not implement CallBackValue.
		callBackValue =(CallBackValue) getActivity();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		changeColorUtil = new ChangeColorUtil(getActivity());
		application = (MyApplication) getActivity().getApplicationContext();
		View view = inflater.inflate(R.layout.postproceedfragment, null);
		initView(view);
		return view;
	}
	private void initView(View view) {
		// These two lookups search the host activity's layout, not this fragment's view.
		postpop_gridview = (GridView) getActivity().findViewById(R.id.postpop_gridview);
		viewpager = (ViewPager) getActivity().findViewById(R.id.proceed_viewpager);
		imageview = (ImageView) view.findViewById(R.id.imageview);
		imageviewtwo = (ImageView) view.findViewById(R.id.imageviewtwo);
		linear = (LinearLayout)view.findViewById(R.id.linear);
		exercise_type = (TextView) view.findViewById(R.id.exercise_type);
		exercise_number = (TextView) view.findViewById(R.id.exercise_number);
		linear_select = (LinearLayout) view.findViewById(R.id.linear_select);
		linear_short = (LinearLayout)view.findViewById(R.id.linear_short);
		tv_proceed_title = (TextView) view.findViewById(R.id.tv_proceed_title);// 试题标题
		tv_proceed_short_content = (TextView)view.findViewById(R.id.tv_proceed_short_content);// 简单题
		et_proceed_content = (EditText) view.findViewById(R.id.et_proceed_content);// 简答题
		et_proceed_content.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Empty text is not reported. After the box is cleared, the last non-empty text
				// stays the last answer sent.
				if (s.toString().length() > 0) {
					callBackValue.SendMessage(s.toString(),position,bean,bean.getQsttype(),aStr);
				}
			}
		});
		//选项a
		tv_proceed_choose_one = (TextView) view.findViewById(R.id.tv_proceed_choose_one);
		//选项b
		tv_proceed_choose_two = (TextView) view.findViewById(R.id.tv_proceed_choose_two);
		//选项c
		tv_proceed_choose_three = (TextView) view.findViewById(R.id.tv_proceed_choose_three);
		//选项d
		tv_proceed_choose_four = (TextView) view.findViewById(R.id.tv_proceed_choose_four);
		linear_a = (LinearLayout) view.findViewById(R.id.linear_a);
		linear_b = (LinearLayout) view.findViewById(R.id.linear_b);
		linear_c = (LinearLayout) view.findViewById(R.id.linear_c);
		linear_d = (LinearLayout) view.findViewById(R.id.linear_d);
		linear_a.setOnClickListener(this);
		linear_b.setOnClickListener(this);
		linear_c.setOnClickListener(this);
		linear_d.setOnClickListener(this);
		tv_a = (TextView) view.findViewById(R.id.tv_a);
		tv_b = (TextView) view.findViewById(R.id.tv_b);
		tv_c = (TextView) view.findViewById(R.id.tv_c);
		tv_d = (TextView) view.findViewById(R.id.tv_d);
		list_textview.add(tv_a);
		list_textview.add(tv_b);
		list_textview.add(tv_c);
		list_textview.add(tv_d);
		exercise_type.setTextColor(changeColorUtil.color());
		// With position 2 and size 10, this shows a coloured "3" followed by "/10".
		exercise_number.setText(Html.fromHtml("<font color='"+changeColorUtil.getColors()+"'>"+(position+1)+"</font>"+"/"+size));

		// Only qsttype "1", "2" and "4" set a label. Any other type keeps the layout's default
		// text.
		if (bean.getQsttype().equals("1")) {
			exercise_type.setText("单项选择题");
		}else if (bean.getQsttype().equals("2")){
			exercise_type.setText("多项选择题");
		}else if(bean.getQsttype().equals("4")){
			exercise_type.setText("判断题");
		}
		// Resets every option icon to its unselected form. Type "2" uses the first multi-choice
		// icon, and every other type uses the first single-choice icon.
		for (int i = 0; i < list_textview.size(); i++) {
			if (bean.getQsttype().equals("2")) {
				leftimage(drawable_two[0], list_textview.get(i));
			}else {
				leftimage(drawable[0], list_textview.get(i));
			}
		}
		// The title is the row number, a dot, then the question text.
		tv_proceed_title.setText(bean.getRow_num().toString() + "." + bean.getQstdesc().toString());
		setoption();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.linear_a:
				if (bean.getQsttype().equals("2")) {
					// 如果是选择状态则改变图片
					if (flag) {
						// Deselecting resets the icon and sets this option's slot back to "0".
						leftimage(drawable_two[0], tv_a);
						aStr[0] = "0";
						flag = false;
					} else {
						// The preference is read on every tap. "1" loads the custom image; any
						// other value uses the built-in drawable_two[1].
						String is_custom = SPFUtile.getSharePreferensFinals("is_custom",getActivity());
						if (is_custom.equals("1")) {
							changeiamge("duo_dui_three", tv_a);
						}else {
							leftimage(drawable_two[1], tv_a);
						}
						// Slots hold option numbers: A stores "1", B "2", C "3", D "4", and "0"
						// means unselected. Selecting A and C gives {"1","0","3","0"}.
						aStr[0] = "1";
						flag = true;
					}
					// For multi-choice the first argument is always "1"; the actual selection
					// travels in aStr.
					callBackValue.SendMessage("1",position,bean,bean.getQsttype(),aStr);
				} else {
					// Single-answer types clear the other three icons and then mark this one. aStr
					// is left untouched, and the option number goes as the first argument.
					leftimage(drawable[0], tv_b);
					leftimage(drawable[0], tv_c);
					leftimage(drawable[0], tv_d);
					setChangeBac(1, tv_a);
					callBackValue.SendMessage("1",position,bean,bean.getQsttype(),aStr);
				}
				break;
			case R.id.linear_b:
				if (bean.getQsttype().equals("2")) {
					if (flag_two) {
						leftimage(drawable_two[0], tv_b);
						aStr[1] = "0";
						flag_two = false;
					} else {
						String is_custom = SPFUtile.getSharePreferensFinals("is_custom",getActivity());
						if (is_custom.equals("1")) {
							changeiamge("duo_dui_three", tv_b);
						}else {
							leftimage(drawable_two[1], tv_b);
						}
						aStr[1] = "2";
						flag_two = true;
					}
					callBackValue.SendMessage("1",position,bean,bean.getQsttype(),aStr);
				} else {
					leftimage(drawable[0], tv_a);
					leftimage(drawable[0], tv_c);
					leftimage(drawable[0], tv_d);
					setChangeBac(1, tv_b);
					// Option B reports "2"; C and D below report "3" and "4".
					callBackValue.SendMessage("2",position,bean,bean.getQsttype(),aStr);
				}
				break;
			case R.id.linear_c:
				if (bean.getQsttype().equals("2")) {
					if (flag_three) {
						leftimage(drawable_two[0], tv_c);
						aStr[2] = "0";
						flag_three= false;
					} else {
						String is_custom = SPFUtile.getSharePreferensFinals("is_custom",getActivity());
						if (is_custom.equals("1")) {
							changeiamge("duo_dui_three", tv_c);
						}else {
							leftimage(drawable_two[1], tv_c);
						}
						aStr[2] = "3";
						flag_three = true;
					}
					callBackValue.SendMessage("1",position,bean,bean.getQsttype(),aStr);
				} else {
					leftimage(drawable[0], tv_a);
					leftimage(drawable[0], tv_b);
					leftimage(drawable[0], tv_d);
					setChangeBac(1, tv_c);
					callBackValue.SendMessage("3",position,bean,bean.getQsttype(),aStr);
				}
				break;
			case R.id.linear_d:
				if (bean.getQsttype().equals("2")) {
					if (flag_four) {
						leftimage(drawable_two[0], tv_d);
						aStr[3] = "0";
						flag_four = false;
					} else {
						String is_custom = SPFUtile.getSharePreferensFinals("is_custom",getActivity());
						if (is_custom.equals("1")) {
							changeiamge("duo_dui_three", tv_d);
						}else {
							leftimage(drawable_two[1], tv_d);
						}
						aStr[3] = "4";
						flag_four = true;
					}
					callBackValue.SendMessage("1",position,bean,bean.getQsttype(),aStr);
				} else {
					leftimage(drawable[0], tv_a);
					leftimage(drawable[0], tv_b);
					leftimage(drawable[0], tv_c);
					setChangeBac(1, tv_d);
					callBackValue.SendMessage("4",position,bean,bean.getQsttype(),aStr);
				}
				break;

			default:
				break;
		}
	}
	/**
	 * 是否换肤
	 * @param i
	 * @param view
	 */
	public void setChangeBac(int i,TextView view){
		// i indexes the single-choice drawable array, and every caller passes 1. Putting the
		// constant first also treats a missing preference as not custom.
		String is_custom = SPFUtile.getSharePreferensFinals("is_custom",getActivity());
		if ("1".equals(is_custom)) {
			changeiamge("register_radiobutton", view);
		}else {
			leftimage(drawable[i], view);
		}
	}
	// Multi-choice selections for A to D in order. Every callback sends this array. Types other
	// than "2" never change it, so for them it stays all "0".
	String[] aStr = {"0","0","0","0"};
	// Loads the icon, sets 34dp square bounds on it and uses it as the view's background.
	public void leftimage(int icon, TextView view) {
		Drawable drawable = getResources().getDrawable(icon);
		drawable.setBounds(0, 0, DensityUtil.dip2px(getActivity(), 34),
				DensityUtil.dip2px(getActivity(), 34));
		view.setBackground(drawable);
	}
	// 换肤
	public void changeiamge(String name, View view_change) {
		// 加载背景图片
		Bitmap bm = ChangeColorUtil.getPic(name + ".png");
		// The drawable is applied only when the image is found. If it is missing, the view keeps
		// the icon it already had.
		BitmapDrawable bd = new BitmapDrawable(bm);
		Bitmap bm_pic = ChangeColorUtil.getPic(name + ".png");
		if (bm_pic != null) {
			view_change.setBackground(bd);
		}
	}
	// Each of the four options is hidden when its text is empty. Otherwise its text is set and its
	// row is shown. A question with only option1 and option2 filled shows two rows.
	public void setoption() {
		if (TextUtils.isEmpty(bean.getOption1().toString())) {
			linear_a.setVisibility(View.GONE);
		}else {
			tv_proceed_choose_one.setText(bean.getOption1().toString());
			linear_a.setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(bean.getOption2().toString())) {
			linear_b.setVisibility(View.GONE);
		}else {
			tv_proceed_choose_two.setText(bean.getOption2().toString());
			linear_b.setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(bean.getOption3().toString())) {
			linear_c.setVisibility(View.GONE);
		}else {
			tv_proceed_choose_three.setText(bean.getOption3().toString());
			linear_c.setVisibility(View.VISIBLE);
		}
		if (TextUtils.isEmpty(bean.getOption4().toString())) {
			linear_d.setVisibility(View.GONE);
		}else {
			tv_proceed_choose_four.setText(bean.getOption4().toString());
			linear_d.setVisibility(View.VISIBLE);
		}
	}
}
