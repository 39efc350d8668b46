/*
 * Feedback form: submitting sends the trimmed, URI-encoded text through YiJianaysn. yijian
 * confirms with a toast and empties the box for the next entry. The title bar and submit button
 * take the shared theme color after initView binds them.
 */
package com.valletro.myfragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valletro.app.BaseActivity;
import com.valletro.asyn.YiJianaysn;
import com.valletro.zgh.R;

public class YiJianActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout title_bar_layout;
    private TextView title;
    private Button leftBtn, rightBtn;
    private EditText yijian_et;
    private TextView submit_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yijian);
        initView();
        changeColor();
    }

    /**
     * Reads submit_tv, so it must run after initView has assigned it.
     */
    public void changeColor() {
        title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
        title_bar_layout.setBackgroundColor(changeColorUtil.color());
        submit_tv.setBackgroundColor(changeColorUtil.color());
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title_text);
        title.setText("意见反馈");
        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
        leftBtn.setOnClickListener(this);
        rightBtn = (Button) findViewById(R.id.rightBtn);
        rightBtn.setVisibility(View.GONE);
        yijian_et = (EditText) findViewById(R.id.yijian_et);
        submit_tv = (TextView) findViewById(R.id.submit_tv);
        submit_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            case R.id.submit_tv:
                // Whitespace-only text counts as empty. A toast prompts the user and nothing is
                // sent.
                if ("".equals(yijian_et.getText().toString().trim())) {
                    Toast.makeText(YiJianActivity.this, "请输入反馈意见", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 提交意见
                new YiJianaysn(this).postHttp(application.getRequestQueue(), Uri.encode(yijian_et.getText().toString().trim()));
                break;
        }
    }

    /**
     * Clears the input so the same text is not submitted twice by accident.
     */
    public void yijian() {
        Toast.makeText(this, "反馈成功!", Toast.LENGTH_SHORT).show();
        yijian_et.setText("");
    }
}
