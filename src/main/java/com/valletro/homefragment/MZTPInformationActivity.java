/*
 * Shows one vote's intro and candidate list and lets the user pick candidates and submit. onCreate
 * builds the views, then asyn requests the details for the incoming vote_id. getList takes the
 * loaded VoteDetailModel, stores it in entitys and binds the adapter. Selection lives in each
 * person's vote_type, where "1" counts as chosen. Submit joins the chosen memids with commas and
 * posts them through AddVoteasyn. sucessFinish then returns result code 1 with the list position
 * it was started with.
 */
package com.valletro.homefragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valletro.adapter.MZTPInformationAdapter;
import com.valletro.adapter.MZTPInformationAdapter.updataList;
import com.valletro.app.BaseActivity;
import com.valletro.asyn.AddVoteasyn;
import com.valletro.asyn.VoteDetailasyn;
import com.valletro.model.VoteDetailModel;
import com.valletro.util.AlertDialogBase;
import com.valletro.util.AlertDialogBase.OnBtnClickListener;
import com.valletro.zgh.R;

public class MZTPInformationActivity extends BaseActivity implements
		OnClickListener {
	private TextView title;
	private Button leftBtn;
	ListView listview;
	LinearLayout linear;
	TextView intro_tv;
	TextView submit_tv;
	private RelativeLayout title_bar_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mztp_information);
		initView();
		changeColor();
		asyn();
	}

	public void changeColor() {
		title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
		title_bar_layout.setBackgroundColor(changeColorUtil.color());
	}

	public void asyn() {
		VoteDetailasyn voteDetailasyn = new VoteDetailasyn(this);
		voteDetailasyn.postHttp(application.getRequestQueue(),
				getIntent().getStringExtra("vote_id"));
	}

	private void initView() {
		title = (TextView) findViewById(R.id.title_text);
		title.setText(getIntent().getStringExtra("title"));
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
		leftBtn.setOnClickListener(this);
		listview = (ListView) findViewById(R.id.listview);
		linear = (LinearLayout) findViewById(R.id.linear);
		intro_tv = (TextView) findViewById(R.id.intro_tv);
		submit_tv = (TextView) findViewById(R.id.submit_tv);
		submit_tv.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.submit_tv:
			// For example, if memids 5 and 9 are chosen, the loop builds "5,9,", and the substring
			// below drops the trailing comma to post "5,9".
			String member_ids = "";
			for (int i = 0; i < entitys.getPersonList().size(); i++) {
				if (entitys.getPersonList().get(i).getVote_type().equals("1")) {
					member_ids = member_ids
							+ entitys.getPersonList().get(i).getMemid() + ",";
				}
			}
			// The string stays empty only when no person has vote_type "1", so a toast is shown
			// instead of a request.
			if (TextUtils.isEmpty(member_ids)) {
				Toast.makeText(this, "至少选择一位投票", Toast.LENGTH_SHORT).show();
			} else {
				AddVoteasyn addVoteasyn = new AddVoteasyn(this);
				addVoteasyn.postHttp(application.getRequestQueue(), entitys
						.getVoteInfo().getVote_id(), member_ids.substring(0,
						member_ids.length() - 1));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * This holds an empty model until getList replaces it. Both the submit handler and the adapter
	 * callback read the field, so they always see the latest loaded model.
	 */
	VoteDetailModel entitys = new VoteDetailModel();
	MZTPInformationAdapter adapter;

	public void getList(VoteDetailModel entity) {
		// A state other than "0" hides submit. The toggle callback below also does nothing unless
		// the state is "0", so a closed vote is read-only on this screen.
		if (!entity.getVoteInfo().getState().equals("0")) {
			submit_tv.setVisibility(View.GONE);
		} else {
			submit_tv.setVisibility(View.VISIBLE);
		}
		linear.setVisibility(View.VISIBLE);
		intro_tv.setText(entity.getVoteInfo().getVote_intro());
		entitys = entity;
		adapter = new MZTPInformationAdapter(this, entitys.getPersonList(),
				entitys.getVoteInfo().getState(), new updataList() {

					@Override
					public void updataAdapter(int position) {
						// toggle a candidate while voting is open, within the vote limit
						if (entitys.getVoteInfo().getState().equals("0")) {

							// If vote_num is empty, the limit stays 0, so num >= itNum always
							// holds and every attempt to select a new candidate shows the dialog.
							int itNum = 0;
							if (!TextUtils.isEmpty(entitys.getVoteInfo()
									.getVote_num())) {
								itNum = Integer.valueOf(entitys.getVoteInfo()
										.getVote_num());
							}
							int num = 0;
							for (int i = 0; i < entitys.getPersonList().size(); i++) {
								if (entitys.getPersonList().get(i)
										.getVote_type().equals("1")) {
									num++;
								}
							}
							// The limit only blocks adding a selection; removing one is always
							// allowed. With a limit of 2 and two chosen, tapping an unchosen third
							// shows the dialog, while tapping a chosen one drops the count to 1.
							if (num >= itNum) {
								if (entitys.getPersonList().get(position)
										.getVote_type().equals("0")) {
									showDialog("提示", "一个人只能投"
											+ entitys.getVoteInfo()
													.getVote_num() + "票");
									return;
								}
							}
							// Only "0" and "1" flip. Any other vote_type value is left as it is.
							if (entitys.getPersonList().get(position)
									.getVote_type().equals("0")) {
								entitys.getPersonList().get(position)
										.setVote_type("1");
							} else if (entitys.getPersonList().get(position)
									.getVote_type().equals("1")) {
								entitys.getPersonList().get(position)
										.setVote_type("0");
							}
							// The adapter receives the same list whose entry was just changed, so
							// it redraws with the new selection.
							adapter.setData(entitys.getPersonList());
						}
					}
				});
		listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Builds a dialog at 0.8 width with a single OK button that only dismisses it. Touching
	 * outside does not close it.
	 */
	public void showDialog(String text, String text2) {
		final AlertDialogBase alertDialog0 = new AlertDialogBase(this, 0.8,
				LayoutParams.MATCH_PARENT);
		alertDialog0.setTitle(text);
		alertDialog0.setMessage(text2);
		alertDialog0.setCanceledOnTouchOutside(false);
		alertDialog0.show();
		alertDialog0.setOK("确定");
		alertDialog0.setOkListner(new OnBtnClickListener() {
			@Override
			public void onBtnClicked() {
				alertDialog0.dismiss();
			}
		});
	}

	public void sucessFinish() {
		Intent in = new Intent();
		// This echoes the index MZTPListActivity sent, defaulting to 0. That screen checks result
		// code 1 and marks the row at this index as state "1".
		in.putExtra("position", getIntent().getIntExtra("position", 0));
		setResult(1, in);
		finish();
	}
}
