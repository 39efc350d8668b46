/*
 * Lets the user type a comment and post it using the course, comment and class ids from the
 * launching intent. The left button cancels. The right button checks that the text isn't blank and
 * then submits it through addCommentasyn. addCommentasyn is expected to call sucess when the post
 * succeeds; sucess sets result code 1 and closes the screen so the caller can reload.
 */
package com.valletro.homefragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valletro.app.BaseActivity;
import com.valletro.asyn.addCommentasyn;
import com.valletro.model.getDiscussDetailModel;
import com.valletro.zgh.R;

import org.json.JSONObject;

public class PingLunCommentActivity extends BaseActivity implements
		View.OnClickListener {
	Button leftBtn;
	TextView title_text;
	Button rightBtn;
	EditText pinglun_et;
	private RelativeLayout title_bar_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pinglun_enter);
		initView();
		changeColor();
	}

	public void changeColor() {
		title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
		title_bar_layout.setBackgroundColor(changeColorUtil.color());
	}

	@SuppressLint("NewApi")
	private void initView() {
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(this);
		// Backgrounds are cleared so the title-bar buttons show only their text labels.
		leftBtn.setBackground(null);
		leftBtn.setText("取消");
		leftBtn.setTextSize(13);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("评论");
		rightBtn = (Button) findViewById(R.id.rightBtn);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setOnClickListener(this);
		rightBtn.setBackground(null);
		rightBtn.setText("确定");
		rightBtn.setTextSize(13);
		pinglun_et = (EditText) findViewById(R.id.pinglun_et);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtn:
			finish();
			break;
		case R.id.rightBtn:
			// Trimmed text is checked, so input made only of spaces is rejected with a toast and
			// nothing is sent.
			if (TextUtils.isEmpty(pinglun_et.getText().toString().trim())) {
				Toast.makeText(this, "请输入评论内容", Toast.LENGTH_SHORT).show();
			} else {
				addCommentasyn addCommentasyn = new addCommentasyn(this);
				// The comment_id extra comes from the caller; QuanBuPingLunActivity passes an
				// empty string, and the remaining constant arguments go through unchanged.
				addCommentasyn.postHttp(application.getRequestQueue(), getIntent()
						.getStringExtra("course_id"), pinglun_et.getText()
						.toString().trim(), getIntent()
						.getStringExtra("comment_id"), "1", "", "0",
						getIntent().getStringExtra("class_id"));
			}
			break;
		default:
			break;
		}
	}

	public void sucess(getDiscussDetailModel list, String dis,
			JSONObject jsonObject) {
		// The model and JSON arguments are not read; only the result code tells the caller the
		// post went through.
		setResult(1);
		finish();
	}
}
