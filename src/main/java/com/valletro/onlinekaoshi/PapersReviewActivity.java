/*
 * Shows a reviewed exam one question per page, with a grid of per-question answer markers that can
 * be expanded or collapsed. On creation it sends a request for the question list using the
 * subject, exam and times extras. firstpage, given the questions and a comma-separated answer
 * string, builds one fragment per question, stores the split answers in ppa and total, and fills
 * the marker grid. The pager and the grid keep the same selected position through their listeners,
 * and the flag field tracks whether the grid is expanded.
 */
package com.valletro.onlinekaoshi;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valletro.app.BaseFragmentActivity;
import com.valletro.util.DensityUtil;
import com.valletro.util.SPFUtile;
import com.valletro.viewutil.MyViewPager;
import com.valletro.zgh.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 试卷回顾界面
 */
public class PapersReviewActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Paged view holding one PapersReviewFragment per question of a recognised type, served from
     * list by ProceedAdapter.
     */
    MyViewPager paperreview_viewpager;
    List<Fragment> list = new ArrayList<>();
    LinearLayout ee;
    TextView title_text, paperreviewpopxianshi_tv;
    Button leftBtn;
    /**
     * Marker codes shown by windowAdapter; onClick and firstpage rebuild this same list in place
     * rather than replacing it.
     */
    List<String> list_string = new ArrayList<>();
    GridView paperreview_gridview;
    PostPopWindowTwoAdapter windowAdapter;
    RelativeLayout tv_paperreviewpopxianshi;
    DialogLeader dia;
    LinearLayout.LayoutParams linearParams;
    /**
     * True while the full marker grid is expanded, false while it is collapsed.
     */
    boolean flag = false;
    private RelativeLayout title_bar_layout;
    WindowManager wm;
    int width, height;
    /**
     * Per-question answer codes from splitting firstpage's answers string; onClick reads it again
     * each time the grid toggles.
     */
    String[] ppa;
    List<String> list_item = new ArrayList<>();
    /**
     * Number of questions passed to firstpage, used as the upper bound when reading ppa.
     */
    int total;
    int num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Dropping the saved fragment state stops the support fragment manager from restoring old
        // pages on recreation; firstpage builds them again from the fetched data.
        if (savedInstanceState != null) {
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitypaperreview);
        wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        width = DensityUtil.getScreenWidth(PapersReviewActivity.this);
        height = DensityUtil.getScreenHeight(PapersReviewActivity.this);
        initView();
        changeColor();
    }

    //换色
    public void changeColor() {
        title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
        title_bar_layout.setBackgroundColor(changeColorUtil.color());
    }

    private void initView() {
        // Sends the question-list request with page size "1000" and page "1", along with the
        // subject_id, exam_id and times intent extras.
        new GetPaperQuesListAsyn(this).postHttp(application.getRequestQueue(), getIntent().getStringExtra("subject_id"), getIntent().getStringExtra("exam_id"), "1000", "1", getIntent().getStringExtra("times"));
        paperreview_viewpager = (MyViewPager) findViewById(R.id.paperreview_viewpager);
        paperreviewpopxianshi_tv = (TextView) findViewById(R.id.paperreviewpopxianshi_tv);
        tv_paperreviewpopxianshi = (RelativeLayout) findViewById(R.id.tv_paperreviewpopxianshi);
        tv_paperreviewpopxianshi.setOnClickListener(this);
        paperreview_gridview = (GridView) findViewById(R.id.paperreview_gridview);
        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("试卷回顾");
        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setOnClickListener(PapersReviewActivity.this);
        paperreview_gridview.setAdapter(windowAdapter);
        // Tapping a marker jumps the pager to the same index and highlights that marker.
        paperreview_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                paperreview_viewpager.setCurrentItem(position);
                windowAdapter.setSelectItem(position);
                windowAdapter.notifyDataSetChanged();
            }
        });
        linearParams = (LinearLayout.LayoutParams) paperreview_gridview.getLayoutParams();
        linearParams.width = width;
        // Sets the grid height to one third of the screen, e.g. a 1920px-high screen gives 640px.
        linearParams.height = height / 3;
        paperreview_gridview.setLayoutParams(linearParams);
        ee = (LinearLayout) findViewById(R.id.ee);
        // Keeps the grid highlight in step when the user swipes between pages.
        paperreview_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                windowAdapter.setSelectItem(position);
                windowAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            // Toggles the grid. When expanded it collapses to at most five markers and hides the
            // grid; otherwise it shows every marker. ppa and total come from firstpage.
            case R.id.tv_paperreviewpopxianshi:
                list_string.clear();
                if (flag) {
                    // collapsed view shows at most the first five entries
                    for (int i = 0; i < 5 && i < total; i++) {
                        // Only the codes "0", "1" and "2" are copied. Any other value is skipped,
                        // so later markers move one position left of their question.
                        if (ppa[i].equals("0")) {
                            list_string.add("0");
                        } else if (ppa[i].equals("1")) {
                            list_string.add("1");
                        } else if (ppa[i].equals("2")) {
                            list_string.add("2");
                        }
                    }
                    paperreview_gridview.setVisibility(View.GONE);
                    flag = false;
                } else {
                    for (int i = 0; i < total; i++) {
                        if (ppa[i].equals("0")) {
                            list_string.add("0");
                        } else if (ppa[i].equals("1")) {
                            list_string.add("1");
                        } else if (ppa[i].equals("2")) {
                            list_string.add("2");
                        }
                    }
                    paperreview_gridview.setVisibility(View.VISIBLE);
                    flag = true;
                }
                // Setting the adapter again makes the grid re-read list_string after it was
                // refilled.
                paperreview_gridview.setAdapter(windowAdapter);
                break;
        }
    }

    /**
     * Pager adapter over list. All pages stay alive because firstpage sets the offscreen limit to
     * the question count.
     */
    public class ProceedAdapter extends FragmentPagerAdapter {
        public ProceedAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return list.get(i);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }

    public void firstpage(List<GetQuesListByTypeBean> lst_exams, String exam_id, String answers) {
        if (lst_exams.size() > 0) {
            // The intro dialog is shown only while the "collect" preference is empty. Saving
            // "true" right after means it appears once.
            if (TextUtils.isEmpty(SPFUtile.getSharePreferensFinals("collect", PapersReviewActivity.this))) {
                dia = new DialogLeader(3, this, "0", "100");
                dia.show();
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("collect", "true");
                SPFUtile.saveSharePreferensFinals(hashMap, PapersReviewActivity.this);
            }
            for (int i = 0; i < lst_exams.size(); i++) {
                // Question type "1", "2" or "3" maps to fragment type "0", "1" or "2". Questions
                // of any other type get no page, so page indices can run behind question indices.
                if (lst_exams.get(i).getQsttype().equals("1")) {
                    list.add(new PapersReviewFragment(i + "", "0", lst_exams.get(i), lst_exams.size()));
                } else if (lst_exams.get(i).getQsttype().equals("2")) {
                    list.add(new PapersReviewFragment(i + "", "1", lst_exams.get(i), lst_exams.size()));
                } else if (lst_exams.get(i).getQsttype().equals("3")) {
                    list.add(new PapersReviewFragment(i + "", "2", lst_exams.get(i), lst_exams.size()));
                }
            }
            // An offscreen limit equal to the question count keeps every fragment created instead
            // of destroying distant pages.
            paperreview_viewpager.setOffscreenPageLimit(lst_exams.size());
            paperreview_viewpager.setAdapter(new ProceedAdapter(getSupportFragmentManager()));

        }
        // Answers are positional. Entry i holds the marker code for question i, and the loops
        // below read up to five or up to total entries.
        String[] strings = answers.split(",");
        ppa = strings;
        total = Integer.parseInt(lst_exams.size() + "");
        // More than six questions start with only the first five markers shown. With six or fewer,
        // all are shown. For example, 6 questions show 6 markers, while 7 questions show 5.
        if (total > 6) {
            for (int i = 0; i < 5; i++) {
                if (strings[i].equals("0")) {
                    list_string.add("0");
                } else if (strings[i].equals("1")) {
                    list_string.add("1");
                } else if (strings[i].equals("2")) {
                    list_string.add("2");
                }
            }
        } else {
            for (int i = 0; i < total; i++) {
                if (strings[i].equals("0")) {
                    list_string.add("0");
                } else if (strings[i].equals("1")) {
                    list_string.add("1");
                } else if (strings[i].equals("2")) {
                    list_string.add("2");
                }
            }
        }
        // The adapter is created here around list_string, after the data exists. The views hidden
        // until now are then revealed.
        windowAdapter = new PostPopWindowTwoAdapter(PapersReviewActivity.this, list_string);
        paperreview_gridview.setAdapter(windowAdapter);
        ee.setVisibility(View.VISIBLE);
        title_bar_layout.setVisibility(View.VISIBLE);
        paperreview_viewpager.setVisibility(View.VISIBLE);
    }
}
