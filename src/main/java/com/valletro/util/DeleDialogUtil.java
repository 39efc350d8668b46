/*
 * Asks the user to confirm deleting a comment in an AlertDialogBase at 80% of the screen width.
 * Choosing delete sends the request through DeleteCommentasyn with the given queue, comment id and
 * position, then closes the dialog.
 */
package com.valletro.util;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.valletro.asyn.DeleteCommentasyn;

public class DeleDialogUtil 
{

	public static void showDelDialog(final Context context,final RequestQueue mQueue,
			final String cid,final int imagPosition) {
		final AlertDialogBase alertDialogBase = new AlertDialogBase(context, 0.8, -1);
		
		alertDialogBase.setTitle("提示");
		alertDialogBase.setMessage("是否删除评论");
		// Tapping outside does not close it, so the user must choose one of the two buttons.
		alertDialogBase.setCanceledOnTouchOutside(false);
		alertDialogBase.show();
		// The buttons are set after show(). This works because the views already exist once the
		// constructor has run.
		alertDialogBase.setCancle("取消");
		alertDialogBase.setCancleListner(new AlertDialogBase.OnBtnClickListener() {

			@Override
			public void onBtnClicked() {
				alertDialogBase.dismiss();
			}
		});
		
		alertDialogBase.setOK("删除");
		alertDialogBase.setOkListner(new AlertDialogBase.OnBtnClickListener() {

			@Override
			public void onBtnClicked() {
				DeleteCommentasyn commentasyn = new DeleteCommentasyn(context);
				commentasyn.postHttp(mQueue, cid, imagPosition);
				alertDialogBase.dismiss();
			}
		});
	}
}
