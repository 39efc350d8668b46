/*
 * Shows one question page inside a pager: the constructor stores the question bean, its position
 * and the total, and onCreateView builds the page from them. initView fills in the question text,
 * the reference answer (or a placeholder), an optional picture loaded from an image host, and the
 * member's own answer. The header count and title are coloured either from a stored custom colour
 * or from fixed defaults. The previous and next buttons do not page inside the fragment; they move
 * the host activity's myradio_viewpager, so the fragment only works in an activity whose layout
 * contains that pager.
 */
package com.valletro.onlinekaoshi;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valletro.app.MyApplication;
import com.valletro.util.ChangeColorUtil;
import com.valletro.util.SPFUtile;
import com.valletro.util.Util;
import com.valletro.viewutil.MyViewPager;
import com.valletro.zgh.R;

/**
 * 我的收藏下的简答题
 *
 */
@SuppressLint("ValidFragment")
public class MyCollectShortFragment extends Fragment implements View.OnClickListener {

	View view;
	TextView tv_collectradio_name;
	TextView tv_collectshort_number;
	TextView tv_collectshort_content;
	TextView tv_collectshort_consultanswer;
	TextView tv_collectshort_rightanswer;
	TextView et_collectshort_my_content;

	TextView tv_radioabove;
	TextView tv_radionext;
	GetQuesListByTypeBean type_bean;
	MyViewPager myradio_viewpager;

	String num_total;
	int number;
	ChangeColorUtil changeColorUtil;

	ImageView imageview;
	MyApplication application;
	/**
	 * Values arrive through the constructor instead of a Bundle, so they live only in these
	 * fields. number is drawn as the highlighted part before "/" and num_total after it.
	 */
	@SuppressLint("ValidFragment")
	public MyCollectShortFragment(GetQuesListByTypeBean type_bean,
			String num_total, int number) {
		this.type_bean = type_bean;
		this.num_total = num_total;
		this.number = number;
		
		

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// changeColorUtil and application must be set before initView, because initView reads the
		// custom colour and the image loader options from them.
		changeColorUtil=new ChangeColorUtil(getActivity());
		application=(MyApplication)getActivity().getApplicationContext();
		view = inflater.inflate(R.layout.mycollectshortfragment, null);
		initView(view);
		
		// Runs after initView because tv_radioabove and tv_radionext are only assigned there.
		changeColer();
		return view;
	}
	
	public void changeColer(){
		// Both navigation buttons get the same colour from ChangeColorUtil.
		tv_radioabove.setBackgroundColor(changeColorUtil.color());
		tv_radionext.setBackgroundColor(changeColorUtil.color());
	}


	private void initView(View view) {

		// The pager is looked up in the activity, not in this fragment's view, since the buttons
		// page the pager that holds this fragment.
		myradio_viewpager = (MyViewPager) getActivity().findViewById(
				R.id.myradio_viewpager);
		tv_collectradio_name = (TextView) view
				.findViewById(R.id.tv_collectradio_name);
		tv_collectradio_name.setText("简答题");
		tv_collectshort_number = (TextView) view
				.findViewById(R.id.tv_collectshort_number);
		imageview=(ImageView)view
				.findViewById(R.id.imageview);	
		// When the preference "is_custom" is "1", the stored "color" string goes into the font
		// tag. For example, with a colour of "#336699", number 3 and total "10", the text shows
		// "3" in that colour followed by "/10". Otherwise the number is drawn in fixed red and the
		// title in app_color.
		if(SPFUtile.getSharePreferensFinals("is_custom",getActivity()).equals("1")){
			tv_collectshort_number.setText(Html.fromHtml("<font color='"+SPFUtile.getSharePreferensFinals("color",getActivity())+"'>"+number+"</font>/"+ num_total));
			tv_collectradio_name.setTextColor(changeColorUtil.color());
		}else{
			tv_collectshort_number.setText(Html.fromHtml("<font color='#e30212'>"+number+"</font>/"+ num_total));	
			tv_collectradio_name.setTextColor(getActivity().getResources().getColor(R.color.app_color));
		}
		
		
		
		
		tv_collectshort_content = (TextView) view
				.findViewById(R.id.tv_collectshort_content);
		tv_collectshort_consultanswer = (TextView) view
				.findViewById(R.id.tv_collectshort_consultanswer);
		tv_collectshort_rightanswer = (TextView) view
				.findViewById(R.id.tv_collectshort_rightanswer);
		et_collectshort_my_content = (TextView) view
				.findViewById(R.id.et_collectshort_my_content);

		tv_collectshort_consultanswer
				.setVisibility(View.VISIBLE);

		tv_radioabove = (TextView) view.findViewById(R.id.tv_radioabove);
		tv_radionext = (TextView) view.findViewById(R.id.tv_radionext);
		tv_radioabove.setOnClickListener(this);
		tv_radionext.setOnClickListener(this);
		tv_collectshort_content.setText(type_bean.getQstdesc()
				.toString());

		// An empty or null answer shows a fixed placeholder text in place of the reference answer.
		if (TextUtils.isEmpty(type_bean.getAnswer())) {
			tv_collectshort_rightanswer.setText("暂无解析");
		} else {
			tv_collectshort_rightanswer.setText(type_bean
					.getAnswer());
		}
		
		// The picture name goes through Util.removeBlanks before the empty check. If the result is
		// empty the image view is removed from the layout; otherwise the name is appended to the
		// fixed image base URL and loaded with the application's shared display options and no
		// listener.
		if (TextUtils.isEmpty(Util.removeBlanks(type_bean.getQstpic()))) {
			imageview.setVisibility(View.GONE);
		} else {

			imageview.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(
					"http://images.example/"
							+ type_bean.getQstpic(),
					imageview, application
							.getOptions(), null);

		}
		
		
		

		// The member's own answer is shown read-only in a TextView.
		et_collectshort_my_content.setText(type_bean.
				getMem_answer().toString());

	}

	@Override
	public void onClick(View v) {

		// Each button moves the pager by exactly one page; for example, from item 2 "above"
		// selects 1 and "next" selects 3.
		switch (v.getId()) {
		case R.id.tv_radioabove:
			int currentItem = myradio_viewpager.getCurrentItem();
			myradio_viewpager.setCurrentItem(currentItem - 1);
			break;
		case R.id.tv_radionext:
			int currentItem1 = myradio_viewpager.getCurrentItem();
			myradio_viewpager.setCurrentItem(currentItem1 + 1);
			break;

		default:
			break;
		}
	}

}
