/*
 * Shows a per-subject list of saved questions or wrong-answer questions, grouped by question type.
 * Tapping a group opens the matching practice screen. The launching intent's "type" extra picks
 * the mode and "subject_id" picks the subject. Both are read in initView, onResume and the click
 * handler, so the activity expects them to be present. Each onResume starts a fresh request. The
 * loaded list comes in through join_shortsc or sp_classlist, which store it in list_bean and bind
 * a new PostCollectAdapter. The click handler reads list_bean by position, so it must stay the
 * same list the adapter shows.
 */
package com.valletro.onlinekaoshi;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valletro.app.BaseActivity;
import com.valletro.model.GetPracQuesBean;
import com.valletro.zgh.R;

import java.util.ArrayList;
import java.util.List;

public class PostCollectActivity extends BaseActivity implements
		View.OnClickListener {
	ListView postcollect_listview;
	PostCollectAdapter adapter;
	Button leftBtn;
	TextView title_text;
	private RelativeLayout title_bar_layout;
	// 单选收藏/错题
	Intent intent_myradio;
	// 多选收藏/错题
	Intent intent_mymore;
	// 无收藏/错题提示
	TextView tv_zanwu;
	/**
	 * Rows currently shown, indexed by click position; the two list-handling methods below replace
	 * it with the list they receive.
	 */
	List<GetPracQuesBean> list_bean = new ArrayList<GetPracQuesBean>();

	/**
	 * initView must run after setContentView because it looks up views in the inflated layout.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_postcollect);
		initView();
		changeColor();
	}

	// 更换顶部颜色
	public void changeColor() {
		title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
		title_bar_layout.setBackgroundColor(changeColorUtil.color());
	}

	/**
	 * Runs on every resume, so the counts reload when the user returns from a practice screen.
	 * Example: a type of "2" sends GetQuesTypeNunListasyn, and any other value, including "1",
	 * sends wrongListAsyn.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (getIntent().getStringExtra("type").equals("2")) {
			new GetQuesTypeNunListasyn(PostCollectActivity.this).postHttp(
					application.getRequestQueue(), getIntent()
							.getStringExtra("subject_id"));
		} else {
			new wrongListAsyn(PostCollectActivity.this).postHttp(
					application.getRequestQueue(), getIntent()
							.getStringExtra("subject_id"));
		}
	}

	private void initView() {
		postcollect_listview = (ListView) findViewById(R.id.postcollect_listview);
		title_text = (TextView) findViewById(R.id.title_text);
		// Only "1" gives the 错题集 title; every other value falls back to 我的收藏.
		if (getIntent().getStringExtra("type").equals("1")) {
			title_text.setText("错题集");
		} else {
			title_text.setText("我的收藏");
		}
		tv_zanwu = (TextView) findViewById(R.id.tv_zanwu);
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(this);
		postcollect_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// 单选收藏/错题
				if (list_bean.get(position).getQsttype().toString().equals("1")) {
					if (getIntent().getStringExtra("type").equals("2")) {
						intent_myradio = new Intent(PostCollectActivity.this,
								MyCollectRadioActivity.class);
					} else {
						intent_myradio = new Intent(PostCollectActivity.this,
								NewWrongTitleRadioActivity.class);
					}
					intent_myradio.putExtra("question_type", list_bean.get(position)
							.getQsttype());
					intent_myradio.putExtra("subject_id", getIntent()
							.getStringExtra("subject_id"));
					intent_myradio.putExtra("collect_num", list_bean.get(position)
							.getCollect_num());
					startActivity(intent_myradio);
					// 多选收藏/错题
				} else if (list_bean.get(position).getQsttype().toString()
						.equals("2")) {
					if (getIntent().getStringExtra("type").equals("2")) {
						intent_mymore = new Intent(PostCollectActivity.this,
								MyCollectMoreActivity.class);
					} else {
						intent_mymore = new Intent(PostCollectActivity.this,
								NewWrongTitleMoreActivity.class);
					}
					intent_mymore.putExtra("question_type", list_bean.get(position)
							.getQsttype());
					intent_mymore.putExtra("subject_id", getIntent()
							.getStringExtra("subject_id"));
					intent_mymore.putExtra("collect_num", list_bean.get(position)
							.getCollect_num());
					startActivity(intent_mymore);
					// 简答收藏/错题
				} else if (list_bean.get(position).getQsttype().toString()
						.equals("3")) {
					// The short-answer screen is the same in both modes and gets no question_type
					// extra.
					Intent intent = new Intent(PostCollectActivity.this,
							MyCollectShortActivity.class);
					intent.putExtra("subject_id",
							getIntent().getStringExtra("subject_id"));
					intent.putExtra("collect_num", list_bean.get(position)
							.getCollect_num());
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Back sets result code 1000 before finishing, as the title bar button does, so the caller
	 * gets the same result whichever way the user leaves. The method returns false for every key,
	 * back included.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(1000);
			finish();
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		// 单击退出键
		if (v.getId() == R.id.leftBtn) {
			setResult(1000);
			finish();
		}
	}

	/**
	 * Clears the previous list object before pointing list_bean at the new one. An empty result
	 * hides the list and shows a 暂无收藏 toast, leaving tv_zanwu as it was.
	 */
	public void join_shortsc(
			List<GetPracQuesBean> list_GetPracQuesBean) {
		list_bean.clear();
		if (list_GetPracQuesBean.size() > 0) {
			list_bean = list_GetPracQuesBean;
			postcollect_listview.setVisibility(View.VISIBLE);
			tv_zanwu.setVisibility(View.GONE);
			adapter = new PostCollectAdapter(PostCollectActivity.this,
					list_GetPracQuesBean);
			postcollect_listview.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		} else {
			postcollect_listview.setVisibility(View.GONE);
			Toast.makeText(PostCollectActivity.this, "暂无收藏", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Binds the list the same way as join_shortsc, but an empty result shows the tv_zanwu
	 * placeholder instead of a toast.
	 */
	public void sp_classlist(List<GetPracQuesBean> list_GetPracQuesBean) {
		list_bean.clear();
		if (list_GetPracQuesBean.size() > 0) {
			list_bean = list_GetPracQuesBean;
			postcollect_listview.setVisibility(View.VISIBLE);
			tv_zanwu.setVisibility(View.GONE);
			adapter = new PostCollectAdapter(PostCollectActivity.this,
					list_bean);
			postcollect_listview.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		} else {
			postcollect_listview.setVisibility(View.GONE);
			tv_zanwu.setVisibility(View.VISIBLE);
		}
	}
}
