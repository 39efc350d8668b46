/*
 * Shows one multiple-choice question from a wrong-answer list in a fragment: its stem, up to six
 * options, an optional image and the analysis, then marks the member's answer against the correct
 * one. The constructor stores the question bean, its zero-based position and the total count.
 * onCreateView sets up the color helper and application reference that initView relies on.
 * initView does all the work in one pass: it binds views, hides empty options, turns the digit
 * answers 1–6 into letters to decide right or wrong, and paints each option badge from either a
 * bundled drawable or a recolored image, depending on a shared-preference flag.
 */
package com.valletro.onlinekaoshi;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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
import com.valletro.util.SPFUtile;
import com.valletro.util.Util;
import com.valletro.zgh.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class NewWrongTitleMoreFragment extends Fragment {
    LinearLayout content_lineat;
    TextView tv_collectmore_number;
    ImageView imageview;
    TextView tv_collectradio_name;
    TextView tv_mywrong;
    TextView tv_collectmore_pattern_content;
    TextView tv_collectmore_choose_one;
    TextView tv_collectmore_choose_two;
    TextView tv_collectmore_choose_three;
    TextView tv_collectmore_choose_four;
    TextView tv_collectmore_choose_five;
    TextView tv_checkmore_choose_sex;
    TextView tv_collectmore_analysis_content;
    TextView tv_mywrongimage;

    LinearLayout linear_a;
    LinearLayout linear_b;
    LinearLayout linear_c;
    LinearLayout linear_d;
    LinearLayout linear_e;
    LinearLayout linear_f;

    LinearLayout linear_my;
    TextView tv_my;
    TextView tv_a, tv_b, tv_c, tv_d, tv_e, tv_f;
    LinearLayout jiexi_linear;
    ChangeColorUtil changeColorUtil;
    MyApplication application;

    /**
     * Badge backgrounds by role, as initView uses them: 0 is the neutral state every option starts
     * in, 1 marks a chosen option not in the correct answer, 2 marks a correct option the member
     * missed, and 3 marks a chosen option that is also correct.
     */
    int[] drawable = new int[]{
            R.drawable.duo_mothree, R.drawable.duo_dui_three, R.drawable.duo_aa_three, R.drawable.duo_cuo_three, R.drawable.lvse
    };
    View view;
    int tihao;
    int total_number;
    /**
     * The constructor replaces this default instance, so initView reads the bean passed in.
     */
    getWrongListByTypeBean type_bean = new getWrongListByTypeBean();
    /**
     * Option badges in order A to F, so option number n maps to index n − 1.
     */
    List<TextView> list_textview = new ArrayList<>();
    /**
     * Reused buffers for the member's answer and the correct answer as letter lists such as
     * "A、C、". Both are emptied before each build so they never carry text over from an earlier
     * view.
     */
    StringBuffer sb_my_answer = new StringBuffer();
    StringBuffer sb_ss = new StringBuffer();

    @SuppressLint("ValidFragment")
    public NewWrongTitleMoreFragment(getWrongListByTypeBean type_bean, int tihao, int total_number) {
        this.type_bean = type_bean;
        this.tihao = tihao;
        this.total_number = total_number;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // changeColorUtil and application must be set before initView, which uses the
        // application's image-loader options and the helper's colors for the header.
        view = inflater.inflate(R.layout.mycollectmorefragment, null);
        changeColorUtil = new ChangeColorUtil(getActivity());
        application = (MyApplication) getActivity().getApplicationContext();
        initView(view);
        return view;
    }

    private void initView(View view) {
        imageview = (ImageView) view.findViewById(R.id.imageview);
        tv_collectradio_name = (TextView) view.findViewById(R.id.tv_collectradio_name);
        tv_collectmore_number = (TextView) view.findViewById(R.id.tv_collectmore_number);
        tv_my = (TextView) view.findViewById(R.id.tv_my);
        tv_collectmore_pattern_content = (TextView) view.findViewById(R.id.tv_collectmore_pattern_content);
        tv_collectmore_choose_one = (TextView) view.findViewById(R.id.tv_collectmore_choose_one);
        tv_collectmore_choose_two = (TextView) view.findViewById(R.id.tv_collectmore_choose_two);
        tv_collectmore_choose_three = (TextView) view.findViewById(R.id.tv_collectmore_choose_three);
        tv_collectmore_choose_four = (TextView) view.findViewById(R.id.tv_collectmore_choose_four);
        tv_collectmore_choose_five = (TextView) view.findViewById(R.id.tv_collectmore_choose_five);
        tv_checkmore_choose_sex = (TextView) view.findViewById(R.id.tv_checkmore_choose_sex);

        linear_my = (LinearLayout) view.findViewById(R.id.linear_my);
        tv_a = (TextView) view.findViewById(R.id.tv_a);
        tv_b = (TextView) view.findViewById(R.id.tv_b);
        tv_c = (TextView) view.findViewById(R.id.tv_c);
        tv_d = (TextView) view.findViewById(R.id.tv_d);
        tv_e = (TextView) view.findViewById(R.id.tv_e);
        tv_f = (TextView) view.findViewById(R.id.tv_f);

        linear_a = (LinearLayout) view.findViewById(R.id.linear_a);
        linear_b = (LinearLayout) view.findViewById(R.id.linear_b);
        linear_c = (LinearLayout) view.findViewById(R.id.linear_c);
        linear_d = (LinearLayout) view.findViewById(R.id.linear_d);
        linear_e = (LinearLayout) view.findViewById(R.id.linear_e);
        linear_f = (LinearLayout) view.findViewById(R.id.linear_f);
        // Cleared first because initView runs on every onCreateView. If the view were created
        // again, stale views would stay at the front and break the n − 1 indexing.
        list_textview.clear();
        list_textview.add(tv_a);
        list_textview.add(tv_b);
        list_textview.add(tv_c);
        list_textview.add(tv_d);
        list_textview.add(tv_e);
        list_textview.add(tv_f);

        tv_mywrongimage = (TextView) view.findViewById(R.id.tv_mywrongimage);
        tv_mywrong = (TextView) view.findViewById(R.id.tv_mywrong);

        content_lineat = (LinearLayout) view.findViewById(R.id.content_lineat);

        tv_collectmore_analysis_content = (TextView) view.findViewById(R.id.tv_collectmore_analysis_content);
        tv_collectmore_pattern_content.setText(type_bean.getQstdesc().toString());
        jiexi_linear = (LinearLayout) view.findViewById(R.id.jiexi_linear);
        //文字
        if (TextUtils.isEmpty(type_bean.getOption1().toString())) {
            // An option with empty text hides its whole row, so a four-option question leaves rows
            // E and F hidden.
            linear_a.setVisibility(View.GONE);
        } else {
            tv_collectmore_choose_one.setText(type_bean.getOption1().toString());
            linear_a.setVisibility(View.VISIBLE);
        }
        ;
        if (TextUtils.isEmpty(type_bean.getOption2().toString())) {
            linear_b.setVisibility(View.GONE);
        } else {
            tv_collectmore_choose_two.setText(type_bean.getOption2().toString());
            linear_b.setVisibility(View.VISIBLE);
        }
        ;
        if (TextUtils.isEmpty(type_bean.getOption3().toString())) {
            linear_c.setVisibility(View.GONE);
        } else {
            tv_collectmore_choose_three.setText(type_bean.getOption3().toString());
            linear_c.setVisibility(View.VISIBLE);
        }
        ;
        if (TextUtils.isEmpty(type_bean.getOption4().toString())) {
            linear_d.setVisibility(View.GONE);
        } else {
            tv_collectmore_choose_four.setText(type_bean.getOption4().toString());
            linear_d.setVisibility(View.VISIBLE);
        }
        ;
        // Options 5 and 6 are tested with equals(""), so only an exactly empty string hides rows E
        // and F.
        if (type_bean.getOption5().equals("")) {
            linear_e.setVisibility(View.GONE);
        } else {
            linear_e.setVisibility(View.VISIBLE);
            tv_collectmore_choose_five.setText(type_bean.getOption5().toString());
        }
        ;
        if (type_bean.getOption6().equals("")) {
            linear_f.setVisibility(View.GONE);
        } else {
            linear_f.setVisibility(View.VISIBLE);
            tv_checkmore_choose_sex.setText(type_bean.getOption6().toString());
        }
        ;

        // The picture is shown only when its name is non-empty after blanks are removed. The name
        // is appended to a fixed base URL and loaded with the application's shared display
        // options.
        if (TextUtils.isEmpty(Util.removeBlanks(type_bean.getQstpic()))) {
            imageview.setVisibility(View.GONE);
        } else {
            imageview.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage("http://question-images.example/" + type_bean.getQstpic()
                    , imageview, application.getOptions(), null);
        }
        // An empty analysis is replaced by the fixed text 暂无解析 so the panel is never blank.
        if (TextUtils.isEmpty(type_bean.getAnalysis().toString())) {
            tv_collectmore_analysis_content.setText("暂无解析");
        } else {
            tv_collectmore_analysis_content.setText(type_bean.getAnalysis().toString());
        }
        // Every badge is first reset to neutral so that options the marking below does not touch
        // still get a defined background.
        for (int i = 0; i < list_textview.size(); i++) {
            leftimage(drawable[0], list_textview.get(i));
        }

        /**
         * 考试
         * 回答正确与错误
         * */
        String myanswer = type_bean.getMem_answer().toString();
        // Both answers are strings of option numbers, split on commas further down; for example
        // "1,3" means A and C.
        String dati = type_bean.getAnswer().toString();

        if (TextUtils.isEmpty(dati)) {
            // no correct answer: leave the rest of the page unset
            return;
        } else {
            sb_my_answer.setLength(0);
            sb_ss.setLength(0);
            // Each digit 1–6 is tested with contains, so the letters always come out in A–F order
            // whatever the stored order. For example "3,1" and "1,3" both give "A、C、", which lets
            // the equals check below compare the answers as sets.
            if (myanswer.contains("1")) {
                sb_my_answer.append("A、");
            }
            if (myanswer.contains("2")) {
                sb_my_answer.append("B、");
            }
            if (myanswer.contains("3")) {
                sb_my_answer.append("C、");
            }
            if (myanswer.contains("4")) {
                sb_my_answer.append("D、");
            }
            if (myanswer.contains("5")) {
                sb_my_answer.append("E、");
            }
            if (myanswer.contains("6")) {
                sb_my_answer.append("F、");
            }
            if (dati.contains("1")) {
                sb_ss.append("A、");
            }
            if (dati.contains("2")) {
                sb_ss.append("B、");
            }
            if (dati.contains("3")) {
                sb_ss.append("C、");
            }
            if (dati.contains("4")) {
                sb_ss.append("D、");
            }
            if (dati.contains("5")) {
                sb_ss.append("E、");
            }
            if (dati.contains("6")) {
                sb_ss.append("F、");
            }
            // Example: member "1,3" against correct "1,3,4" gives "A、C、" versus "A、C、D、", so the
            // wrong-answer style is used and the text reads 正确答案是 A、C、D , 您的选项是 A、C. The substring
            // calls drop the trailing 、 separator.
            if (!sb_ss.toString().equals(sb_my_answer.toString())) {
                tv_mywrongimage.setBackground(getResources().getDrawable(R.drawable.new_examcuo));
                tv_mywrong.setText("回答错误");
                linear_my.setBackground(getResources().getDrawable(R.drawable.newexam_wong));
                // An empty member answer leaves its buffer empty, so this branch reports the
                // question as not attempted instead of listing the member's options.
                if (TextUtils.isEmpty(myanswer)) {
                    tv_my.setText(Html.fromHtml("正确答案是 <font color='#64ba62'>" + sb_ss.substring(0, sb_ss.length() - 1) + "</font><font color='#ff3434'>,此题您未做</font>"));
                } else {
                    tv_my.setText(Html.fromHtml("正确答案是 <font color='#64ba62'>" + sb_ss.substring(0, sb_ss.length() - 1) + "</font> ," + "您的选项是 <font color='#ff3434'>" + sb_my_answer.substring(0, sb_my_answer.length() - 1) + "</font>"));
                }
            } else {
                // Reached only when both letter lists match exactly, so both parts of the text use
                // the green color.
                tv_mywrongimage.setBackground(getResources().getDrawable(R.drawable.new_examdui));
                tv_mywrong.setText("回答正确");
                linear_my.setBackground(getResources().getDrawable(R.drawable.newexam_right));
                tv_my.setText(Html.fromHtml("正确答案是 <font color='#64ba62'>" + sb_ss.substring(0, sb_ss.length() - 1) + "</font>, " + "您的选项是 <font color='#64ba62'>" + sb_my_answer.substring(0, sb_my_answer.length() - 1) + "</font>"));
            }
        }

        /**
         * 示复习
         * 回答正确与错误
         *
         * */
        if (!TextUtils.isEmpty(myanswer)) {
            // Each split entry must be an integer from 1 to 6, because it is parsed and used as a
            // list_textview index.
            String[] my = myanswer.split(",");
            String[] ding = dati.split(",");
            for (int i = 0; i < my.length; i++) {
                // contains searches the whole correct-answer string, so "1" matches inside
                // "1,3,4". Chosen options found there get the duo_cuo_three badge; other chosen
                // options get duo_dui_three.
                if (dati.contains(my[i])) {
                    // With is_custom set to "1", the badge comes from a recolored PNG through
                    // changeiamge; otherwise the bundled drawable is used.
                    if (SPFUtile.getSharePreferensFinals("is_custom", getActivity()).equals("1")) {
                        changeiamge("duo_cuo_three", list_textview.get(Integer.parseInt(my[i]) - 1));

                    } else {
                        leftimage(drawable[3], list_textview.get(Integer.parseInt(my[i]) - 1));
                    }

                } else {
                    if (SPFUtile.getSharePreferensFinals("is_custom", getActivity()).equals("1")) {

                        changeiamge("duo_dui_three", list_textview.get(Integer.parseInt(my[i]) - 1));
                    } else {
                        leftimage(drawable[1], list_textview.get(Integer.parseInt(my[i]) - 1));
                    }

                }
            }
            // Correct options the member did not choose get drawable[2]. This loop runs only when
            // the member answered, so an unattempted question keeps every badge neutral.
            for (int i = 0; i < ding.length; i++) {
                if (!myanswer.contains(ding[i])) {
                    leftimage(drawable[2], list_textview.get(Integer.parseInt(ding[i]) - 1));
                }
            }
        }
        // Reached only when a correct answer exists. After the early return, the content and
        // analysis panels and the header keep their layout defaults.
        content_lineat.setVisibility(View.VISIBLE);
        jiexi_linear.setVisibility(View.VISIBLE);
        tv_collectradio_name.setText("多项选择题");
        // With tihao 0 and total_number 20 the header reads 1/20, with the 1 tinted by
        // changeColorUtil.getColors().
        tv_collectmore_number.setText(android.text.Html.fromHtml("<font color='" + changeColorUtil.getColors() + "'>" + (tihao + 1) + "</font>" + "/" + total_number));
        tv_collectradio_name.setTextColor(changeColorUtil.color());
    }

    /**
     * Loads the resource, sizes it to a 34 dp square through DensityUtil and sets it as the view's
     * background. The fragment must be attached, since this calls getResources and getActivity.
     */
    public void leftimage(int image, TextView id) {
        Drawable drawable = getResources().getDrawable(image);
        drawable.setBounds(0, 0, DensityUtil.dip2px(getActivity(), 34), DensityUtil.dip2px(getActivity(), 34));
        id.setBackground(drawable);
    }

    /**
     * Looks up image + ".png" through ChangeColorUtil.getPic and applies the bitmap only when that
     * lookup is non-null, so a missing file leaves the earlier badge in place. getPic is called
     * once to build the drawable and again for the check.
     */
    public void changeiamge(String image, View id) {
        Bitmap bitmap = ChangeColorUtil.getPic(image + ".png");
        Drawable drawable = new BitmapDrawable(bitmap);
        if (ChangeColorUtil.getPic(image + ".png") != null) {
            id.setBackground(drawable);
        }
    }
}
