/*
 * Opens one of two streaming screens for a chosen live entry and passes along its details and the
 * class id. The entry's live status decides the screen: "2" leads to LiveBackStreamingActivity and
 * anything else leads to LiveStreamingActivity. Both are started for a result with request code
 * 1000.
 */
package com.valletro.homefragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.valletro.model.CustomIndexModel.LiveList;

import java.util.List;

public class LiveIntentModel {
	Context context;

	/**
	 * The context is cast to Activity when starting screens, so it must be an Activity.
	 */
	public LiveIntentModel(Context context) {
		this.context = context;
	}

	public void intentActivity(List<LiveList> live_list, int position, String class_id) {
		// position must be a valid index into live_list, and equals is called on the status, so a
		// null status throws a NullPointerException.
		if (live_list.get(position).getLive_status().equals("2")) {
			Intent intent = new Intent(context,LiveBackStreamingActivity.class);
			// The two branches use different extra keys for similar data, e.g. "memon" and "cover"
			// here against "memid" and "pic" below, so the receiving screens must read these exact
			// keys.
			intent.putExtra("memon", live_list.get(position).getMemno());
			intent.putExtra("title", live_list.get(position).getTitle());
			intent.putExtra("cover", live_list.get(position).getCover());
			intent.putExtra("live_id",live_list.get(position).getLive_id());
			intent.putExtra("device_type",live_list.get(position).getDevice_type());
			intent.putExtra("class_id", class_id);
			((Activity)context).startActivityForResult(intent, 1000);
	} else {
			Intent intent = new Intent(context,LiveStreamingActivity.class);
			intent.putExtra("title", live_list.get(position).getTitle());
			intent.putExtra("live_id", live_list.get(position).getLive_id());
			intent.putExtra("memid", live_list.get(position).getMemid());
			intent.putExtra("pic", live_list.get(position).getCover());
			// Only this branch adds the constant "type" extra and the entry's play type under
			// "isFlag".
			intent.putExtra("type", "1");
			intent.putExtra("class_id", class_id);
			intent.putExtra("isFlag", live_list.get(position).getPlay_type());
			((Activity) context).startActivityForResult(intent,1000);
	}
}

}
