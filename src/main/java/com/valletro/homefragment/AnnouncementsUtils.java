/*
 * Builds a scrolling marquee whose text is every bulletin title in the given list, each followed
 * by a wide gap. Tapping the marquee opens AnnouncementsListActivity for the given class_id.
 * Callers construct it and then embed the view returned by getView.
 */
package com.valletro.homefragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.valletro.app.MyApplication;
import com.valletro.model.CustomIndexModel;
import com.valletro.viewutil.MarqueeView;
import com.valletro.zgh.R;

import java.util.List;

@SuppressLint("InflateParams")
public class AnnouncementsUtils {
	Context context;
	LinearLayout add_view;
	MyApplication application;
	List<CustomIndexModel.Bulletin> list;
	//    	先创建一个view
	View view;
	MarqueeView tv_marquee;
	/**
	 * The layout is inflated with no parent so the caller can add it anywhere. initVie runs last
	 * because it reads list and class_id, which must already be assigned.
	 */
	public AnnouncementsUtils(final Context context,final MyApplication application,List<CustomIndexModel.Bulletin> list,final String logo_url,final String title,final String class_id) {

		this.context = context;
		view = LayoutInflater.from(context).inflate(
				R.layout.announcementsutil, null);
		this.list = list;

		this.application = application;
		this.logo_url = logo_url;
		this.class_id = class_id;
		this.title = title;
		initVie(view);
	}

	public View getView() {
		return view;
	}
	String logo_url,title,class_id;
	public void initVie(View view) {
		tv_marquee = (MarqueeView) view.findViewById(R.id.tv_marquee);
		String marquee_txt = "";
		// Titles "A" and "B" become "A", a run of spaces, "B", another run of spaces. An empty
		// list gives an empty marquee.
		for (int i = 0; i < list.size(); i++) {
			marquee_txt =  marquee_txt+list.get(i).getTitle()+"             ";
		}
		tv_marquee.setContent(marquee_txt);
		tv_marquee.setClickStop(false);
		tv_marquee.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context,AnnouncementsListActivity.class);
				// Only class_id is forwarded. The list activity sends it with every bulletin
				// request.
				intent.putExtra("class_id", class_id);
				context.startActivity(intent);
			}
		});
	}
}
