/*
 * Binds discussion comments to list rows, showing avatar, nickname with an optional reply target,
 * text, like state and like count. Clicks are not handled here. Content and like clicks are posted
 * as messages to the Handler passed in, and clicks on the linear area call
 * updataList.updataAdapter, so the owner decides what happens. Listeners are new objects on each
 * bind, so a recycled row reports its current position. reloadData replaces the list and redraws.
 */
package com.valletro.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valletro.app.MyApplication;
import com.valletro.model.getDiscussDetailModel;
import com.valletro.util.ChangeColorUtil;
import com.valletro.viewutil.CircleImageView;
import com.valletro.zgh.R;

import java.util.List;

public class CommentAdapter extends BaseAdapter {

	/**
	 * Shared scratch holder that is reassigned at the top of each getView call.
	 */
	ViewHolder holder = null;
	private List<getDiscussDetailModel> list;
	private Context context;
	private Handler handler;
	private int resourceId;
	private LayoutInflater inflater;
	ChangeColorUtil changeColorUtil;

	updataList lists;
	
	String type;
	MyApplication application;
	/**
	 * resourceId is the row layout and must contain every view id read in getView. type must be
	 * non-null, since getView calls equals on it.
	 */
	public CommentAdapter(Context context, List<getDiscussDetailModel> list,
			int resourceId, Handler handler, Handler dianhandler,updataList lists,String type) {
		this.list = list;
		this.context = context;
		this.handler = handler;
		this.resourceId = resourceId;
		this.lists = lists;
		this.type = type;
		inflater = LayoutInflater.from(context);
		changeColorUtil = new ChangeColorUtil(context);
		application = (MyApplication)context.getApplicationContext();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(resourceId, null);
			holder.commentItemImg = (CircleImageView) convertView
					.findViewById(R.id.commentItemImg);
			holder.commentNickname = (TextView) convertView
					.findViewById(R.id.commentNickname);
			holder.commentItemContent = (TextView) convertView
					.findViewById(R.id.commentItemContent);
			holder.dian_text = (TextView) convertView
					.findViewById(R.id.dian_text);
			holder.dashang = (ImageView) convertView
					.findViewById(R.id.dashang);
			holder.dashang_tetx = (TextView) convertView
					.findViewById(R.id.dashang_text);
			holder.isbest = (TextView) convertView
					.findViewById(R.id.isbest);
			holder.linear = (LinearLayout) convertView
					.findViewById(R.id.linear);
			holder.dian = (TextView) convertView.findViewById(R.id.dian);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A null or empty avatar path falls back to the default drawable; otherwise the relative
		// path is appended to the image host prefix.
		if (TextUtils.isEmpty(list.get(position).getMemimg())) {
			holder.commentItemImg.setImageResource(R.drawable.moren_touxiang);
		} else {
			ImageLoader.getInstance().displayImage(
					"http://images.example/" + list.get(position).getMemimg(), holder.commentItemImg, application.getOptions(), null);
		}
		
		// Treats both an empty value and the literal text "null" as no reply target; otherwise the
		// nickname, "  回复  " and the target are joined into one label.
		if (TextUtils.isEmpty(list.get(position).getTo_memno()) || list.get(position).getTo_memno().toString().equals("null")) {
			holder.commentNickname.setText(list.get(position).getMemno());
		}else {
			holder.commentNickname.setText(list.get(position).getMemno() + "  回复  " + list.get(position).getTo_memno());
		}
		
		
		holder.commentItemContent.setText(list.get(position).getComment());
		
		// 1 means the comment is liked and gets the tinted icon; any other value shows the grey
		// one.
		if (list.get(position).getIsclickgood() == 1) {
			changeColorUtil.change(holder.dian, "newgood_h.png",R.drawable.newgood_h);
		}else {
			holder.dian.setBackgroundResource(R.drawable.newgood_hui);
		}
		
		
		holder.isbest.setVisibility(View.GONE);
		// The count is an int, and appending "" turns it into text; setText with a bare int would
		// be read as a resource id.
		holder.dian_text.setText(list.get(position).getClickgoodcount() + "");
		// The content click carries only the position, which obtainMessage boxes into msg.obj
		// under what 10.
		TextviewClickListener listener = new TextviewClickListener(position);
		holder.commentItemContent.setOnClickListener(listener);
		
		
		// The like click sends what 11 with arg1 the position, arg2 the current isclickgood and
		// obj the like TextView, so the handler can change that view directly.
		TextviewClickListener listeners = new TextviewClickListener(position,list.get(position).getIsclickgood(), holder.dian);
		holder.dian.setOnClickListener(listeners);
		
		holder.linear.setOnClickListener(new setOnClickListener(context, position,holder.linear));
		
		// For type "1" the footer gets the reply icon and "回复" label; the check below then sets
		// visibility again, hiding the footer only for type "10".
		if (type.equals("1")) {
			holder.linear.setVisibility(View.VISIBLE);
			holder.dashang.setBackgroundResource(R.drawable.pinglun_new_pic);
			holder.dashang_tetx.setText("回复");
		}
		 if (type.equals("10")) {
			holder.linear.setVisibility(View.GONE);
		}else {
			holder.linear.setVisibility(View.VISIBLE);
		}
		 
		return convertView;
	}

	public void reloadData(List<getDiscussDetailModel> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	private final class ViewHolder {
		public CircleImageView commentItemImg;
		public TextView commentNickname;
		public TextView commentItemContent;
		public TextView dian_text,dashang_tetx;
		
		public TextView isbest;
		public ImageView dashang;
		public LinearLayout linear;
		public TextView dian;

	}
	
	/**
	 * Implemented by the owner; receives the clicked row's position and its linear layout.
	 */
	public interface  updataList{
		public void updataAdapter(int position,LinearLayout dian);
	}

	// sends message 10 for a content click and message 11 for a like click
	private final class TextviewClickListener implements OnClickListener {

		private TextView textView;
		private int position;
		private int isclick;

		/**
		 * The three-argument form serves the like button; the one-argument form leaves isclick at
		 * 0 and textView null, which content clicks do not read.
		 */
		public TextviewClickListener(int position, int isclick,
				TextView textView) {
			this.position = position;
			this.isclick =  isclick;
			this.textView = textView;
		}
		
		public TextviewClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Dispatches on the clicked view's id, so one class serves both views; any other id
			// sends nothing.
			switch (v.getId()) {
			case R.id.commentItemContent:
				
				handler.sendMessage(handler.obtainMessage(10, position));
				break;

			case R.id.dian:
				handler.sendMessage(handler.obtainMessage(11, position,
						isclick,textView));
				
				break;

			
			}

		}
			
		}
	
	
	/**
	 * Forwards clicks on the linear area to the updataList callback with the row position and that
	 * layout.
	 */
	class setOnClickListener implements OnClickListener {

		Context context;
		int position;
		LinearLayout textView;

		public setOnClickListener(Context context, int position,LinearLayout textView) {
			this.context = context;
			this.position = position;
			this.textView = textView;
		}

		@Override
		public void onClick(View view) {
					
				lists.updataAdapter(position,textView);
				
			
			
		}

	}
	

}
