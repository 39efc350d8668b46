/*
 * Builds course comment rows. Each row shows the avatar, the member number, the time, the comment
 * text and the like count and state. The replies are added as TextViews in a LinearLayout. No
 * click is handled here: each one posts a message to the Handler, with what set to the code in the
 * class comment, arg1 set to the comment position and arg2 set to a reply index or like flag. The
 * owner handles the message and can pass a new list to setData. In type "1" only the first
 * SHOW_CHILD replies are drawn, plus a link to see them all.
 */
package com.valletro.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valletro.app.MyApplication;
import com.valletro.model.childCommentModel;
import com.valletro.model.getCourseCommentlayerModel;
import com.valletro.zgh.R;

import java.util.List;

/**
 * 课程评论列表：评论和它的回复
 * 发给handler的消息：10 回复评论 11 点赞(arg2为1点赞,0取消) 12 回复某条回复 13 删除某条回复 14 查看全部回复
 */
public class PLlistAdapter extends BaseAdapter {
	// 列表页("1")里每条评论只显示前两条回复
	static final int SHOW_CHILD = 2;
	Context context;
	List<getCourseCommentlayerModel> list;
	/**
	 * The row layout comes from the caller. It must contain every id the holder looks up.
	 */
	int resourceId;
	Handler handler;
	/**
	 * The string "1" limits the replies drawn; any other value draws them all.
	 */
	String type;
	MyApplication application;

	public PLlistAdapter(Context context, List<getCourseCommentlayerModel> list, int resourceId, Handler handler,
			Handler handlers, String module, String type) {
		this.context = context;
		this.list = list;
		this.resourceId = resourceId;
		this.handler = handler;
		this.type = type;
		// The context's application must be a MyApplication, or this cast throws.
		application = (MyApplication) context.getApplicationContext();
	}

	@Override
	public int getCount() {
		// list is not null-checked here, so it must be non-null whenever the adapter is asked for
		// its count.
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(resourceId, null);
			holder = new ViewHolder();
			holder.pl_img = (ImageView) convertView.findViewById(R.id.pl_img);
			holder.pl_name = (TextView) convertView.findViewById(R.id.pl_name);
			holder.pl_time = (TextView) convertView.findViewById(R.id.pl_time);
			holder.pl_content = (TextView) convertView.findViewById(R.id.pl_content);
			holder.pl_good = (TextView) convertView.findViewById(R.id.pl_good);
			holder.pl_good_num = (TextView) convertView.findViewById(R.id.pl_good_num);
			holder.pl_reply = (TextView) convertView.findViewById(R.id.pl_reply);
			holder.child_linear = (LinearLayout) convertView.findViewById(R.id.child_linear);
			holder.pl_more = (TextView) convertView.findViewById(R.id.pl_more);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final getCourseCommentlayerModel model = list.get(position);
		// An empty avatar path sets the default image directly instead of going through the
		// loader.
		if (TextUtils.isEmpty(model.getMemimg())) {
			holder.pl_img.setImageResource(R.drawable.moren_touxiang);
		} else {
			ImageLoader.getInstance().displayImage("http://images.example/" + model.getMemimg(), holder.pl_img,
					application.getOptionsMR());
		}
		holder.pl_name.setText(model.getMemno());
		holder.pl_time.setText(model.getCreatetime());
		holder.pl_content.setText(model.getComment());
		holder.pl_good_num.setText(model.getClickgoodcount());
		// Captured at bind time. The like message sends the state being asked for in arg2: a liked
		// comment sends 0 and an unliked one sends 1. The tapped view goes in obj so the handler
		// can update it.
		final boolean good = "1".equals(model.getIsclickgood());
		holder.pl_good.setBackgroundResource(good ? R.drawable.newgood_h : R.drawable.newgood_hui);
		holder.pl_good.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				handler.sendMessage(handler.obtainMessage(11, position, good ? 0 : 1, view));
			}
		});
		holder.pl_reply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Message 10 carries only the comment position.
				handler.sendMessage(handler.obtainMessage(10, position, 0));
			}
		});
		// Recycled rows still hold the reply views of the comment they showed before, so those
		// views are cleared before any are added.
		holder.child_linear.removeAllViews();
		List<childCommentModel> children = model.getChildComment();
		int size = children == null ? 0 : children.size();
		// In type "1" with 5 replies, shown is 2 and the link reads "查看全部5条回复" (view all 5
		// replies). In any other type all 5 are drawn and the link is hidden.
		int shown = "1".equals(type) ? Math.min(size, SHOW_CHILD) : size;
		for (int i = 0; i < shown; i++) {
			final int index = i;
			childCommentModel child = children.get(i);
			TextView textView = new TextView(context);
			// With a target the line reads "memno 回复 to_memno: comment"; without one it reads
			// "memno: comment".
			textView.setText(child.getMemno() + (TextUtils.isEmpty(child.getTo_memno()) ? "" : " 回复 " + child.getTo_memno())
					+ ": " + child.getComment());
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Message 12 carries the comment position in arg1 and the reply index in arg2,
					// and message 13 below uses the same layout.
					handler.sendMessage(handler.obtainMessage(12, position, index));
				}
			});
			textView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View view) {
					handler.sendMessage(handler.obtainMessage(13, position, index));
					// Returning true consumes the long press, so no click follows it.
					return true;
				}
			});
			holder.child_linear.addView(textView);
		}
		// Visibility depends on size, not shown, so the container is hidden only when the comment
		// has no replies.
		holder.child_linear.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
		// shown can be less than size only in type "1". Otherwise the link is hidden, so a
		// recycled row does not keep it.
		if (shown < size) {
			holder.pl_more.setVisibility(View.VISIBLE);
			holder.pl_more.setText("查看全部" + size + "条回复");
			holder.pl_more.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					handler.sendMessage(handler.obtainMessage(14, position, 0));
				}
			});
		} else {
			holder.pl_more.setVisibility(View.GONE);
		}
		return convertView;
	}

	public void setData(List<getCourseCommentlayerModel> list) {
		// Replaces the list by reference and redraws every row.
		this.list = list;
		notifyDataSetChanged();
	}

	class ViewHolder {
		ImageView pl_img;
		TextView pl_name, pl_time, pl_content, pl_good, pl_good_num, pl_reply, pl_more;
		LinearLayout child_linear;
	}
}
