/*
 * Shows a course's introduction page: title, star rating, view count, lecturer card and an HTML
 * intro in a WebView, plus a test button that opens CeYiCeActivity. onCreateView inflates the
 * layout and binds the widgets, and the host must then call setValues with a CourseDetailModel to
 * fill them, because setValues writes straight into those widgets. The model is kept in a field
 * and also drives the click check that decides whether the learner has studied enough to take the
 * test. setValueCourseDetailModel swaps that model without touching the views.
 */
package com.galdalix.as.citypicker;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valletro.app.MyApplication;
import com.valletro.asyn.RecordCourseTimeasyn;
import com.valletro.homefragment.CeYiCeActivity;
import com.valletro.model.CourseDetailModel;
import com.valletro.util.AlertDialogBase;
import com.valletro.util.ChangeColorUtil;
import com.valletro.util.DensityUtil;
import com.valletro.util.SPFUtile;
import com.valletro.viewutil.CircleImageView;
import com.valletro.zgh.R;

public class IntroFragment extends Fragment implements View.OnClickListener {
	View view;
	CircleImageView teacher_logo;
	TextView teacher_name, teacher_infor, title, textview_moods, add_tv;
	/**
	 * One slot per star, filled in initView from star_id in the same order, so index 0 is the
	 * first star.
	 */
	ImageView[] star_tv = new ImageView[5];
	int[] star_id = { R.id.one_star, R.id.two_star, R.id.three_star,
			R.id.four_star, R.id.five_star, };
	WebView webView;
	MyApplication application;
	RequestQueue mQueue;
	ChangeColorUtil changeColorUtil;
	/**
	 * Course data read by onClick and intentActivity; replaced by setValues or
	 * setValueCourseDetailModel.
	 */
	CourseDetailModel getSeriesCourseDetailModel = new CourseDetailModel();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_introfragment, container,
				false);
		// The application object supplies the shared Volley queue here and the image-loader
		// options later in setValues.
		application = (MyApplication) getActivity().getApplicationContext();
		mQueue = application.getRequestQueue();
		changeColorUtil = new ChangeColorUtil(getActivity());
		initView();
		return view;
	}

	private void initView() {
		title = (TextView) view.findViewById(R.id.title);
		add_tv = (TextView) view.findViewById(R.id.add_tv);
		add_tv.setOnClickListener(this);
		// Styles the test button with the colour from ChangeColorUtil and 5dp converted to pixels
		// for this screen's density.
		ChangeColorUtil.BitmapDra(add_tv, changeColorUtil.color(),
				DensityUtil.dip2px(getActivity(), 5));
		textview_moods = (TextView) view.findViewById(R.id.textview_moods);
		webView = (WebView) view.findViewById(R.id.webview);
		// Keeps the WebView from taking focus while the layout is built; initData later requests
		// focus for it explicitly.
		webView.setFocusable(false);
		for (int i = 0; i < star_id.length; i++) {
			star_tv[i] = (ImageView) view.findViewById(star_id[i]);
		}
		teacher_logo = (CircleImageView) view.findViewById(R.id.teacher_logo);
		teacher_name = (TextView) view.findViewById(R.id.teacher_name);
		teacher_infor = (TextView) view.findViewById(R.id.teacher_infor);
		teacher_linear = (LinearLayout) view.findViewById(R.id.teacher_linear);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_tv:
			// Status "2" or "10" lets the learner open the test at once, with no watch-time check.
			if (getSeriesCourseDetailModel.getCourse_status().equals("2")||getSeriesCourseDetailModel.getCourse_status().equals("10")) {
				intentActivity();
			} else {
				// Course type "2" is gated on status alone, with no watch-time check.
				if (getSeriesCourseDetailModel.getCourse_type().equals("2")) {
					if (getSeriesCourseDetailModel.getCourse_status().equals("2")||getSeriesCourseDetailModel.getCourse_status().equals("10")) {
						intentActivity();
					} else {
						dialog("提示", "学习完才能够做测试题!");
					}
				} else {
					// Watch time is the server's viewtime plus the value stored locally under
					// "viewtime" + member id + course id, so time not yet uploaded still counts.
					int viewtime = 0;
					if (!TextUtils.isEmpty(getSeriesCourseDetailModel
							.getViewtime())) {
						viewtime = Integer
								.valueOf(getSeriesCourseDetailModel
										.getViewtime());
					}
					if (!TextUtils
							.isEmpty(SPFUtile
									.getSharePreferensFinals(
											"viewtime"
													+ SPFUtile
															.getSharePreferensFinals(
																	"memid",
																	getActivity())
													+ getSeriesCourseDetailModel
															.getCourse_id(),
											getActivity()))) {
						viewtime = viewtime+Integer.valueOf(SPFUtile
								.getSharePreferensFinals(
										"viewtime"
												+ SPFUtile
														.getSharePreferensFinals(
																"memid",
																getActivity())
												+ getSeriesCourseDetailModel
														.getCourse_id(),
										getActivity()));
					}
					// Duration defaults to 1 so the ratio below never divides by zero when the
					// field is empty.
					long dutaion = 1;
					if (!TextUtils.isEmpty(getSeriesCourseDetailModel
							.getDuration())) {
						dutaion = Integer
								.valueOf(getSeriesCourseDetailModel
										.getDuration());
					}
					// Required fraction: overbfb is a percentage, so 50 becomes 0.5; an empty
					// field means 10%.
					double num = 0.1;
					if (!TextUtils.isEmpty(getSeriesCourseDetailModel
							.getOverbfb())) {
						num = Double
								.valueOf(getSeriesCourseDetailModel.getOverbfb()) / 100;
					}
					// Example: viewtime 300, nothing stored, duration 600 and overbfb 50 give 0.5
					// >= 0.5, so progress is posted and the test opens; 290 gives about 0.48 and
					// shows the dialog instead.
					if( (double)viewtime / (double)dutaion>=num) {
						// Uploads the stored watch time and the value stored under member id +
						// course id for this course before leaving for the test.
						new RecordCourseTimeasyn(getActivity()).postHttp(
								mQueue,
								SPFUtile.getSharePreferensFinals(
										"viewtime"
												+ SPFUtile
														.getSharePreferensFinals(
																"memid",
																getActivity())
												+ getSeriesCourseDetailModel
														.getCourse_id(),
										getActivity()),
								SPFUtile.getSharePreferensFinals(
										SPFUtile.getSharePreferensFinals(
												"memid", getActivity())
												+ getSeriesCourseDetailModel
														.getCourse_id(),
										getActivity()),
								getSeriesCourseDetailModel.getCourse_id(), 0);
						intentActivity();
					}else{
						dialog("提示", "学习完才能够做测试题!");
					}
				}
			}
			break;
		}
	}

	public void intentActivity() {
		Intent intent = new Intent(getActivity(), CeYiCeActivity.class);
		intent.putExtra("course_id", getSeriesCourseDetailModel.getCourse_id());
		// Request code 2 identifies the test screen's result to this fragment.
		startActivityForResult(intent, 2);
	}

	/**
	 * Shows a one-button notice; OK only dismisses it, and touches outside are ignored.
	 */
	public void dialog(String title, String content) {
		final AlertDialogBase alertDialogBase = new AlertDialogBase(
				getActivity(), 0.8, -1.0);
		alertDialogBase.setTitle(title);
		alertDialogBase.setMessage(content);
		alertDialogBase.setCanceledOnTouchOutside(false);
		alertDialogBase.show();
		alertDialogBase.setOK("确定");
		alertDialogBase.setOkListner(new AlertDialogBase.OnBtnClickListener() {

						@Override
						public void onBtnClicked() {
							alertDialogBase.dismiss();
						}
					});
	}

	/**
	 * Loads the intro page by appending url to the site's app path, with JavaScript on and, on
	 * Lollipop and later, HTTP content allowed inside HTTPS pages.
	 */
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	private void initData(String url) {

		WebSettings mWebSettings = webView.getSettings();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBlockNetworkImage(false);
		webView.loadUrl(("http://www.course-portal.example/app/" + url));
		webView.requestFocus();
		// 设置Web视图
		webView.setWebViewClient(new WebViewClient() {
			// Loading the link here and returning true keeps every followed link inside this
			// WebView instead of handing it to another app.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				view.loadUrl(url);

				return true;
			}
		});
		webView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent event) {
				// Back goes back in the page history while there is one; returning false otherwise
				// leaves the key to the activity.
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && webView.canGoBack()) // 表示按返回键
				{
					webView.goBack(); // 后退

					return true;
				}
				return false;
			}
		});

	}

	/**
	 * Must run after onCreateView, since it writes to the bound widgets; a test flag of "0" or a
	 * course without questions hides the test button.
	 */
	public void setValues(String test, CourseDetailModel getSeriesCourseDetailModel) {
		this.getSeriesCourseDetailModel = getSeriesCourseDetailModel;
		// An empty teacher id hides the whole lecturer card; nothing here shows it again.
		if(TextUtils.isEmpty(getSeriesCourseDetailModel.getTeacher_id())){
			teacher_linear.setVisibility(View.GONE);
		}
		if (test.equals("0")||getSeriesCourseDetailModel.getHasQues().equals("0")) {
			add_tv.setVisibility(View.GONE);
		} else {
			add_tv.setVisibility(View.VISIBLE);
			add_tv.setText("测一测");
		}
		title.setText(getSeriesCourseDetailModel.getTitle());
		for (int i = 1; i < 6; i++) {
			// Integer division halves the score and drops the remainder before Math.round sees it,
			// so a score of 7 colours 3 stars and 10 colours all five; stars are only coloured,
			// never reset.
			if (Math.round(Integer.valueOf(getSeriesCourseDetailModel.getScore()) / 2) >= i) {
				star_tv[i - 1].setBackgroundResource(R.drawable.pingfen_huang);
			}

		}
		teacher_infor.setText(getSeriesCourseDetailModel.getTeacher_bries());
		teacher_name.setText("主讲人:" + getSeriesCourseDetailModel.getTeacher_name());

		// A missing photo falls back to the default avatar; otherwise the relative path is loaded
		// from the media host.
		if (TextUtils.isEmpty(getSeriesCourseDetailModel.getTeacher_img()))
			teacher_logo.setBackgroundResource(R.drawable.moren_touxiang);
		else {
			ImageLoader.getInstance().displayImage(
					"http://media.course-portal.example/"
							+ getSeriesCourseDetailModel.getTeacher_img(),
					teacher_logo, application.getOptions(), null);
		}
		// The viewer count is coloured with the theme colour through an HTML font tag.
		textview_moods.setText(Html.fromHtml("<font color='"
				+ changeColorUtil.getColors() + "'>"
				+ getSeriesCourseDetailModel.getClicknum() + "人</font>已看"));
		// The intro is loaded even when it will be hidden; intro_len "1" alone decides whether the
		// WebView shows.
		initData(getSeriesCourseDetailModel.getIntro());
		if(getSeriesCourseDetailModel.getIntro_len().equals("1")){
			webView.setVisibility(View.VISIBLE);
		}else{
			webView.setVisibility(View.GONE);
		}

	}
	/**
	 * Swaps the model used by the test-button check without refreshing any view.
	 */
	public void setValueCourseDetailModel(CourseDetailModel getSeriesCourseDetailModel) {
		this.getSeriesCourseDetailModel = getSeriesCourseDetailModel;
	}
	/**
	 * Lecturer card container, bound in initView and hidden by setValues when there is no teacher
	 * id.
	 */
	LinearLayout teacher_linear;
}
