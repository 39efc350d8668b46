/*
 * Shows one exam question as a page of the host activity's ViewPager and reports every answer
 * change back to that activity. The full constructor supplies the page position, the question type
 * ("0" single choice, "1" multiple choice, "2" short answer), the question bean, the question
 * count and the adapter of the bottom grid. onAttach makes the activity the CallBackValue
 * receiver, and onCreateView opens a preferences file for this subject, exam and member before
 * initView builds the page. initView restores any earlier answer and sends it to the activity.
 * After that, onClick and the text watchers keep the option marks, the multi-select state in aStr
 * and the flags, and the confirm button in step with the user's input. Confirm moves both the
 * pager and the grid highlight to the next position.
 */
package com.valletro.onlinekaoshi;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valletro.app.MyApplication;
import com.valletro.util.ChangeColorUtil;
import com.valletro.util.DensityUtil;
import com.valletro.util.SPFUtile;
import com.valletro.util.Util;
import com.valletro.zgh.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The lint suppression is needed because of the argument constructor below. Only that constructor
 * fills the fields; an instance built through the empty constructor keeps string and type null and
 * keeps a blank bean.
 */
@SuppressLint("ValidFragment")
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class PostProceedFragment extends Fragment implements View.OnClickListener {
    GridView postpop_gridview;//底部gridview
    ViewPager viewpager;
    ImageView imageview, imageviewtwo;//图片
    /**
     * These are the per-option mark views. In initView they are added to list_textview in A–J
     * order, so list index i means option i+1.
     */
    TextView exercise_type, tv_proceed_title, tv_proceed_short_content, exercise_number,
            tv_a, tv_b, tv_c, tv_d, tv_e, tv_f, tv_g, tv_h, tv_i, tv_j;//题目题型，题干、题号、简答、选项内容
    TextView tv_proceed_sure;//确定按钮
    EditText et_proceed_content;//简单答案
    LinearLayout linear, linear_select, linear_short;//解析、选择题布局、简单题布局
    LinearLayout linear_a, linear_b, linear_c, linear_d, linear_e,
            linear_f, linear_g, linear_h, linear_i, linear_j;//ABCD选项
    TextView tv_proceed_choose_one, tv_proceed_choose_two, tv_proceed_choose_three, tv_proceed_choose_four, tv_proceed_choose_five
    ,tv_proceed_choose_f,tv_proceed_choose_g,tv_proceed_choose_h,tv_proceed_choose_i,tv_proceed_choose_j;//择题ABCD选项
    MyApplication application;
    ChangeColorUtil changeColorUtil;
    SharedPreferences preferences;
    /**
     * Single-choice marks: index 0 is the unselected mark and index 1 the selected one. Only these
     * two entries are used here.
     */
    int drawable[] = new int[]{R.drawable.register_radiobuttons, R.drawable.register_radiobutton, R.drawable.dui_three, R.drawable.cuo_three};
    /**
     * Multi-choice marks: index 0 is the unchecked mark and index 1 the checked one. Only these
     * two entries are used here.
     */
    int drawable_two[] = new int[]{R.drawable.duo_mothree, R.drawable.duo_dui_three, R.drawable.duo_aa_three, R.drawable.duo_cuo_three};
    /**
     * This is the page position as a decimal string, starting at 0. It is parsed with
     * Integer.parseInt wherever a number is needed, and it is passed back unchanged in every
     * SendMessage call.
     */
    String string;//当前fragment的位置
    /**
     * These are ten toggle flags, one per option A–J, used only for multiple choice. Each flag
     * must stay in step with the matching aStr slot: true exactly when that slot holds the option
     * number rather than "0".
     */
    boolean flag = false, flag_two = false, flag_three = false, flag_four = false, flag_five = false,
            flag_sex = false,flag_seven = false,flag_eight = false,flag_night = false,flag_ten = false;
    LinearLayout linearlayout;
    List<TextView> list_textview = new ArrayList<>();//选项集合
    String type;
    GetQuesListByTypeBean bean = new GetQuesListByTypeBean();
    PostPopWindowAdapter windowAdapter;
    /**
     * This is the multi-select state. Slot i holds "0" when option i+1 is unchecked and holds the
     * string i+1 when it is checked. For example, with A and C checked it is
     * {"1","0","3","0",...}, and onClick joins it into "1,3,".
     */
    String[] aStr = new String[]{"0", "0", "0", "0", "0", "0", "0","0","0","0"};
    /**
     * Together with the position, this count decides whether the page is the last one and builds
     * the "n/number" counter.
     */
    int number;//当前试卷里面题目总
    /**
     * nuhhh holds the answer to restore when the page opens. It is taken from preferences first
     * and falls back to the bean's member answer.
     */
    String exam_id = "", nuhhh = "";
    String subject_id = "";

    public PostProceedFragment() {
    }

    /**
     * The arguments are only stored here. All view work waits until onCreateView, so the bean and
     * the type must already be complete when the fragment is built.
     */
    public PostProceedFragment(String string, String type, GetQuesListByTypeBean bean, int number, PostPopWindowAdapter windowAdapter,
                               String exam_id, String subject_id) {
        this.string = string;
        this.type = type;
        this.bean = bean;
        this.number = number;
        this.exam_id = exam_id;
        this.subject_id = subject_id;
        this.windowAdapter = windowAdapter;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The hosting activity must implement CallBackValue, otherwise this cast throws
        // ClassCastException. Every answer path in the fragment goes through this receiver.
        callBackValue = (CallBackValue) getActivity();
    }

    /**
     * 实例化fragment  内容在initview里
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The colour helper and the application object are created before initView because the
        // custom-theme branches and the image loader options use them.
        changeColorUtil = new ChangeColorUtil(getActivity());
        application = (MyApplication) getActivity().getApplicationContext();
        View view = inflater.inflate(R.layout.postproceedfragment, null);
        // The preferences file name is subject_id + exam_id + the stored member id, so saved
        // answers are kept apart per subject, exam and member. Inside the file the key is the
        // question id (see initView).
        preferences = getActivity().getSharedPreferences(subject_id+exam_id+ SPFUtile.getSharePreferensFinals("memid", getActivity()), getActivity().MODE_PRIVATE);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // The grid and the pager are looked up in the activity's layout, not in the inflated page.
        // That layout must contain both ids; the pager is needed by the confirm click.
        postpop_gridview = (GridView) getActivity().findViewById(R.id.postpop_gridview);
        viewpager = (ViewPager) getActivity().findViewById(R.id.proceed_viewpager);

        imageview = (ImageView) view.findViewById(R.id.imageview);
        imageviewtwo = (ImageView) view.findViewById(R.id.imageviewtwo);
        tv_proceed_sure = (TextView) view.findViewById(R.id.tv_proceed_sure);//确认按钮
        // The click listener is set here, but the button is made non-clickable again later in
        // initView. Setting a click listener also makes the view clickable, so the later
        // setClickable(false) has to come after this line.
        tv_proceed_sure.setOnClickListener(this);
        linear = (LinearLayout) view.findViewById(R.id.linear);
        exercise_type = (TextView) view.findViewById(R.id.exercise_type);
        exercise_number = (TextView) view.findViewById(R.id.exercise_number);
        linear_select = (LinearLayout) view.findViewById(R.id.linear_select);
        linear_short = (LinearLayout) view.findViewById(R.id.linear_short);
        tv_proceed_title = (TextView) view.findViewById(R.id.tv_proceed_title);
        tv_proceed_short_content = (TextView) view.findViewById(R.id.tv_proceed_short_content);
        et_proceed_content = (EditText) view.findViewById(R.id.et_proceed_content);
        // This first watcher is attached for every question type. It reports only non-empty text,
        // with the flags "0","1". Because it is attached before the short-answer restore, the
        // setText there also fires it once.
        et_proceed_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length()>0){
                    callBackValue.SendMessage(s.toString(), string, type, "0", bean,"1");
                }
            }
        });

        tv_proceed_choose_one = (TextView) view.findViewById(R.id.tv_proceed_choose_one);
        tv_proceed_choose_two = (TextView) view.findViewById(R.id.tv_proceed_choose_two);
        tv_proceed_choose_three = (TextView) view.findViewById(R.id.tv_proceed_choose_three);
        tv_proceed_choose_four = (TextView) view.findViewById(R.id.tv_proceed_choose_four);
        tv_proceed_choose_five = (TextView) view.findViewById(R.id.tv_proceed_choose_five);
        tv_proceed_choose_f = (TextView) view.findViewById(R.id.tv_proceed_choose_f);
        tv_proceed_choose_g = (TextView) view.findViewById(R.id.tv_proceed_choose_g);
        tv_proceed_choose_h = (TextView) view.findViewById(R.id.tv_proceed_choose_h);
        tv_proceed_choose_i = (TextView) view.findViewById(R.id.tv_proceed_choose_i);
        tv_proceed_choose_j = (TextView) view.findViewById(R.id.tv_proceed_choose_j);

        linear_a = (LinearLayout) view.findViewById(R.id.linear_a);
        linear_b = (LinearLayout) view.findViewById(R.id.linear_b);
        linear_c = (LinearLayout) view.findViewById(R.id.linear_c);
        linear_d = (LinearLayout) view.findViewById(R.id.linear_d);
        linear_e = (LinearLayout) view.findViewById(R.id.linear_e);
        linear_f = (LinearLayout) view.findViewById(R.id.linear_f);
        linear_g = (LinearLayout) view.findViewById(R.id.linear_g);
        linear_h = (LinearLayout) view.findViewById(R.id.linear_h);
        linear_i = (LinearLayout) view.findViewById(R.id.linear_i);
        linear_j = (LinearLayout) view.findViewById(R.id.linear_j);

        linear_a.setOnClickListener(this);
        linear_b.setOnClickListener(this);
        linear_c.setOnClickListener(this);
        linear_d.setOnClickListener(this);
        linear_e.setOnClickListener(this);
        linear_f.setOnClickListener(this);
        linear_g.setOnClickListener(this);
        linear_h.setOnClickListener(this);
        linear_i.setOnClickListener(this);
        linear_j.setOnClickListener(this);

        tv_a = (TextView) view.findViewById(R.id.tv_a);
        tv_b = (TextView) view.findViewById(R.id.tv_b);
        tv_c = (TextView) view.findViewById(R.id.tv_c);
        tv_d = (TextView) view.findViewById(R.id.tv_d);
        tv_e = (TextView) view.findViewById(R.id.tv_e);
        tv_f = (TextView) view.findViewById(R.id.tv_f);
        tv_g = (TextView) view.findViewById(R.id.tv_g);
        tv_h = (TextView) view.findViewById(R.id.tv_h);
        tv_i = (TextView) view.findViewById(R.id.tv_i);
        tv_j = (TextView) view.findViewById(R.id.tv_j);

        // The order must be A through J: the restore loops map answer number n to list index n-1.
        list_textview.add(tv_a);
        list_textview.add(tv_b);
        list_textview.add(tv_c);
        list_textview.add(tv_d);
        list_textview.add(tv_e);
        list_textview.add(tv_f);
        list_textview.add(tv_g);
        list_textview.add(tv_h);
        list_textview.add(tv_i);
        list_textview.add(tv_j);

        // The confirm button starts disabled. The restore and input paths turn it on only when an
        // answer is present.
        tv_proceed_sure.setClickable(false);
        // When "is_custom" is "1", the button and the counter use the custom colours from
        // ChangeColorUtil and the stored "color" preference. Otherwise they use the app's fixed
        // colours.
        if (("1").equals(SPFUtile.getSharePreferensFinals("is_custom", getActivity()))) {
            // The page is the last one when position+1 equals the count. For example, with string
            // "9" and number 10 the button reads as the last question and gets the plain text
            // colour instead of the accent colour.
            if (Integer.parseInt(string) + 1==number){
                tv_proceed_sure.setText("已是最后一道题");
                changeColorUtil.BitmapDra(tv_proceed_sure,getResources().getColor(R.color.text),20f);
            }else {
                tv_proceed_sure.setText("确定");
                changeColorUtil.BitmapDra(tv_proceed_sure,changeColorUtil.color(),20f);
            }
            exercise_type.setTextColor(changeColorUtil.color());
            // The counter is shown one-based, with the current number in colour. For example, with
            // string "4" and number 20 it shows a coloured 5 followed by "/20".
            exercise_number.setText(Html.fromHtml("<font color='" + SPFUtile.getSharePreferensFinals("color", getActivity()) + "'>" + (Integer.parseInt(string) + 1) + "</font>/" + number));
        } else {
            if (Integer.parseInt(string) + 1==number){
                tv_proceed_sure.setText("已是最后一道题");
                changeColorUtil.BitmapDra(tv_proceed_sure,getResources().getColor(R.color.text),20f);
            }else {
                tv_proceed_sure.setText("确定");
                changeColorUtil.BitmapDra(tv_proceed_sure,getResources().getColor(R.color.app_color),20f);
            }
            exercise_number.setText(Html.fromHtml("<font color='#ff8132'>" + (Integer.parseInt(string) + 1) + "</font>/" + number));
        }

        // An answer saved in preferences for this question id takes priority over the member
        // answer that came with the bean. An empty stored string counts as absent.
        if (TextUtils.isEmpty(preferences.getString(bean.getQstid(), ""))) {
            nuhhh = bean.getMem_answer();
        } else {
            nuhhh = preferences.getString(bean.getQstid(), "");
        }
        // Single choice: every mark is reset to unselected and the confirm button is hidden, so
        // the page never shows confirm for this type.
        if (type.equals("0")) {//单选
            exercise_type.setText("单项选择题");
            for (int a = 0; a < list_textview.size(); a++) {
                leftimage(drawable[0], list_textview.get(a));
            }
            tv_proceed_sure.setVisibility(View.GONE);
            tv_proceed_title.setText(bean.getRow_num().toString() + "." + bean.getQstdesc().toString());
            setoption();
            // nuhhh must be a single option number from 1 to 10. For example, "3" matches i == 2
            // and marks tv_c. A value outside 1–10 matches no index, so nothing is marked and
            // nothing is sent.
            if (!TextUtils.isEmpty(nuhhh)) {
                for (int i = 0; i < list_textview.size(); i++) {
                    if (Integer.parseInt(nuhhh) - 1 == i) {
                        if (("1").equals(SPFUtile.getSharePreferensFinals("is_custom", getActivity()))) {
                            changeiamge("register_radiobutton", list_textview.get(i), R.drawable.register_radiobutton);
                        } else {
                            leftimage(drawable[1], list_textview.get(i));
                        }
                        // The restored answer goes to the activity with the flags "1","2". User
                        // clicks use "0","1", so the receiver can tell a replayed answer from a
                        // new one.
                        callBackValue.SendMessage(nuhhh, string, type, "1", bean,"2");
                    }
                }
            }
        }
        // Multiple choice: all marks are reset to unchecked and confirm is shown. It stays
        // non-clickable until an answer is restored or an option is checked.
        if (type.equals("1")) {//多选
            for (int a = 0; a < list_textview.size(); a++) {
                leftimage(drawable_two[0], list_textview.get(a));
            }
            exercise_type.setText("多项选择题");
            tv_proceed_title.setText(bean.getRow_num().toString() + "." + bean.getQstdesc().toString());
            setoption();
            tv_proceed_sure.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(nuhhh)) {
                tv_proceed_sure.setClickable(true);
                // The saved answer is a comma-separated list of option numbers, for example "1,3".
                // A trailing comma like the one onClick produces ("1,3,") splits to the same two
                // items, because String.split drops trailing empty strings.
                String[] ss = nuhhh.split(",");
                for (int i = 0; i < ss.length; i++) {
                    if (("1").equals(SPFUtile.getSharePreferensFinals("is_custom", getActivity()))) {
                        // Each number n marks list index n-1. For example, "10" marks tv_j. Every
                        // item must be a number from 1 to 10, or parseInt or the list lookup
                        // throws.
                        changeiamge("duo_dui_three", list_textview.get(Integer.parseInt(ss[i]) - 1), R.drawable.duo_dui_three);
                    } else {
                        leftimage(drawable_two[1], list_textview.get(Integer.parseInt(ss[i]) - 1));
                    }
                    // The flag and the aStr slot are rebuilt from the saved answer so that later
                    // clicks toggle from the restored state instead of from all-unchecked.
                    if (ss[i].equals("1")){
                        flag = true;
                        aStr[0] = "1";
                    }
                    if (ss[i].equals("2")){
                        flag_two = true;
                        aStr[1] = "2";
                    }
                    if (ss[i].equals("3")){
                        flag_three = true;
                        aStr[2] = "3";
                    }
                    if (ss[i].equals("4")){
                        flag_four = true;
                        aStr[3] = "4";
                    }
                    if (ss[i].equals("5")){
                        flag_five = true;
                        aStr[4] = "5";
                    }
                    if (ss[i].equals("6")){
                        flag_sex = true;
                        aStr[5] = "6";
                    }
                    if (ss[i].equals("7")){
                        flag_seven = true;
                        aStr[6] = "7";
                    }
                    if (ss[i].equals("8")){
                        flag_eight = true;
                        aStr[7] = "8";
                    }
                    if (ss[i].equals("9")){
                        flag_night = true;
                        aStr[8] = "9";
                    }
                    if (ss[i].equals("10")){
                        flag_ten = true;
                        aStr[9] = "10";
                    }
                }
                // The whole restored string is sent once after the loop, with the same "1","2"
                // flags used by the single-choice restore.
                callBackValue.SendMessage(nuhhh, string, type, "1",bean,"2");
            }
        }

        // Short answer: the option area is replaced by the text box. The question picture goes
        // into imageviewtwo, and imageview stays hidden.
        if (type.equals("2")) {//简答
            exercise_type.setText("简答题");
            tv_proceed_sure.setVisibility(View.VISIBLE);
            tv_proceed_short_content.setVisibility(View.GONE);
            linear_select.setVisibility(View.GONE);
            linear_short.setVisibility(View.VISIBLE);
            tv_proceed_title.setText(bean.getRow_num().toString() + "." + bean.getQstdesc().toString());
            imageview.setVisibility(View.GONE);
            // The picture is shown only when the picture name is non-empty after removeBlanks. The
            // name is appended to the fixed image base address and loaded with the application's
            // display options.
            if(TextUtils.isEmpty(Util.removeBlanks(bean.getQstpic()))){
                imageviewtwo.setVisibility(View.GONE);
            }else {
                imageviewtwo.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage("http://question-images.example/" + bean.getQstpic(), imageviewtwo, application.getOptions(), null);
            }
            // Restoring calls setText before the second watcher is attached. The restore therefore
            // fires only the first watcher, and then this explicit "1","2" message follows.
            if (!TextUtils.isEmpty(nuhhh)){
                tv_proceed_sure.setClickable(true);
                et_proceed_content.setText(nuhhh);
                callBackValue.SendMessage(nuhhh, string, type, "1",bean,"2");
            }

            // This second watcher exists only for short answers. Unlike the first one, it also
            // reports empty text, and it makes confirm clickable exactly when the box is
            // non-empty. A non-empty edit reaches SendMessage twice, once from each watcher.
            et_proceed_content.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
                @Override
                public void afterTextChanged(Editable s) {
                    callBackValue.SendMessage(s.toString(), string, type, "0", bean,"1");
                    if (TextUtils.isEmpty(s.toString())) {
                        tv_proceed_sure.setClickable(false);
                    } else {
                        tv_proceed_sure.setClickable(true);
                    }
                }
            });
        }
    }

    /**
     * Option clicks behave according to type. With type "1" the clicked option is toggled and the
     * whole selection is sent. Any other type is treated as single choice: the clicked option is
     * marked, the other nine are cleared and that option's number is sent. The confirm id advances
     * the pager.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_a:
                // This multi-choice toggle is the same in all ten option cases; only the flag, the
                // aStr slot and the view change. A checked option is cleared to "0", and an
                // unchecked one stores its own number.
                if (type.equals("1")) {
                    if (flag) {
                        leftimage(drawable_two[0], tv_a);
                        aStr[0] = "0";
                        flag = false;
                    } else {
                        if (SPFUtile.getSharePreferensFinals("is_custom", getActivity()).equals("1")) {
                            changeiamge("duo_dui_three", tv_a, R.drawable.duo_dui_three);
                        } else {
                            leftimage(drawable_two[1], tv_a);
                        }
                        aStr[0] = "1";
                        flag = true;
                    }
                    // The selection string is rebuilt from all ten slots in A–J order, each
                    // followed by a comma. For example, checking C then A still gives "1,3,".
                    // Unchecking everything gives an empty string.
                    StringBuffer buffer = new StringBuffer();
                    for (int i = 0; i < aStr.length; i++) {
                        if (!("0").equals(aStr[i])) {
                            buffer.append(aStr[i] + ",");
                        }
                    }
                    // The confirm button follows the selection: it is disabled when nothing is
                    // checked and enabled otherwise.
                    if (TextUtils.isEmpty(buffer.toString())) {
                        tv_proceed_sure.setClickable(false);
                    } else {
                        tv_proceed_sure.setClickable(true);
                    }
                    // The full current selection is sent with "0","1", so the receiver always gets
                    // the complete answer rather than just the changed option.
                    callBackValue.SendMessage(buffer.toString(), string, type, "0",bean,"1");
                    break;
                }
                // With "is_custom" set, the selected mark is loaded by changeiamge from the custom
                // image set, falling back to the resource. Otherwise the standard selected
                // drawable is used.
                if (("1").equals(SPFUtile.getSharePreferensFinals("is_custom", getActivity()))) {
                    changeiamge("register_radiobutton", tv_a, R.drawable.register_radiobutton);
                } else {
                    leftimage(drawable[1], tv_a);
                }
                // Single choice keeps one mark: every other option view is reset to the unselected
                // drawable, whatever was selected before.
                leftimage(drawable[0], tv_b);
                leftimage(drawable[0], tv_c);
                leftimage(drawable[0], tv_d);
                leftimage(drawable[0], tv_e);
                leftimage(drawable[0], tv_f);
                leftimage(drawable[0], tv_g);
                leftimage(drawable[0], tv_h);
                leftimage(drawable[0], tv_i);
                leftimage(drawable[0], tv_j);
                // Single-choice answers are sent as the one-based option number, here "1" for A.
                callBackValue.SendMessage("1", string, type, "0",bean,"1");
                break;
            // The cases for B through J follow the pattern of the A case, using their own flag,
            // aStr index and option number. In some cases the reset calls come before the selected
            // mark and in others after it; the result is the same because each view is set only
            // once.
            case R.id.linear_b:
                if (type.equals("1")) {
                    if (flag_two) {
                        aStr[1] = "0";
                        leftimage(drawable_two[0], tv_b);
                        flag_two = false;
                    } else {
                        aStr[1] = "2";
                        if (SPFUtile.getSharePreferensFinals("is_custom", getActivity()).equals("1")) {
                            changeiamge("duo_dui_three", tv_b, R.drawable.duo_dui_three);
                        } else {
                            leftimage(drawable_two[1], tv_b);
                        }
                        flag_two = true;
                    }
                    StringBuffer buffer = new StringBuffer();
                    for (int i = 0; i < aStr.length; i++) {
                        if (!("0").equals(aStr[i])) {
                            buffer.append(aStr[i] + ",");
                        }
                    }
                    if (TextUtils.isEmpty(buffer.toString())) {
                        tv_proceed_sure.setClickable(false);
                    } else {
                        tv_proceed_sure.setClickable(true);
                    }
                    callBackValue.SendMessage(buffer.toString(), string, type, "0",bean,"1");
                    break;
                }
                // For B in single choice, the reset is split around the selection, but each of the
                // other nine views is still cleared exactly once.
                leftimage(drawable[0], tv_a);
                leftimage(drawable[0], tv_c);
                leftimage(drawable[0], tv_d);
                leftimage(drawable[0], tv_e);

                if (("1").equals(SPFUtile.getSharePreferensFinals("is_custom", getActivity()))) {
                    changeiamge("register_radiobutton", tv_b, R.drawable.register_radiobutton);
                } else {
                    leftimage(drawable[1], tv_b);
                }

                leftimage(drawable[0], tv_f);
                leftimage(drawable[0], tv_g);
                leftimage(drawable[0], tv_h);
                leftimage(drawable[0], tv_i);
                leftimage(drawable[0], tv_j);
                callBackValue.SendMessage("2", string, type, "0",bean,"1");
                break;
            case R.id.linear_c:
                if (type.equals("1")) {
                    if (flag_three) {
                        aStr[2] = "0";
                        leftimage(drawable_two[0], tv_c);
                        flag_three = false;
                    } else {
                        aStr[2] = "3";
                        if (SPFUtile.getSharePreferensFinals("is_custom", getActivity()).equals("1")) {
                            changeiamge("duo_dui_three", tv_c, R.drawable.duo_dui_three);
                        } else {
                            leftimage(drawable_two[1], tv_c);
                        }
                        flag_three = true;
                    }
                    StringBuffer buffer = new StringBuffer();
                    for (int i = 0; i < aStr.length; i++) {
                        if (!("0").equals(aStr[i])) {
                            buffer.append(aStr[i] + ",");
                        }
                    }
                    if (TextUtils.isEmpty(buffer.toString())) {
                        tv_proceed_sure.setClickable(false);
                    } else {
                        tv_proceed_sure.setClickable(true);
                    }
                    callBackValue.SendMessage(buffer.toString(), string, type, "0",bean,"1");
                    break;
                }
                leftimage(drawable[0], tv_a);
                leftimage(drawable[0], tv_b);
                leftimage(drawable[0], tv_d);
                leftimage(drawable[0], tv_e);
                leftimage(drawable[0], tv_f);
                leftimage(drawable[0], tv_g);
                leftimage(drawable[0], tv_h);
                leftimage(drawable[0], tv_i);
                leftimage(drawable[0], tv_j);
                if (("1").equals(SPFUtile.getSharePreferensFinals("is_custom", getActivity()))) {
                    changeiamge("register_radiobutton", tv_c, R.drawable.register_radiobutton);
                } else {
                    leftimage(drawable[1], tv_c);
                }
                callBackValue.SendMessage("3", string, type, "0",bean,"1");
                break;
            case R.id.linear_d:
                if (type.equals("1")) {
                    if (flag_four) {
                        aStr[3] = "0";
                        leftimage(drawable_two[0], tv_d);
                        flag_four = false;
                    } else {
                        aStr[3] = "4";
                        if (SPFUtile.getSharePreferensFinals("is_custom", getActivity()).equals("1")) {
                            changeiamge("duo_dui_three", tv_d, R.drawable.duo_dui_three);
                        } else {
                            leftimage(drawable_two[1], tv_d);
                        }
                        flag_four = true;
                    }
                    StringBuffer buffer = new StringBuffer();
                    for (int i = 0; i < aStr.length; i++) {
                        if (!("0").equals(aStr[i])) {
                            buffer.append(aStr[i] + ",");
                        }
                    }
                    if (TextUtils.isEmpty(buffer.toString())) {
                        tv_proceed_sure.setClickable(false);
                    } else {
                        tv_proceed_sure.setClickable(true);
                    }
                    callBackValue.SendMessage(buffer.toString(), string, type, "0",bean,"1");
                    break;
                }
                leftimage(drawable[0], tv_a);
                leftimage(drawable[0], tv_b);
                leftimage(drawable[0], tv_c);
                leftimage(drawable[0], tv_e);
                leftimage(drawable[0], tv_f);
                leftimage(drawable[0], tv_g);
                leftimage(drawable[0], tv_h);
                leftimage(drawable[0], tv_i);
                leftimage(drawable[0], tv_j);
                if (("1").equals(SPFUtile.getSharePreferensFinals("is_custom", getActivity()))) {
                    changeiamge("register_radiobutton", tv_d, R.drawable.register_radiobutton);
                } else {
                    leftimage(drawable[1], tv_d);
                }
                callBackValue.SendMessage("4", string, type, "0",bean,"1");
                break;
            case R.id.linear_e:
                if (type.equals("1")) {
                    if (flag_five) {
                        aStr[4] = "0";
                        leftimage(drawable_two[0], tv_e);
                        flag_five = false;
                    } else {
                        aStr[4] = "5";
                        if (SPFUtile.getSharePreferensFinals("is_custom", getActivity()).equals("1")) {
                            changeiamge("duo_dui_three", tv_e, R.drawable.duo_dui_three);
                        } else {
                            leftimage(drawable_two[1], tv_e);
                        }
                        flag_five = true;
                    }
                    StringBuffer buffer = new StringBuffer();
                    for (int i = 0; i < aStr.length; i++) {
                        if (!("0").equals(aStr[i])) {
                            buffer.append(aStr[i] + ",");
                        }
                    }
                    if (TextUtils.isEmpty(buffer.toString())) {
                        tv_proceed_sure.setClickable(false);
                    } else {
                        tv_proceed_sure.setClickable(true);
                    }
                    callBackValue.SendMessage(buffer.toString(), string, type, "0",bean,"1");
                    break;
                }
                leftimage(drawable[0], tv_a);
                leftimage(drawable[0], tv_b);
                leftimage(drawable[0], tv_c);
                leftimage(drawable[0], tv_d);
                leftimage(drawable[0], tv_f);
                leftimage(drawable[0], tv_g);
                leftimage(drawable[0], tv_h);
                leftimage(drawable[0], tv_i);
                leftimage(drawable[0], tv_j);
                if (("1").equals(SPFUtile.getSharePreferensFinals("is_custom", getActivity()))) {
                    changeiamge("register_radiobutton", tv_e, R.drawable.register_radiobutton);
                } else {
                    leftimage(drawable[1], tv_e);
                }
                callBackValue.SendMessage("5", string, type, "0",bean,"1");
                break;

            case R.id.linear_f:
                if (type.equals("1")) {
                    // flag_sex is the toggle flag for option F (aStr index 5, option number "6").
                    if (flag_sex) {
                        aStr[5] = "0";
                        leftimage(drawable_two[0], tv_f);
                        flag_sex = false;
                    } else {
                        aStr[5] = "6";
                        if (SPFUtile.getSharePreferensFinals("is_custom", getActivity()).equals("1")) {
                            changeiamge("duo_dui_three", tv_f, R.drawable.duo_dui_three);
                        } else {
                            leftimage(drawable_two[1], tv_f);
                        }
                        flag_sex = true;
                    }
                    StringBuffer buffer = new StringBuffer();
                    for (int i = 0; i < aStr.length; i++) {
                        if (!("0").equals(aStr[i])) {
                            buffer.append(aStr[i] + ",");
                        }
                    }
                    if (TextUtils.isEmpty(buffer.toString())) {
                        tv_proceed_sure.setClickable(false);
                    } else {
                        tv_proceed_sure.setClickable(true);
                    }
                    callBackValue.SendMessage(buffer.toString(), string, type, "0",bean,"1");
                    break;
                }
                leftimage(drawable[0], tv_a);
                leftimage(drawable[0], tv_b);
                leftimage(drawable[0], tv_c);
                leftimage(drawable[0], tv_d);

                if (("1").equals(SPFUtile.getSharePreferensFinals("is_custom", getActivity()))) {
                    changeiamge("register_radiobutton", tv_f, R.drawable.register_radiobutton);
                } else {
                    leftimage(drawable[1], tv_f);
                }

                leftimage(drawable[0], tv_e);
                leftimage(drawable[0], tv_g);
                leftimage(drawable[0], tv_h);
                leftimage(drawable[0], tv_i);
                leftimage(drawable[0], tv_j);
                callBackValue.SendMessage("6", string, type, "0",bean,"1");
                break;
            case R.id.linear_g:
                if (type.equals("1")) {
                    if (flag_seven) {
                        aStr[6] = "0";
                        leftimage(drawable_two[0], tv_g);
                        flag_seven = false;
                    } else {
                        aStr[6] = "7";
                        if (SPFUtile.getSharePreferensFinals("is_custom", getActivity()).equals("1")) {
                            changeiamge("duo_dui_three", tv_g, R.drawable.duo_dui_three);
                        } else {
                            leftimage(drawable_two[1], tv_g);
                        }
                        flag_seven = true;
                    }
                    StringBuffer buffer = new StringBuffer();
                    for (int i = 0; i < aStr.length; i++) {
                        if (!("0").equals(aStr[i])) {
                            buffer.append(aStr[i] + ",");
                        }
                    }
                    if (TextUtils.isEmpty(buffer.toString())) {
                        tv_proceed_sure.setClickable(false);
                    } else {
                        tv_proceed_sure.setClickable(true);
                    }
                    callBackValue.SendMessage(buffer.toString(), string, type, "0",bean,"1");
                    break;
                }
                leftimage(drawable[0], tv_a);
                leftimage(drawable[0], tv_b);
                leftimage(drawable[0], tv_c);
                leftimage(drawable[0], tv_d);

                if (("1").equals(SPFUtile.getSharePreferensFinals("is_custom", getActivity()))) {
                    changeiamge("register_radiobutton", tv_g, R.drawable.register_radiobutton);
                } else {
                    leftimage(drawable[1], tv_g);
                }

                leftimage(drawable[0], tv_e);
                leftimage(drawable[0], tv_f);
                leftimage(drawable[0], tv_h);
                leftimage(drawable[0], tv_i);
                leftimage(drawable[0], tv_j);
                callBackValue.SendMessage("7", string, type, "0",bean,"1");
                break;
            case R.id.linear_h:
                if (type.equals("1")) {
                    if (flag_eight) {
                        aStr[7] = "0";
                        leftimage(drawable_two[0], tv_h);
                        flag_eight = false;
                    } else {
                        aStr[7] = "8";
                        if (SPFUtile.getSharePreferensFinals("is_custom", getActivity()).equals("1")) {
                            changeiamge("duo_dui_three", tv_h, R.drawable.duo_dui_three);
                        } else {
                            leftimage(drawable_two[1], tv_h);
                        }
                        flag_eight = true;
                    }
                    StringBuffer buffer = new StringBuffer();
                    for (int i = 0; i < aStr.length; i++) {
                        if (!("0").equals(aStr[i])) {
                            buffer.append(aStr[i] + ",");
                        }
                    }
                    if (TextUtils.isEmpty(buffer.toString())) {
                        tv_proceed_sure.setClickable(false);
                    } else {
                        tv_proceed_sure.setClickable(true);
                    }
                    callBackValue.SendMessage(buffer.toString(), string, type, "0",bean,"1");
                    break;
                }
                leftimage(drawable[0], tv_a);
                leftimage(drawable[0], tv_b);
                leftimage(drawable[0], tv_c);
                leftimage(drawable[0], tv_d);

                if (("1").equals(SPFUtile.getSharePreferensFinals("is_custom", getActivity()))) {
                    changeiamge("register_radiobutton", tv_h, R.drawable.register_radiobutton);
                } else {
                    leftimage(drawable[1], tv_h);
                }

                leftimage(drawable[0], tv_e);
                leftimage(drawable[0], tv_f);
                leftimage(drawable[0], tv_g);
                leftimage(drawable[0], tv_i);
                leftimage(drawable[0], tv_j);
                callBackValue.SendMessage("8", string, type, "0",bean,"1");
                break;
            case R.id.linear_i:
                if (type.equals("1")) {
                    if (flag_night) {
                        aStr[8] = "0";
                        leftimage(drawable_two[0], tv_i);
                        flag_night = false;
                    } else {
                        aStr[8] = "9";
                        if (SPFUtile.getSharePreferensFinals("is_custom", getActivity()).equals("1")) {
                            changeiamge("duo_dui_three", tv_i, R.drawable.duo_dui_three);
                        } else {
                            leftimage(drawable_two[1], tv_i);
                        }
                        flag_night = true;
                    }
                    StringBuffer buffer = new StringBuffer();
                    for (int i = 0; i < aStr.length; i++) {
                        if (!("0").equals(aStr[i])) {
                            buffer.append(aStr[i] + ",");
                        }
                    }
                    if (TextUtils.isEmpty(buffer.toString())) {
                        tv_proceed_sure.setClickable(false);
                    } else {
                        tv_proceed_sure.setClickable(true);
                    }
                    callBackValue.SendMessage(buffer.toString(), string, type, "0",bean,"1");
                    break;
                }
                leftimage(drawable[0], tv_a);
                leftimage(drawable[0], tv_b);
                leftimage(drawable[0], tv_c);
                leftimage(drawable[0], tv_d);

                if (("1").equals(SPFUtile.getSharePreferensFinals("is_custom", getActivity()))) {
                    changeiamge("register_radiobutton", tv_i, R.drawable.register_radiobutton);
                } else {
                    leftimage(drawable[1], tv_i);
                }

                leftimage(drawable[0], tv_e);
                leftimage(drawable[0], tv_f);
                leftimage(drawable[0], tv_g);
                leftimage(drawable[0], tv_h);
                leftimage(drawable[0], tv_j);
                callBackValue.SendMessage("9", string, type, "0",bean,"1");
                break;
            case R.id.linear_j:
                if (type.equals("1")) {
                    if (flag_ten) {
                        aStr[9] = "0";
                        leftimage(drawable_two[0], tv_j);
                        flag_ten = false;
                    } else {
                        // Option J stores "10", so the joined selection can contain a two-digit
                        // item, for example "2,10,".
                        aStr[9] = "10";
                        if (SPFUtile.getSharePreferensFinals("is_custom", getActivity()).equals("1")) {
                            changeiamge("duo_dui_three", tv_j, R.drawable.duo_dui_three);
                        } else {
                            leftimage(drawable_two[1], tv_j);
                        }
                        flag_ten = true;
                    }
                    StringBuffer buffer = new StringBuffer();
                    for (int i = 0; i < aStr.length; i++) {
                        if (!("0").equals(aStr[i])) {
                            buffer.append(aStr[i] + ",");
                        }
                    }
                    if (TextUtils.isEmpty(buffer.toString())) {
                        tv_proceed_sure.setClickable(false);
                    } else {
                        tv_proceed_sure.setClickable(true);
                    }
                    callBackValue.SendMessage(buffer.toString(), string, type, "0",bean,"1");
                    break;
                }
                leftimage(drawable[0], tv_a);
                leftimage(drawable[0], tv_b);
                leftimage(drawable[0], tv_c);
                leftimage(drawable[0], tv_d);

                if (("1").equals(SPFUtile.getSharePreferensFinals("is_custom", getActivity()))) {
                    changeiamge("register_radiobutton", tv_j, R.drawable.register_radiobutton);
                } else {
                    leftimage(drawable[1], tv_j);
                }

                leftimage(drawable[0], tv_e);
                leftimage(drawable[0], tv_f);
                leftimage(drawable[0], tv_g);
                leftimage(drawable[0], tv_h);
                leftimage(drawable[0], tv_i);
                // Single-choice J sends "10", which the restore path maps back to list index 9.
                callBackValue.SendMessage("10", string, type, "0",bean,"1");
                break;
            // Confirm moves both the ViewPager and the grid adapter's highlighted item to
            // position+1, then refreshes the grid so the new highlight is drawn.
            case R.id.tv_proceed_sure://确认
                viewpager.setCurrentItem(Integer.parseInt(string) + 1);
                windowAdapter.setSelectItem(Integer.parseInt(string) + 1);
                windowAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * This sets the given drawable as the view's background, not as a compound drawable, despite
     * the method name. All ten option mark views go through here or through changeiamge.
     */
    public void leftimage(int id, TextView tv) {
        Drawable bitmapDrawable = getResources().getDrawable(id);
        // The bounds are set to a 34dp square, converted to pixels for the current screen density
        // by DensityUtil.
        bitmapDrawable.setBounds(0, 0, DensityUtil.dip2px(getActivity(), 34), DensityUtil.dip2px(getActivity(), 34));
        tv.setBackground(bitmapDrawable);
    }

    /**
     * The view's background comes from the custom image named a + ".png" when ChangeColorUtil can
     * supply it, and from resource id otherwise. The custom-theme branches use this so a missing
     * custom image still shows the standard mark.
     */
    public void changeiamge(String a, View b, int id) {
        Bitmap bitmap = changeColorUtil.getPic(a + ".png");
        BitmapDrawable myDrawable = new BitmapDrawable(bitmap);
        // getPic is called a second time for the null check. The drawable built above is used only
        // when this second call returns non-null.
        if (changeColorUtil.getPic(a + ".png") != null) {
            b.setBackground(myDrawable);
        } else {
            b.setBackgroundResource(id);
        }
    }

    /**
     * This is the single channel from the page to the host activity. The parameters are, in order:
     * the answer text, the page position, the question type, then a pair of flags ("1","2" when a
     * saved answer is replayed on open, "0","1" for user changes) and the question bean.
     */
    public interface CallBackValue {
        public void SendMessage(String s, String str, String str21, String ss, GetQuesListByTypeBean bean, String flag);
    }

    /**
     * This receiver is set in onAttach. Every SendMessage call in initView and onClick depends on
     * it being non-null, so the fragment must be attached before the view is built.
     */
    CallBackValue callBackValue;

    /**
     * setoption添加选项
     */
    public void setoption() {
        // Options 1–4 call toString() before the emptiness test, so the bean must return non-null
        // values for them. Options 5–10 are passed straight to TextUtils.isEmpty, which treats
        // null as empty and hides the row.
        if (TextUtils.isEmpty(bean.getOption1().toString())) {
            linear_a.setVisibility(View.GONE);
        } else {
            tv_proceed_choose_one.setText(bean.getOption1().toString());
            linear_a.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(bean.getOption2().toString())) {
            linear_b.setVisibility(View.GONE);
        } else {
            tv_proceed_choose_two.setText(bean.getOption2().toString());
            linear_b.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(bean.getOption3().toString())) {
            linear_c.setVisibility(View.GONE);
        } else {
            tv_proceed_choose_three.setText(bean.getOption3().toString());
            linear_c.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(bean.getOption4().toString())) {
            linear_d.setVisibility(View.GONE);
        } else {
            tv_proceed_choose_four.setText(bean.getOption4().toString());
            linear_d.setVisibility(View.VISIBLE);
        }

        // An option row is shown only when its text is non-empty. This gives a variable number of
        // options, and the hidden rows cannot be clicked.
        if (!TextUtils.isEmpty(bean.getOption5())) {
            linear_e.setVisibility(View.VISIBLE);
            tv_proceed_choose_five.setText(bean.getOption5().toString());
        } else {
            linear_e.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(bean.getOption6())) {
            linear_f.setVisibility(View.VISIBLE);
            tv_proceed_choose_f.setText(bean.getOption6().toString());
        } else {
            linear_f.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(bean.getOption7())) {
            linear_g.setVisibility(View.VISIBLE);
            tv_proceed_choose_g.setText(bean.getOption7().toString());
        } else {
            linear_g.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(bean.getOption8())) {
            linear_h.setVisibility(View.VISIBLE);
            tv_proceed_choose_h.setText(bean.getOption8().toString());
        } else {
            linear_h.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(bean.getOption9())) {
            linear_i.setVisibility(View.VISIBLE);
            tv_proceed_choose_i.setText(bean.getOption9().toString());
        } else {
            linear_i.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(bean.getOption10())) {
            linear_j.setVisibility(View.VISIBLE);
            tv_proceed_choose_j.setText(bean.getOption10().toString());
        } else {
            linear_j.setVisibility(View.GONE);
        }
        // For choice questions the picture goes into imageview and imageviewtwo is always hidden.
        // This is the reverse of the short-answer layout in initView.
        imageviewtwo.setVisibility(View.GONE);
        // The picture is shown only when the name is non-empty after removeBlanks. It is then
        // loaded into imageview through the shared ImageLoader with the application's display
        // options.
        if(TextUtils.isEmpty(Util.removeBlanks(bean.getQstpic()))){
            imageview.setVisibility(View.GONE);
        }else {
            imageview.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage("http://question-images.example/" + bean.getQstpic(), imageview, application.getOptions(), null);
        }
    }
}
