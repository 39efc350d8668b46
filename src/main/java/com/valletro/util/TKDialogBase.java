package com.valletro.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.valletro.zgh.R;

/**
 * 首页的新问卷提醒：班级有未填写的问卷时弹出，点"知道了"关闭
 */
public class TKDialogBase extends Dialog {

	public TKDialogBase(Context context) {
		super(context, R.style.easy_dialog_style1);
		setContentView(R.layout.dialog_tk);
		Button ok = (Button) findViewById(R.id.btn_ok);
		ChangeColorUtil.BitmapDra(ok, new ChangeColorUtil(context).color(), DensityUtil.dip2px(context, 5));
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
