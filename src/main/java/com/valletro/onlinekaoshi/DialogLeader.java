/*
 * Shows a full-screen guide overlay on a Dialog, picking one of three layouts by the step number.
 * show() inflates that layout, stores the views the click handler needs and shows the dialog. Taps
 * then either switch panels inside the layout or dismiss it. In step 2 the second guide page needs
 * two taps. After the second tap the dialog closes and may be followed by a warning alert, chosen
 * by the ischeat and type flags.
 */
package com.valletro.onlinekaoshi;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valletro.util.AlertDialogBase;
import com.valletro.zgh.R;

/**
 * Needed for View.setBackground, which exists from API 16, used in the tv_d branch.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class DialogLeader implements View.OnClickListener {

	private Dialog dialog;
	private Context mContext;
	/**
	 * 1, 2 or 3 choose the layout in show(); any other value makes show() do nothing, so the
	 * dialog never appears.
	 */
	private int step;
	LinearLayout pop_layout;
	LinearLayout pop_layout2;
	TextView tv_collect;
	RelativeLayout pop_collect;
	RelativeLayout relative_two;
	RelativeLayout relative_one;
	TextView tv_jiaojuan;
	TextView yindao_jiaojuan,tv_popxianshi;
	/**是否开启防作弊("1"=开启)*/
	String ischeat="";
	/**
	 * Checked only when ischeat is not "1"; the value "1" adds the submit reminder.
	 */
	String type ="";
	/**
	 * Counts taps on tv_d; the second tap (n == 1) closes the guide.
	 */
	int n=0;

	/**
	 * ischeat and type must be non-null, because onClick calls equals on them.
	 */
	public DialogLeader(int step, Context mContext,String ischeat,String type) {
		this.mContext = mContext;
		this.step = step;
		this.ischeat=ischeat;
		this.type=type;
		dialog = new Dialog(mContext, R.style.FullDialog);
		// Cancelable, so the back key can close the guide at any step without going through
		// onClick.
		dialog.setCancelable(true);
	}

	public boolean isShowing()
	{
		return dialog.isShowing();
	}

	public void show()
	{
		switch (step)
		{
			case 1:
				View view = LayoutInflater.from(mContext).inflate(R.layout.exerciseaddpopwindom, null);
				TextView tv_dotwo = (TextView) view.findViewById(R.id.tv_dotwo);
				TextView tv_do = (TextView) view.findViewById(R.id.tv_do);
				pop_layout = (LinearLayout) view.findViewById(R.id.pop_layout);
				pop_layout2 = (LinearLayout) view.findViewById(R.id.pop_layout2);
				// Alpha 200 of 255 leaves the panel backgrounds about 78% opaque, so the screen
				// beneath shows through.
				pop_layout2.getBackground().setAlpha(200);
				pop_layout.getBackground().setAlpha(200);
				tv_dotwo.setOnClickListener(this);
				tv_do.setOnClickListener(this);
				dialog.setContentView(view);
				dialog.show(); 
				break;
				
			case 2:
				View view2 = LayoutInflater.from(mContext).inflate(R.layout.newexam_popwindom, null);
				TextView tv_dtw = (TextView) view2.findViewById(R.id.tv_dtw);
				TextView tv_d = (TextView) view2.findViewById(R.id.tv_d);
				// This local shadows the pop_layout2 field, which only step 1 assigns; the
				// tv_dotwo branch in onClick reads the field.
				RelativeLayout pop_layout2 = (RelativeLayout) view2.findViewById(R.id.pop_layout2);
				pop_layout2.getBackground().setAlpha(200);
				relative_two = (RelativeLayout) view2.findViewById(R.id.relative_two);
				relative_one = (RelativeLayout) view2.findViewById(R.id.relative_one);
				yindao_jiaojuan = (TextView) view2.findViewById(R.id.yindao_jiaojuan);
				tv_jiaojuan = (TextView) view2.findViewById(R.id.tv_jiaojuan);
				tv_popxianshi = (TextView) view2.findViewById(R.id.tv_popxianshi);
				tv_dtw.setOnClickListener(this);
				tv_d.setOnClickListener(this);
				dialog.setContentView(view2);
				dialog.show();
				break;
				
			case 3:
				View view3 = LayoutInflater.from(mContext).inflate(R.layout.collect, null);
				pop_collect = (RelativeLayout) view3.findViewById(R.id.pop_collect);
				pop_collect.getBackground().setAlpha(200);
				tv_collect = (TextView) view3.findViewById(R.id.tv_collect);
				tv_collect.setOnClickListener(this);
				dialog.setContentView(view3);
				dialog.show();
				break;
		}
	}
	
	@Override 
	public void onClick(View v) {
		// Each branch uses the fields filled in by the step whose layout holds that view id.
		switch (v.getId()) {
		case R.id.tv_dotwo:
			pop_layout2.setVisibility(View.GONE);
			pop_layout.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_do:
			dialog.dismiss();
			
			break;
			
		case R.id.tv_dtw:
			relative_one.setVisibility(View.GONE);
			relative_two.setVisibility(View.VISIBLE);
			break;
			
		case R.id.tv_d:
			// The first tap swaps the guide image and reveals tv_jiaojuan. Later taps repeat this
			// harmlessly.
			yindao_jiaojuan.setBackground(mContext.getResources().getDrawable(R.drawable.yindao_jiaojuan));
			tv_jiaojuan.setVisibility(View.VISIBLE);
			tv_popxianshi.setVisibility(View.INVISIBLE);
			// Trace: first tap sees n == 0 and only updates views, then n becomes 1. The second
			// tap dismisses the dialog and may open an alert, then n becomes 2. Any later tap sees
			// n >= 2 and does not dismiss again.
			if(n==1){
			dialog.dismiss();
			// The anti-cheat message takes priority; the type check runs only when ischeat is not
			// "1".
			if(ischeat.equals("1")){
				dialogTs("本场考试已开启防作弊功能,退出考试界面三次将自动交卷");
			}else{
				if(type.equals("1")){
					dialogTs("考试结束前请您点击交卷按钮提交试卷，否则本次考试无效");
				}
			}
			}
			n++;
			break;
			
		case R.id.tv_collect:
			dialog.dismiss();
			break;
		}
	}
	/***提示弹框*/
	public void dialogTs(final String msg) {
		String title = "提示";
		dialogShow(title, msg);
	}
	/**
	 * The alert cannot be closed by touching outside it; only its OK button dismisses it.
	 */
	public void dialogShow(String title, String msg) {
		final AlertDialogBase alertDialogBase = new AlertDialogBase(mContext, 0.8, -1);
		alertDialogBase.setTitle(title);
		alertDialogBase.setMessage(msg);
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
