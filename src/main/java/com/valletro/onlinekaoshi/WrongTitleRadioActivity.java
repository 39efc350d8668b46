/*
 * Shows a user's wrongly answered single-choice questions one at a time, fetching one question per
 * page, where page runs from 1 to total and total starts from the "collect_num" intent extra. The
 * current question is always element 0 of listbean, and the option rows, the counter, the analysis
 * text and the collect button are all redrawn from it. The field or holds the mode: "2" (the
 * start) is view mode, which marks the stored and correct answers and shows the analysis; "1" is
 * answer mode, where tapping an option stores "1".."4" in number until the submit button sends it.
 * onCreate must call initView before changeColor, because changeColor uses views that initView
 * assigns.
 */
package com.valletro.onlinekaoshi;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valletro.app.BaseActivity;
import com.valletro.util.ChangeColorUtil;
import com.valletro.util.DensityUtil;
import com.valletro.viewutil.MyViewPager;
import com.valletro.zgh.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选题页面
 */

public class WrongTitleRadioActivity extends BaseActivity implements View.OnClickListener {
    ViewPager vi;
    LinearLayout post_isshow_ll, total_linear;
    TextView tv_post_sure, look, doti, tv_shanchu, tv_shoucang, tv_radionext, tv_radioabove, tv_collectradio_choose_one, tv_collectradio_choose_two, tv_collectradio_choose_three, tv_collectradio_choose_four, tv_collectradio_analysis, tv_collectradio_analysis_content, tv_collectradio_number, tv_collectradio_pattern_content, tv_no
            , tv_shoucangtwo;
    MyCollectRadioActivity.RadioAdapter radioAdapter;
    RelativeLayout relative_look, linear_radioselect_ti;
    WrongTitleRadioFragment radiofragment;
    WrongTitleRadioDoFragment radiodofragment;
    Button leftBtn;
    MyViewPager wrongradio_viewpager, wrongradiodo_viewpager;
    /**
     * Index 0 is the icon shown while the question's collect flag is "1", next to the text "取消收藏";
     * index 1 is shown otherwise, next to "收藏".
     */
    int[] image_id = {R.drawable.yisc_tao, R.drawable.sc_two};
    /**
     * total is the number of questions left: it is parsed in initView and lowered by one on each
     * delScuess.
     */
    int num, n, count, total;
    boolean flag = false;
    /**
     * Only element 0 is ever read, because each request asks for a single question.
     */
    List<getWrongListByTypeBean> listbean = new ArrayList<>();// 练习题泛型
    List<getWrongListByTypeBean> listbeantwo = new ArrayList<>();// 练习题泛型
    List<Fragment> list_fragment = new ArrayList<>();
    List<Fragment> list_twofragment = new ArrayList<>();
    boolean flagtwo = true;
    /**
     * Filled in option order 1..4, so index i matches answer value i + 1 in every marking loop.
     */
    List<TextView> listtextview = new ArrayList<>();
    private RelativeLayout title_bar_layout;
    LinearLayout jiexi_linear, linear_sure, wrongdo;
    /**
     * Icon roles, going by how they are used: 0 is a plain option, 1 is the option just tapped, 2
     * marks the correct answer, 3 marks the user's wrong choice.
     */
    int[] drawable = new int[]{R.drawable.register_radiobuttons, R.drawable.register_radiobutton, R.drawable.dui_three, R.drawable.cuo_three};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must come before changeColor, which dereferences look, tv_radionext,
        // tv_radioabove and tv_post_sure; in the other order those fields are still null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wrongtitleradio);
        initView();
        changeColor();
    }

    /**
     * 换肤
     */
    public void changeColor() {
        // The title bar is looked up here rather than in initView, so only the recolouring touches
        // it.
        title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
        title_bar_layout.setBackgroundColor(changeColorUtil.color());
        look.setTextColor(changeColorUtil.color());
        // The same colour and the same third argument go to the next, previous and submit buttons,
        // so all three match.
        ChangeColorUtil.BitmapDra(tv_radionext, changeColorUtil.color(), 10);
        ChangeColorUtil.BitmapDra(tv_radioabove, changeColorUtil.color(), 10);
        ChangeColorUtil.BitmapDra(tv_post_sure, changeColorUtil.color(), 10);
    }

    /**
     * page is 1-based and is shown as "page/total"; every fetch sends it as a string.
     */
    int page = 1;
    int limit = 1;
    /**
     * An empty number means no option is chosen; otherwise it holds "1" to "4", set by the option
     * taps and cleared by the mode switch and by the next button.
     */
    String number = "";
    String analysis_content = "";
    boolean flagthree = true;

    private void initView() {
        // Integer.parseInt throws NumberFormatException if the extra is missing or not a number,
        // so the screen cannot open without a numeric "collect_num".
        total = Integer.parseInt(getIntent().getStringExtra("collect_num"));
        // Requests page 1. delScuess sends the same request but with "" in place of the first "1".
        new getWrongListByTypeAsyn(WrongTitleRadioActivity.this).postHttp(application.getRequestQueue(), getIntent().getStringExtra("subject_id"), getIntent().getStringExtra("question_type"), page
                + "", "1", "1", WrongTitleRadioActivity.this);
        tv_no = (TextView) findViewById(R.id.tv_no);
        total_linear = (LinearLayout) findViewById(R.id.total_linear);
        relative_look = (RelativeLayout) findViewById(R.id.relative_look);
        relative_look.setVisibility(View.VISIBLE);
        look = (TextView) findViewById(R.id.look);
        doti = (TextView) findViewById(R.id.doti);
        leftBtn = (Button) findViewById(R.id.leftBtn);
        look.setOnClickListener(this);
        doti.setOnClickListener(this);
        leftBtn.setOnClickListener(this);
        tv_shanchu = (TextView) findViewById(R.id.tv_shanchu);
        tv_shanchu.setOnClickListener(this);
        tv_shoucang = (TextView) findViewById(R.id.tv_shoucang);
        tv_shoucang.setVisibility(View.VISIBLE);
        tv_shoucang.setOnClickListener(this);
        tv_radioabove = (TextView) findViewById(R.id.tv_radioabove);
        tv_radionext = (TextView) findViewById(R.id.tv_radionext);
        tv_radioabove.setOnClickListener(this);
        tv_radionext.setOnClickListener(this);
        tv_collectradio_number = (TextView) findViewById(R.id.tv_collectradio_number);// 数目/总数目
        tv_collectradio_pattern_content = (TextView) findViewById(R.id.tv_collectradio_pattern_content);// 填充题和单选题的题目
        tv_collectradio_choose_one = (TextView) findViewById(R.id.tv_collectradio_choose_one);
        tv_collectradio_choose_two = (TextView) findViewById(R.id.tv_collectradio_choose_two);
        tv_collectradio_choose_three = (TextView) findViewById(R.id.tv_collectradio_choose_three);
        tv_collectradio_choose_four = (TextView) findViewById(R.id.tv_collectradio_choose_four);
        linear_radioselect_ti = (RelativeLayout) findViewById(R.id.linear_radioselect_ti);
        linear_radioselect_ti.setVisibility(View.VISIBLE);
        linear_sure = (LinearLayout) findViewById(R.id.linear_sure);
        // The submit row starts hidden because or starts at "2", which is view mode.
        linear_sure.setVisibility(View.GONE);
        jiexi_linear = (LinearLayout) findViewById(R.id.jiexi_linear);
        jiexi_linear.setVisibility(View.VISIBLE);
        tv_post_sure = (TextView) findViewById(R.id.tv_post_sure);
        tv_post_sure.setOnClickListener(this);
        tv_collectradio_analysis = (TextView) findViewById(R.id.tv_collectradio_analysis);
        tv_collectradio_analysis_content = (TextView) findViewById(R.id.tv_collectradio_analysis_content);
        // A count of "1" means there is only one question, so the previous/next bar is hidden; the
        // same rule appears later as total == 1.
        if (getIntent().getStringExtra("collect_num").equals("1")) {
            linear_radioselect_ti.setVisibility(View.GONE);
        } else {
            linear_radioselect_ti.setVisibility(View.VISIBLE);
        }
        wrongdo = (LinearLayout) findViewById(R.id.wrongdo);
        listtextview.add(tv_collectradio_choose_one);
        listtextview.add(tv_collectradio_choose_two);
        listtextview.add(tv_collectradio_choose_three);
        listtextview.add(tv_collectradio_choose_four);
        // Every option gets this activity as its listener and starts with the plain icon.
        for (int i = 0; i < listtextview.size(); i++) {
            listtextview.get(i).setOnClickListener(this);
            leftimage(drawable[0], listtextview.get(i));
        }
    }

    /**
     * Puts the icon above the collect button's text and swaps the label, so the icon and the text
     * change together.
     */
    public void setimage(int imageid, String content) {
        Drawable drawable = getResources().getDrawable(imageid);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_shoucang.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        tv_shoucang.setText(content);
    }

    /**
     * correct and myself hold the letters A to D that sp_classlist derives from the correct answer
     * and the stored answer.
     */
    String correct = "";
    String myself = "";
    String type = "1";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            // Submitting needs a chosen option; the request sends the subject id, the current
            // question's id and number ("1" to "4").
            case R.id.tv_post_sure:
                if (TextUtils.isEmpty(number)) {
                    Toast.makeText(WrongTitleRadioActivity.this, "请选择答案", Toast.LENGTH_LONG).show();
                } else {
                    new CommitPracQuesasyn(WrongTitleRadioActivity.this).postHttp(application.getRequestQueue(), getIntent().getStringExtra("subject_id"), listbean.get(0).getQstid(), number, WrongTitleRadioActivity.this);
                }
                break;// 确定，点选
            // Switches to view mode: the options are reset and made unclickable before any
            // marking, so a half-finished choice from answer mode is not left on screen.
            case R.id.look:
                or = "2";// 查看
                look.setTextColor(changeColorUtil.color());
                look.setBackgroundDrawable(getResources().getDrawable(R.drawable.lookti_write));
                doti.setBackgroundDrawable(getResources().getDrawable(R.drawable.lookti));
                doti.setTextColor(getResources().getColor(R.color.white));
                leftimage(drawable[0], tv_collectradio_choose_one);
                leftimage(drawable[0], tv_collectradio_choose_two);
                leftimage(drawable[0], tv_collectradio_choose_three);
                leftimage(drawable[0], tv_collectradio_choose_four);
                tv_collectradio_choose_one.setClickable(false);
                tv_collectradio_choose_two.setClickable(false);
                tv_collectradio_choose_three.setClickable(false);
                tv_collectradio_choose_four.setClickable(false);
                // Stops before element 0 is read when no question has loaded yet.
                if (listbean.isEmpty()) {
                    break;
                }
                String answer = listbean.get(0).getMem_answer().toString();// 我的答案
                String correctAnswer = listbean.get(0).getAnswer().toString();// 正确答案
                // With no correct answer the method returns here, leaving the options reset and
                // locked but skipping the nav bar, submit row and analysis updates below.
                if (TextUtils.isEmpty(correctAnswer)) {
                    return;
                } else {
                    // Example: stored "2" and correct "2" puts the correct icon only on index 1.
                    // Stored "1" and correct "3" puts the correct icon on index 2 and the wrong
                    // icon on index 0. parseInt throws if the answer is not numeric.
                    if (answer.equals(correctAnswer)) {
                        for (int i = 0; i < listtextview.size(); i++) {
                            if (Integer.parseInt(listbean.get(0).getAnswer().toString()) - 1 == i) {
                                leftimage(drawable[2], listtextview.get(i));
                            }
                        }
                    } else {
                        for (int i = 0; i < listtextview.size(); i++) {
                            if (Integer.parseInt(listbean.get(0).getAnswer().toString()) - 1 == i) {
                                leftimage(drawable[2], listtextview.get(i));
                            }
                            if (String.valueOf(i + 1).equals(answer)) {
                                leftimage(drawable[3], listtextview.get(i));
                            }
                        }
                    }
                }
                linear_sure.setVisibility(View.GONE);
                // Nav rules: one question hides the bar. Otherwise next is hidden on the last page
                // and previous on the first. This branch never shows next again; the previous
                // handler does.
                if (total == 1) {
                    linear_radioselect_ti.setVisibility(View.GONE);
                } else {
                    linear_radioselect_ti.setVisibility(View.VISIBLE);
                    if (page == total) {
                        tv_radionext.setVisibility(View.GONE);
                    }
                    if (page == 1) {
                        tv_radioabove.setVisibility(View.GONE);
                    } else {
                        tv_radioabove.setVisibility(View.VISIBLE);
                    }
                }
                jiexi_linear.setVisibility(View.VISIBLE);
                tv_collectradio_pattern_content.setText(listbean.get(0).getQstdesc().toString());
                // An empty analysis is shown as "暂无解析" rather than as blank text.
                if (TextUtils.isEmpty(listbean.get(0).getAnalysis())) {
                    tv_collectradio_analysis_content.setText("暂无解析");
                } else {
                    tv_collectradio_analysis_content.setText(listbean.get(0).getAnalysis());
                }
                break;
            // Switches to answer mode. The pending choice is cleared, the analysis and nav bar are
            // hidden, and the submit row is shown, so the user moves on only after commit_short
            // brings the bar back.
            case R.id.doti://点选
                or = "1";// 点选
                number = "";
                doti.setTextColor(changeColorUtil.color());
                doti.setBackgroundDrawable(getResources().getDrawable(R.drawable.lookti_write));
                look.setBackgroundDrawable(getResources().getDrawable(R.drawable.lookti));
                look.setTextColor(getResources().getColor(R.color.white));
                leftimage(drawable[0], tv_collectradio_choose_one);
                leftimage(drawable[0], tv_collectradio_choose_two);
                leftimage(drawable[0], tv_collectradio_choose_three);
                leftimage(drawable[0], tv_collectradio_choose_four);
                jiexi_linear.setVisibility(View.GONE);
                linear_radioselect_ti.setVisibility(View.GONE);
                linear_sure.setVisibility(View.VISIBLE);
                tv_collectradio_choose_one.setClickable(true);
                tv_collectradio_choose_two.setClickable(true);
                tv_collectradio_choose_three.setClickable(true);
                tv_collectradio_choose_four.setClickable(true);
                break;
            // Deleting needs a loaded question, since its wrong_id is taken from element 0.
            case R.id.tv_shanchu:
                if (listbean.isEmpty()) {
                    break;
                }
                // On the last page, page is lowered before the request. When delScuess then lowers
                // total, page stays within 1..total: for example page 5 of 5 becomes 4, and total
                // becomes 4, giving "4/4". Both branches send the same delete request.
                if (page == total) {
                    page--;
                    new deleteWrongRecordAsyn(WrongTitleRadioActivity.this).postHttp(application.getRequestQueue(), listbean.get(0).getWrong_id(), WrongTitleRadioActivity.this, 1);
                } else {
                    new deleteWrongRecordAsyn(WrongTitleRadioActivity.this).postHttp(application.getRequestQueue(), listbean.get(0).getWrong_id(), WrongTitleRadioActivity.this, 1);
                }
                break;
            case R.id.tv_shoucang:
                if (listbean.isEmpty()) {
                    break;
                }
                // A flag of "1" means the question is collected, so "0" is sent to remove it; any
                // other value sends "1". The request does not change the icon; quxiaojianda does.
                if (listbean.get(0).getCollect_flag().equals("1")) {// 取消收藏flag=0
                    new CollectOperateasyn(WrongTitleRadioActivity.this).postHttp(application.getRequestQueue(), getIntent().getStringExtra("subject_id"), listbean.get(0).getQstid(), "0");
                } else {// 收藏 flag=1
                    new CollectOperateasyn(WrongTitleRadioActivity.this).postHttp(application.getRequestQueue(), getIntent().getStringExtra("subject_id"), listbean.get(0).getQstid(), "1");
                }
                break;
            // Each option tap gives the tapped row the selected icon, resets the other three and
            // stores that row's 1-based position in number.
            case R.id.tv_collectradio_choose_one:
                leftimage(drawable[1], tv_collectradio_choose_one);
                leftimage(drawable[0], tv_collectradio_choose_two);
                leftimage(drawable[0], tv_collectradio_choose_three);
                leftimage(drawable[0], tv_collectradio_choose_four);
                number = "1";
                break;//单选题
            case R.id.tv_collectradio_choose_two:
                leftimage(drawable[0], tv_collectradio_choose_one);
                leftimage(drawable[1], tv_collectradio_choose_two);
                leftimage(drawable[0], tv_collectradio_choose_three);
                leftimage(drawable[0], tv_collectradio_choose_four);
                number = "2";
                break;
            case R.id.tv_collectradio_choose_three:
                leftimage(drawable[0], tv_collectradio_choose_one);
                leftimage(drawable[0], tv_collectradio_choose_two);
                leftimage(drawable[1], tv_collectradio_choose_three);
                leftimage(drawable[0], tv_collectradio_choose_four);
                number = "3";
                break;
            case R.id.tv_collectradio_choose_four:
                leftimage(drawable[0], tv_collectradio_choose_one);
                leftimage(drawable[0], tv_collectradio_choose_two);
                leftimage(drawable[0], tv_collectradio_choose_three);
                leftimage(drawable[1], tv_collectradio_choose_four);
                number = "4";
                break;
            // Moves forward one question: the choice is cleared, the submit row is hidden, and
            // next is hidden once page reaches total; the previous button is left for
            // sp_classlist's view branch to set.
            case R.id.tv_radionext:
                number = "";
                page++;
                linear_sure.setVisibility(View.GONE);
                if (page == total) {
                    tv_radionext.setVisibility(View.GONE);
                }
                new getWrongListByTypeAsyn(WrongTitleRadioActivity.this).postHttp(application.getRequestQueue(), getIntent().getStringExtra("subject_id"), getIntent().getStringExtra("question_type"), page
                        + "", "1", "1", WrongTitleRadioActivity.this);
                break; // 只是下一题，点选
            // Moving back always leaves page below total, so next is made visible again; previous
            // is hidden at page 1.
            case R.id.tv_radioabove:
                linear_radioselect_ti.setVisibility(View.VISIBLE);
                page--;
                if (page == 1) {
                    tv_radioabove.setVisibility(View.GONE);
                    type = "1";
                } else {
                    tv_radioabove.setVisibility(View.VISIBLE);
                }
                tv_radionext.setVisibility(View.VISIBLE);
                new getWrongListByTypeAsyn(WrongTitleRadioActivity.this).postHttp(application.getRequestQueue(), getIntent().getStringExtra("subject_id"), getIntent().getStringExtra("question_type"), page
                        + "", "1", "1", WrongTitleRadioActivity.this);
                break;// 练习题查看，点选切换
        }
    }

    /**
     * Mode flag read by sp_classlist: "1" is answer mode and any other value is view mode; it
     * starts in view mode.
     */
    String or = "2";

    /**
     * 查看或点选
     *
     * @param list
     */
    public void sp_classlist(List<getWrongListByTypeBean> list) {
        // An empty result is ignored, so the question already on screen stays.
        if (list.size() == 0) {
            return;
        }
        listbean.clear();
        // After this listbean is the list that was passed in, so the later setCollect_flag and
        // setMem_answer calls change that list's element 0.
        listbean = list;
        wrongdo.setVisibility(View.VISIBLE);
        leftimage(drawable[0], tv_collectradio_choose_one);
        leftimage(drawable[0], tv_collectradio_choose_two);
        leftimage(drawable[0], tv_collectradio_choose_three);
        leftimage(drawable[0], tv_collectradio_choose_four);
        // An option with empty text is hidden and its text cleared, so a question with fewer than
        // four choices shows only the filled ones.
        if (TextUtils.isEmpty(listbean.get(0).getOption1())) {
            tv_collectradio_choose_one.setVisibility(View.GONE);
            tv_collectradio_choose_one.setText("");
        } else {
            tv_collectradio_choose_one.setText(listbean.get(0).getOption1());
            tv_collectradio_choose_one.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(listbean.get(0).getOption2())) {
            tv_collectradio_choose_two.setVisibility(View.GONE);
            tv_collectradio_choose_two.setText("");
        } else {
            tv_collectradio_choose_two.setText(listbean.get(0).getOption2());
            tv_collectradio_choose_two.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(listbean.get(0).getOption3())) {
            tv_collectradio_choose_three.setVisibility(View.GONE);
            tv_collectradio_choose_three.setText("");
        } else {
            tv_collectradio_choose_three.setText(listbean.get(0).getOption3());
            tv_collectradio_choose_three.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(listbean.get(0).getOption4())) {
            tv_collectradio_choose_four.setVisibility(View.GONE);
            tv_collectradio_choose_four.setText("");
        } else {
            tv_collectradio_choose_four.setText(listbean.get(0).getOption4());
            tv_collectradio_choose_four.setVisibility(View.VISIBLE);
        }
        tv_collectradio_pattern_content.setText(listbean.get(0).getQstdesc().toString());// 单选题的题目
        // Example: page 3 with total 10 shows "3/10".
        tv_collectradio_number.setText(page + "/" + total);
        // Answer mode: the options are unlocked, the submit row is shown, and the nav bar and
        // analysis stay hidden until an answer is submitted.
        if (or.equals("1")) {//点选
            tv_collectradio_choose_one.setClickable(true);
            tv_collectradio_choose_two.setClickable(true);
            tv_collectradio_choose_three.setClickable(true);
            tv_collectradio_choose_four.setClickable(true);
            linear_sure.setVisibility(View.VISIBLE);
            linear_radioselect_ti.setVisibility(View.GONE);
            jiexi_linear.setVisibility(View.GONE);
            if (listbean.get(0).getCollect_flag().equals("1")) {
                setimage(image_id[0], "取消收藏");
            } else {
                setimage(image_id[1], "收藏");
            }
        } else {//查看
            tv_collectradio_choose_one.setClickable(false);
            tv_collectradio_choose_two.setClickable(false);
            tv_collectradio_choose_three.setClickable(false);
            tv_collectradio_choose_four.setClickable(false);
            String answer = listbean.get(0).getMem_answer().toString();// 我的答案
            String correctAnswer = listbean.get(0).getAnswer().toString();// 正确答案
            // Returning here also skips the collect icon, the analysis and the letter mapping, so
            // they keep the values of the previous question.
            if (TextUtils.isEmpty(correctAnswer)) {
                return;
            } else {
                if (answer.equals(correctAnswer)) {
                    for (int i = 0; i < listtextview.size(); i++) {
                        if (Integer.parseInt(listbean.get(0).getAnswer().toString()) - 1 == i) {
                            leftimage(drawable[2], listtextview.get(i));
                        }
                    }
                } else {
                    for (int i = 0; i < listtextview.size(); i++) {
                        if (Integer.parseInt(listbean.get(0).getAnswer().toString()) - 1 == i) {
                            leftimage(drawable[2], listtextview.get(i));
                        }
                        if (String.valueOf(i + 1).equals(answer)) {
                            leftimage(drawable[3], listtextview.get(i));
                        }
                    }
                }
            }
            linear_sure.setVisibility(View.GONE);
            if (total == 1) {
                linear_radioselect_ti.setVisibility(View.GONE);
            } else {
                linear_radioselect_ti.setVisibility(View.VISIBLE);
                if (page == total) {
                    tv_radionext.setVisibility(View.GONE);
                }
                if (page == 1) {
                    tv_radioabove.setVisibility(View.GONE);
                } else {
                    tv_radioabove.setVisibility(View.VISIBLE);
                }
            }
            jiexi_linear.setVisibility(View.VISIBLE);
            if (listbean.get(0).getCollect_flag().equals("1")) {
                setimage(image_id[0], "取消收藏");
            } else {
                setimage(image_id[1], "收藏");
            }
            if (TextUtils.isEmpty(listbean.get(0).getAnalysis())) {
                tv_collectradio_analysis_content.setText("暂无解析");
            } else {
                tv_collectradio_analysis_content.setText(listbean.get(0).getAnalysis());
            }
            // Values 1 to 4 map to letters A to D; any other value leaves myself and correct as
            // they were.
            if (answer.equals("1")) {
                myself = "A";
            } else if (answer.equals("2")) {
                myself = "B";
            } else if (answer.equals("3")) {
                myself = "C";
            } else if (answer.equals("4")) {
                myself = "D";
            }
            if (correctAnswer.equals("1")) {
                correct = "A";
            } else if (correctAnswer.equals("2")) {
                correct = "B";
            } else if (correctAnswer.equals("3")) {
                correct = "C";
            } else if (correctAnswer.equals("4")) {
                correct = "D";
            }
        }
    }

    /**
     * 取消收藏或者收藏
     */
    public void quxiaojianda() {

        // Flips only the local icon and flag; it reads element 0, so listbean must not be empty
        // when it is called.
        if (listbean.get(0).getCollect_flag().equals("1")) {
            setimage(image_id[1], "收藏");
            listbean.get(0).setCollect_flag("0");
        } else {
            setimage(image_id[0], "取消收藏");
            listbean.get(0).setCollect_flag("1");
        }
    }

    /**
     * Lowers total and clears the option icons. At zero, the empty-state text replaces the content
     * and the collect and delete buttons are hidden. Otherwise the counter is updated and the same
     * page number is requested again.
     */
    public void delScuess() {
        total--;
        leftimage(drawable[0], tv_collectradio_choose_one);
        leftimage(drawable[0], tv_collectradio_choose_two);
        leftimage(drawable[0], tv_collectradio_choose_three);
        leftimage(drawable[0], tv_collectradio_choose_four);
        if (total == 0) {
            tv_no.setVisibility(View.VISIBLE);
            total_linear.setVisibility(View.GONE);
            tv_shoucang.setVisibility(View.GONE);
            tv_shanchu.setVisibility(View.GONE);
        } else {
            tv_collectradio_number.setText(page + "/" + total);// 单选题的数目
            new getWrongListByTypeAsyn(WrongTitleRadioActivity.this).postHttp(application.getRequestQueue(), getIntent().getStringExtra("subject_id"), getIntent().getStringExtra("question_type"), page
                    + "", "", "1", WrongTitleRadioActivity.this);
        }
    }

    /**
     * Set from the correct answer in commit_short; the String locals named correctAnswer in
     * onClick and sp_classlist hide this field inside those methods.
     */
    int correctAnswer;

    /**
     * 练习题提交正确与否
     *
     * @param bean//返回值结果
     * @param bean2//正确答案
     */
    public void commit_short(String bean, String bean2) {
        flagthree = false;
        if (TextUtils.isEmpty(number)) {
            return;
        } else {
            if (TextUtils.isEmpty(bean2)) {
                return;
            } else {
                int num = Integer.parseInt(number);
                // The submitted choice is stored as the question's answer, so switching to view
                // mode later marks it without a refetch.
                listbean.get(0).setMem_answer(number);
                // Integer.valueOf throws NumberFormatException if bean2 is not numeric.
                correctAnswer = Integer.valueOf(bean2);
                for (int i = 0; i < listtextview.size(); i++) {
                    // Example: number "2" and bean2 "4" put the correct icon on index 3, the wrong
                    // icon on index 1 and the plain icon on the rest. When they match, only the
                    // chosen index gets the correct icon.
                    if (bean2.equals(number)) {//正确
                        if (i == num - 1) {
                            leftimage(drawable[2], listtextview.get(i));
                        } else {
                            leftimage(drawable[0], listtextview.get(i));
                        }
                    } else {//错误
                        if (i == correctAnswer - 1) {
                            leftimage(drawable[2], listtextview.get(i));
                        } else {
                            if (i == num - 1) {
                                leftimage(drawable[3], listtextview.get(i));
                            } else {
                                leftimage(drawable[0], listtextview.get(i));
                            }
                        }
                    }
                }
                // After a submit the nav bar comes back under the same rules as view mode, which
                // ends the lock set by the answer-mode switch.
                if (total == 1) {
                    linear_radioselect_ti.setVisibility(View.GONE);
                } else {
                    linear_radioselect_ti.setVisibility(View.VISIBLE);
                    if (page == total) {
                        tv_radionext.setVisibility(View.GONE);
                    }
                    if (page == 1) {
                        tv_radioabove.setVisibility(View.GONE);
                    } else {
                        tv_radioabove.setVisibility(View.VISIBLE);
                    }
                }
                linear_sure.setVisibility(View.GONE);
                jiexi_linear.setVisibility(View.VISIBLE);
                tv_collectradio_analysis_content.setText(listbean.get(0).getAnalysis());
                // The options are locked so the marked result cannot be changed after submitting.
                tv_collectradio_choose_one.setClickable(false);
                tv_collectradio_choose_two.setClickable(false);
                tv_collectradio_choose_three.setClickable(false);
                tv_collectradio_choose_four.setClickable(false);
                linear_sure.setVisibility(View.GONE);
            }
        }
    }

    /**
     * setCompoundDrawables draws nothing without bounds, so the icon is given a 20dp square,
     * converted to pixels, before it goes in the left slot.
     */
    public void leftimage(int id, TextView et) {
        Drawable rightPic = getResources().getDrawable(id);
        rightPic.setBounds(0, 0, DensityUtil.dip2px(WrongTitleRadioActivity.this, 20),
                DensityUtil.dip2px(WrongTitleRadioActivity.this, 20));
        et.setCompoundDrawables(rightPic, null, null, null);
    }
}
