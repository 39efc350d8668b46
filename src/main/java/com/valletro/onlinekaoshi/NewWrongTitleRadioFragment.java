/*
 * Shows one single-choice question from the wrong-answer set: its number out of the total, its
 * text, up to six options, an optional picture and the explanation. When a correct answer is
 * present, it marks the correct option, marks the member's wrong pick and fills a verdict panel
 * with both letters. All data arrives through the constructor and is applied once, in initView.
 */
package com.valletro.onlinekaoshi;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valletro.app.MyApplication;
import com.valletro.util.ChangeColorUtil;
import com.valletro.util.DensityUtil;
import com.valletro.util.Util;
import com.valletro.zgh.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 错题集--单选的列表页：题目、选项、您的选项与正确答案、解析
 */
@SuppressLint("ValidFragment")
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class NewWrongTitleRadioFragment extends Fragment {
    TextView tv_collectradio_name, tv_collectradio_number, tv_collectradio_pattern_content, tv_collectradio_analysis_content;
    TextView tv_mywrongimage, tv_mywrong, tv_my;
    LinearLayout linear_my, content_lineat;
    ImageView imageview;
    /**
     * Badge backgrounds by index: 0 is unselected, 1 is the member's wrong pick, 2 is the correct
     * option when the member answered it, and 3 is the correct option when the member missed it.
     */
    int[] drawable = new int[]{R.drawable.register_radiobuttons, R.drawable.register_radiobutton, R.drawable.dui_three, R.drawable.cuo_three};
    /**
     * choose, linear and letter line up by index with abc and the six option getters, so index i
     * holds the text view, row and letter badge for option i+1.
     */
    int[] choose = new int[]{R.id.tv_collectradio_choose_one, R.id.tv_collectradio_choose_two, R.id.tv_collectradio_choose_three,
            R.id.tv_collectradio_choose_four, R.id.tv_collectradio_choose_five, R.id.tv_collectradio_choose_sex};
    int[] linear = new int[]{R.id.linear_a, R.id.linear_b, R.id.linear_c, R.id.linear_d, R.id.linear_e, R.id.linear_f};
    int[] letter = new int[]{R.id.tv_a, R.id.tv_b, R.id.tv_c, R.id.tv_d, R.id.tv_e, R.id.tv_f};
    String[] abc = new String[]{"A", "B", "C", "D", "E", "F"};
    /**
     * Holds the letter badges in option order; answer numbers are turned into indexes into this
     * list.
     */
    List<TextView> list_textview = new ArrayList<>();
    /**
     * A zero-based question index held as text.
     */
    String tihao;
    String type;
    getWrongListByTypeBean type_bean;
    int total_number;
    ChangeColorUtil changeColorUtil;

    /**
     * Data comes in through the constructor rather than through arguments, which is why the
     * ValidFragment lint check is suppressed. The bean is kept by reference and read in initView.
     */
    @SuppressLint("ValidFragment")
    public NewWrongTitleRadioFragment(String tihao, String type, getWrongListByTypeBean type_bean, int total_number) {
        this.tihao = tihao;
        this.type = type;
        this.type_bean = type_bean;
        this.total_number = total_number;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's own layout parameters are not resolved
        // against the container.
        View view = inflater.inflate(R.layout.mycollectradiofragment, null);
        // Created before initView, which takes the theme colors for the title and the question
        // number from it.
        changeColorUtil = new ChangeColorUtil(getActivity());
        initView(view);
        return view;
    }

    private void initView(View view) {
        tv_collectradio_name = (TextView) view.findViewById(R.id.tv_collectradio_name);
        tv_collectradio_number = (TextView) view.findViewById(R.id.tv_collectradio_number);
        tv_collectradio_pattern_content = (TextView) view.findViewById(R.id.tv_collectradio_pattern_content);
        tv_collectradio_analysis_content = (TextView) view.findViewById(R.id.tv_collectradio_analysis_content);
        tv_mywrongimage = (TextView) view.findViewById(R.id.tv_mywrongimage);
        tv_mywrong = (TextView) view.findViewById(R.id.tv_mywrong);
        tv_my = (TextView) view.findViewById(R.id.tv_my);
        linear_my = (LinearLayout) view.findViewById(R.id.linear_my);
        content_lineat = (LinearLayout) view.findViewById(R.id.content_lineat);
        imageview = (ImageView) view.findViewById(R.id.imageview);

        tv_collectradio_name.setText("单项选择题");
        tv_collectradio_name.setTextColor(changeColorUtil.color());
        // tihao is zero-based, so "4" with 20 questions shows 5/20 with the 5 in the theme color.
        // A tihao that is not a number throws NumberFormatException.
        tv_collectradio_number.setText(Html.fromHtml("<font color='" + changeColorUtil.getColors() + "'>" + (Integer.parseInt(tihao) + 1) + "</font>" + "/" + total_number));
        tv_collectradio_pattern_content.setText(type_bean.getQstdesc());
        // Only the first six options are read, matching the six option rows in the layout.
        String[] options = {type_bean.getOption1(), type_bean.getOption2(), type_bean.getOption3(),
                type_bean.getOption4(), type_bean.getOption5(), type_bean.getOption6()};
        // Each badge gets the unselected background and is added to list_textview even when its
        // row is hidden, so list indexes always match option numbers.
        for (int i = 0; i < options.length; i++) {
            TextView textview = (TextView) view.findViewById(letter[i]);
            list_textview.add(textview);
            leftimage(drawable[0], textview);
            if (TextUtils.isEmpty(options[i])) {
                view.findViewById(linear[i]).setVisibility(View.GONE);
            } else {
                ((TextView) view.findViewById(choose[i])).setText(options[i]);
                view.findViewById(linear[i]).setVisibility(View.VISIBLE);
            }
        }
        // The picture name passes through Util.removeBlanks before the empty check, while the
        // unmodified name is used to build the image address.
        if (TextUtils.isEmpty(Util.removeBlanks(type_bean.getQstpic()))) {
            imageview.setVisibility(View.GONE);
        } else {
            imageview.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage("http://question-images.example/" + type_bean.getQstpic(), imageview,
                    ((MyApplication) getActivity().getApplicationContext()).getOptions(), null);
        }
        // An empty explanation is replaced by a "no explanation yet" placeholder.
        if (TextUtils.isEmpty(type_bean.getAnalysis())) {
            tv_collectradio_analysis_content.setText("暂无解析");
        } else {
            tv_collectradio_analysis_content.setText(type_bean.getAnalysis());
        }

        String myanswer = type_bean.getMem_answer();
        String answer = type_bean.getAnswer();
        // With no correct answer the method stops here, so no option is marked and the verdict
        // panel is never made visible.
        if (TextUtils.isEmpty(answer)) {
            return;
        }
        // answer is a one-based option number, so "3" becomes letter C and list index 2. Values
        // outside 1 to 6 throw an index exception, and text that is not a number throws
        // NumberFormatException.
        String correct = abc[Integer.parseInt(answer) - 1];
        // The match is an exact string comparison, so "3" and "03" count as different answers.
        if (answer.equals(myanswer)) {
            leftimage(drawable[2], list_textview.get(Integer.parseInt(answer) - 1));
            tv_mywrongimage.setBackground(getResources().getDrawable(R.drawable.new_examdui));
            tv_mywrong.setText("回答正确");
            linear_my.setBackground(getResources().getDrawable(R.drawable.newexam_right));
            tv_my.setText(Html.fromHtml("正确答案是 <font color='#64ba62'>" + correct + "</font>, 您的选项是 <font color='#64ba62'>" + correct + "</font>"));
        } else {
            leftimage(drawable[3], list_textview.get(Integer.parseInt(answer) - 1));
            tv_mywrongimage.setBackground(getResources().getDrawable(R.drawable.new_examcuo));
            tv_mywrong.setText("回答错误");
            linear_my.setBackground(getResources().getDrawable(R.drawable.newexam_wong));
            // An empty mem_answer means the question was left unanswered, so no option is marked
            // as the member's choice.
            if (TextUtils.isEmpty(myanswer)) {
                tv_my.setText(Html.fromHtml("正确答案是 <font color='#64ba62'>" + correct + "</font><font color='#ff3434'>,此题您未做</font>"));
            } else {
                leftimage(drawable[1], list_textview.get(Integer.parseInt(myanswer) - 1));
                tv_my.setText(Html.fromHtml("正确答案是 <font color='#64ba62'>" + correct + "</font> ,您的选项是 <font color='#ff3434'>" + abc[Integer.parseInt(myanswer) - 1] + "</font>"));
            }
        }
        content_lineat.setVisibility(View.VISIBLE);
    }

    /**
     * Looks up the drawable, gives it bounds of 34 dp square converted to pixels by DensityUtil,
     * and installs it as the badge's background.
     */
    public void leftimage(int image, TextView id) {
        Drawable drawable = getResources().getDrawable(image);
        drawable.setBounds(0, 0, DensityUtil.dip2px(getActivity(), 34), DensityUtil.dip2px(getActivity(), 34));
        id.setBackground(drawable);
    }
}
