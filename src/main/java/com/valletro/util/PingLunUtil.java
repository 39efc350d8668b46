/*
 * Builds a comment list view around a CommentAdapter and handles its row actions. Taps come in
 * through the handler: code 10 opens a delete dialog only when the saved memid matches the
 * comment's author, and code 11 sends a like request. Replies and the all-comments link open other
 * screens with request code 1, so the host activity's onActivityResult receives their results.
 */
package com.valletro.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.valletro.adapter.CommentAdapter;
import com.valletro.asyn.ClickGoodasyn;
import com.valletro.homefragment.PingLunCommentActivity;
import com.valletro.homefragment.QuanBuPingLunActivity;
import com.valletro.model.getDiscussDetailModel;
import com.valletro.viewutil.NoScrollListView;
import com.valletro.zgh.R;

import java.util.List;

/**
 * 文章的评论列表：点赞、回复、删除自己的评论
 * type 为 "1" 时(文章页只显示前几条)有"查看全部评论"
 */
@SuppressLint("InflateParams")
public class PingLunUtil implements CommentAdapter.updataList {
	Activity context;
	List<getDiscussDetailModel> list;
	RequestQueue mQueue;
	String course_id, class_id;
	View view;
	CommentAdapter adapter;

	public PingLunUtil(final Activity context, List<getDiscussDetailModel> list, RequestQueue mQueue,
			final String course_id, final String class_id, String type) {
		this.context = context;
		this.list = list;
		this.mQueue = mQueue;
		this.course_id = course_id;
		this.class_id = class_id;
		view = LayoutInflater.from(context).inflate(R.layout.pinglun_util, null);
		NoScrollListView listview = (NoScrollListView) view.findViewById(R.id.pl_listview);
		// Field initializers run before the constructor body, so handler is already set when it is
		// passed here.
		adapter = new CommentAdapter(context, list, R.layout.pinglun_item, handler, null, this, "1");
		listview.setAdapter(adapter);
		// The no-comments hint is set once at construction; later changes to the list do not
		// update it.
		view.findViewById(R.id.zwpl_tv).setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
		TextView all_tv = (TextView) view.findViewById(R.id.all_tv);
		// The all-comments link needs both type "1" and at least one comment.
		all_tv.setVisibility("1".equals(type) && list.size() > 0 ? View.VISIBLE : View.GONE);
		all_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, QuanBuPingLunActivity.class);
				intent.putExtra("course_id", course_id);
				intent.putExtra("class_id", class_id);
				context.startActivityForResult(intent, 1);
			}
		});
	}

	public View getView() {
		return view;
	}

	/** 回复 */
	@Override
	public void updataAdapter(int position, LinearLayout dian) {
		Intent intent = new Intent(context, PingLunCommentActivity.class);
		intent.putExtra("course_id", course_id);
		intent.putExtra("class_id", class_id);
		intent.putExtra("comment_id", list.get(position).getComment_id());
		context.startActivityForResult(intent, 1);
	}

	/** 点赞成功后更新 */
	public void dianzhan(String comment_id, String isclickgood) {
		for (getDiscussDetailModel model : list) {
			// Every comment with a matching id is updated, not just the first one.
			if (model.getComment_id().equals(comment_id)) {
				model.setIsclickgood(Integer.valueOf(isclickgood));
				// "1" adds one like and any other value removes one: a count of 5 with flag "0"
				// becomes 4. Integer.valueOf throws on a non-numeric flag.
				model.setClickgoodcount(model.getClickgoodcount() + ("1".equals(isclickgood) ? 1 : -1));
			}
		}
		adapter.reloadData(list);
	}

	// 10 点击评论内容(自己的评论可删除) 11 点赞
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 10) {
				int position = (Integer) msg.obj;
				// The author id is appended to "" so it compares as text with the stored memid
				// string.
				if (SPFUtile.getSharePreferensFinals("memid", context).equals(list.get(position).getMemid() + "")) {
					DeleDialogUtil.showDelDialog(context, mQueue, list.get(position).getComment_id(), position);
				}
			} else if (msg.what == 11) {
				// arg1 selects the comment row, and arg2 is passed on as a string.
				new ClickGoodasyn(context).postHttp(mQueue, "1", msg.arg2 + "", course_id,
						list.get(msg.arg1).getComment_id(), "1");
			}
		}
	};
}
