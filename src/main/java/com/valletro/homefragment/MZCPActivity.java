/*
 * Acts as a two-entry menu screen whose title comes from the incoming intent. One image opens
 * MZTPListActivity, and the other opens NewExaminationTwoActivity with type "3". Both forward the
 * caller's last_class_id extra unchanged, and the back button finishes the screen.
 */
package com.valletro.homefragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valletro.app.BaseActivity;
import com.valletro.onlinekaoshi.NewExaminationTwoActivity;
import com.valletro.zgh.R;

public class MZCPActivity extends BaseActivity implements OnClickListener {
	private Button leftBtn;
	private TextView title;
	private ImageView mztp_iv, mzcp_iv;
	private RelativeLayout title_bar_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mzcp);
		initView();
		// changeColor must come after setContentView, because it looks up the title bar in the
		// inflated layout before colouring it.
		changeColor();
	}

	public void changeColor() {
		title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
		title_bar_layout.setBackgroundColor(changeColorUtil.color());
	}

	private void initView() {
		title = (TextView) findViewById(R.id.title_text);
		title.setText(getIntent().getStringExtra("title"));
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
		leftBtn.setOnClickListener(this);
		mztp_iv = (ImageView) findViewById(R.id.mztp_iv);
		mztp_iv.setOnClickListener(this);
		mzcp_iv = (ImageView) findViewById(R.id.mzcp_iv);
		mzcp_iv.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.mztp_iv:
			Intent intent = new Intent(this, MZTPListActivity.class);
			// getStringExtra returns null when the caller set no last_class_id, so null is what
			// gets forwarded in that case.
			intent.putExtra("last_class_id",
					getIntent().getStringExtra("last_class_id"));
			intent.putExtra("title", "民主投票");
			startActivity(intent);
			break;
		case R.id.mzcp_iv:
			// This reuses the intent variable declared in the previous case, because all cases of
			// a switch share one scope.
			intent = new Intent(this, NewExaminationTwoActivity.class);
			intent.putExtra("last_class_id",
					getIntent().getStringExtra("last_class_id"));
			intent.putExtra("type", "3");
			intent.putExtra("title", "民主测评");
			startActivity(intent);
			break;

		default:
			break;
		}
	}
}
