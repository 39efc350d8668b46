/*
 * Renders the chat messages of a live video session as rows of the activity_live_item layout, each
 * with a sender line and a message line. The message type code picks the text color of the message
 * line, and reloadData swaps the list and redraws.
 */
package com.valletro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valletro.model.MessageGetModel;
import com.valletro.zgh.R;

import java.util.List;

/**
 * 视频直播--聊天对话的UI
 */
public class LiveListAdapter extends BaseAdapter {

    Context context;
    private int lastPosition = -1;
    List<MessageGetModel> list;

    public LiveListAdapter(Context context, List<MessageGetModel> list) {
        this.context = context;
        this.list = list;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up only when a row is inflated. Recycled rows reuse the holder from the
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.activity_live_item, null);
            holder = new ViewHolder();
            holder.teacher_name_item = (TextView) convertView
                    .findViewById(R.id.teacher_name_item);
            holder.teacher_infor_item = (TextView) convertView
                    .findViewById(R.id.teacher_infor_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getType must be non-null, since equals is called on it. Types 0 and 1 each get their own
        // color, and every other type falls to the third color. Because each bind sets a color,
        // recycled rows never keep an old one.
        if (list.get(position).getType().equals("0")) {
            holder.teacher_infor_item.setTextColor(Color.parseColor("#980303"));
        } else if(list.get(position).getType().equals("1")){
            holder.teacher_infor_item.setTextColor(Color.parseColor("#ffffff"));
        } else{
            holder.teacher_infor_item.setTextColor(Color.parseColor("#fa5fba"));
        }
        // The name label shows getSendMessage, and the info label shows getGetMessage.
        holder.teacher_name_item.setText(list.get(position).getSendMessage());
        holder.teacher_infor_item.setText(list.get(position).getGetMessage());

        return convertView;
    }

    class ViewHolder {
        TextView teacher_name_item;
        TextView teacher_infor_item;
    }

    /**
     * Replaces the list reference and notifies the widget. A null list shows as empty.
     */
    public void reloadData(List<MessageGetModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
