/*
 * Home screen fragment. On creation it reads the saved class_id and requests that class's index
 * with CustomIndexasyn. getCustomIndex (public, not called here) takes the result and rebuilds the
 * banner header, button gallery, skin colours and the visible module sections. Pull-to-refresh and
 * setBanqunChange repeat the request, and getErrorCustomIndex only ends the refresh spinner. The
 * class_id field follows the id of the latest result and is passed to later refreshes and to the
 * activities opened from the header buttons.
 */
package com.valletro.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valletro.asyn.CustomIndexasyn;
import com.valletro.custompulltorefresh.RefreshLayout;
import com.valletro.homefragment.AnnouncementsUtils;
import com.valletro.homefragment.DJYLUtils;
import com.valletro.homefragment.GradeChangeActivity;
import com.valletro.homefragment.LiveUtils;
import com.valletro.homefragment.MokuaiSettingActivity;
import com.valletro.homefragment.OnlineAssessmentUtils;
import com.valletro.homefragment.PartyClassLearningUtils;
import com.valletro.homefragment.StudyIndexUtils;
import com.valletro.homefragment.ZZSHUtils;
import com.valletro.model.CustomIndexModel;
import com.valletro.util.ChangeColorUtil;
import com.valletro.util.DensityUtil;
import com.valletro.util.DownLoadUtil;
import com.valletro.util.HomeHeaderView;
import com.valletro.util.PiFuUtils;
import com.valletro.util.SPFUtile;
import com.valletro.util.TKDialogBase;
import com.valletro.util.Util;
import com.valletro.viewutil.GridViewGallery;
import com.valletro.viewutil.ObservableScrollView;
import com.valletro.zgh.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressLint({"InflateParams", "NewApi"})
public class HomeFragment extends Fragment implements View.OnClickListener {
	HomeHeaderView headerView;
	LinearLayout addheardview_linear;
	MyApplication application;
	RequestQueue mQueue;
	ImageView logo_pic;
	TextView logo_name, user_name;
	TextView gexingshezi;
	LinearLayout gxsz_linear;
	LinearLayout addview_linear;
	RelativeLayout title_rl;
	OnlineAssessmentUtils onlineAssessmentUtils;
	PartyClassLearningUtils partyClassLearningUtils;
	RelativeLayout change_team;
	ChangeColorUtil changeColorUtil;
	String class_id = "";
	CustomIndexModel indexModel = new CustomIndexModel();
	ObservableScrollView scrollview;
	RefreshLayout refreshLayout;
	List<CustomIndexModel.ModuleList> moduleList = new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_homeframe, null, false);
		// The cast requires the app's Application class to be MyApplication.
		application = (MyApplication) getActivity().getApplicationContext();
		mQueue = application.getRequestQueue();
		changeColorUtil = new ChangeColorUtil(getActivity());
		class_id = SPFUtile.getSharePreferensFinals("class_id", getActivity());
		initView(view);
		postHttp(class_id);
		return view;
	}

	public void postHttp(String class_id) {
		new CustomIndexasyn(getActivity()).postHttp(class_id);
	}

	public void initView(View view) {
		user_name = view.findViewById(R.id.user_name);
		change_team = view.findViewById(R.id.change_team);
		change_team.setOnClickListener(this);
		gexingshezi = view.findViewById(R.id.gexingshezi);
		gexingshezi.setOnClickListener(this);
		gxsz_linear = view.findViewById(R.id.gxsz_linear);
		logo_pic = view.findViewById(R.id.logo_pic);
		logo_name = view.findViewById(R.id.logo_name);
		addview_linear = view.findViewById(R.id.addview_linear);
		scrollview = view.findViewById(R.id.scrollview);
		title_rl = view.findViewById(R.id.title_rl);
		addheardview_linear = view.findViewById(R.id.addheardview_linear);
		refreshLayout = view.findViewById(R.id.refreshLayout);
		refreshLayout.setRefreshListener(new RefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Uses the class_id field, which getCustomIndex updates, so after a class change a
				// refresh loads the new class.
				postHttp(class_id);
			}
		});
		slipConflict(scrollview , refreshLayout);
		// Built once with the class_id known at creation; each getCustomIndex call re-adds this
		// same header view and refills its pager.
		headerView = new HomeHeaderView(getActivity(), DensityUtil
				.widthOrhighNoView(getActivity(), 750, 360, 0), mQueue,
				application, class_id);
	}

	/*
     * 滑动冲突处理：scrollview放监听，refreshLayout放开关，
     * 只有scrollview滑动到顶部时才开启refreshLayout的刷新功能
     */
	public void slipConflict(final ObservableScrollView scrollview , final RefreshLayout refreshLayout){
		if(scrollview != null) {
			scrollview.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener(){
				@Override
				public void onScrollChanged() {
					if(refreshLayout != null) {
						// Pull-to-refresh works only while the scroll view is at the very top;
						// scrolling even one pixel down turns it off until the view returns to 0.
						refreshLayout.setEnabled(scrollview.getScrollY() == 0);
					}
				}
			});
		}

	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.gexingshezi:
				Intent intent = new Intent(getActivity(), MokuaiSettingActivity.class);
				// The cast needs the module list to be Serializable at runtime, or the Intent
				// extra cannot carry it.
				intent.putExtra("moduleList", (Serializable)moduleList);
				intent.putExtra("class_id", class_id);
				startActivityForResult(intent, 2);
				break;
			case R.id.change_team:
				Intent intent1 = new Intent(getActivity(), GradeChangeActivity.class);
				intent1.putExtra("name", "中职建");
				intent1.putExtra("last_class_id", class_id);
				startActivityForResult(intent1, 3);
				break;
		}

	}

	// The steps run in a fixed order. The spinner is stopped first, class_id is stored, and the
	// header container is emptied before it is refilled. indexModel is set before setAddModelUtil,
	// which reads its lists.
	public void getCustomIndex(CustomIndexModel customIndexModel , String class_id){
		if(refreshLayout != null) {
			refreshLayout.refreshComplete();
		}
		this.class_id = class_id;
		// Needed because the same header view is added again below, and Android rejects adding a
		// view that still has a parent.
		addheardview_linear.removeAllViews();
		setPiFu(customIndexModel.getClass_info());
		title_rl.setVisibility(View.VISIBLE);
		gxsz_linear.setVisibility(View.VISIBLE);
		if(TextUtils.isEmpty(customIndexModel.getClass_info().getClass_logo())){
			logo_pic.setVisibility(View.GONE);
			logo_name.setVisibility(View.VISIBLE);
			logo_name.setText(customIndexModel.getClass_info().getClass_name());
		}else{
			logo_pic.setVisibility(View.VISIBLE);
			logo_name.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage("http://assets.example/" + customIndexModel.getClass_info().getClass_logo(), logo_pic, application.getOptions());
		}
		// Must come before setAddModelUtil, which builds each section from indexModel and not from
		// the argument.
		indexModel = customIndexModel;
		addheardview_linear.addView(headerView.getView());
		headerView.openPagers(customIndexModel.getCycleList());

		GridViewGallery gallery = new GridViewGallery(getActivity(),class_id,customIndexModel.getButtonList(),mQueue);
		addheardview_linear.addView(gallery);
		moduleList = customIndexModel.getModuleList();
		setAddModelUtil(moduleList);
		// Gives Util the current skin colour as RGB channels along with the scroll view, title bar
		// and header height, the last converted from px to dip.
		Util.initListeners(
				changeColorUtil.rgb()[0],
				changeColorUtil.rgb()[1],
				changeColorUtil.rgb()[2], addheardview_linear, scrollview,
				title_rl,
				DensityUtil.px2dip(getActivity(),
						DensityUtil.widthOrhigh(getActivity(), 750, 360, 0)));
		DensityUtil.setBackgroundDrawable(gexingshezi,
				getResources().getColor(R.color.background),
				DensityUtil.dip2px(getActivity(), 20), 2,
				changeColorUtil.color());
		gexingshezi.setTextColor(changeColorUtil.color());
		user_name.setText(customIndexModel.getMemname());
		// getHas_new_ques must be non-null, because equals is called on it; a value of "1" opens a
		// dialog the user cannot cancel.
		if(customIndexModel.getHas_new_ques().equals("1")) {
			tkDialog();
		}
	}

	public void setCourse_status(String course_status, String course_status_extra){
	}

	// Walks the modules in list order and adds a view only for entries whose display is "1".
	// module_id must parse as an integer, or Integer.valueOf throws. Ids 1, 2, 3, 5, 6 and 9 add a
	// section only when their list in indexModel is non-empty, id 10 always adds the study
	// section, and any other id adds nothing.
	public void setAddModelUtil(List<CustomIndexModel.ModuleList> addList) {
		addview_linear.removeAllViews();
		for (int i = 0; i < addList.size(); i++) {
			if ("1".equals(addList.get(i).getDisplay())){
				switch (Integer.valueOf(addList.get(i).getModule_id())) {
					case 1:
						if(indexModel.getCourseList().size() > 0) {
							partyClassLearningUtils = new PartyClassLearningUtils(getActivity(), application, indexModel.getCourseList(), addList.get(i).getModule_name(), addList.get(i).getBelow_pic(), class_id);
							addview_linear.addView(partyClassLearningUtils.getView());
						}
						break;
					case 2:
						if(indexModel.getDjylList().size() > 0) {
							DJYLUtils onlineAssessmentUtils = new DJYLUtils(getActivity(), application, indexModel.getDjylList(), addList.get(i).getModule_name(), addList.get(i).getBelow_pic(), class_id);
							addview_linear.addView(onlineAssessmentUtils.getView());
						}
						break;
					case 3:
						if(indexModel.getZzshList().size() > 0) {
							ZZSHUtils onlineAssessmentUtils = new ZZSHUtils(getActivity(), application, indexModel.getZzshList(), addList.get(i).getModule_name(), addList.get(i).getBelow_pic(), class_id);
							addview_linear.addView(onlineAssessmentUtils.getView());
						}
						break;
					case 5:
						if(indexModel.getLiveList().size() > 0) {
							LiveUtils liveUtils = new LiveUtils(getActivity(), application, class_id , indexModel.getLiveList(), addList.get(i).getModule_name(), addList.get(i).getBelow_pic());
							addview_linear.addView(liveUtils.getView());
						}
						break;
					case 6:
						if(indexModel.getQuestionnaireList().size() > 0) {
							onlineAssessmentUtils = new OnlineAssessmentUtils(getActivity(), application, class_id, indexModel.getQuestionnaireList(), addList.get(i).getModule_name(), addList.get(i).getBelow_pic());
							addview_linear.addView(onlineAssessmentUtils.getView());
						}
						break;
					case 9:
						if(indexModel.getBulletin().size() > 0) {
							AnnouncementsUtils announcementsUtils = new AnnouncementsUtils(getActivity(), application, indexModel.getBulletin(), addList.get(i).getBelow_pic(), addList.get(i).getModule_name(), class_id);
							addview_linear.addView(announcementsUtils.getView());
						}
						break;
					case 10:
						StudyIndexUtils studyIndexUtils = new StudyIndexUtils(getActivity(), class_id , indexModel.getMyLearnInfo());
						addview_linear.addView(studyIndexUtils.getView());
						break;
				}

			}
		}
	}

	// "1".equals keeps a null is_custom value from throwing. Custom skins apply PiFuUtils values,
	// fetch the file named in the "fileName" and "downfillpath" preferences, and repaint the host
	// only when it is a MainActivity that is not finishing.
	public void setPiFu(CustomIndexModel.Class_info class_info) {
		if(TextUtils.isEmpty(class_info.getClass_logo())){
			logo_pic.setVisibility(View.GONE);
			logo_name.setVisibility(View.VISIBLE);
			logo_name.setText(class_info.getClass_name());
		}else{
			logo_pic.setVisibility(View.VISIBLE);
			logo_name.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage("http://assets.example/" + class_info.getClass_logo(), logo_pic, application.getOptions(), null);
		}
		if("1".equals(class_info.getIs_custom())) {
			PiFuUtils.getValues(getActivity(), class_info);
			DownLoadUtil.getFile(getActivity(), SPFUtile.getSharePreferensFinals("fileName", getActivity()), SPFUtile.getSharePreferensFinals("downfillpath", getActivity()));
			if(getActivity() instanceof MainActivity) {
				if(!getActivity().isFinishing()) {
					((MainActivity) getActivity()).pifu();
				}
			}
		}
	}

	// Only requests the new class; the class_id field changes when the result reaches
	// getCustomIndex.
	public void setBanqunChange(String class_id){
		postHttp(class_id);
	}

	// A failed request only ends the refresh, leaving the current content on screen.
	public void getErrorCustomIndex(){
		if(refreshLayout != null) {
			refreshLayout.refreshComplete();
		}
	}

	public void tkDialog(){
		TKDialogBase dialog = new TKDialogBase(getActivity());
		dialog.setCancelable(false);
		dialog.show();
	}
}
