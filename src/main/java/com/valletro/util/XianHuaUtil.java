/*
 * Shows a centred popup where the user rates a course from one to five stars and writes a comment,
 * then submits both through AddCommentLayerasyn. The score is kept in the static number, which the
 * star listener rewrites and the confirm button reads. That score is shared by every popup this
 * class opens.
 */
package com.valletro.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.valletro.app.MyApplication;
import com.valletro.asyn.AddCommentLayerasyn;
import com.valletro.viewutil.MyPopupWindow;
import com.valletro.zgh.R;

public class XianHuaUtil {
	static String ratingText ;
	/**
	 * Score on a 0–10 scale, reset from the caller's score on each grade call and changed by the
	 * rating bar.
	 */
	static int number=10;
	public static void grade(final Context context, ChangeColorUtil colorUtil, final MyApplication myApplication,  View rootView, final RequestQueue mQueue, final String course_id, String score,final String asyn_url) {
		if (TextUtils.isEmpty(score)){
			number=10;
			}else {
		// Integer.valueOf throws NumberFormatException for a non-numeric score.
		number = Integer.valueOf(score);
			}

        final MyPopupWindow myPopupWindow2 = new MyPopupWindow(context);
        View myPopupWindow =LayoutInflater.from(context).inflate(R.layout.kecheng_pinglun_pop,
                null);
        
        RatingBar room_ratingbar = (RatingBar) myPopupWindow.findViewById(R.id.room_ratingbar);
        // Integer division halves the score into stars, so 7 shows 3 stars.
        room_ratingbar.setRating(number/2);
		room_ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
				  // Each whole star becomes twice its count (3 stars gives 6); any other rating
				  // leaves number as it was.
				  if(rating==1.0){
					  ratingText="2"; 
					  number=2;
				     } 
				  if(rating==2.0){
					  ratingText="4";
					  number=4;
					 }
				  if(rating==3.0){
					  ratingText="6"; 
					  number=6;
					 }
				  if(rating==4.0){
					  ratingText="8";
					  number=8;
				     } 
				  if(rating==5.0){
					  ratingText="10";
					  number=10; 
					}
			}
		});
		final EditText pl_et=(EditText) myPopupWindow.findViewById(R.id.pl_et);
        TextView del=(TextView) myPopupWindow.findViewById(R.id.del);
        del.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				myPopupWindow2.dismiss();
			}
		});
        TextView textview_directory=(TextView) myPopupWindow.findViewById(R.id.textview) ;
        
        TextView textview_sure=(TextView) myPopupWindow.findViewById(R.id.textview_sure);
        ChangeColorUtil.BitmapDraSbfour(textview_sure, colorUtil.color(), DensityUtil.dip2px(context, 15));
        textview_sure.setOnClickListener(new View.OnClickListener() {
        	
        	@Override
            public void onClick(View v) {
        		if (number <= 0) {
			Toast.makeText(context, "请打分", Toast.LENGTH_LONG ).show();
				return;
        		}
              // Sends the trimmed comment and the score as a string to asyn_url, then closes the
              // popup.
              new AddCommentLayerasyn(context).postHttp(mQueue,course_id, "1", "0", pl_et.getText().toString().trim(), "", number+"", "", "", "1", "1",asyn_url);
                myPopupWindow2.dismiss();

            }
        });
    myPopupWindow2.setParentView(rootView);
    myPopupWindow2.setDimBackGroud(true);
    myPopupWindow2.setContentView(myPopupWindow);
    // The popup is 300 by 300 dp, converted to pixels for this screen.
    myPopupWindow2.setWindowSize(DensityUtil.dip2px(context,300), DensityUtil.dip2px(context,300));
    myPopupWindow2.setAnimationStyle(R.style.AnimationBottomUp);
    myPopupWindow2.showAsLocation(Gravity.CENTER, 0, 0);
	}

}
