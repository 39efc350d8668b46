/*
 * Opens a course screen for a result with request code 1, picking the web view screen or the
 * package detail screen by course type and passing the same four extras to either one.
 */
package com.valletro.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.valletro.app.NewWebViewtActivity;
import com.valletro.homefragment.CoursePackageInformationActivity;

public class IntentActivityUtil {

	/**
	 * The Context must be an Activity, because it is cast to one to call startActivityForResult.
	 */
	public static void kechengIntentActivity(Context activity,String type,String id,String leixing,int position2){
		Intent intent;
		// course types "1" and "3" open in the web view, all others in the package detail page
		if("1".equals(type)||"3".equals(type)){
			intent=new Intent(activity, NewWebViewtActivity.class);
			intent.putExtra("course_id", id);
			intent.putExtra("course_type", type);
			intent.putExtra("class_id", leixing);
			// The position is sent as a string, so 4 becomes "4".
			intent.putExtra("position", position2+"");
			((Activity) activity).startActivityForResult(intent, 1);
		}else{
			intent = new Intent(activity, CoursePackageInformationActivity.class);
			intent.putExtra("course_id", id);
			intent.putExtra("course_type", type);
			intent.putExtra("class_id", leixing);
			intent.putExtra("position", position2+"");
			((Activity) activity).startActivityForResult(intent, 1);
		}
	}
}
