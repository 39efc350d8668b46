/*
 * Runs a multiple-choice practice screen: it requests a question for the subject id passed in the
 * Intent, lets the user toggle any of six options, submits them as a comma list, then marks each
 * option and shows the result and analysis. Selection state lives in six boolean fields plus six
 * strings holding "1" to "6", and is kept in step with the option icons. join_more fills the
 * screen from a GetPracQuesBean and sets sure to "2". commit_more draws a grading result and sets
 * sure to "1", and the collect button only works in that state. joinstring replaces the question
 * area with a message.
 */
package com.valletro.onlinekaoshi;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valletro.app.BaseActivity;
import com.valletro.model.GetPracQuesBean;
import com.valletro.util.AlertDialogBase;
import com.valletro.util.DensityUtil;
import com.valletro.util.SPFUtile;
import com.valletro.util.Util;
import com.valletro.zgh.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Suppresses lint API-level warnings for newer calls used here, such as View.setBackground.
 */
@SuppressLint("NewApi")
public class PostCheckMoreActivity extends BaseActivity implements View.OnClickListener {
	Button leftBtn;
	LinearLayout linearlayout;
	TextView title_text,tv_checkmore_pattern_content,tv_checkmore_choose_one,tv_checkmore_choose_two;
	TextView tv_checkmore_choose_three,tv_checkmore_choose_four,tv_checkmore_choose_five,tv_checkmore_choose_sex;
	TextView tv_no;
	LinearLayout linear_a,linear_b,linear_c,linear_d,linear_e,linear_f;
	TextView tv_a,tv_b,tv_c,tv_d,tv_e,tv_f,tv_checkmore_sure;
	TextView tv_checkmore_analysis,tv_checkmore_analysis_content,tv_checkmore_next,tv_mywrong,tv_mywrongimage,tv_my;
	ScrollView sl;
	Button rightBtnfour;
	View gone_view;
	LinearLayout linear_my,post_checkmore_isshow_ll;
	/**
	 * Option icons by index: 0 unselected, 1 selected, 2 for correct options left unchosen, and 3
	 * for chosen options found in the correct answer.
	 */
	int[] drawable={R.drawable.duo_mothree,R.drawable.duo_dui_three,R.drawable.duo_aa_three,
			R.drawable.duo_cuo_three,R.drawable.lvse};
	String num="";
	/**
	 * flag through flag_four track options A to D, flag_sex tracks E and flag_seven tracks F;
	 * flag_five is the collect state of the current question, not an option.
	 */
	boolean flag=false,flag_two=false,flag_three=false,flag_four=false,flag_five=false,flag_sex=false;
	boolean flag_seven=false;
	int[] image_id={R.drawable.yisc_tao,R.drawable.sc_two};
	/**
	 * sure is "2" while a question is unanswered and "1" after a result is shown; one through sex
	 * hold option numbers "1" to "6" (five is E, sex is F) or "" when not chosen; ss is the
	 * submitted comma list, such as "1,3".
	 */
	String sure="",one="",two="",three="",four="",five="",sex="",ss="",qstid;
	/**
	 * Option icon views in order A to F, so index i holds option number i+1; commit_more relies on
	 * this to map a number back to its view.
	 */
	List<TextView>list_textview=new ArrayList<TextView>();
	ImageView imageview;
	/**
	 * Scratch buffer used to join the chosen numbers on submit.
	 */
	StringBuffer sb=new StringBuffer();
	/**
	 * Letters of the user's choices, filled by commit_more and cleared only when moving to the
	 * next question.
	 */
	StringBuffer sb_my_answer=new StringBuffer();
	/**
	 * Letters of the correct answer, filled by commit_more and cleared only when moving to the
	 * next question.
	 */
	StringBuffer sb_ss=new StringBuffer();
	String analysis_content;
	int n=0;
	private RelativeLayout title_bar_layout;
	/**
	 * "1" marks the last question of the round and triggers the notice dialog in join_more.
	 */
	String isLastQues;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_postcheckmore);
		initView();
		changeColor();
	}
	/**
	 * Tints the title bar with changeColorUtil.color(), and through BitmapDra the submit and next
	 * buttons with the same color; it needs the views found in initView, so onCreate calls it
	 * afterwards.
	 */
	public void changeColor() {
		//找到你要修改的控件
		title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
		title_bar_layout.setBackgroundColor(changeColorUtil.color());

//修改图片
		changeColorUtil.BitmapDra(tv_checkmore_sure,changeColorUtil.color(),10);
		changeColorUtil.BitmapDra(tv_checkmore_next,changeColorUtil.color(),10);
	}








	/**
	 * Fires the first question request, then binds the views and listeners; list_textview must be
	 * filled before the loop below paints every option as unselected.
	 */
	private void initView() {
		// Question type "2" is sent with the subject id; the same request is repeated when the
		// next button is pressed.
		new PostRadiochoicequesttionasyn(this).postHttp(application.getRequestQueue(), getIntent().getStringExtra("subject_id"),"2",this);
		sl = (ScrollView) findViewById(R.id.sl);
		gone_view = findViewById(R.id.gone_view);
		imageview = (ImageView) findViewById(R.id.imageview);
		post_checkmore_isshow_ll = (LinearLayout) findViewById(R.id.post_checkmore_isshow_ll);
		tv_no = (TextView) findViewById(R.id.tv_no);
		rightBtnfour = (Button) findViewById(R.id.rightBtnfour);
		rightBtnfour.setVisibility(View.VISIBLE);
		rightBtnfour.setOnClickListener(this);
		linearlayout = (LinearLayout) findViewById(R.id.linearlayout);
		title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText("多项选择题");
		leftBtn = (Button) findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(this);
		tv_checkmore_pattern_content = (TextView) findViewById(R.id.tv_checkmore_pattern_content);
		tv_checkmore_choose_one = (TextView) findViewById(R.id.tv_checkmore_choose_one);
		tv_checkmore_choose_two = (TextView) findViewById(R.id.tv_checkmore_choose_two);
		tv_checkmore_choose_three = (TextView) findViewById(R.id.tv_checkmore_choose_three);
		tv_checkmore_choose_four = (TextView) findViewById(R.id.tv_checkmore_choose_four);
		tv_checkmore_choose_five = (TextView) findViewById(R.id.tv_checkmore_choose_five);
		tv_checkmore_choose_sex = (TextView) findViewById(R.id.tv_checkmore_choose_sex);

		linear_a = (LinearLayout) findViewById(R.id.linear_a);
		linear_b = (LinearLayout) findViewById(R.id.linear_b);
		linear_c = (LinearLayout) findViewById(R.id.linear_c);
		linear_d = (LinearLayout) findViewById(R.id.linear_d);
		linear_e = (LinearLayout) findViewById(R.id.linear_e);
		linear_f= (LinearLayout) findViewById(R.id.linear_f);
		linear_a.setOnClickListener(this);
		linear_b.setOnClickListener(this);
		linear_c.setOnClickListener(this);
		linear_d.setOnClickListener(this);
		linear_e.setOnClickListener(this);
		linear_f.setOnClickListener(this);

		tv_a = (TextView) findViewById(R.id.tv_a);
		tv_b = (TextView) findViewById(R.id.tv_b);
		tv_c = (TextView) findViewById(R.id.tv_c);
		tv_d = (TextView) findViewById(R.id.tv_d);
		tv_e = (TextView) findViewById(R.id.tv_e);
		tv_f = (TextView) findViewById(R.id.tv_f);
		tv_checkmore_sure = (TextView) findViewById(R.id.tv_checkmore_sure);
		tv_checkmore_analysis = (TextView) findViewById(R.id.tv_checkmore_analysis);
		tv_checkmore_analysis_content = (TextView) findViewById(R.id.tv_checkmore_analysis_content);
		tv_checkmore_next = (TextView) findViewById(R.id.tv_checkmore_next);

		tv_checkmore_sure.setOnClickListener(this);
		tv_checkmore_next.setOnClickListener(this);

		list_textview.add(tv_a);
		list_textview.add(tv_b);
		list_textview.add(tv_c);
		list_textview.add(tv_d);
		list_textview.add(tv_e);
		list_textview.add(tv_f);

		tv_my=(TextView) findViewById(R.id.tv_my);
		linear_my=(LinearLayout) findViewById(R.id.linear_my);
		tv_mywrongimage=(TextView) findViewById(R.id.tv_mywrongimage);
		tv_mywrong=(TextView)findViewById(R.id.tv_mywrong);					
		for(int i=0;i<list_textview.size();i++){
			leftimage(drawable[0], list_textview.get(i));
		}
	}

	/**
	 * Back sets result code 1000 and finishes, as leftBtn does; false is returned for every key,
	 * back included.
	 */
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		if (paramInt == KeyEvent.KEYCODE_BACK) {
			setResult(1000);
			finish();
		}
		return false;
	}


	@Override
	public void onClick(View arg0) {
		// The six option cases share one pattern: when an option is selected, a tap clears its
		// flag and string and restores the unselected icon, otherwise it stores the option number
		// and shows the selected icon.
		switch (arg0.getId()) {
		case R.id.leftBtn:
			setResult(1000);
			finish();
			break;
			//如果选择a,tv_a就添加背景，
		case R.id.linear_a:
			if(flag){
				leftimage(drawable[0], tv_a);
				one="";
				flag=false;
				num="";
			}else{
				
				// When the "is_custom" preference is "1", the selected icon is loaded through
				// changeiamge, which falls back to the bundled resource; any other value uses
				// drawable[1] directly.
				if(SPFUtile.getSharePreferensFinals("is_custom",PostCheckMoreActivity.this).equals("1")){
					
					changeiamge("duo_dui_three",tv_a,R.drawable.duo_dui_three);
				}else{
					
					leftimage(drawable[1], tv_a);
				}
				
				// The number stored here, not the letter, is what gets submitted and later matched
				// against the correct answer.
				one="1";
				flag=true;
				num="a";
			}
			break;
		case R.id.linear_b:
			if(flag_two){
				leftimage(drawable[0], tv_b);
				flag_two=false;
				two="";
				num="";
			}else{
				
				if(SPFUtile.getSharePreferensFinals("is_custom",PostCheckMoreActivity.this).equals("1")){
					
					changeiamge("duo_dui_three",tv_b,R.drawable.duo_dui_three);
				}else{
					
					leftimage(drawable[1], tv_b);
				}
				
				two="2";
				flag_two=true;
				num="b";
			}
			break;
		case R.id.linear_c:
			if(flag_three){

				leftimage(drawable[0], tv_c);
				three="";
				flag_three=false;
				num="";
			}else{
				
				if(SPFUtile.getSharePreferensFinals("is_custom",PostCheckMoreActivity.this).equals("1")){
					
					changeiamge("duo_dui_three",tv_c,R.drawable.duo_dui_three);
				}else{
					
					leftimage(drawable[1], tv_c);
				}
				three="3";
				flag_three=true;
				num="c";
			}
			break;
		case R.id.linear_d:
			if(flag_four){
				leftimage(drawable[0], tv_d);
				four="";
				flag_four=false;
				num="";
			}else{
				
				if(SPFUtile.getSharePreferensFinals("is_custom",PostCheckMoreActivity.this).equals("1")){
					
					changeiamge("duo_dui_three",tv_d,R.drawable.duo_dui_three);
				}else{
					
					leftimage(drawable[1], tv_d);
				}
				four="4";
				flag_four=true;
				num="d";
			}
			break;
		case R.id.linear_e:
			// Option E uses flag_sex and the string five, not flag_five, which belongs to the
			// collect button.
			if(flag_sex){
				leftimage(drawable[0], tv_e);
				five="";
				flag_sex=false;
				num="";
			}else{
				
				if(SPFUtile.getSharePreferensFinals("is_custom",PostCheckMoreActivity.this).equals("1")){
					
					changeiamge("duo_dui_three",tv_e,R.drawable.duo_dui_three);
				}else{
					
					leftimage(drawable[1], tv_e);
				}
				five="5";
				flag_sex=true;
				num="e";
			}
			break;
		// Option F uses flag_seven and the string sex, and stores "6".
		case R.id.linear_f:
			if(flag_seven){
				leftimage(drawable[0], tv_f);
				sex="";
				flag_seven=false;
				num="";
			}else{
				
				if(SPFUtile.getSharePreferensFinals("is_custom",PostCheckMoreActivity.this).equals("1")){
					
					changeiamge("duo_dui_three",tv_f,R.drawable.duo_dui_three);
				}else{
					
					leftimage(drawable[1], tv_f);
				}
				sex="6";
				flag_seven=true;
				num="f";
			}
			break;
		// Collecting is allowed only after an answer has been graded (sure "1"); before that a
		// toast asks for an answer.
		case R.id.rightBtnfour:
			if(sure.equals("1")){
				// When flag_five is true the request is sent with "0" and the icon switches to
				// new_eaxmscn, otherwise it is sent with "1" and switches to new_examscy; the flag
				// flips right away, without waiting for the reply.
				if(flag_five){
					new CollectOperateasyn(this).postHttp(application.getRequestQueue(), getIntent().getStringExtra("subject_id"), qstid, "0");
					leftimagetwo(R.drawable.new_eaxmscn,rightBtnfour);
					flag_five=false;
				}else{
					new CollectOperateasyn(this).postHttp(application.getRequestQueue(), getIntent().getStringExtra("subject_id"), qstid, "1");
					leftimagetwo(R.drawable.new_examscy,rightBtnfour);
					flag_five=true;
				}
			}else{
				Toast.makeText(PostCheckMoreActivity.this, "请选择答案", Toast.LENGTH_LONG).show();
			}
			break;
			//提交按钮
		case R.id.tv_checkmore_sure:
			// Numbers are appended in option order whatever the tap order, so choosing C then A
			// gives "1,3,".
			sb.setLength(0);
			if(!TextUtils.isEmpty(one)){
				sb.append(one+",");
			}
			if(!TextUtils.isEmpty(two)){
				sb.append(two+",");
			}
			if(!TextUtils.isEmpty(three)){
				sb.append(three+",");
			}
			if(!TextUtils.isEmpty(four)){
				sb.append(four+",");
			}
			if(!TextUtils.isEmpty(five)){
				sb.append(five+",");
			}
			if(!TextUtils.isEmpty(sex)){
				sb.append(sex+",");
			}

			// An empty buffer means nothing is chosen, so no request is sent and a toast is shown.
			if(sb.length()>0){
				// Drops the trailing comma, e.g. "1,3," becomes "1,3"; ss is kept for commit_more
				// to compare with the correct answer.
				ss=sb.toString().substring(0, sb.length()-1);
				if(!TextUtils.isEmpty(ss)){
					new CommitPracQuesasyn(this).postHttp(application.getRequestQueue(), getIntent().getStringExtra("subject_id"), qstid, ss,this);
				}
			}else{
				Toast.makeText(PostCheckMoreActivity.this, "请先选择答案进行提交后再收藏", Toast.LENGTH_LONG).show();
			}
			break;
		// Resets selection flags, icons, clickability, visibility and the answer buffers for a new
		// question; one through sex are not touched here because commit_more already cleared them.
		case R.id.tv_checkmore_next:
			leftimagetwo(R.drawable.new_eaxmscn,rightBtnfour);
			flag=false;
			flag_two=false;
			flag_three=false;
			flag_four=false;
			flag_five=false;
			flag_sex=false;
			flag_seven=false;
			num=null;
			for(int i=0;i<list_textview.size();i++){
				leftimage(drawable[0], list_textview.get(i));
			}
			linear_a.setClickable(true);
			linear_b.setClickable(true);
			linear_c.setClickable(true);
			linear_d.setClickable(true);
			linear_e.setClickable(true);
			linear_f.setClickable(true);
			tv_checkmore_sure.setVisibility(View.VISIBLE);
			tv_checkmore_analysis.setVisibility(View.GONE);
			tv_checkmore_analysis_content.setVisibility(View.GONE);
			tv_checkmore_analysis_content.setText("");
			tv_checkmore_next.setVisibility(View.GONE);
			tv_my.setText("");
			linear_my.setVisibility(View.GONE);
			sb_my_answer.setLength(0);
			sb_ss.setLength(0);
			ss="";
			// Requests the next question with the same subject id and type as initView.
			new PostRadiochoicequesttionasyn(this).postHttp(application.getRequestQueue(), getIntent().getStringExtra("subject_id"),"2",this);
			break;
		default:
			break;
		}
	}
	/**
	 * Applies an icon as a view's background, with bounds set to a 34dp square.
	 */
	public void leftimage(int id,TextView v){
		Drawable drawable=getResources().getDrawable(id);
		drawable.setBounds(0, 0, DensityUtil.dip2px(this, 34), DensityUtil.dip2px(this, 34));
		v.setBackground(drawable);
	}
	/**
	 * Same as leftimage but with a 22dp square, used for the collect button.
	 */
	public void leftimagetwo(int id,Button btn){
		Drawable drawable=getResources().getDrawable(id);
		drawable.setBounds(0, 0, DensityUtil.dip2px(this, 22), DensityUtil.dip2px(this, 22));
		btn.setBackground(drawable);
	}
	public void join_moresc(){}
	public void getFragmentMap(){}
	/**
	 * Fills the screen from a loaded question and marks it unanswered by setting sure to "2".
	 */
	public void join_more( GetPracQuesBean model) {
		sure="2";
		isLastQues=model.getIsLastQues();
		// The guide dialog appears only while the "postradio" preference is empty; saving "true"
		// right after keeps it from showing again.
		if(TextUtils.isEmpty(SPFUtile.getSharePreferensFinals("postradio",this))){
			new DialogLeader(1,this,"0","100").show();
			HashMap<String,String> map=new HashMap<String,String>();
			map.put("postradio", "true");
			SPFUtile.saveSharePreferensFinals(map,this);
		}
		rightBtnfour.setVisibility(View.VISIBLE);
		sl.setVisibility(View.VISIBLE);
		tv_no.setVisibility(View.GONE);

		tv_checkmore_pattern_content.setText(model.getQstdesc().toString());
		// Each option row is shown only when its text is non-empty, so a question with four
		// options hides rows E and F; options 1 to 4 call toString() before the check, options 5
		// and 6 are checked as returned.
		if(!TextUtils.isEmpty(model.getOption1().toString())){
			linear_a.setVisibility(View.VISIBLE);
			tv_checkmore_choose_one.setText(model.getOption1().toString());

		}else{
			linear_a.setVisibility(View.GONE);
			tv_checkmore_choose_one.setText("");
		}
		if(!TextUtils.isEmpty(model.getOption2().toString())){
			linear_b.setVisibility(View.VISIBLE);
			tv_checkmore_choose_two.setText(model.getOption2().toString());
		}else{
			linear_b.setVisibility(View.GONE);
			tv_checkmore_choose_two.setText("");
		}
		if(!TextUtils.isEmpty(model.getOption3().toString())){
			linear_c.setVisibility(View.VISIBLE);
			tv_checkmore_choose_three.setText(model.getOption3().toString());
		}else{
			linear_c.setVisibility(View.GONE);
			tv_checkmore_choose_three.setText("");
		}
		if(!TextUtils.isEmpty(model.getOption4().toString())){
			linear_d.setVisibility(View.VISIBLE);
			tv_checkmore_choose_four.setText(model.getOption4().toString());
		}else{
			linear_d.setVisibility(View.GONE);
			tv_checkmore_choose_four.setText("");
		}
		if(!TextUtils.isEmpty(model.getOption5())){
			linear_e.setVisibility(View.VISIBLE);
			tv_checkmore_choose_five.setText(model.getOption5().toString());
		}else{
			linear_e.setVisibility(View.GONE);
			tv_checkmore_choose_five.setText("");
		}
		if(!TextUtils.isEmpty(model.getOption6())){
			linear_f.setVisibility(View.VISIBLE);
			tv_checkmore_choose_sex.setText(model.getOption6().toString());
		}else{
			linear_f.setVisibility(View.GONE);
			tv_checkmore_choose_sex.setText("");
		}

		// The picture row is hidden when the picture name is empty after removing blanks;
		// otherwise the name, as returned, is appended to the image base URL.
		if(TextUtils.isEmpty(Util.removeBlanks(model.getQstpic()))){
			imageview.setVisibility(View.GONE);
		}else{
			imageview.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(
					"http://question-images.example/"+model.getQstpic(), imageview,
					application.getOptions(), null);
		}
		linearlayout.setVisibility(View.VISIBLE);

		// The analysis text and question id are kept for commit_more and for the collect and
		// submit requests.
		analysis_content=model.getAnalysis().toString();
		qstid=model.getQstid().toString();
		// is_collect "0" means not collected; any other value shows the collected icon and sets
		// flag_five.
		if("0".equals(model.getIs_collect())){
			leftimagetwo(R.drawable.new_eaxmscn,rightBtnfour);
			flag_five=false;
		}else{
			leftimagetwo(R.drawable.new_examscy,rightBtnfour);
			flag_five=true;
		}
		if(isLastQues.equals("1")){
			dialogs();
		}
	}
	
	/**
	 * Shows a one-button notice that the round has restarted; it cannot be dismissed by touching
	 * outside, and the OK button only dismisses it.
	 */
	public void dialogs(){
		final AlertDialogBase alertDialogBase=new AlertDialogBase(PostCheckMoreActivity.this, 0.8, -1);
		alertDialogBase.setTitle("提示");
		alertDialogBase.setMessage("此类型练习题做完了，新的一轮已经开始!");
		alertDialogBase.setCanceledOnTouchOutside(false);
		alertDialogBase.show();
		alertDialogBase.setOK("确定");
		
		alertDialogBase.setOkListner(new AlertDialogBase.OnBtnClickListener() {
			@Override
			public void onBtnClicked() {
				alertDialogBase.dismiss();
			}
		});
	}

	/**
	 * Draws the grading result: answer "0" means wrong and any other value means right, and info
	 * is the comma list of correct option numbers, such as "1,2".
	 */
	public void commit_more(String answer,String info) {
		// Selection strings and icons are reset before the early returns, so even an aborted
		// result leaves no option selected.
		one="";
		two="";
		three="";
		four="";
		five="";
		sex="";
		sb.setLength(0);
		for(int i=0;i<list_textview.size();i++){
			leftimage(drawable[0], list_textview.get(i));
		}			
		// Without a submitted list or a correct answer there is nothing to mark, so the screen
		// stays in its unanswered state.
		if(TextUtils.isEmpty(ss)){
			return;
		}
		if(TextUtils.isEmpty(info)){
			return;
		}
		if(!TextUtils.isEmpty(ss)){
			String iii[]=info.split(",");
			String pp[]=ss.split(",");
			// Each chosen number is looked up in info by substring; with ss "1,3" and info "1,2",
			// option A gets drawable[3] (or the custom duo_cuo_three) and option C gets
			// drawable[1] (or the custom duo_dui_three).
			for(int i=0;i<pp.length;i++){
				if(info.contains(pp[i])){
					if(SPFUtile.getSharePreferensFinals("is_custom",PostCheckMoreActivity.this).equals("1")){
						changeiamge("duo_cuo_three",list_textview.get(Integer.parseInt(pp[i])-1),R.drawable.duo_cuo_three);
					}else{
						leftimage(drawable[3], list_textview.get(Integer.parseInt(pp[i])-1));	
					}
				}else{
					if(SPFUtile.getSharePreferensFinals("is_custom",PostCheckMoreActivity.this).equals("1")){
						changeiamge("duo_dui_three",list_textview.get(Integer.parseInt(pp[i])-1),R.drawable.duo_dui_three);
					}else{
						leftimage(drawable[1], list_textview.get(Integer.parseInt(pp[i])-1));	
					}
				}
			}
			// Correct options the user did not choose get drawable[2]; in the example above "2" is
			// not in ss, so option B is marked.
			for(int i=0;i<iii.length;i++){
				if(!ss.contains(iii[i])){
					leftimage(drawable[2], list_textview.get(Integer.parseInt(iii[i])-1));
				}
			}
		}
		// Numbers become letters by substring checks in fixed order, so ss "1,3" gives "A、C、"; the
		// trailing separator is cut off when the text is built below.
		if(ss.contains("1")){
			sb_my_answer.append("A、");
		}
		if(ss.contains("2")){
			sb_my_answer.append("B、");
		}
		if(ss.contains("3")){
			sb_my_answer.append("C、");
		}
		if(ss.contains("4")){
			sb_my_answer.append("D、");
		}
		if(ss.contains("5")){
			sb_my_answer.append("E、");
		}
		if(ss.contains("6")){
			sb_my_answer.append("F、");
		}
		// Same mapping for the correct answer, so info "1,2" gives "A、B、".
		if(info.contains("1")){
			sb_ss.append("A、");
		}
		if(info.contains("2")){
			sb_ss.append("B、");
		}
		if(info.contains("3")){
			sb_ss.append("C、");
		}
		if(info.contains("4")){
			sb_ss.append("D、");
		}
		if(info.contains("5")){
			sb_ss.append("E、");
		}
		if(info.contains("6")){
			sb_ss.append("F、");
		}
		// Wrong answers show the correct letters in green and the user's letters in red; right
		// answers show both in green.
		if(answer.equals("0")){
			tv_mywrongimage.setBackground(getResources().getDrawable(R.drawable.new_examcuo));
			tv_mywrong.setText("回答错误");
			linear_my.setBackground(getResources().getDrawable(R.drawable.newexam_wong));
			tv_my.setText(Html.fromHtml("正确答案是 <font color='#64ba62'>"+sb_ss.substring(0, sb_ss.length()-1)+"</font> ,"+
					"您的选项是 <font color='#ff3434'>"+sb_my_answer.substring(0, sb_my_answer.length()-1)+"</font>"));
		}else{
			tv_mywrongimage.setBackground(getResources().getDrawable(R.drawable.new_examdui));
			tv_mywrong.setText("回答正确");
			linear_my.setBackground(getResources().getDrawable(R.drawable.newexam_right));
			tv_my.setText(Html.fromHtml("正确答案是 <font color='#64ba62'>"+sb_ss.substring(0, sb_ss.length()-1)+"</font>, "+
					"您的选项是 <font color='#64ba62'>"+sb_my_answer.substring(0, sb_my_answer.length()-1)+"</font>"));
		}
		// After the result is shown, options are locked and only the analysis and next button
		// remain, until the next button re-enables them.
		linear_my.setVisibility(View.VISIBLE);
		if(TextUtils.isEmpty(analysis_content)){
			tv_checkmore_analysis_content.setText("暂无数据");
		}else{
			tv_checkmore_analysis_content.setText(analysis_content);
		}
		linear_a.setClickable(false);
		linear_b.setClickable(false);
		linear_c.setClickable(false);
		linear_d.setClickable(false);
		linear_e.setClickable(false);
		linear_f.setClickable(false);
		tv_checkmore_sure.setVisibility(View.GONE);
		tv_checkmore_analysis_content.setVisibility(View.VISIBLE);
		tv_checkmore_analysis.setVisibility(View.VISIBLE);
		tv_checkmore_next.setVisibility(View.VISIBLE);
		// Setting sure to "1" is what unlocks the collect button for this question.
		sure="1";
	}

	/**
	 * Shows a message in place of the question and hides the collect button; join_more makes the
	 * question area and the collect button visible again.
	 */
	public void joinstring(String info) {
		sl.setVisibility(View.GONE);
		post_checkmore_isshow_ll.setVisibility(View.GONE);
		tv_no.setVisibility(View.VISIBLE);
		tv_no.setText(info);
		rightBtnfour.setVisibility(View.GONE);
	}
	/**
	 * Loads the image named iamgePath plus ".png" through changeColorUtil.getPic; the bitmap from
	 * the first call is shown when a second call returns non-null, otherwise the bundled resource
	 * id is used.
	 */
	public void changeiamge(String iamgePath,View view,int id){
		Bitmap bitmap = changeColorUtil.getPic(iamgePath+".png");
		BitmapDrawable bitmapDrawable=new BitmapDrawable(bitmap);
		Bitmap bitmap1 = changeColorUtil.getPic(iamgePath+".png");
		if(bitmap1!=null){
			view.setBackground(bitmapDrawable);
		}else{
			view.setBackgroundResource(id);
		}



	}

}
