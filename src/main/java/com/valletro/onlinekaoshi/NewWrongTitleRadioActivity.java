/*
 * Runs a practice screen for a user's wrongly answered single-choice questions. The screen has two
 * modes: a swipeable pager with one fragment per question, and a single-question view with
 * tappable options A to F, a confirm/next button and an analysis panel. initView starts the list
 * request. sp_classlist then builds the pager and shows the first question. The public methods
 * commit_short, quxiaojianda and delScuess apply the results of the submit, collect and delete
 * requests, each of which is handed this activity. The shared state is position, qstid, wrong_id,
 * number, collect_flag and two parallel lists, all indexed by position; both modes read and update
 * them, so every path that moves position must refresh the others.
 */
package com.valletro.onlinekaoshi;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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
 * 错题练习
 * 单项选择题界面
 *
 */
@SuppressLint({ "WorldWriteableFiles", "WorldReadableFiles", "NewApi" })
public class NewWrongTitleRadioActivity extends BaseFragmentActivity implements View.OnClickListener{
    LinearLayout dibu_linearlayout,linearlayout_one,linear_a,linear_b,linear_c,linear_d,linear_e,linear_f;
    TextView doti,tv_a,tv_b,tv_c,tv_d,tv_e,tv_f,look,tv_no;
    ImageView imageview;
    LinearLayout jiexi_linear,linear_my;
    MyViewPager newwrong_viewpager;
    RelativeLayout relative_sure,title_bar_layout,relative_look;
    TextView tv_sure,tv_collectradio_choose_one_one,tv_collectradio_choose_two_one,tv_collectradio_choose_three_one,tv_collectradio_choose_four_one,
    tv_collectradio_choose_five_one,tv_collectradio_number;
    TextView tv_collectradio_pattern_content,tv_collectradio_analysis_content;
    TextView tv_answer,tv_mywrongimage,tv_mywrong,tv_collectradio_name,tv_post_name ;
    ProceedAdapter proadapter;
    DialogLeader dia;
    Button leftBtn,rightBtnthree,rightBtnfour;
    TextView tv_collectradio_choose_sex_one;
    // Pager pages, one fragment per question, in the same order as list2_bean; the adapter reads
    // this list directly.
    List<Fragment> list=new ArrayList<Fragment>();
    NewWrongTitleRadioFragment fragment_dan;
    int page=1;
    List<TextView>listtextviewtwo=new ArrayList<TextView>();
    List<LinearLayout>listtextliner=new ArrayList<LinearLayout>();
    // Option backgrounds chosen by index: 0 unselected, 1 selected, 2 the user's choice when it is
    // correct, 3 the correct option when the user chose wrongly.
    int[] drawable = new int[] { R.drawable.register_radiobuttons, R.drawable.register_radiobutton, R.drawable.dui_three,R.drawable.cuo_three};
    // The chosen option as "1" to "6" (A to F), or empty when nothing is chosen; the confirm
    // button refuses to submit while it is empty.
    String number="";
    String qstid="";
    String wrong_id="";
    // Index of the current question in list2_bean, shared by the pager mode and the
    // single-question mode.
    int position=0;

    // Questions from the server; list_string below holds each one's collect flag at the same
    // index, so both lists must grow, shrink and be rebuilt together.
    List<getWrongListByTypeBean>list2_bean=new ArrayList<getWrongListByTypeBean>();
    List<String>list_string=new ArrayList<String>();//是否收藏的集合
    // Collect flag of the current question, copied from list_string at position; "1" means
    // collected and picks the filled icon and the uncollect request.
    String collect_flag="";//设定标记收藏题
    // Letters (A to F) for the user's choice and the correct answer, built in commit_short for the
    // result line and cleared whenever another question is shown.
    String myself="";
    String correct="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On re-creation, the fragment state saved under the support library's key is replaced
        // with null before super.onCreate reads it, so old pager fragments are not restored; the
        // pager is rebuilt from the fresh server list instead.
        if(savedInstanceState != null) {   
            //注意这个。如果你的 activity 继承 FragmentActivity的话   
            String FRAGMENTS_TAG = "android:support:fragments";   
            savedInstanceState.putParcelable(FRAGMENTS_TAG, null);   
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newwrongtitleradio);
        // initView must run first because changeColor uses doti, tv_collectradio_name and the
        // confirm layout, which are only looked up there.
        initView();
        //动态改变颜色
        changeColor();
    }
    
    
    // Applies the one theme color from changeColorUtil to the title bar, the single-question tab
    // text, the confirm button background (with a corner value of 20) and the title text.
    public void changeColor(){
        title_bar_layout=(RelativeLayout)findViewById(R.id.title_bar_layout);
        title_bar_layout.setBackgroundColor(changeColorUtil.color());//改变整个标题背景颜色
        doti.setTextColor(changeColorUtil.color());//切换题的字体颜色
        changeColorUtil.BitmapDra(relative_sure, changeColorUtil.color(), 20);//改变确定按钮背景颜色
        tv_collectradio_name.setTextColor(changeColorUtil.color());//改变标题字体颜色
    }

    private void initView() {
        // Requests the wrong-question list for the subject and question type passed in the intent;
        // sp_classlist fills the screen from the returned list.
        new getWrongListByTypeAsyn(this).postHttp(application.getRequestQueue(), getIntent().getStringExtra("subject_id"),getIntent().getStringExtra("question_type"), "1", "1000", "1", this);
        tv_no=(TextView)findViewById(R.id.tv_no);
        newwrong_viewpager=(MyViewPager)findViewById(R.id.newwrong_viewpager);
        relative_look=(RelativeLayout)findViewById(R.id.relative_look);
        relative_look.setVisibility(View.VISIBLE);
        // 逐题
        // 列表
        look = (TextView) findViewById(R.id.look);
        doti = (TextView) findViewById(R.id.doti);
        leftBtn=(Button)findViewById(R.id.leftBtn);
        leftBtn.setOnClickListener(this);
        // 逐题或列表事件
        look.setOnClickListener(this);
        doti.setOnClickListener(this);
        // Swiping in pager mode moves position and refreshes qstid, wrong_id and the collect icon,
        // so the collect and delete buttons act on the visible page; list_string must be as long
        // as list2_bean for the lookup to succeed.
        newwrong_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            
            @Override
            public void onPageSelected(int selectedPosition) {
                position=selectedPosition;
                collect_flag=list_string.get(position);
                qstid=list2_bean.get(position).getQstid();
                wrong_id=list2_bean.get(position).getWrong_id();
                if(collect_flag.equals("1")){
                    leftimagetwo(R.drawable.new_examscy, rightBtnfour);
                }else{
                    leftimagetwo(R.drawable.new_eaxmscn, rightBtnfour);
                }
            }
            
            @Override
            public void onPageScrolled(int scrolledPosition, float positionOffset, int positionOffsetPixels) {
                
            }
            
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // 底部整布局
        dibu_linearlayout = (LinearLayout) findViewById(R.id.dibu_linearlayout);
        // 确定按钮
        relative_sure = (RelativeLayout) findViewById(R.id.relative_sure);
        // 确定按钮加事件
        relative_sure.setOnClickListener(this);

        // 逐题布局
        linearlayout_one = (LinearLayout) findViewById(R.id.linearlayout_one);

        // 收藏和删除按钮
        rightBtnfour=(Button)findViewById(R.id.rightBtnfour);
        rightBtnthree=(Button)findViewById(R.id.rightBtnthree);
        // The delete button always shows the same icon; only the collect button's icon changes per
        // question.
        leftimagetwo(R.drawable.laji, rightBtnthree);
        rightBtnfour.setOnClickListener(this);
        rightBtnthree.setOnClickListener(this);
        // 选项文本
        tv_collectradio_choose_one_one = (TextView) findViewById(R.id.tv_collectradio_choose_one_one);
        tv_collectradio_choose_two_one = (TextView) findViewById(R.id.tv_collectradio_choose_two_one);
        tv_collectradio_choose_three_one = (TextView) findViewById(R.id.tv_collectradio_choose_three_one);
        tv_collectradio_choose_four_one = (TextView) findViewById(R.id.tv_collectradio_choose_four_one);
        tv_collectradio_choose_five_one = (TextView) findViewById(R.id.tv_collectradio_choose_five_one);

        tv_collectradio_choose_sex_one = (TextView) findViewById(R.id.tv_collectradio_choose_sex_one);
        // 图片显示
        imageview = (ImageView) findViewById(R.id.imageview);
        // 选项
        linear_a = (LinearLayout) findViewById(R.id.linear_a);
        linear_b = (LinearLayout) findViewById(R.id.linear_b);
        linear_c = (LinearLayout) findViewById(R.id.linear_c);
        linear_d = (LinearLayout) findViewById(R.id.linear_d);
        linear_e = (LinearLayout) findViewById(R.id.linear_e);
        linear_f = (LinearLayout) findViewById(R.id.linear_f);

        // A
        tv_a = (TextView) findViewById(R.id.tv_a);
        // B
        tv_b = (TextView) findViewById(R.id.tv_b);
        // C
        tv_c = (TextView) findViewById(R.id.tv_c);
        // D
        tv_d = (TextView) findViewById(R.id.tv_d);
        //E
        tv_e = (TextView) findViewById(R.id.tv_e);
        //F
        tv_f = (TextView) findViewById(R.id.tv_f);
        // 添加文本集合
        listtextviewtwo.add(tv_a);
        listtextviewtwo.add(tv_b);
        listtextviewtwo.add(tv_c);
        listtextviewtwo.add(tv_d);
        listtextviewtwo.add(tv_e);
        listtextviewtwo.add(tv_f);
        // 添加文本布局集合
        listtextliner.add(linear_a);
        listtextliner.add(linear_b);
        listtextliner.add(linear_c);
        listtextliner.add(linear_d);
        listtextliner.add(linear_e);
        listtextliner.add(linear_f);

        // 加事件
        for (int i = 0; i < listtextliner.size(); i++) {
            listtextliner.get(i).setOnClickListener(this);
        }

        // 题展示
        tv_collectradio_pattern_content = (TextView) findViewById(R.id.tv_collectradio_pattern_content);

        // Starts every option letter in the unselected state; the same reset is repeated whenever
        // another question is shown.
        for (int i = 0; i < listtextviewtwo.size(); i++) {
            leftimage(drawable[0], listtextviewtwo.get(i));
        }

        // 解析的布局
        jiexi_linear = (LinearLayout) findViewById(R.id.jiexi_linear);

        tv_collectradio_analysis_content = (TextView) findViewById(R.id.tv_collectradio_analysis_content);

        //确定&下一题
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        //解析里的答案
        tv_answer = (TextView) findViewById(R.id.tv_answer);
        //我的解析
        linear_my=(LinearLayout)findViewById(R.id.linear_my);
        tv_mywrongimage=(TextView)findViewById(R.id.tv_mywrongimage);
        tv_mywrong=(TextView)findViewById(R.id.tv_mywrong);

        // 标题
        tv_collectradio_name = (TextView) findViewById(R.id.tv_collectradio_name);

        tv_collectradio_name.setText("单项选择题");

        tv_collectradio_number = (TextView) findViewById(R.id.tv_collectradio_number);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            // Each option case follows the same pattern. The tapped letter gets the selected look:
            // in custom theme mode ("is_custom" equal to "1") it is a loaded image, otherwise
            // drawable[1]. The other five letters go back to unselected, and number records the
            // 1-based option index.
            case R.id.linear_a:
                if(SPFUtile.getSharePreferensFinals("is_custom", this).equals("1")){
                    changeiamge("register_radiobutton",tv_a);
                }else{
                    leftimage(drawable[1], tv_a);
                }
                leftimage(drawable[0], tv_b);
                leftimage(drawable[0], tv_c);
                leftimage(drawable[0], tv_d);
                leftimage(drawable[0], tv_e);
                leftimage(drawable[0], tv_f);
                // Option A maps to "1", B to "2", and so on up to F as "6"; commit_short compares
                // this string with the server's answer.
                number = "1";
                break;
            case R.id.linear_b:
                if(SPFUtile.getSharePreferensFinals("is_custom", this).equals("1")){
                    changeiamge("register_radiobutton",tv_b);
                }else{
                    leftimage(drawable[1], tv_b);
                }
                leftimage(drawable[0], tv_a);
                leftimage(drawable[0], tv_c);
                leftimage(drawable[0], tv_d);
                leftimage(drawable[0], tv_e);
                leftimage(drawable[0], tv_f);
                number = "2";
                break;
            case R.id.linear_c:
                if(SPFUtile.getSharePreferensFinals("is_custom", this).equals("1")){
                    changeiamge("register_radiobutton",tv_c);
                }else{
                    leftimage(drawable[1], tv_c);
                }
                leftimage(drawable[0], tv_a);
                leftimage(drawable[0], tv_b);
                leftimage(drawable[0], tv_d);
                leftimage(drawable[0], tv_e);
                leftimage(drawable[0], tv_f);
                number = "3";
                break;
            case R.id.linear_d:
                if(SPFUtile.getSharePreferensFinals("is_custom", this).equals("1")){
                    changeiamge("register_radiobutton",tv_d);
                }else{
                    leftimage(drawable[1], tv_d);
                }
                leftimage(drawable[0], tv_a);
                leftimage(drawable[0], tv_b);
                leftimage(drawable[0], tv_c);
                leftimage(drawable[0], tv_e);
                leftimage(drawable[0], tv_f);
                number = "4";
                break;
            case R.id.linear_e:
                if(SPFUtile.getSharePreferensFinals("is_custom", this).equals("1")){
                    changeiamge("register_radiobutton",tv_e);
                }else{
                    leftimage(drawable[1], tv_e);
                }
                leftimage(drawable[0], tv_a);
                leftimage(drawable[0], tv_b);
                leftimage(drawable[0], tv_c);
                leftimage(drawable[0], tv_d);
                leftimage(drawable[0], tv_f);
                number = "5";
                break;
            case R.id.linear_f:
                if(SPFUtile.getSharePreferensFinals("is_custom", this).equals("1")){
                    changeiamge("register_radiobutton",tv_f);
                }else{
                    leftimage(drawable[1], tv_f);
                }
                leftimage(drawable[0], tv_a);
                leftimage(drawable[0], tv_b);
                leftimage(drawable[0], tv_c);
                leftimage(drawable[0], tv_d);
                leftimage(drawable[0], tv_e);
                number = "6";
                break;

            // 列表事件
            // 列表
            case R.id.look:
                if(list2_bean.size()==0){
                    return;
                }
                // The dialog appears only while the "collect" preference is empty; storing "true"
                // right after keeps it from showing again.
                if(TextUtils.isEmpty(SPFUtile.getSharePreferensFinals("collect", this))){
                    dia = new DialogLeader(3,this,"0","100");
                    dia.show();
                    HashMap<String,String>hashmap=new HashMap<String,String>();
                    hashmap.put("collect", "true");
                    SPFUtile.saveSharePreferensFinals(hashmap, this);
                }
                // Re-reads the ids from position so collect and delete target the current question
                // after a mode switch.
                qstid=list2_bean.get(position).getQstid();
                wrong_id=list2_bean.get(position).getWrong_id();
                linearlayout_one.setVisibility(View.GONE);
                look.setTextColor(changeColorUtil.color());
                look.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.lookti_write));//这个是列表
                doti.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.lookti));
                doti.setTextColor(getResources().getColor(R.color.white));
                dibu_linearlayout.setVisibility(View.GONE);
                newwrong_viewpager.setVisibility(View.VISIBLE);
                tv_sure.setText("确定");
                // Drops any choice made in single-question mode, so a stale selection is never
                // submitted after returning to that mode.
                number="";
                break;
            // 逐题
            case R.id.doti:
                if(list2_bean.size()==0){
                    return;
                }
                linearlayout_one.setVisibility(View.VISIBLE);
                newwrong_viewpager.setVisibility(View.GONE);
                doti.setTextColor(changeColorUtil.color());
                doti.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.lookti_write));//这个是逐题
                look.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.lookti));
                look.setTextColor(getResources().getColor(R.color.white));
                dibu_linearlayout.setVisibility(View.VISIBLE);
                tv_sure.setText("确定");
                relative_sure.setVisibility(View.VISIBLE);
                //显示当前题的选项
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
                myself="";
                correct="";
                tv_answer.setText("");
                // Counter shows the 1-based position in the theme color over the total; for
                // example, position 2 of 10 questions reads "3/10".
                tv_collectradio_number.setText(Html.fromHtml("<font color='" + changeColorUtil.getColors() + "'>"+(position+1) +"" + "</font>" + "/" + list2_bean.size()));
                break;
            // The button's label doubles as its state: "确定" submits the chosen answer, and any
            // other label (commit_short sets "下一题") advances to the next question.
            case R.id.relative_sure:
                    if (tv_sure.getText().equals("确定")) {
                        // Submitting needs both a chosen option and a current question id;
                        // otherwise a toast asks the user to choose.
                        if(TextUtils.isEmpty(number)||TextUtils.isEmpty(qstid)){
                            Toast.makeText(this, "请选择答案", Toast.LENGTH_LONG).show();
                            return;
                        }
                        //单选提交操作
                        new CommitPracQuesasyn(this)
                        .postHttp(application.getRequestQueue(), getIntent().getStringExtra("subject_id"), qstid, number, this);
                    } else {
                        // Advances only when a later question exists; on the last question
                        // commit_short hides this button instead of offering "next".
                        if (position + 1 < list2_bean.size()) {//还有下一题时切换到下一题
                            tv_sure.setText("确定");
                            position = position + 1;
                            qstid=list2_bean.get(position).getQstid();
                            wrong_id=list2_bean.get(position).getWrong_id();
                            // Keeps the pager on the same question, so switching modes later shows
                            // the matching page.
                            newwrong_viewpager.setCurrentItem(position);
                            if(position!=0){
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
                                myself="";
                                correct="";
                            }
                            // Refreshes the collect icon for the new question from its stored
                            // flag.
                            collect_flag=list_string.get(position);
                            if(collect_flag.equals("1")){
                                leftimagetwo(R.drawable.new_examscy, rightBtnfour);
                            }else{
                                leftimagetwo(R.drawable.new_eaxmscn, rightBtnfour);
                            }
                            tv_collectradio_number.setText(Html.fromHtml("<font color='" + changeColorUtil.getColors() + "'>"+(position+1) +"" + "</font>" + "/" + list2_bean.size()));
                        }
                    }
                break;
            // Toggles the collect state: sends "0" when the question is currently collected and
            // "1" when it is not; quxiaojianda then updates the icon and the stored flag.
            case R.id.rightBtnfour://收藏
                if(collect_flag.equals("1")){
                    new CollectOperateasyn(this)
                    .postHttp(application.getRequestQueue(), getIntent().getStringExtra("subject_id"), qstid, "0");
                }else{
                    new CollectOperateasyn(this)
                    .postHttp(application.getRequestQueue(), getIntent().getStringExtra("subject_id"), qstid, "1");
                }
                break;
            case R.id.rightBtnthree://删除
                // Deletes the current wrong-answer record by wrong_id; position is passed along
                // with it, and delScuess later removes list2_bean at the activity's own position.
                new deleteWrongRecordAsyn(this).postHttp(application.getRequestQueue(), wrong_id, this,position);
                break;
            default:
                break;
        }
    }
    
    // Returns at once on an empty list, so the question layout, bottom bar and collect/delete
    // buttons stay as the layout declares them.
    public void sp_classlist(List<getWrongListByTypeBean>list2){
        if(list2.size()==0){
            return;
        }
        if(list2.size()>0){
            // Keeps the server list itself rather than a copy; later removals in delScuess change
            // this same list.
            list2_bean=list2;
            for(int i=0;i<list2.size();i++){
                // Each fragment gets its index as a string, the question and the total count;
                // these totals go stale after a delete, which is why delScuess rebuilds every
                // fragment.
                fragment_dan=new NewWrongTitleRadioFragment(i+"", "0", list2.get(i), list2.size());
                list.add(fragment_dan);
                list_string.add(list2.get(i).getCollect_flag());
            }
        }
        // The first question's collect flag sets the initial icon, matching position 0.
        collect_flag=list_string.get(0);
        if(collect_flag.equals("1")){
            leftimagetwo(R.drawable.new_examscy, rightBtnfour);
        }else{
            leftimagetwo(R.drawable.new_eaxmscn, rightBtnfour);
        }
        //加载多少个fragment
        newwrong_viewpager.setOffscreenPageLimit(list.size());
        proadapter=new ProceedAdapter(getSupportFragmentManager());
        newwrong_viewpager.setAdapter(proadapter);
        setOption(0);
        tv_collectradio_pattern_content.setText(list2_bean.get(0).getQstdesc().toString());
        qstid=list2_bean.get(0).getQstid();
        wrong_id=list2_bean.get(0).getWrong_id();
        linearlayout_one.setVisibility(View.VISIBLE);
        dibu_linearlayout.setVisibility(View.VISIBLE);
        rightBtnfour.setVisibility(View.VISIBLE);
        rightBtnthree.setVisibility(View.VISIBLE);
        // The counter uses the stored custom color in custom theme mode, otherwise a fixed orange
        // hex; it starts at 1 of the total.
        if(SPFUtile.getSharePreferensFinals("is_custom", this).equals("1")){
            tv_collectradio_number.setText(Html.fromHtml("<font color='" + SPFUtile.getSharePreferensFinals("color", this) + "'>"+(1) +"" + "</font>" + "/" + list2_bean.size()));
        }else{
            tv_collectradio_number.setText(Html.fromHtml("<font color='" + "#ff8132"+ "'>"+(1) +"" + "</font>" + "/" + list2_bean.size()));
        }
    }

    /**
     * 给选项设置背景图片
     * @param drawableId 图片资源
     * @param textview 选项
     */
    public void leftimage(int drawableId, TextView textview) {

        // Replaces the option letter's background with the given resource, which is how selected,
        // unselected, correct and wrong states are shown.
        Drawable drawable_content = getResources().getDrawable(drawableId); // 把资源图片转化为Drawable对象
        drawable_content.setBounds(0, 0, DensityUtil.dip2px(this, 34),DensityUtil.dip2px(this, 34));
        textview.setBackground(drawable_content);
    }
    
    // Same as leftimage, but for the title-bar buttons (collect icons) at a smaller size value of
    // 22.
    public void leftimagetwo(int drawableId, Button button){
        Drawable drawable_content = getResources().getDrawable(drawableId); // 把资源图片转化为Drawable对象
        drawable_content.setBounds(0, 0, DensityUtil.dip2px(this, 22),DensityUtil.dip2px(this, 22));
        button.setBackground(drawable_content);
    }

    //适配器
    public class ProceedAdapter extends FragmentStatePagerAdapter {

        public ProceedAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int index) {
            return list.get(index);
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
    
    /**
     * 显示提交结果
     * @param type "0"表示回答错误
     * @param anwser 正确答案的序号
     */
    int correctIndex2;
    // Marks the result of a submitted answer. type "0" means wrong, and anwser is the correct
    // option number as "1" to "6". It returns early if no option is chosen or the answer is empty.
    public void commit_short(String type,String anwser) {
        if(TextUtils.isEmpty(number)){//没有选择答案时直接返回
            return;
        }
        if(TextUtils.isEmpty(anwser)){
            return;
        }
        int click=Integer.parseInt(number);
        correctIndex2=Integer.valueOf(anwser);
        // If the user chose option 2 and the answer is "2", letter B gets the correct look and the
        // rest are reset. If the user chose 2 but the answer is "4", letter D gets drawable[3], B
        // keeps the selected look and the others are reset.
        for (int i = 0; i < listtextviewtwo.size(); i++) {
            if (anwser.equals(number)) {
                if (i == click - 1) {
                    if(SPFUtile.getSharePreferensFinals("is_custom", this).equals("1")){
                        changeiamge("dui_three", listtextviewtwo.get(i));
                    }else{
                        leftimage(drawable[2], listtextviewtwo.get(i));
                    }
                } else {
                    leftimage(drawable[0], listtextviewtwo.get(i));
                }
            } else {
                if (i == correctIndex2 - 1) {
                    leftimage(drawable[3], listtextviewtwo.get(i));
                } else {
                    if (i == click - 1) {
                        if(SPFUtile.getSharePreferensFinals("is_custom", this).equals("1")){
                            changeiamge("register_radiobutton", listtextviewtwo.get(i));
                        }else{
                            leftimage(drawable[1], listtextviewtwo.get(i));
                        }
                        } else {
                            leftimage(drawable[0], listtextviewtwo.get(i));
                    }
                }
            }
        }
        
        jiexi_linear.setVisibility(View.VISIBLE);

        // Shows a fixed "no analysis" text when the question has none.
        if (TextUtils.isEmpty(list2_bean.get(position).getAnalysis())) {
            tv_collectradio_analysis_content.setText("暂无解析");
        } else {
            tv_collectradio_analysis_content.setText(list2_bean.get(position).getAnalysis());
        }

        // 选项不能再点击
        for (int i = 0; i < listtextliner.size(); i++) {
            listtextliner.get(i).setClickable(false);
        }
        // On the last question the confirm button is hidden; otherwise its label becomes "下一题",
        // which routes the next tap to the advance branch.
        if (position == list2_bean.size() - 1) {
            relative_sure.setVisibility(View.GONE);
        } else {
            tv_sure.setText("下一题");
        }
        //1,2,3,4,5,6
        if(number.equals("1")){
            myself="A";
        }else if(number.equals("2")){
            myself="B";
        }else if(number.equals("3")){
            myself="C";
        }else if(number.equals("4")){
            myself="D";
        }else if(number.equals("5")){
            myself="E";
        }else if(number.equals("6")){
            myself="F";
        }
        if(anwser.equals("1")){
            correct="A";
        }else if(anwser.equals("2")){
            correct="B";
        }else if(anwser.equals("3")){
            correct="C";
        }else if(anwser.equals("4")){
            correct="D";
        }else if(anwser.equals("5")){
            correct="E";
        }else if(anwser.equals("6")){
            correct="F";
        }
        // A wrong answer uses the wrong-answer icon and background and shows the user's letter in
        // red; a correct one uses the right-answer styling and shows both letters in green.
        if(type.equals("0")){//回答错误
              tv_mywrongimage.setBackground(this.getResources().getDrawable(R.drawable.new_examcuo));
              tv_mywrong.setText("回答错误");
              linear_my.setBackground(this.getResources().getDrawable(R.drawable.newexam_wong));
              tv_answer.setText(Html.fromHtml("正确答案是 <font color='#64ba62'>"+correct+"</font> ,您的选项是 <font color='#ff3434'>"+myself+"</font>"));
        }else{
            tv_mywrongimage.setBackground(this.getResources().getDrawable(R.drawable.new_examdui));
            tv_mywrong.setText("回答正确");
            linear_my.setBackground(this.getResources().getDrawable(R.drawable.newexam_right));
            tv_answer.setText(Html.fromHtml("正确答案是 <font color='#64ba62'>"+correct+"</font>, 您的选项是 <font color='#64ba62'>"+myself+"</font>"));
        }//回答正确
        linear_my.setVisibility(View.VISIBLE);
        // Clears the choice so the next question starts unanswered and a second commit cannot
        // reuse it.
        number="";
    }
    
    // Fills the six option rows from the question at the given index. Any option with empty text
    // hides its row, so a four-option question hides E and F. The question picture is shown only
    // when its name is non-empty after blanks are removed.
    public void setOption(int position){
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
            imageview.setVisibility(View.VISIBLE);
            // The picture address is a fixed base prefix joined with the question's picture name,
            // loaded asynchronously with the application's shared display options.
            String url_photo="http://question-images.example/"+list2_bean.get(position).getQstpic();
            ImageLoader.getInstance().displayImage(url_photo, imageview, application.getOptions(),null);
        }
    }
    
    // Applies a finished collect toggle: quxiao "1" marks the current question collected, anything
    // else uncollected. The entry at position is replaced by remove then add, so list_string keeps
    // its length and stays aligned with list2_bean.
    public void quxiaojianda(String city_name,String quxiao){
        if(quxiao.equals("1")){
            collect_flag="1";
            list_string.remove(position);
            list_string.add(position, "1");
            leftimagetwo(R.drawable.new_examscy, rightBtnfour);
        }else{
            collect_flag="0";
            list_string.remove(position);
            list_string.add(position, "0");
            leftimagetwo(R.drawable.new_eaxmscn, rightBtnfour);
        }
    }
    
    // Applies a successful delete of the question at position. The fragment list and flags are
    // emptied and the adapter notified first, so the pager drops its old pages. Only then is the
    // question removed and everything rebuilt with new indexes and totals.
    public void delScuess(String city_name){
        list.clear();
        list_string.clear();
        proadapter.notifyDataSetChanged();
        list2_bean.remove(position);
        if(list2_bean.size()>0){
            //重新加载fragment
            for(int i=0;i<list2_bean.size();i++){
                fragment_dan=new NewWrongTitleRadioFragment(i+"", "0", list2_bean.get(i), list2_bean.size());
                list.add(fragment_dan);
                list_string.add(list2_bean.get(i).getCollect_flag());
            }
            proadapter=new ProceedAdapter(getSupportFragmentManager());
            newwrong_viewpager.setAdapter(proadapter);
            // After deleting the last question, position would point past the end, so it moves
            // back one: with 5 questions, deleting position 4 leaves 4 and shows position 3.
            // Deleting position 1 keeps position 1, which now holds the former third question.
            if(position>=list2_bean.size()){//删除的是最后一题时前移一题
                position=position-1;
            }
            // From here the screen resets to the unanswered state for the question now at
            // position, as when advancing: ids, options, option graphics, analysis, collect icon
            // and counter.
            newwrong_viewpager.setCurrentItem(position);
            tv_sure.setText("确定");
            relative_sure.setVisibility(View.VISIBLE);
            qstid=list2_bean.get(position).getQstid();
            wrong_id=list2_bean.get(position).getWrong_id();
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
            myself="";
            correct="";
            collect_flag=list_string.get(position);
            if(collect_flag.equals("1")){
                leftimagetwo(R.drawable.new_examscy, rightBtnfour);
            }else{
                leftimagetwo(R.drawable.new_eaxmscn, rightBtnfour);
            }
            if(SPFUtile.getSharePreferensFinals("is_custom", this).equals("1")){
                tv_collectradio_number.setText(Html.fromHtml("<font color='" + SPFUtile.getSharePreferensFinals("color", this) + "'>"+(position+1) +"" + "</font>" + "/" + list2_bean.size()));
            }else{
                tv_collectradio_number.setText(Html.fromHtml("<font color='" + "#ff8132"+ "'>"+(position+1) +"" + "</font>" + "/" + list2_bean.size()));
            }
            // Shows the given message and skips the empty-state handling below.
            Toast.makeText(this, city_name, Toast.LENGTH_SHORT).show();
            return;
        }
        //全部删除后显示无数据
        tv_no.setVisibility(View.VISIBLE);
        linearlayout_one.setVisibility(View.GONE);
        dibu_linearlayout.setVisibility(View.GONE);
        rightBtnfour.setVisibility(View.GONE);
        rightBtnthree.setVisibility(View.GONE);
        doti.setClickable(false);
        look.setClickable(false);
    }
    
    // Loads "<str>.png" through changeColorUtil and sets it as the view's background only when a
    // bitmap comes back; otherwise the view keeps its current background.
    public void changeiamge(String str,View textview){
        Bitmap bitmap=changeColorUtil.getPic(str+".png");
        BitmapDrawable db=new BitmapDrawable(bitmap);
        Bitmap bitmapone=changeColorUtil.getPic(str+".png");
        if(bitmapone!=null){
            textview.setBackground(db);
        }
    }
}
