/*
 * Shows one of three lists chosen by the intent extra "type": an expandable subject list, an
 * online exam list or a questionnaire list. shuaxin reads the intent extras and starts the
 * matching request, passing this activity. It runs on every onResume and on pull-to-refresh.
 * firstpage, online and survey_questionnaire receive loaded lists, hand them to the adapters and
 * switch which list is visible; the two error methods end refreshing and hide their list. Items
 * open detail screens with request code 1000. A result code of 5 marks a questionnaire as done,
 * and backFinish passes that subject_id back to the caller when "type" is "3".
 */
package com.valletro.onlinekaoshi;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valletro.app.BaseActivity;
import com.valletro.app.MyApplication;
import com.valletro.viewutil.MorePageListView;
import com.valletro.zgh.R;

import java.util.ArrayList;
import java.util.List;

public class NewExaminationTwoActivity extends BaseActivity implements
		View.OnClickListener {

	Button leftBtn;
	// 自定义标题
	TextView title_text;
	TextView tv_examhelp;
	TextView tv_onlineexam;
	TextView tv_survey_questionnaire;
	TextView no_text;
	RelativeLayout title_bar_layout;
	ExpandableListView expandable_listview;
	// 下拉刷新控件
	MorePageListView onlineexam_listview;
	MorePageListView survey_questionnaire_listview;
	// 适配器
	NewExaminationAdapter adapter;
	OnlineexamAdapter online_adapter;
	SurveyQuestionnaireAdapter survey_adapter;
	/**
	 * These lists back the adapters. firstpage, online and survey_questionnaire replace them with
	 * the lists passed in.
	 */
	List<getCertificateListBean> list_beantwo = new ArrayList<getCertificateListBean>();
	List<getCertificateListBean> list_beanonline = new ArrayList<getCertificateListBean>();
	List<List<getCertificateListBean>> list_listtwo = new ArrayList<List<getCertificateListBean>>();
	List<QuestionnaireListModel> list_beansurvey = new ArrayList<QuestionnaireListModel>();
	int childPo = 0;
	int parentPo = 0;
	/**
	 * isFlag stays true until a result code 5 arrives. After that, backFinish reports subject_id
	 * to the caller.
	 */
	boolean isFlag = true;
	String subject_id = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newexamination);

		initView();
		changeColer();
	}

	public void changeColer() {
		title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
		// changeColorUtil is inherited from BaseActivity, as this class does not declare it.
		title_bar_layout.setBackgroundColor(changeColorUtil.color());
	}

	private void initView() {
		no_text = (TextView) findViewById(R.id.no_text);

		title_text = (TextView) findViewById(R.id.title_text);
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(this);

		tv_examhelp = (TextView) findViewById(R.id.tv_examhelp);
		tv_onlineexam = (TextView) findViewById(R.id.tv_onlineexam);
		tv_survey_questionnaire = (TextView) findViewById(R.id.tv_survey_questionnaire);
		expandable_listview = (ExpandableListView) findViewById(R.id.expandable_listview);
		expandable_listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// The state is read before the list toggles, so clicking an expanded group, which
				// is about to collapse, sets type "1". The adapter then draws that group as
				// closed. Returning false lets the default expand and collapse still run. adapter
				// is only created in firstpage, which is also what makes this list visible.
				if (expandable_listview.isGroupExpanded(groupPosition)) {
					list_beantwo.get(groupPosition).setType("1");
				} else {
					list_beantwo.get(groupPosition).setType("0");
				}

				adapter.notifyDataSetChanged();

				return false;
			}
		});
		expandable_listview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {

				// The child's subject id and name are sent with type "0". Returning true marks the
				// click as handled.
				Intent it = new Intent(
						NewExaminationTwoActivity.this,
						TextSystenFragment.class);
				it.putExtra("subject_id", list_listtwo.get(groupPosition)
						.get(childPosition).getSubject_id());
				it.putExtra("title", list_listtwo.get(groupPosition)
						.get(childPosition).getSubject_name());
				it.putExtra("type", "0");
				NewExaminationTwoActivity.this.startActivityForResult(it, 1000);
				return true;
			}

		});

		onlineexam_listview = (MorePageListView) findViewById(R.id.onlineexam_listview);
		onlineexam_listview.setCanRefresh(true);
		onlineexam_listview
				.setOnRefreshListener(new MorePageListView.OnRefreshListener() {

					@Override
					public void onRefresh() {

						shuaxin();
					}
				});
		onlineexam_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Intent it = new Intent(
						NewExaminationTwoActivity.this,
						TextSystenFragment.class);
				// The tapped position is shifted down by one before indexing; for example,
				// position 1 reads list_beanonline.get(0).
				it.putExtra("subject_id", list_beanonline.get(position - 1)
						.getSubject_id());
				it.putExtra("type", "1");
				it.putExtra("title", list_beanonline.get(position - 1)
						.getSubject_name());
				NewExaminationTwoActivity.this.startActivityForResult(it, 1000);

			}
		});

		survey_questionnaire_listview = (MorePageListView) findViewById(R.id.survey_questionnaire_listview);
		survey_questionnaire_listview.setCanRefresh(true);
		survey_questionnaire_listview
				.setOnRefreshListener(new MorePageListView.OnRefreshListener() {

					@Override
					public void onRefresh() {

						shuaxin();
					}
				});
		survey_questionnaire_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {

						// Only a questionnaire whose hasdone is "0" opens PostProceedActivity.
						// Others show a toast saying it was already submitted.
						if (list_beansurvey.get(position - 1).getHasdone()
								.equals("0")) {

							Intent it = new Intent(
									NewExaminationTwoActivity.this,
									PostProceedActivity.class);
							it.putExtra("subject_id",
									list_beansurvey.get(position - 1)
											.getSubject_id());
							it.putExtra("type", "2");
							it.putExtra("title", list_beansurvey
									.get(position - 1).getExam_name());
							it.putExtra("exam_id", list_beansurvey
									.get(position - 1).getExam_id());
							NewExaminationTwoActivity.this.startActivityForResult(
									it, 1000);
						} else {
							Toast.makeText(NewExaminationTwoActivity.this, "已提交过",
									Toast.LENGTH_SHORT).show();
						}

					}
				});

		// Both adapters start over the initial empty lists; online and survey_questionnaire later
		// pass in the loaded data.
		online_adapter = new OnlineexamAdapter(this, list_beanonline);
		onlineexam_listview.setAdapter(online_adapter);

		survey_adapter = new SurveyQuestionnaireAdapter(this, list_beansurvey);
		survey_questionnaire_listview.setAdapter(survey_adapter);

	}

	/**
	 * Ends both the pull-to-refresh and the load-more indicators on the given list.
	 */
	public void overRefresh(MorePageListView listview_commoncontact) {
		listview_commoncontact.onRefreshComplete();
		listview_commoncontact.onLoadMoreComplete();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here also refreshes the data when a screen started for result returns. Because
		// onCreate runs first, all views exist by now.
		shuaxin();

	}

	/**
	 * With type "1", name "1" requests the certificate list with an empty parameter. Otherwise,
	 * item "0" requests by last_class_id, and any other item requests by item and kz_name. Type
	 * "2" loads exams and "3" loads questionnaires, both by last_class_id; any other type sends no
	 * request. The extras read on each path must be present.
	 */
	public void shuaxin() {
		title_text.setText(getIntent().getStringExtra("title"));
		if (getIntent().getStringExtra("type").equals("1")) {
			if (getIntent().getStringExtra("name").equals("1")) {
				getCertificateListAsyn asyn = new getCertificateListAsyn(this);
				asyn.postHttp(MyApplication.getInstance().getRequestQueue(),
						"");
			} else {

				if (getIntent().getStringExtra("item").equals("0")) {
					getClassKZBAsyn asyn = new getClassKZBAsyn(this);
					asyn.postHttp(MyApplication.getInstance().getRequestQueue(),
							getIntent().getStringExtra("last_class_id"));
				}

				else {
					GetKzSubjectListAsyn asyn = new GetKzSubjectListAsyn(this);
					asyn.postHttp(MyApplication.getInstance().getRequestQueue(),
							getIntent().getStringExtra("item"), getIntent()
									.getStringExtra("kz_name"));
				}

			}
		} else if (getIntent().getStringExtra("type").equals("2")) {

			getExamListAsyn asyn = new getExamListAsyn(this);
			asyn.postHttp(MyApplication.getInstance().getRequestQueue(),
					getIntent().getStringExtra("last_class_id"));

		} else if (getIntent().getStringExtra("type").equals("3")) {

			getQuestionnaireListAsyn asyn = new getQuestionnaireListAsyn(this);
			asyn.postHttp(MyApplication.getInstance().getRequestQueue(),
					getIntent().getStringExtra("last_class_id"));

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			backFinish();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only result code 5 with data is handled. Every questionnaire row whose subject_id
		// matches is set to hasdone "1"; for example, a returned "12" marks each row with
		// subject_id "12". Such a row then shows the "already submitted" toast on the next tap.
		if (resultCode == 5) {
			if (data != null) {
				subject_id = data.getStringExtra("subject_id");
				isFlag = false;
				for (int i = 0; i < list_beansurvey.size(); i++) {
					if (subject_id.equals(list_beansurvey.get(i)
							.getSubject_id())) {
						list_beansurvey.get(i).setHasdone("1");
						if (null != survey_adapter) {
							survey_adapter.setdata(list_beansurvey);
						}

					}
				}
			}

		}

	}

	public void backFinish() {

		// A result is set only when type is "3" and a code-5 result has arrived, and it carries
		// the last subject_id received.
		if (getIntent().getStringExtra("type").equals("3")) {
			if (!isFlag) {

				Intent it = new Intent();
				it.putExtra("subject_id", subject_id);
				setResult(5, it);

			}

		}
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:

			backFinish();
			break;

		default:
			break;

		}

		// Returns false for every key, so no key event is reported as consumed, even after
		// backFinish has finished the activity for back.
		return false;
	}

	public void firstpage(List<getCertificateListBean> list_beantwo,
			List<List<getCertificateListBean>> list_listtwo) {

		// The field references are replaced, not copied, and a new adapter is built on every call.
		this.list_beantwo = list_beantwo;
		this.list_listtwo = list_listtwo;

		if (list_beantwo.size() <= 0) {
			no_text.setVisibility(View.VISIBLE);
			no_text.setText("暂无数据");
		}

		expandable_listview.setVisibility(View.VISIBLE);
		onlineexam_listview.setVisibility(View.GONE);
		survey_questionnaire_listview.setVisibility(View.GONE);

		tv_examhelp.setTextColor(getResources().getColor(R.color.exam_help));
		tv_onlineexam.setTextColor(getResources().getColor(R.color.black));
		tv_survey_questionnaire.setTextColor(getResources().getColor(
				R.color.black));

		adapter = new NewExaminationAdapter(this, list_beantwo, list_listtwo);
		expandable_listview.setAdapter(adapter);

		// count is read before any group of the new adapter is expanded, and the loop then expands
		// groups 0 to count-1.
		int count = expandable_listview.getCount();
		for (int position = 0; position < count; position++)
			expandable_listview.expandGroup(position);

	}

	public void online(List<getCertificateListBean> list_beanonline) {

		overRefresh(onlineexam_listview);
		// An empty result shows the no-data text and turns off pull-to-refresh for this list.
		if (list_beanonline.size() <= 0) {
			no_text.setVisibility(View.VISIBLE);
			no_text.setText("暂无数据");
			onlineexam_listview.setCanRefresh(false);
		}
		// The old list is emptied, then the field points at the new list, which is handed to the
		// adapter.
		this.list_beanonline.clear();
		this.list_beanonline = list_beanonline;
		online_adapter.setdate(this.list_beanonline);

		survey_questionnaire_listview.setVisibility(View.GONE);
		onlineexam_listview.setVisibility(View.VISIBLE);
		expandable_listview.setVisibility(View.GONE);

	}

	public void survey_questionnaire(
			List<QuestionnaireListModel> list_beansurvey) {

		overRefresh(survey_questionnaire_listview);
		if (list_beansurvey.size() <= 0) {
			no_text.setVisibility(View.VISIBLE);
			no_text.setText("暂无数据");
			survey_questionnaire_listview.setCanRefresh(false);
		}

		this.list_beansurvey.clear();
		this.list_beansurvey = list_beansurvey;
		survey_adapter.setdata(this.list_beansurvey);

		survey_questionnaire_listview.setVisibility(View.VISIBLE);
		onlineexam_listview.setVisibility(View.GONE);
		expandable_listview.setVisibility(View.GONE);

	}

	/**
	 * Unlike survey_questionnaireerror, this hides the online list without showing the no-data
	 * text.
	 */
	public void onlineerror() {
		overRefresh(onlineexam_listview);
		onlineexam_listview.setVisibility(View.GONE);
	}

	public void survey_questionnaireerror() {
		overRefresh(survey_questionnaire_listview);
		no_text.setVisibility(View.VISIBLE);
		no_text.setText("暂无数据");
		survey_questionnaire_listview.setVisibility(View.GONE);

	}

}
