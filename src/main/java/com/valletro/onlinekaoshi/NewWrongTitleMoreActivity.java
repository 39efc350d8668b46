/*
 * Shows a list of wrong-answer multiple-choice questions in two modes. In browse mode a pager
 * shows one fragment per question. In answer mode the current question's options A to F can be
 * toggled and submitted. sp_classlist builds the pages and fills the parallel lists list,
 * list_string and list2_bean, whose indexes must stay in step with position. Toggling options
 * fills the fields one through sex, confirm joins them into a comma list for CommitPracQuesasyn,
 * and commit_short marks the result and relabels the button. quxiaojianda and delScuess keep the
 * collect flags and pages in sync after collect and delete requests.
 */
package com.valletro.onlinekaoshi;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valletro.app.BaseFragmentActivity;
import com.valletro.util.ChangeColorUtil;
import com.valletro.util.DensityUtil;
import com.valletro.util.SPFUtile;
import com.valletro.util.Util;
import com.valletro.viewutil.MyViewPager;
import com.valletro.zgh.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 错题集--多项
 *
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class NewWrongTitleMoreActivity extends BaseFragmentActivity implements View.OnClickListener {
    TextView look, doti, tv_sure, tv_a, tv_b, tv_c, tv_d, tv_e, tv_f, tv_collectradio_name, tv_no,
            tv_collectmore_number, tv_answer, tv_collectradio_analysis_content, tv_collectradio_choose_one_one,
            tv_collectradio_choose_two_one, tv_collectradio_choose_three_one, tv_collectradio_choose_four_one, tv_collectradio_choose_five_one,
            tv_collectradio_choose_sex_one, tv_mywrongimage, tv_mywrong, tv_collectradio_pattern_content;
    RelativeLayout title_bar_layout, relative_look, relative_sure;
    LinearLayout linearlayout_one, linear_a, linear_b, linear_c, linear_d, linear_e, linear_f, jiexi_linear,
            linear_my, dibu_linearlayout;
    Button rightBtnfour, rightBtnthree, leftBtn;
    MyViewPager newwrong_viewpager;
    ProceedAdapter proadapter;
    NewWrongTitleMoreFragment fragment_dan;
    List<Fragment> list = new ArrayList<Fragment>();// 设置fragment的集合
    int page = 1;
    /**
     * Option badges for A to F in order, so index i belongs to option number i + 1; commit_short
     * relies on this to turn an answer digit into its view.
     */
    List<TextView> listtextviewtwo = new ArrayList<TextView>();
    /**
     * Badge images: index 0 is the unselected state used by every reset, and index 2 marks a
     * correct option the user did not pick in commit_short.
     */
    int[] drawable = {R.drawable.duo_mothree, R.drawable.duo_dui_three, R.drawable.duo_aa_three, R.drawable.duo_cuo_three, R.drawable.lvse};
    /**
     * Question id of the question at position, refreshed whenever position changes and sent with
     * the collect and submit requests.
     */
    String qstid = "";
    /**
     * Index of the question currently shown, shared by list2_bean, list and list_string; every
     * handler reads the current question through it.
     */
    int position = 0;
    /**
     * Selection state of options A to F. flag_sex tracks option E and flag_seven tracks option F,
     * and each is always reset together with its string.
     */
    boolean flag = false, flag_two = false, flag_three = false, flag_four = false, flag_sex = false,
            flag_seven = false;
    ImageView imageview;
    /**
     * Selected option numbers as strings, "1" to "6", or empty when not selected; five holds
     * option E's "5" and sex holds option F's "6".
     */
    String one = "";
    String two = "";
    String three = "";
    String four = "";
    String five = "";
    String sex = "";
    /**
     * Scratch buffer where the selected numbers are joined before the trailing comma is cut off
     * into ss.
     */
    StringBuffer sb = new StringBuffer();
    DialogLeader dia;
    String ss = "";
    /**
     * Clickable option rows in the same A to F order as listtextviewtwo; they are locked after an
     * answer is marked.
     */
    List<LinearLayout> listtextliner = new ArrayList<LinearLayout>();
    /**
     * Wrong-record id of the current question, sent with the delete request.
     */
    String wrong_id = "";
    /**
     * Question records in page order; sp_classlist replaces it by reference and delScuess shrinks
     * it in place.
     */
    List<getWrongListByTypeBean> list2_bean = new ArrayList<getWrongListByTypeBean>();
    /**
     * Collect flag per question index, parallel to list2_bean; "1" means collected and selects the
     * filled collect icon.
     */
    List<String> list_string = new ArrayList<String>();
    /**
     * Collect flag of the current question; it decides whether the collect button sends "0" or
     * "1".
     */
    String collect_flag = "";
    /**
     * Letter lists that commit_short builds for the user's choice and for the correct answer, such
     * as "A、C、"; both are cleared after each use.
     */
    StringBuffer sb_my_answer = new StringBuffer(), sb_ss = new StringBuffer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //禁止fragment销毁
        if (savedInstanceState != null) {
            // Removes the saved fragment state before super.onCreate reads it, so no pager
            // fragment is restored from an earlier instance; sp_classlist builds the pages anew.
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newwrongtitleradio);
        // initView must run before changeColor, because changeColor uses doti, relative_sure and
        // tv_collectradio_name, which initView assigns.
        initView();
        //更改推荐色
        changeColor();
    }

    /**
     * Tints the title bar, the answer-mode tab text, the confirm button and the title text with
     * the color from changeColorUtil.color().
     */
    public void changeColor() {
        title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
        title_bar_layout.setBackgroundColor(changeColorUtil.color());
        doti.setTextColor(changeColorUtil.color());
        ChangeColorUtil.BitmapDra(relative_sure, changeColorUtil.color(), 20);
        tv_collectradio_name.setTextColor(changeColorUtil.color());
    }

    /**
     * Requests the question list for the subject_id and question_type taken from the launching
     * intent, then binds the views, wires the click listeners and puts all six option badges in
     * the unselected state.
     */
    private void initView() {
        new getWrongListByTypeAsyn(this).postHttp(application.getRequestQueue(), getIntent().getStringExtra("subject_id"), getIntent().getStringExtra("question_type"), "1", "1000", "1", this);
        tv_no = (TextView) findViewById(R.id.tv_no);
        imageview = (ImageView) findViewById(R.id.imageview);
        newwrong_viewpager = (MyViewPager) findViewById(R.id.newwrong_viewpager);
        relative_look = (RelativeLayout) findViewById(R.id.relative_look);
        relative_look.setVisibility(View.VISIBLE);
        look = (TextView) findViewById(R.id.look);
        doti = (TextView) findViewById(R.id.doti);
        leftBtn = (Button) findViewById(R.id.leftBtn);
        leftBtn.setOnClickListener(this);
        look.setOnClickListener(this);
        doti.setOnClickListener(this);
        // Swiping in browse mode moves position, so the answer panel that doti opens afterwards
        // shows the page that was selected last.
        newwrong_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int index) {
                position = index;
                // Reads both parallel lists at the same index, which assumes list_string and
                // list2_bean hold one entry per page.
                collect_flag = list_string.get(index);
                qstid = list2_bean.get(position).getQstid();
                wrong_id = list2_bean.get(position).getWrong_id();
                if (collect_flag.equals("1")) {
                    leftimagetwo(R.drawable.new_examscy, rightBtnfour);
                } else {
                    leftimagetwo(R.drawable.new_eaxmscn, rightBtnfour);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        dibu_linearlayout = (LinearLayout) findViewById(R.id.dibu_linearlayout);
        relative_sure = (RelativeLayout) findViewById(R.id.relative_sure);
        relative_sure.setOnClickListener(this);
        linearlayout_one = (LinearLayout) findViewById(R.id.linearlayout_one);
        tv_collectradio_choose_one_one = (TextView) findViewById(R.id.tv_collectradio_choose_one_one);
        tv_collectradio_choose_two_one = (TextView) findViewById(R.id.tv_collectradio_choose_two_one);
        tv_collectradio_choose_three_one = (TextView) findViewById(R.id.tv_collectradio_choose_three_one);
        tv_collectradio_choose_four_one = (TextView) findViewById(R.id.tv_collectradio_choose_four_one);
        tv_collectradio_choose_five_one = (TextView) findViewById(R.id.tv_collectradio_choose_five_one);
        tv_collectradio_choose_sex_one = (TextView) findViewById(R.id.tv_collectradio_choose_sex_one);
        rightBtnfour = (Button) findViewById(R.id.rightBtnfour);
        rightBtnthree = (Button) findViewById(R.id.rightBtnthree);
        // The delete button gets its icon once here; the collect button's icon depends on each
        // question and is set per page.
        leftimagetwo(R.drawable.laji, rightBtnthree);
        rightBtnfour.setOnClickListener(this);
        rightBtnthree.setOnClickListener(this);

        linear_a = (LinearLayout) findViewById(R.id.linear_a);
        linear_b = (LinearLayout) findViewById(R.id.linear_b);
        linear_c = (LinearLayout) findViewById(R.id.linear_c);
        linear_d = (LinearLayout) findViewById(R.id.linear_d);
        linear_e = (LinearLayout) findViewById(R.id.linear_e);
        linear_f = (LinearLayout) findViewById(R.id.linear_f);
        tv_a = (TextView) findViewById(R.id.tv_a);
        tv_b = (TextView) findViewById(R.id.tv_b);
        tv_c = (TextView) findViewById(R.id.tv_c);
        tv_d = (TextView) findViewById(R.id.tv_d);
        tv_e = (TextView) findViewById(R.id.tv_e);
        tv_f = (TextView) findViewById(R.id.tv_f);
        tv_collectradio_name = (TextView) findViewById(R.id.tv_collectradio_name);
        tv_collectmore_number = (TextView) findViewById(R.id.tv_collectradio_number);
        listtextviewtwo.add(tv_a);
        listtextviewtwo.add(tv_b);
        listtextviewtwo.add(tv_c);
        listtextviewtwo.add(tv_d);
        listtextviewtwo.add(tv_e);
        listtextviewtwo.add(tv_f);

        listtextliner.add(linear_a);
        listtextliner.add(linear_b);
        listtextliner.add(linear_c);
        listtextliner.add(linear_d);
        listtextliner.add(linear_e);
        listtextliner.add(linear_f);

        linear_my = (LinearLayout) findViewById(R.id.linear_my);
        tv_mywrongimage = (TextView) findViewById(R.id.tv_mywrongimage);
        tv_mywrong = (TextView) findViewById(R.id.tv_mywrong);
        tv_collectradio_pattern_content = (TextView) findViewById(R.id.tv_collectradio_pattern_content);
        // All six badges start unselected to match the flag fields, which start false, so the
        // first tap on a row selects it.
        for (int i = 0; i < listtextviewtwo.size(); i++) {
            leftimage(drawable[0], listtextviewtwo.get(i));
        }
        for (int i = 0; i < listtextliner.size(); i++) {
            listtextliner.get(i).setOnClickListener(this);
        }
        jiexi_linear = (LinearLayout) findViewById(R.id.jiexi_linear);
        tv_collectradio_analysis_content = (TextView) findViewById(R.id.tv_collectradio_analysis_content);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_answer = (TextView) findViewById(R.id.tv_answer);

        tv_collectradio_name.setText("多项选择题");
    }

    /**
     * Serves pages straight from list. Because getItemPosition returns POSITION_NONE,
     * notifyDataSetChanged makes the pager drop every page instead of keeping fragments whose
     * index shifted after a delete.
     */
    public class ProceedAdapter extends FragmentStatePagerAdapter {

        public ProceedAdapter(FragmentManager fm) {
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

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            case R.id.rightBtnfour:
                // Sends the opposite of the current collect flag, so a collected question is
                // uncollected and the reverse; the icon and list_string change in quxiaojianda,
                // not here.
                if (collect_flag.equals("1")) {
                    new CollectOperateasyn(this).postHttp(application.getRequestQueue(), getIntent().getStringExtra("subject_id"), qstid, "0");
                } else {
                    new CollectOperateasyn(this).postHttp(application.getRequestQueue(), getIntent().getStringExtra("subject_id"), qstid, "1");
                }
                break;
            case R.id.rightBtnthree:
                // Passes position so that the shown record is the one removed; delScuess removes
                // the list2_bean entry at that same position, so position must not change in
                // between.
                new deleteWrongRecordAsyn(this).postHttp(application.getRequestQueue(), wrong_id, this, position);
                break;
            case R.id.linear_a:
                // Each row toggles its own flag and string: selecting stores the option number and
                // the highlighted badge, and deselecting clears the string and restores the
                // unselected badge.
                if (flag) {
                    leftimage(drawable[0], tv_a);
                    one = "";
                    flag = false;
                } else {
                    changeColorUtil.change(tv_a, "duo_dui_three.png", R.drawable.duo_dui_three);
                    one = 1 + "";
                    flag = true;
                }
                break;
            case R.id.linear_b:
                if (flag_two) {
                    leftimage(drawable[0], tv_b);
                    flag_two = false;
                    two = "";
                } else {
                    changeColorUtil.change(tv_b, "duo_dui_three.png", R.drawable.duo_dui_three);
                    two = 2 + "";
                    flag_two = true;
                }
                break;
            case R.id.linear_c:
                if (flag_three) {
                    leftimage(drawable[0], tv_c);
                    three = "";
                    flag_three = false;
                } else {
                    changeColorUtil.change(tv_c, "duo_dui_three.png", R.drawable.duo_dui_three);
                    three = 3 + "";
                    flag_three = true;
                }
                break;
            case R.id.linear_d:
                if (flag_four) {
                    leftimage(drawable[0], tv_d);
                    four = "";
                    flag_four = false;
                } else {
                    changeColorUtil.change(tv_d, "duo_dui_three.png", R.drawable.duo_dui_three);
                    four = 4 + "";
                    flag_four = true;
                }
                break;
            case R.id.linear_e:
                if (flag_sex) {
                    leftimage(drawable[0], tv_e);
                    five = "";
                    flag_sex = false;
                } else {
                    changeColorUtil.change(tv_e, "duo_dui_three.png", R.drawable.duo_dui_three);
                    five = 5 + "";
                    flag_sex = true;
                }
                break;
            case R.id.linear_f:
                if (flag_seven) {
                    leftimage(drawable[0], tv_f);
                    sex = "";
                    flag_seven = false;
                } else {
                    changeColorUtil.change(tv_f, "duo_dui_three.png", R.drawable.duo_dui_three);
                    sex = 6 + "";
                    flag_seven = true;
                }
                break;
            case R.id.relative_sure:
                // The button label acts as the mode switch. "确定" submits the selection, and any
                // other label (commit_short sets "下一题") moves to the next question.
                if (tv_sure.getText().equals("确定")) {
                    sb.setLength(0);
                    // Numbers are joined in A to F order whatever the tap order; for example,
                    // selecting C then A gives "1,3," and the cut below leaves "1,3".
                    if (!TextUtils.isEmpty(one)) {
                        sb.append(one + ",");
                    }
                    if (!TextUtils.isEmpty(two)) {
                        sb.append(two + ",");
                    }
                    if (!TextUtils.isEmpty(three)) {
                        sb.append(three + ",");
                    }
                    if (!TextUtils.isEmpty(four)) {
                        sb.append(four + ",");
                    }
                    if (!TextUtils.isEmpty(five)) {
                        sb.append(five + ",");
                    }
                    if (!TextUtils.isEmpty(sex)) {
                        sb.append(sex + ",");
                    }
                    // An empty buffer means no option is selected, so nothing is sent and a toast
                    // asks the user to choose.
                    if (sb.length() > 0) {
                        ss = sb.toString().substring(0, sb.length() - 1);
                        if (!TextUtils.isEmpty(ss)) {
                            new CommitPracQuesasyn(this).postHttp(application.getRequestQueue(), getIntent().getStringExtra("subject_id"),
                                    qstid, ss, this);
                        }
                    } else {
                        Toast.makeText(this, "请选择答案", Toast.LENGTH_LONG).show();
                    }
                } else {// 点击下一题;
                    // On the last question nothing happens; commit_short has already hidden the
                    // button in that case.
                    if (position + 1 < list2_bean.size()) {
                        tv_sure.setText("确定");
                        position = position + 1;
                        wrong_id = list2_bean.get(position).getWrong_id();
                        qstid = list2_bean.get(position).getQstid();
                        // Keeps the hidden pager on the same question, so switching to browse mode
                        // shows the one just reached.
                        newwrong_viewpager.setCurrentItem(position);

                        if (position != 0) {

                            // The selection strings and flags were already cleared by
                            // commit_short, the only place that sets the next label, so only the
                            // views are reset here.
                            setOption(position);
                            tv_collectradio_pattern_content.setText(list2_bean.get(position).getQstdesc().toString());
                            for (int i = 0; i < listtextviewtwo.size(); i++) {
                                leftimage(drawable[0], listtextviewtwo.get(i));
                            }
                            for (int i = 0; i < listtextliner.size(); i++) {
                                listtextliner.get(i).setClickable(true);
                            }
                            jiexi_linear.setVisibility(View.GONE);
                            tv_collectradio_analysis_content.setText("");
                            tv_answer.setText("");
                        }
                        // The collect icon follows the new question's flag in list_string, not the
                        // previous question's.
                        collect_flag = list_string.get(position);
                        if (collect_flag.equals("1")) {
                            leftimagetwo(R.drawable.new_examscy, rightBtnfour);
                        } else {
                            leftimagetwo(R.drawable.new_eaxmscn, rightBtnfour);
                        }
                        // The counter shows the 1-based index over the total, e.g. position 2 of 5
                        // gives "3/5", with the 3 in the stored custom color when is_custom is "1"
                        // and in a fixed color otherwise.
                        if (SPFUtile.getSharePreferensFinals("is_custom", NewWrongTitleMoreActivity.this).equals("1")) {
                            tv_collectmore_number.setText(Html.fromHtml("<font color='" + SPFUtile.getSharePreferensFinals("color", NewWrongTitleMoreActivity.this) + "'>" + (position + 1) + "</font>" + "/"
                                    + list2_bean.size()));
                        } else {
                            tv_collectmore_number.setText(Html.fromHtml("<font color='#ff8132'>" + (position + 1) + "</font>" + "/"
                                    + list2_bean.size()));
                        }
                    }
                }
                break;
            case R.id.doti:
                // Switches to answer mode for the current position and clears every trace of an
                // earlier selection or marked result, so the question can be answered again from
                // scratch.
                linearlayout_one.setVisibility(View.VISIBLE);
                newwrong_viewpager.setVisibility(View.GONE);
                doti.setTextColor(changeColorUtil.color());
                doti.setBackgroundDrawable(getResources().getDrawable(R.drawable.lookti_write));
                look.setBackgroundDrawable(getResources().getDrawable(R.drawable.lookti));
                look.setTextColor(getResources().getColor(R.color.white));
                dibu_linearlayout.setVisibility(View.VISIBLE);
                tv_sure.setText("确定");
                relative_sure.setVisibility(View.VISIBLE);
                // Options are refilled for position as it stands, which may have changed while
                // swiping in browse mode.
                setOption(position);
                tv_collectradio_pattern_content.setText(list2_bean.get(position).getQstdesc().toString());

                for (int i = 0; i < listtextviewtwo.size(); i++) {
                    leftimage(drawable[0], listtextviewtwo.get(i));
                }
                for (int i = 0; i < listtextliner.size(); i++) {
                    listtextliner.get(i).setClickable(true);
                }
                jiexi_linear.setVisibility(View.GONE);
                tv_collectradio_analysis_content.setText("");
                tv_answer.setText("");
                one = "";
                two = "";
                three = "";
                four = "";
                five = "";
                sex = "";
                sb.setLength(0);

                sb_my_answer.setLength(0);
                sb_ss.setLength(0);

                flag = false;
                flag_two = false;
                flag_three = false;
                flag_four = false;
                flag_sex = false;
                flag_seven = false;
                if (SPFUtile.getSharePreferensFinals("is_custom", NewWrongTitleMoreActivity.this).equals("1")) {
                    tv_collectmore_number.setText(Html.fromHtml("<font color='" + SPFUtile.getSharePreferensFinals("color", NewWrongTitleMoreActivity.this) + "'>" + (position + 1) + "</font>" + "/"
                            + list2_bean.size()));
                } else {
                    tv_collectmore_number.setText(Html.fromHtml("<font color='#e30212'>" + (position + 1) + "</font>" + "/"
                            + list2_bean.size()));
                }
                break;
            case R.id.look:
                // The DialogLeader shows only on the first visit to browse mode; saving collect =
                // "true" keeps the preference non-empty from then on.
                if (TextUtils.isEmpty(SPFUtile.getSharePreferensFinals("collect", NewWrongTitleMoreActivity.this))) {
                    dia = new DialogLeader(3, NewWrongTitleMoreActivity.this, "0", "100");
                    dia.show();
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("collect", "true");
                    SPFUtile.saveSharePreferensFinals(map, this);
                }
                // The ids are refreshed from position before the answer panel and bottom bar are
                // hidden and the pager is shown.
                qstid = list2_bean.get(position).getQstid();
                wrong_id = list2_bean.get(position).getWrong_id();
                linearlayout_one.setVisibility(View.GONE);
                look.setTextColor(changeColorUtil.color());
                look.setBackgroundDrawable(getResources().getDrawable(R.drawable.lookti_write));
                doti.setBackgroundDrawable(getResources().getDrawable(R.drawable.lookti));
                doti.setTextColor(getResources().getColor(R.color.white));
                dibu_linearlayout.setVisibility(View.GONE);
                newwrong_viewpager.setVisibility(View.VISIBLE);
                tv_sure.setText("确定");
                break;
        }
    }

    /**
     * Builds one page per question, passing each fragment its index and the total, and fills
     * list_string from each bean's collect flag in the same order. It then opens answer mode on
     * the first question. An empty list returns at once, leaving the lists and pages untouched.
     */
    public void sp_classlist(List<getWrongListByTypeBean> list2) {
        if (list2.size() == 0) {
            return;
        }
        if (list2.size() > 0) {
            // Keeps the caller's list itself, so the removals in delScuess change that same list
            // object.
            list2_bean = list2;
            for (int i = 0; i < list2.size(); i++) {
                fragment_dan = new NewWrongTitleMoreFragment(list2.get(i), i, list2_bean.size());
                list.add(fragment_dan);
                list_string.add(list2.get(i).getCollect_flag());
            }
        }
        // Index 0 exists here because the empty case has already returned.
        collect_flag = list_string.get(0);
        if (collect_flag.equals("1")) {
            leftimagetwo(R.drawable.new_examscy, rightBtnfour);
        } else {
            leftimagetwo(R.drawable.new_eaxmscn, rightBtnfour);
        }
        proadapter = new ProceedAdapter(getSupportFragmentManager());
        // The offscreen limit equals the page count, so every fragment stays alive once created.
        newwrong_viewpager.setOffscreenPageLimit(list.size());
        newwrong_viewpager.setAdapter(proadapter);
        setOption(0);
        tv_collectradio_pattern_content.setText(list2_bean.get(0).getQstdesc().toString());
        qstid = list2_bean.get(0).getQstid();
        wrong_id = list2_bean.get(0).getWrong_id();
        linearlayout_one.setVisibility(View.VISIBLE);
        dibu_linearlayout.setVisibility(View.VISIBLE);
        // Collect and delete stay hidden until data arrives; delScuess hides them again once the
        // list runs empty.
        rightBtnfour.setVisibility(View.VISIBLE);
        rightBtnthree.setVisibility(View.VISIBLE);
        if (SPFUtile.getSharePreferensFinals("is_custom", NewWrongTitleMoreActivity.this).equals("1")) {
            tv_collectmore_number.setText(Html.fromHtml("<font color='" + SPFUtile.getSharePreferensFinals("color", NewWrongTitleMoreActivity.this) + "'>" + 1 + "</font>" + "/"
                    + list2_bean.size()));
        } else {
            tv_collectmore_number.setText(Html.fromHtml("<font color='#ff8132'>" + 1 + "</font>" + "/"
                    + list2_bean.size()));
        }

    }

    /**
     * Sets the given drawable as the text view's background after sizing it to 34 dp square
     * through DensityUtil; used for badge states that need no recoloring.
     */
    public void leftimage(int id, TextView textview) {
        Drawable drawable = getResources().getDrawable(id);
        drawable.setBounds(0, 0, DensityUtil.dip2px(this, 34), DensityUtil.dip2px(this, 34));
        textview.setBackground(drawable);
    }

    /**
     * Marks a submitted answer. correct is "0" for a wrong answer; Correct_Answer and commit_val
     * are comma lists of option numbers 1 to 6, since each number minus one indexes
     * listtextviewtwo. It recolors the badges, shows both answers as letters with the analysis,
     * locks the rows and clears the selection.
     */
    public void commit_short(String correct, String Correct_Answer, String commit_val) {
        for (int i = 0; i < listtextviewtwo.size(); i++) {
            // Badges are cleared first so stale marks never mix with this result; when commit_val
            // or Correct_Answer is empty, the method returns with only the cleared badges.
            leftimage(drawable[0], listtextviewtwo.get(i));
        }
        if (TextUtils.isEmpty(commit_val)) {
            return;
        }
        if (TextUtils.isEmpty(Correct_Answer)) {
            return;
        }
        if (!TextUtils.isEmpty(commit_val)) {
            String[] strSum = Correct_Answer.split(",");
            String[] stringzu = commit_val.split(",");
            // Membership is a substring test on the whole string, which suits single-digit
            // numbers. Trace with Correct_Answer "1,3" and commit_val "1,2": 1 is found and A gets
            // duo_cuo_three, 2 is not and B gets duo_dui_three, then the next loop finds 3 missing
            // from commit_val and gives C drawable[2].
            for (int i = 0; i < stringzu.length; i++) {
                if (Correct_Answer.contains(stringzu[i])) {
                    changeColorUtil.change(listtextviewtwo.get(Integer.parseInt(stringzu[i]) - 1), "duo_cuo_three.png", R.drawable.duo_cuo_three);
                } else {
                    changeColorUtil.change(listtextviewtwo.get(Integer.parseInt(stringzu[i]) - 1), "duo_dui_three.png", R.drawable.duo_dui_three);
                }
            }
            for (int i = 0; i < strSum.length; i++) {
                if (!commit_val.contains(strSum[i])) {
                    leftimage(drawable[2], listtextviewtwo.get(Integer.parseInt(strSum[i]) - 1));
                }
            }
        }
        // Letters are added by digit presence in A to F order, each followed by "、"; e.g. "1,2"
        // gives "A、B、", and the last character is cut off when the answer text is built below.
        if (commit_val.contains("1")) {
            sb_my_answer.append("A、");

        }
        if (commit_val.contains("2")) {
            sb_my_answer.append("B、");

        }

        if (commit_val.contains("3")) {
            sb_my_answer.append("C、");

        }
        if (commit_val.contains("4")) {
            sb_my_answer.append("D、");

        }
        if (commit_val.contains("5")) {
            sb_my_answer.append("E、");

        }
        if (commit_val.contains("6")) {
            sb_my_answer.append("F、");

        }
        if (Correct_Answer.contains("1")) {
            sb_ss.append("A、");

        }
        if (Correct_Answer.contains("2")) {
            sb_ss.append("B、");
        }

        if (Correct_Answer.contains("3")) {
            sb_ss.append("C、");

        }
        if (Correct_Answer.contains("4")) {
            sb_ss.append("D、");

        }
        if (Correct_Answer.contains("5")) {
            sb_ss.append("E、");

        }
        if (Correct_Answer.contains("6")) {
            sb_ss.append("F、");

        }
        // Rows are locked so the marked badges cannot be toggled; doti, the next branch and
        // delScuess make them clickable again.
        for (int i = 0; i < listtextliner.size(); i++) {
            listtextliner.get(i).setClickable(false);
        }
        jiexi_linear.setVisibility(View.VISIBLE);
        // Analysis comes from the question at position, with a placeholder text when it is empty.
        if (TextUtils.isEmpty(list2_bean.get(position).getAnalysis())) {
            tv_collectradio_analysis_content.setText("暂无解析");
        } else {
            tv_collectradio_analysis_content.setText(list2_bean.get(position).getAnalysis());
        }

        // Any value other than "0" is shown as a correct answer, with the user's letters in the
        // same green as the correct ones.
        if (correct.equals("0")) {
            tv_mywrongimage.setBackground(getResources().getDrawable(R.drawable.new_examcuo));
            tv_mywrong.setText("回答错误");
            linear_my.setBackground(getResources().getDrawable(R.drawable.newexam_wong));
            tv_answer.setText(Html.fromHtml("正确答案是" + " <font color='#64ba62'>" + sb_ss.substring(0, sb_ss.length() - 1) + "</font>" + " ,您的选项是" + " <font color='#ff3434'>" + sb_my_answer.substring(0, sb_my_answer.length() - 1) + "</font>"));
        } else {
            tv_mywrongimage.setBackground(getResources().getDrawable(R.drawable.new_examdui));
            tv_mywrong.setText("回答正确");
            linear_my.setBackground(getResources().getDrawable(R.drawable.newexam_right));
            tv_answer.setText(Html.fromHtml("正确答案是" + " <font color='#64ba62'>" + sb_ss.substring(0, sb_ss.length() - 1) + "</font>" + ", 您的选项是" + " <font color='#64ba62'>" + sb_my_answer.substring(0, sb_my_answer.length() - 1) + "</font>"));

        }
        tv_answer.setVisibility(View.VISIBLE);

        // On the last question the confirm button is hidden because there is nothing to advance
        // to; otherwise it is relabeled to move on.
        if (position == list2_bean.size() - 1) {
            relative_sure.setVisibility(View.GONE);
        } else {
            tv_sure.setText("下一题");
        }
        // Clearing the selection here lets the next question start with nothing selected and the
        // letter buffers empty for the next call.
        one = "";
        two = "";
        three = "";
        four = "";
        five = "";
        sex = "";
        sb.setLength(0);

        sb_my_answer.setLength(0);
        sb_ss.setLength(0);

        flag = false;
        flag_two = false;
        flag_three = false;
        flag_four = false;
        flag_sex = false;
        flag_seven = false;
    }

    /**
     * Fills the six option texts of the question at the given index and hides each row whose
     * option is empty, so a question with fewer options shows only its own rows. The parameter
     * shadows the position field. The picture is hidden when its name is blank after
     * Util.removeBlanks.
     */
    public void setOption(int position) {
        if (TextUtils.isEmpty(list2_bean.get(position).getOption1())) {
            linear_a.setVisibility(View.GONE);
            tv_collectradio_choose_one_one.setText("");
        } else {
            tv_collectradio_choose_one_one.setText(list2_bean.get(position).getOption1());
            linear_a.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(list2_bean.get(position).getOption2())) {
            linear_b.setVisibility(View.GONE);
            tv_collectradio_choose_two_one.setText("");
        } else {
            tv_collectradio_choose_two_one.setText(list2_bean.get(position).getOption2());
            linear_b.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(list2_bean.get(position).getOption3())) {
            linear_c.setVisibility(View.GONE);
            tv_collectradio_choose_three_one.setText("");
        } else {
            tv_collectradio_choose_three_one.setText(list2_bean.get(position).getOption3());
            linear_c.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(list2_bean.get(position).getOption4())) {
            linear_d.setVisibility(View.GONE);
            tv_collectradio_choose_four_one.setText("");
        } else {
            tv_collectradio_choose_four_one.setText(list2_bean.get(position).getOption4());
            linear_d.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(list2_bean.get(position).getOption5())) {
            linear_e.setVisibility(View.GONE);
            tv_collectradio_choose_five_one.setText("");
        } else {
            tv_collectradio_choose_five_one.setText(list2_bean.get(position).getOption5());
            linear_e.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(list2_bean.get(position).getOption6())) {
            linear_f.setVisibility(View.GONE);
            tv_collectradio_choose_sex_one.setText("");
        } else {
            tv_collectradio_choose_sex_one.setText(list2_bean.get(position).getOption6());
            linear_f.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(Util.removeBlanks(list2_bean.get(position).getQstpic()))) {
            imageview.setVisibility(View.GONE);
        } else {
            // The picture is loaded by ImageLoader from a fixed address prefix joined with the
            // stored name, using the application's display options.
            ImageLoader.getInstance().displayImage("http://images.example/" + list2_bean.get(position).getQstpic(), imageview, application.getOptions(), null);
            imageview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same as leftimage, but 22 dp square and for the title-bar buttons.
     */
    public void leftimagetwo(int id, Button button) {
        Drawable drawable = getResources().getDrawable(id);
        drawable.setBounds(0, 0, DensityUtil.dip2px(this, 22), DensityUtil.dip2px(this, 22));
        button.setBackground(drawable);
    }

    /**
     * Applies a collect result to the current question: msg1 "1" marks it collected and any other
     * value uncollected. The entry at position is replaced by removing and reinserting, which
     * keeps the list's length and order. correct is not read.
     */
    public void quxiaojianda(String correct, String msg1) {
        if (msg1.equals("1")) {
            collect_flag = "1";
            list_string.remove(position);
            list_string.add(position, "1");
            leftimagetwo(R.drawable.new_examscy, rightBtnfour);
        } else {
            collect_flag = "0";
            list_string.remove(position);
            list_string.add(position, "0");
            leftimagetwo(R.drawable.new_eaxmscn, rightBtnfour);
        }
    }

    /**
     * Removes the current question and rebuilds every page, because each fragment was created with
     * its index and the old total. Clearing list and notifying the old adapter first drops the
     * existing pages, and the new adapter then serves the fresh fragments.
     */
    public void delScuess(String msg) {
        list.clear();
        list_string.clear();
        proadapter.notifyDataSetChanged();
        list2_bean.remove(position);
        if (list2_bean.size() > 0) {
            for (int i = 0; i < list2_bean.size(); i++) {

                fragment_dan = new NewWrongTitleMoreFragment(list2_bean.get(i), i, list2_bean.size());
                list.add(fragment_dan);
                list_string.add(list2_bean.get(i).getCollect_flag());
            }

            proadapter = new ProceedAdapter(getSupportFragmentManager());
            newwrong_viewpager.setAdapter(proadapter);
            // Deleting the last question steps back one: with 3 questions and position 2, the size
            // becomes 2 and position becomes 1; otherwise the following question slides into the
            // same index.
            if (position >= list2_bean.size()) {
                position--;
            }
            // Answer mode is reset the same way doti resets it, since the removed question's marks
            // no longer apply.
            tv_sure.setText("确定");
            relative_sure.setVisibility(View.VISIBLE);
            wrong_id = list2_bean.get(position).getWrong_id();
            qstid = list2_bean.get(position).getQstid();
            newwrong_viewpager.setCurrentItem(position);
            setOption(position);
            tv_collectradio_pattern_content.setText(list2_bean.get(position).getQstdesc().toString());
            for (int i = 0; i < listtextviewtwo.size(); i++) {
                leftimage(drawable[0], listtextviewtwo.get(i));
            }
            for (int i = 0; i < listtextliner.size(); i++) {
                listtextliner.get(i).setClickable(true);
            }
            jiexi_linear.setVisibility(View.GONE);
            tv_collectradio_analysis_content.setText("");
            tv_answer.setText("");
            one = "";
            two = "";
            three = "";
            four = "";
            five = "";
            sex = "";
            sb.setLength(0);

            sb_my_answer.setLength(0);
            sb_ss.setLength(0);

            flag = false;
            flag_two = false;
            flag_three = false;
            flag_four = false;
            flag_sex = false;
            flag_seven = false;
            // list_string was just rebuilt from the beans, so this flag is the bean's own collect
            // flag for the new current question.
            collect_flag = list_string.get(position);
            if (collect_flag.equals("1")) {
                leftimagetwo(R.drawable.new_examscy, rightBtnfour);
            } else {
                leftimagetwo(R.drawable.new_eaxmscn, rightBtnfour);
            }
            if (SPFUtile.getSharePreferensFinals("is_custom", NewWrongTitleMoreActivity.this).equals("1")) {
                tv_collectmore_number.setText(Html.fromHtml("<font color='" + SPFUtile.getSharePreferensFinals("color", NewWrongTitleMoreActivity.this) + "'>" + (position + 1) + "</font>" + "/"
                        + list2_bean.size()));
            } else {
                tv_collectmore_number.setText(Html.fromHtml("<font color='#ff8132'>" + (position + 1) + "</font>" + "/"
                        + list2_bean.size()));
            }
            Toast.makeText(NewWrongTitleMoreActivity.this, msg, Toast.LENGTH_SHORT).show();
        } else {//已经删除完了
            // With no questions left, the empty-state text is shown and both tabs become
            // unclickable, so no handler reads from the empty list.
            tv_no.setVisibility(View.VISIBLE);
            linearlayout_one.setVisibility(View.GONE);
            dibu_linearlayout.setVisibility(View.GONE);
            rightBtnfour.setVisibility(View.GONE);
            rightBtnthree.setVisibility(View.GONE);
            doti.setClickable(false);
            look.setClickable(false);
        }

    }
}
