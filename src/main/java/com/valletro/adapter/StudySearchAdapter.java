/*
 * Shows one row per learner record, with the real name, the member name and a study-status label.
 * The list can be swapped at any time through setData, which redraws the list. getView reads each
 * field straight from the current entry at that position and reuses row views through the
 * ViewHolder stored in the tag.
 */
package com.valletro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valletro.model.GetClassLearnInfoModel;
import com.valletro.util.ChangeColorUtil;
import com.valletro.zgh.R;

import java.util.List;

public class StudySearchAdapter extends BaseAdapter {
    List<GetClassLearnInfoModel> list;
    Context context;
    ChangeColorUtil changeColorUtil;

    public StudySearchAdapter(Context context, List<GetClassLearnInfoModel> list) {
        this.context = context;
        this.list = list;
        changeColorUtil = new ChangeColorUtil(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before data arrives.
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_studt_search_title, null);
            holder = new ViewHolder();
            holder.statue_tv = convertView.findViewById(R.id.statue_tv);
            holder.name_tv = convertView.findViewById(R.id.name_tv);
            holder.nick_tv = convertView.findViewById(R.id.nick_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.name_tv.setText(list.get(position).getRealname());
        holder.nick_tv.setText(list.get(position).getMemname());
        // Only status codes "0" and "2" set the label. Any other code leaves its text and color as
        // they were, which on a recycled row means the previous row's values. getLearnzt must not
        // return null here, since equals is called on its result.
        if (list.get(position).getLearnzt().equals("0")) {
            holder.statue_tv.setText("未学");
            holder.statue_tv.setTextColor(changeColorUtil.color());
        } else if (list.get(position).getLearnzt().equals("2")) {
            holder.statue_tv.setText("已学");
            holder.statue_tv.setTextColor(changeColorUtil.color());
        }

        return convertView;
    }

    class ViewHolder {
        TextView statue_tv, name_tv, nick_tv;
    }

    /**
     * Keeps the passed list itself rather than copying it, then triggers a redraw.
     */
    public void setData(List<GetClassLearnInfoModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
