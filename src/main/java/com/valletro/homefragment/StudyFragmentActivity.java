/*
 * Shows the course page: it stores the launching intent's class_id and mon on the application,
 * puts a single StudyKechengFragment in a ViewPager and tints the title bar. successValues and
 * errorAsyn pass course results and failures on to that fragment, so they require onCreate to have
 * run.
 */
package com.valletro.homefragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valletro.app.BaseFragmentActivity;
import com.valletro.model.CustomIndexModel;
import com.valletro.zgh.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 课程home
 */
public class StudyFragmentActivity extends BaseFragmentActivity implements View.OnClickListener,ViewPager.OnPageChangeListener {
    private List<Fragment> list;
    private ViewPager vPager;
    private Button leftBtn;
    private TextView title;
    private RelativeLayout title_bar_layout;
    StudyKechengFragment kechengFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stady_fragment);
        // Stored before initFragment, so the values are set before the fragment is built.
        application.setClass_id(getIntent().getStringExtra("class_id"));
        application.setMon(getIntent().getStringExtra("mon"));
        initFragment();
        initView();
        changeColor();
    }
    public void changeColor(){
        title_bar_layout = (RelativeLayout)findViewById(R.id.title_bar_layout);
        title_bar_layout.setBackgroundColor(changeColorUtil.color());
    }
    public void initFragment() {
        // The list is created lazily, and each call appends a new fragment, so a second call would
        // add a second page.
        if (list == null) {
            list = new ArrayList<Fragment>();
        }
        kechengFragment = new StudyKechengFragment();
        list.add(kechengFragment);
    }
    public void initView() {
        vPager = (ViewPager) findViewById(R.id.viewPager);
        vPager.setAdapter(new DiagnoseAdapter(getSupportFragmentManager()));
        vPager.setOnPageChangeListener(this);
        title = (TextView) findViewById(R.id.title_text);
        title.setText("课程");
        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setOnClickListener(StudyFragmentActivity.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                finish();
                break;

            default:
                break;
        }
    }
    @Override
    public void onPageSelected(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }
    /**
     * Serves the pages from list: getItem returns the stored instance, and the count is the list
     * size, which is 1 here.
     */
    public class DiagnoseAdapter extends FragmentPagerAdapter {

        public DiagnoseAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }

    }
    /**
     * kechengFragment is only set in initFragment, so this needs onCreate to have run.
     */
    public void successValues(List<CustomIndexModel.CourseList> course){
        kechengFragment.getkecheng(course);
    }
    public void errorAsyn(){
        kechengFragment.errorkecheng();
    }
}
