/*
 * Builds a self-contained home-screen section: a header with a title and a logo, plus one inflated
 * row per LiveList entry showing its cover, title and a status badge. The whole view is built once
 * in the constructor, and getView hands it to the caller. Tapping again_tv opens
 * CaisiNowLiveActivity with this section's class_id and title. Tapping a cover passes the whole
 * list, the tapped index and class_id to LiveIntentModel, unless that entry's live_status is "0".
 * The click handlers read the list held by this object at click time, not a snapshot taken at
 * build time.
 */
package com.valletro.homefragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valletro.app.MyApplication;
import com.valletro.model.CustomIndexModel.LiveList;
import com.valletro.zgh.R;

import java.util.List;

@SuppressLint("InflateParams")
public class LiveUtils implements OnClickListener {

	Context context;
	View view;
	MyApplication application;
	TextView again_tv;
	ImageView icon_iv;
	TextView title_name_tv;
	String title_name;
	List<LiveList> list;
	LinearLayout linear;
	LinearLayout add_view;
	String logo_url;
	String class_id;
	public LiveUtils(Context context, MyApplication application,
			String class_id, List<LiveList> list, String title_name,
			String logo_url) {
		this.context = context;
		this.title_name = title_name;
		this.list = list;
		this.application = application;
		this.logo_url = logo_url;
		this.class_id = class_id;
		// The layout is inflated with no parent, which is why the class suppresses the
		// InflateParams lint. The fields must be assigned before initVie, because it reads
		// title_name, logo_url and list.
		view = LayoutInflater.from(context).inflate(R.layout.livehome, null);
		initVie(view);
	}

	public View getView() {
		return view;
	}

	public void initVie(View v) {
		again_tv = (TextView) v.findViewById(R.id.again_tv);
		again_tv.setOnClickListener(this);
		icon_iv = (ImageView) v.findViewById(R.id.icon_iv);
		title_name_tv = (TextView) v.findViewById(R.id.title_name_tv);
		title_name_tv.setText(title_name);
		ImageLoader.getInstance().displayImage(
				"http://images.example/" + logo_url, icon_iv,
				application.getOptions());
		linear = (LinearLayout) v.findViewById(R.id.linear);
		// Dropping the existing children first means this container holds exactly one row per list
		// entry, even if initVie runs again.
		linear.removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			View view2 = LayoutInflater.from(context).inflate(
					R.layout.live_grideview_item, null);
			TextView title = (TextView) view2.findViewById(R.id.title);
			LinearLayout bac_linear = (LinearLayout) view2
					.findViewById(R.id.bac_linear);
			// The alpha range is 0–255, so 120 leaves the row background about 47% opaque and lets
			// the cover image show through.
			bac_linear.getBackground().setAlpha(120);
			title.setText(list.get(i).getTitle());
			ImageView image_logo = (ImageView) view2
					.findViewById(R.id.image_logo);
			// the image id carries the item index for the click handler
			image_logo.setId(i);
			// This is a final copy of the loop index for the listener. The listener looks up
			// list.get(htt) when it is clicked, so it sees whatever that slot holds then.
			final int htt = i;
			image_logo.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View clicked) {
					String live_status = list.get(htt).getLive_status();
					// Only an exact "0" blocks the tap. A null or empty status falls through and
					// still opens the entry, so "" opens it but "0" does nothing.
					if (!TextUtils.isEmpty(live_status)) {
						if ("0".equals(live_status)) {
							return;
						}
					}
					LiveIntentModel liveIntentModel = new LiveIntentModel(
							context);
					// clicked.getId() equals htt here because of the setId(i) call above.
					liveIntentModel.intentActivity(list, clicked.getId(),
							class_id);
				}
			});
			ImageView image_logo_state = (ImageView) view2
					.findViewById(R.id.image_logo_state);
			ImageLoader.getInstance().displayImage(
					"http://images.example/" + list.get(i).getCover(),
					image_logo, application.getOptionKCT());

			// "1" and "2" each show their own badge drawable. Any other value, including null,
			// hides the badge with GONE, so it takes up no space.
			if ("1".equals(list.get(i).getLive_status())) {
				image_logo_state.setVisibility(View.VISIBLE);
				image_logo_state
						.setBackgroundResource(R.drawable.zhiboz_pic);
			} else if ("2".equals(list.get(i).getLive_status())) {
				image_logo_state.setVisibility(View.VISIBLE);
				image_logo_state.setBackgroundResource(R.drawable.huif_pic);
			} else {
				image_logo_state.setVisibility(View.GONE);
			}
			linear.addView(view2);
		}
	}

	@Override
	public void onClick(View clicked) {
		// Only again_tv registers this object as its listener; the cover images use their own
		// anonymous listeners.
		switch (clicked.getId()) {
		case R.id.again_tv:
			Intent intent = new Intent(context, CaisiNowLiveActivity.class);
			intent.putExtra("class_id",class_id);
			intent.putExtra("title",title_name);
			context.startActivity(intent);
			break;

		default:
			break;
		}
	}
}
