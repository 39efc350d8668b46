/*
 * Lists vote candidates by real name. The row mode is chosen by the state passed at construction.
 * While state is "0", each row shows a check image taken from the candidate's vote_type. Otherwise
 * the row shows the vote count. Every row click is passed to the updataList callback with the row
 * index. The callback's owner decides what changes and can push a new list through setData.
 */
package com.valletro.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valletro.model.VoteDetailModel.PersonList;
import com.valletro.zgh.R;

import java.util.List;

/**
 * 投票候选人数据适配器：投票中可勾选，投票后显示得票数
 *
 */
public class MZTPInformationAdapter extends BaseAdapter {

	Context context;
	List<PersonList> list;
	/**
	 * "0" selects checking mode; any other value, null included, shows vote counts. It cannot
	 * change after construction.
	 */
	String state;
	/**
	 * Receives row clicks in both modes.
	 */
	updataList updata;

	/**
	 * Implemented by the screen; it is called with the tapped row's index.
	 */
	public interface updataList {
		void updataAdapter(int position);
	}

	public MZTPInformationAdapter(Context context, List<PersonList> list,
			String state, updataList updata) {
		this.context = context;
		this.list = list;
		this.state = state;
		this.updata = updata;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.mztp_information_item, null);
			holder = new ViewHolder();
			holder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
			holder.num_tv = (TextView) convertView.findViewById(R.id.num_tv);
			holder.check_iv = (ImageView) convertView.findViewById(R.id.check_iv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name_tv.setText(list.get(position).getRealname());
		// Visibility is set both ways in each mode, so a recycled row shows only the view that
		// belongs to the current mode.
		if ("0".equals(state)) {
			holder.num_tv.setVisibility(View.GONE);
			holder.check_iv.setVisibility(View.VISIBLE);
			// vote_type "1" shows the checked image; anything else shows the unchecked one.
			holder.check_iv.setBackgroundResource("1".equals(list.get(
					position).getVote_type()) ? R.drawable.yes_check
					: R.drawable.no_check);
		} else {
			holder.check_iv.setVisibility(View.GONE);
			holder.num_tv.setVisibility(View.VISIBLE);
			// A count of 5 is shown as "5票".
			holder.num_tv.setText(list.get(position).getVote_count() + "票");
		}
		// The listener is reattached on every bind, so a recycled view reports its current
		// position and not the one it was first built for.
		convertView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				updata.updataAdapter(position);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView name_tv;
		TextView num_tv;
		ImageView check_iv;
	}

	public void setData(List<PersonList> list) {
		this.list = list;
		notifyDataSetChanged();
	}
}
