/*
 * Shows an info screen with a back-only title bar and the installed app's version name. onCreate
 * inflates the layout, then initView binds the views and reads the version, then changeColor tints
 * the title bar with the shared theme color.
 */
package com.valletro.myfragment;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valletro.app.BaseActivity;
import com.valletro.zgh.R;

public class AboutActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout title_bar_layout;
    private TextView title;
    private Button leftBtn,rightBtn;
    private TextView banben;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initView();
        changeColor();
    }

    /**
     * Looks up the title bar in the inflated layout and fills it with changeColorUtil's color. It
     * depends on setContentView having run first, otherwise findViewById finds nothing.
     */
    public void changeColor(){
        title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
        title_bar_layout.setBackgroundColor(changeColorUtil.color());
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title_text);
        title.setText("关于我们");
        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setBackgroundResource(R.drawable.arrow_left_nor);
        leftBtn.setOnClickListener(this);
        rightBtn = (Button) findViewById(R.id.rightBtn);
        rightBtn.setVisibility(View.GONE);
        banben = (TextView) findViewById(R.id.banben);
        PackageManager packageManager = this.getPackageManager();
        try {
            // Reads this app's own PackageInfo by its package name. If the lookup fails, the
            // version text keeps its layout default and the stack trace is only printed.
            PackageInfo packageInfo = packageManager.getPackageInfo(this.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            banben.setText("版本号:"+packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled here, and it closes the screen.
        switch (v.getId()){
            case R.id.leftBtn:
                finish();
                break;
        }
    }
}
