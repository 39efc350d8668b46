/*
 * Runs a single-choice practice screen that shows one question at a time. On creation it requests
 * a question for the intent's subject_id extra, and join fills in the stem, up to six options A–F
 * and an optional picture from a GetPracQuesBean. Tapping an option row stores its 1-based index
 * in num and repaints the six indicator views; the submit button posts num with qstid, and commit
 * then marks the options and shows the analysis and a right/wrong banner built from its str and
 * ans arguments. The next button resets num, flag, the indicators and clickability, then requests
 * another question. join, commit and joinstring are public and are never called from within this
 * class.
 */
package com.valletro.onlinekaoshi;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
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
import com.valletro.util.ChangeColorUtil;
import com.valletro.util.DensityUtil;
import com.valletro.util.SPFUtile;
import com.valletro.util.Util;
import com.valletro.zgh.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class PostRadiochoicequestionActivity  extends BaseActivity implements View.OnClickListener{
	View gone_view;
	private  RelativeLayout title_bar_layout;
	Button leftBtn,rightBtnfour;
	TextView title_text,tv_no,	tv_post_number,tv_post_pattern_content,tv_mywrongimage,tv_mywrong,
	tv_post_choose_one,tv_post_choose_two,tv_post_choose_three,tv_post_choose_four,tv_post_choose_five,
	tv_post_choose_sex;
	LinearLayout	linear_a,linear_b,linear_c,linear_d,	linear_e,linear_f,linearlayout;
	TextView tv_a,tv_b,tv_c,tv_d,tv_e,tv_f,tv_post_sure,tv_post_analysis,tv_post_analysis_content,tv_post_next;
	LinearLayout post_isshow_ll,linear_my;
	/**
	 * Indicator backgrounds by state: index 0 for unselected and 1 for selected, while commit uses
	 * 2 and 3 for its answer marks.
	 */
	int[]drawable={R.drawable.register_radiobuttons,R.drawable.register_radiobutton,R.drawable.dui_three,R.drawable.cuo_three};
	/**
	 * num holds the chosen option as "1" to "6" and is empty when nothing is chosen. sure is "" at
	 * start, "2" after join and "1" after commit, and it gates the favourite button.
	 */
	String num="",sure="";
	/**
	 * Filled in A–F order by initView, so list index i is option i+1; commit relies on this
	 * mapping.
	 */
	List<TextView> 	list_textview=new ArrayList<>();
	/**
	 * Both are taken from the last bean given to join, and qstid is sent with the submit and
	 * favourite requests.
	 */
	String analysis_content,qstid;
	ImageView	imageview;
	int[]image_id={R.drawable.yisc_tao,R.drawable.sc_two};
	/**
	 * Tracks whether the current question is favourited: join sets it from is_collect, the
	 * favourite button toggles it, and next clears it.
	 */
	boolean flag=false;
	int n=0;
	/**
	 * Correct option number, parsed from ans in commit.
	 */
	int s;
	TextView tv_my;
	/**
	 * myself and correct hold letters A–F; if commit gets a value outside "1" to "6", they keep
	 * their previous letter.
	 */
	String myself="";
	String correct="";
	ScrollView sl;
	String isLastQues;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_postradiochoicequestion);
		// initView must run first, because changeColor styles tv_post_sure and tv_post_next, which
		// initView looks up.
		initView();
		changeColor();
	}
	public void changeColor()
	{
		title_bar_layout=(RelativeLayout) findViewById(R.id.title_bar_layout);
		// The same theme colour goes to the title bar and, through BitmapDra with 20, to the
		// submit and next buttons.
		title_bar_layout.setBackgroundColor(changeColorUtil.color());
		ChangeColorUtil.BitmapDra(tv_post_sure, changeColorUtil.color(), 20);
		ChangeColorUtil.BitmapDra(tv_post_next, changeColorUtil.color(), 20);  
	}
	private void initView() {
		// The first question request goes out before the views are looked up, with the same "1"
		// argument that the next button sends.
		new PostRadiochoicequesttionasyn(PostRadiochoicequestionActivity.this).postHttp(application.getRequestQueue(),getIntent().getStringExtra("subject_id"), "1",this);
		sl=(ScrollView) findViewById(R.id.sl);
		post_isshow_ll=(LinearLayout) findViewById(R.id.post_isshow_ll);
		title_text=(TextView) findViewById(R.id.title_text);
		tv_no=(TextView) findViewById(R.id.tv_no);
		title_text.setText("单项选择题");
		leftBtn=(Button) findViewById(R.id.leftBtn);
		leftBtn.setOnClickListener(this);
		imageview=(ImageView) findViewById(R.id.imageview);
		rightBtnfour=(Button) findViewById(R.id.rightBtnfour);
		rightBtnfour.setOnClickListener(this);
		gone_view=(View) findViewById(R.id.gone_view);
		
		tv_my=(TextView) findViewById(R.id.tv_my);
		linear_my=(LinearLayout) findViewById(R.id.linear_my);
		tv_post_number=(TextView) findViewById(R.id.tv_post_number);
		tv_post_pattern_content=(TextView) findViewById(R.id.tv_post_pattern_content);
		tv_post_choose_one=(TextView) findViewById(R.id.tv_post_choose_one);
		tv_post_choose_two=(TextView) findViewById(R.id.tv_post_choose_two);
		tv_post_choose_three=(TextView) findViewById(R.id.tv_post_choose_three);
		tv_post_choose_four=(TextView) findViewById(R.id.tv_post_choose_four);
		tv_post_choose_five=(TextView) findViewById(R.id.tv_post_choose_five);
		tv_post_choose_sex=(TextView) findViewById(R.id.tv_post_choose_sex);
		
		tv_a=(TextView) findViewById(R.id.tv_a);
		tv_b=(TextView) findViewById(R.id.tv_b);
		tv_c=(TextView) findViewById(R.id.tv_c);
		tv_d=(TextView) findViewById(R.id.tv_d);
		tv_e=(TextView) findViewById(R.id.tv_e);
		tv_f=(TextView) findViewById(R.id.tv_f);
		
		linear_a=(LinearLayout) findViewById(R.id.linear_a);
		linear_b=(LinearLayout) findViewById(R.id.linear_b);
		linear_c=(LinearLayout) findViewById(R.id.linear_c);
		linear_d=(LinearLayout) findViewById(R.id.linear_d);
		linear_e=(LinearLayout) findViewById(R.id.linear_e);
		linear_f=(LinearLayout) findViewById(R.id.linear_f);
		linear_a.setOnClickListener(this);
		linear_b.setOnClickListener(this);
		linear_c.setOnClickListener(this);
		linear_d.setOnClickListener(this);
		linear_e.setOnClickListener(this);
		linear_f.setOnClickListener(this);
		
		tv_post_sure=(TextView) findViewById(R.id.tv_post_sure);
		tv_post_analysis=(TextView) findViewById(R.id.tv_post_analysis);
		tv_post_analysis_content=(TextView) findViewById(R.id.tv_post_analysis_content);
		tv_post_next=(TextView) findViewById(R.id.tv_post_next);
		tv_post_sure.setOnClickListener(this);
		tv_post_next.setOnClickListener(this);
		
		
		list_textview.add(tv_a);
		list_textview.add(tv_b);
		list_textview.add(tv_c);
		list_textview.add(tv_d);
		list_textview.add(tv_e);
		list_textview.add(tv_f);
		// All six indicators start in the unselected state, index 0.
		for (int i = 0; i < list_textview.size(); i++) {
			leftimage(drawable[0], list_textview.get(i));
		}
		
		linearlayout=(LinearLayout) findViewById(R.id.linearlayout);
		tv_mywrongimage=(TextView) findViewById(R.id.tv_mywrongimage);
		tv_mywrong=(TextView) findViewById(R.id.tv_mywrong);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode== KeyEvent.KEYCODE_BACK){//复写手机实体键返回按钮,返回页面（点击Back键）
			// This is the same result code as the leftBtn path, so the calling screen sees one
			// outcome for both ways back.
			setResult(1000);
            finish();
		}
		return false;
	}
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.leftBtn:
			setResult(1000);
            finish();
			break;
		case R.id.rightBtnfour:
			// Favouriting is only allowed after this question has been submitted, since only
			// commit sets sure to "1".
			if(sure.equals("1"))
			{
			if(flag)
			{
				// "0" is sent to remove the favourite and "1" to add it. The icon and flag change
				// right away, without waiting for the response.
				new CollectOperateasyn(PostRadiochoicequestionActivity.this).postHttp(application.getRequestQueue(),getIntent().getStringExtra("subject_id"), qstid, "0");
				leftimagetwo(R.drawable.new_eaxmscn, rightBtnfour);
				flag=false;
			}else
			{
				new CollectOperateasyn(PostRadiochoicequestionActivity.this).postHttp(application.getRequestQueue(),getIntent().getStringExtra("subject_id"), qstid, "1");
				leftimagetwo(R.drawable.new_examscy, rightBtnfour);
				flag=true;
			}
			}else
			{
				Toast.makeText(PostRadiochoicequestionActivity.this, "请先选择答案进行提交后再收藏", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.linear_a:
			// When the is_custom preference is "1", the selected look comes from the theme picture
			// register_radiobutton, with drawable[1] as fallback; otherwise drawable[1] is used
			// directly. The other five rows are reset to unselected.
			if(SPFUtile.getSharePreferensFinals("is_custom",PostRadiochoicequestionActivity.this).equals("1"))
			{
				changeiamge("register_radiobutton", tv_a, drawable[1]);
			}else
			{
			leftimage(drawable[1], tv_a);
			}
			leftimage(drawable[0], tv_b);
			leftimage(drawable[0], tv_c);
			leftimage(drawable[0], tv_d);
			leftimage(drawable[0], tv_e);
			leftimage(drawable[0], tv_f);
			// This 1-based option number is what submit sends and what commit compares with ans.
			num="1";
			break;
		case R.id.linear_b:
			if(SPFUtile.getSharePreferensFinals("is_custom",PostRadiochoicequestionActivity.this).equals("1"))
			{
				changeiamge("register_radiobutton", tv_b, drawable[1]);
			}else
			{
			leftimage(drawable[1], tv_b);
			}
			leftimage(drawable[0], tv_a);
			leftimage(drawable[0], tv_c);
			leftimage(drawable[0], tv_d);
			leftimage(drawable[0], tv_e);
			leftimage(drawable[0], tv_f);
			num="2";
			break;
		case R.id.linear_c:
			if(SPFUtile.getSharePreferensFinals("is_custom",PostRadiochoicequestionActivity.this).equals("1"))
			{
				changeiamge("register_radiobutton", tv_c, drawable[1]);
			}else
			{
			leftimage(drawable[1], tv_c);
			}
			leftimage(drawable[0], tv_a);
			leftimage(drawable[0], tv_b);
			leftimage(drawable[0], tv_d);
			leftimage(drawable[0], tv_e);
			leftimage(drawable[0], tv_f);
			num="3";
			break;
		case R.id.linear_d:
			// For D, E and F the other rows are reset before the selected one is painted; the end
			// state is the same as for A–C.
			leftimage(drawable[0], tv_a);
			leftimage(drawable[0], tv_b);
			leftimage(drawable[0], tv_c);
			leftimage(drawable[0], tv_e);
			leftimage(drawable[0], tv_f);
			if(SPFUtile.getSharePreferensFinals("is_custom",PostRadiochoicequestionActivity.this).equals("1"))
			{
				changeiamge("register_radiobutton", tv_d, drawable[1]);
			}else
			{
			leftimage(drawable[1], tv_d);
			}
			num="4";
			break;
		case R.id.linear_e:
			leftimage(drawable[0], tv_a);
			leftimage(drawable[0], tv_b);
			leftimage(drawable[0], tv_c);
			leftimage(drawable[0], tv_d);
			leftimage(drawable[0], tv_f);
			
			if(SPFUtile.getSharePreferensFinals("is_custom",PostRadiochoicequestionActivity.this).equals("1"))
			{
				changeiamge("register_radiobutton", tv_e, drawable[1]);
			}else
			{
			leftimage(drawable[1], tv_e);
			}
			num="5";
			break;
		case R.id.linear_f:
			leftimage(drawable[0], tv_a);
			leftimage(drawable[0], tv_b);
			leftimage(drawable[0], tv_c);
			leftimage(drawable[0], tv_e);
			leftimage(drawable[0], tv_d);
			
			if(SPFUtile.getSharePreferensFinals("is_custom",PostRadiochoicequestionActivity.this).equals("1"))
			{
				changeiamge("register_radiobutton", tv_f, drawable[1]);
			}else
			{
			leftimage(drawable[1], tv_f);
			}
			num="6";
			break;
			
		case R.id.tv_post_next:
			// leftimage accepts the Button because Button extends TextView; the icon is reset to
			// the not-favourited image.
			leftimage(R.drawable.new_eaxmscn, rightBtnfour);
			flag=false;
			// Clearing num here makes submit show the choose-an-answer toast until a new option is
			// tapped.
			num="";
			leftimage(drawable[0], tv_a);
			leftimage(drawable[0], tv_b);
			leftimage(drawable[0], tv_c);
			leftimage(drawable[0], tv_d);
			leftimage(drawable[0], tv_e);
			leftimage(drawable[0], tv_f);
			tv_post_analysis.setVisibility(View.GONE);
			tv_post_analysis_content.setVisibility(View.GONE);
			tv_post_analysis_content.setText("");
			tv_my.setText("");
			linear_my.setVisibility(View.GONE);
			tv_post_next.setVisibility(View.GONE);
			tv_post_sure.setVisibility(View.VISIBLE);
			// This re-enables the rows that commit disabled, so the new question can be answered.
			linear_a.setClickable(true);
			linear_b.setClickable(true);
			linear_c.setClickable(true);
			linear_d.setClickable(true);
			linear_e.setClickable(true);
			linear_f.setClickable(true);
			// The next question is requested only after the local state is reset, so the reply
			// arrives on a blank screen.
			new PostRadiochoicequesttionasyn(PostRadiochoicequestionActivity.this).postHttp(application.getRequestQueue(),getIntent().getStringExtra("subject_id"), "1",this);
			break;
		case R.id.tv_post_sure:
		// With no option chosen, a toast appears and no request is sent.
		if(TextUtils.isEmpty(num))
		{
			Toast.makeText(PostRadiochoicequestionActivity.this, "请选择答案", Toast.LENGTH_LONG).show();
			break;
		}else
		{
			
			// The submit request carries the subject id, the current qstid and the chosen option
			// number.
			new CommitPracQuesasyn(PostRadiochoicequestionActivity.this).postHttp(application.getRequestQueue(),getIntent().getStringExtra("subject_id"), 
					qstid, num,this);
			break;
		}
		default:
			break;
		}
	}
	/**
	 * Here num is a drawable resource id, not the chosen option; the drawable gets square 34 dp
	 * bounds and becomes the view's background.
	 */
	public void leftimage(int num,TextView view)
    {
    	Drawable left = getResources().getDrawable(num);
		left.setBounds(0, 0, DensityUtil.dip2px(PostRadiochoicequestionActivity.this, 34), DensityUtil.dip2px(PostRadiochoicequestionActivity.this, 34));  
		view.setBackground(left);
    }
	/**
	 * This works like leftimage but for the favourite Button, with 22 dp bounds.
	 */
	public void leftimagetwo(int num,Button view)
    {
    	Drawable left = getResources().getDrawable(num);
		left.setBounds(0, 0, DensityUtil.dip2px(PostRadiochoicequestionActivity.this, 22), DensityUtil.dip2px(PostRadiochoicequestionActivity.this, 22));  
		view.setBackground(left);
    }
	public void changeiamge(String num,View view,int draw)
    {
		// Use the custom-theme image if present, otherwise fall back to the bundled resource
		Bitmap btImg = changeColorUtil.getPic(num+".png");
		BitmapDrawable bd = new BitmapDrawable(btImg);
		// The .png extension is added to the given base name, so callers pass names like
		// register_radiobutton without it.
		if(changeColorUtil.getPic(num+".png")!=null)
		{
			view.setBackground(bd);
		}else
		{
			view.setBackgroundResource(draw);
		}
		
    }
	public void join_sc()
	{
	}
	public void join(GetPracQuesBean bean)
	{
		// Kept for the check at the end of this method, which decides whether to show the
		// round-finished dialog.
		isLastQues=bean.getIsLastQues();
		rightBtnfour.setVisibility(View.VISIBLE);
		// First-use guide: while the postradio preference is empty, a DialogLeader is shown and
		// postradio is saved as "true", so it appears only once.
		if(TextUtils.isEmpty(SPFUtile.getSharePreferensFinals("postradio", PostRadiochoicequestionActivity.this)))
		{
			new DialogLeader(1, PostRadiochoicequestionActivity.this, "0", "100").show();
			HashMap<String, String> map=new HashMap<String, String>();
			map.put("postradio", "true");
			SPFUtile.saveSharePreferensFinals(map, PostRadiochoicequestionActivity.this);
		}
		// Setting "2" blocks favouriting until this new question is submitted.
		sure="2";
		sl.setVisibility(View.VISIBLE);
		tv_post_pattern_content.setText(bean.getQstdesc().toString());
		// Each empty option hides its row and clears its text, so a four-option question shows
		// only rows A–D.
		if(TextUtils.isEmpty(bean.getOption1().toString()))
		{
			linear_a.setVisibility(View.GONE);
			tv_post_choose_one.setText("");
		}else
		{
			tv_post_choose_one.setText(bean.getOption1().toString());
			linear_a.setVisibility(View.VISIBLE);
		}
		if(TextUtils.isEmpty(bean.getOption2().toString()))
		{
			linear_b.setVisibility(View.GONE);
			tv_post_choose_two.setText("");
		}else
		{
			tv_post_choose_two.setText(bean.getOption2().toString());
			linear_b.setVisibility(View.VISIBLE);
		}
		if(TextUtils.isEmpty(bean.getOption3().toString()))
		{
			linear_c.setVisibility(View.GONE);
			tv_post_choose_three.setText("");
		}else
		{
			tv_post_choose_three.setText(bean.getOption3().toString());
			linear_c.setVisibility(View.VISIBLE);
		}
		if(TextUtils.isEmpty(bean.getOption4().toString()))
		{
			linear_d.setVisibility(View.GONE);
			tv_post_choose_four.setText("");
		}else
		{
			tv_post_choose_four.setText(bean.getOption4().toString());
			linear_d.setVisibility(View.VISIBLE);
		}
		if(TextUtils.isEmpty(bean.getOption5().toString()))
		{
			linear_e.setVisibility(View.GONE);
			tv_post_choose_five.setText("");
		}else
		{
			tv_post_choose_five.setText(bean.getOption5().toString());
			linear_e.setVisibility(View.VISIBLE);
		}
		if(TextUtils.isEmpty(bean.getOption6().toString()))
		{
			linear_f.setVisibility(View.GONE);
			tv_post_choose_sex.setText("");
		}else
		{
			tv_post_choose_sex.setText(bean.getOption6().toString());
			linear_f.setVisibility(View.VISIBLE);
		}
		
		// The picture is shown only if its path is non-empty after Util.removeBlanks.
		if(TextUtils.isEmpty(Util.removeBlanks(bean.getQstpic().toString())))
		{
			imageview.setVisibility(View.GONE);
		}else
		{
			imageview.setVisibility(View.VISIBLE);
			// The picture path is added to a fixed base address and loaded with the application's
			// image options.
			ImageLoader.getInstance().displayImage("http://media-bucket.example/"+bean.getQstpic(), imageview, application.getOptions(), null);	
		}
		
		linearlayout.setVisibility(View.VISIBLE);
		analysis_content=bean.getAnalysis().toString();
		qstid=bean.getQstid().toString();
		// Only "0" means not favourited; any other value, null included, shows the favourited icon
		// and sets flag.
		if("0".equals(bean.getIs_collect()))
			{
			flag=false;
			leftimagetwo(R.drawable.new_eaxmscn, rightBtnfour);
			}else
				{
					flag=true;
					leftimagetwo(R.drawable.new_examscy, rightBtnfour);
				}
		// When isLastQues is "1", the question is still shown and a dialog says a new round has
		// started.
		if(isLastQues.equals("1"))
		{
			dialogs();
		}
	}
	public void commit(String str,String ans)
	{
		// Without a chosen option or a correct answer, the method returns and leaves the screen
		// unchanged.
		if(TextUtils.isEmpty(num))
		{
			return;
		}
		if(TextUtils.isEmpty(ans))
		{
			return;
		}
		// Both values are parsed as integers, so non-numeric text throws NumberFormatException.
		int m=Integer.parseInt(num);
		s=Integer.valueOf(ans);
		// Example of a match, num="2" and ans="2": index 1 gets drawable[2] (or the dui_three
		// theme picture) and the others index 0. Example of a mismatch, num="1" and ans="3": index
		// 2 gets drawable[3], index 0 keeps the selected look and the rest are reset.
		for (int i = 0; i < list_textview.size(); i++) {
			if(ans.equals(num))
			{
				if(i==m-1)
				{
					if(SPFUtile.getSharePreferensFinals("is_custom",PostRadiochoicequestionActivity.this).equals("1"))
					{
						changeiamge("dui_three", list_textview.get(i), drawable[2]);
					}else
					{
					leftimage(drawable[2], list_textview.get(i));
					}
				}else
				{
					leftimage(drawable[0], list_textview.get(i));
				}
			}else
			{
			if(i==s-1)
			{
				leftimage(drawable[3], list_textview.get(i));
			}else if(i==m-1)
			{
				if(SPFUtile.getSharePreferensFinals("is_custom",PostRadiochoicequestionActivity.this).equals("1"))
				{
					changeiamge("register_radiobutton", list_textview.get(i), drawable[1]);
				}else
				{
				leftimage(drawable[1], list_textview.get(i));
				}
			}else
			{
				leftimage(drawable[0], list_textview.get(i));
			}
			}
		}
		// An empty analysis shows a fixed placeholder text instead.
		if(TextUtils.isEmpty(analysis_content))
		{
			tv_post_analysis_content.setText("暂无解析");
		}else
		{
			tv_post_analysis_content.setText(analysis_content);
		}
		// The rows stay locked until next makes them clickable again, so the answer cannot change
		// after submitting.
		linear_a.setClickable(false);
		linear_b.setClickable(false);
		linear_c.setClickable(false);
		linear_d.setClickable(false);
		linear_e.setClickable(false);
		linear_f.setClickable(false);
		tv_post_sure.setVisibility(View.GONE);
		tv_post_analysis.setVisibility(View.VISIBLE);
		tv_post_analysis_content.setVisibility(View.VISIBLE);
		tv_post_next.setVisibility(View.VISIBLE);
		// Setting "1" unlocks the favourite button for this question.
		sure="1";
		// Turns the 1-based number into its letter, e.g. "3" becomes C.
		if(num.equals("1"))
		{
			myself="A";
		}else if(num.equals("2"))
		{
			myself="B";
		}else if(num.equals("3"))
		{
			myself="C";
		}else if(num.equals("4"))
		{
			myself="D";
		}else if(num.equals("5"))
		{
			myself="E";
		}else if(num.equals("6"))
		{
			myself="F";
		}
		
		if(ans.equals("1"))
		{
			correct="A";
		}else if(ans.equals("2"))
		{
			correct="B";
		}else if(ans.equals("3"))
		{
			correct="C";
		}else if(ans.equals("4"))
		{
			correct="D";
		}else if(ans.equals("5"))
		{
			correct="E";
		}else if(ans.equals("6"))
		{
			correct="F";
		}
		// This plain text is replaced just below by the HTML version, in both branches.
		tv_my.setText("正确答案是"+correct+",您的选项是"+myself);
		// str "0" gives the wrong-answer style and any other value the right-answer style. The
		// correct letter is always green, and the chosen letter is red only when wrong.
		if(str.equals("0"))
		{
			tv_mywrongimage.setBackground(getResources().getDrawable(R.drawable.new_examcuo));
			tv_mywrong.setText("回答错误");
			linear_my.setBackground(getResources().getDrawable(R.drawable.newexam_wong));
			tv_my.setText(Html.fromHtml("正确答案是 " + "<font color='#64ba62'>" + correct + "</font> ,您的选项是 " + "<font color='#ff3434'>" + myself + "</font>"));
		}else
		{
			tv_mywrongimage.setBackground(getResources().getDrawable(R.drawable.new_examdui));
			tv_mywrong.setText("回答正确");
			linear_my.setBackground(getResources().getDrawable(R.drawable.newexam_right));
			tv_my.setText(Html.fromHtml("正确答案是 " + "<font color='#64ba62'>" + correct + "</font>, 您的选项是 "+"<font color='#64ba62'>" + myself + "</font>"));
		}
		linear_my.setVisibility(View.VISIBLE);
		
	}
	public void joinstring(String str)
	{
		// The question area and favourite button are hidden, and str is shown in tv_no instead.
		sl.setVisibility(View.GONE);
		post_isshow_ll.setVisibility(View.GONE);
		tv_no.setVisibility(View.VISIBLE);
		tv_no.setText(str);
		rightBtnfour.setVisibility(View.GONE);
		
	}
	public void dialogs()
    {
        final AlertDialogBase alertDialogBase = new AlertDialogBase(
                PostRadiochoicequestionActivity.this, 0.8, -1);
        alertDialogBase.setTitle("提示");
        alertDialogBase.setMessage("此类型练习题做完了，新的一轮已经开始!");
        // Tapping outside does not close the dialog; only the OK button's listener dismisses it.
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
	
}
