/*
 * Binds live-session records to rows of the live_item layout, showing the title, popularity, date,
 * a member number in the teacher label, the cover image and a state badge. Rows are recycled
 * through a ViewHolder in each row's tag, and setData swaps the list and redraws. The live status
 * code decides both the badge drawable and whether the badge is shown.
 */
package com.valletro.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valletro.app.MyApplication;
import com.valletro.model.CustomIndexModel;
import com.valletro.zgh.R;

import java.util.List;

/**
 * 课程直播数据适配器
 *
 */
public class LiveAdapter extends BaseAdapter {

    Context context;
    /**
     * A null list is treated as empty by getCount.
     */
    List<CustomIndexModel.LiveList> list;
    MyApplication application;
    String class_id;

    public LiveAdapter(Context context, List<CustomIndexModel.LiveList> list, String class_id) {
        this.context = context;
        this.list = list;
        this.class_id = class_id;
        application = (MyApplication) context.getApplicationContext();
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

    @SuppressLint({"NewApi", "InflateParams"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows are inflated and have their views looked up once. Recycled rows reuse the
        // tagged holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.live_item, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.image_logo = (ImageView) convertView
                    .findViewById(R.id.image_logo);
            holder.image_logo_state = (TextView) convertView
                    .findViewById(R.id.image_logo_state);
            holder.time_new = (TextView) convertView
                    .findViewById(R.id.time_new);
            holder.teacher_name = (TextView) convertView
                    .findViewById(R.id.teacher_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Status codes 1, 2 and 0 each make the badge visible with its own drawable, and any other
        // code, including null, hides it with GONE. Every branch sets visibility because rows are
        // recycled: a row that showed status 1 and is reused for status 5 loses its badge.
        if ("1".equals(list.get(position).getLive_status())) {
            holder.image_logo_state.setVisibility(View.VISIBLE);
            holder.image_logo_state.setBackgroundResource(R.drawable.zbz_pic);
        } else if ("2".equals(list.get(position).getLive_status())) {
            holder.image_logo_state.setVisibility(View.VISIBLE);
            holder.image_logo_state.setBackgroundResource(R.drawable.hf_pic);
        } else if ("0".equals(list.get(position).getLive_status())) {
            holder.image_logo_state.setVisibility(View.VISIBLE);
            holder.image_logo_state.setBackgroundResource(R.drawable.wks_pic);
        } else {
            holder.image_logo_state.setVisibility(View.GONE);
        }
        // The teacher label is filled from getMemno.
        holder.teacher_name.setText(list.get(position).getMemno());
        holder.title.setText(list.get(position).getTitle());
        // Popularity is appended to a fixed text prefix.
        holder.time.setText("人气" + list.get(position).getPopularity());
        holder.time_new.setText(list.get(position).getDate());
        // The cover path is appended to a fixed host prefix and loaded with the options from
        // getOptionKCT.
        ImageLoader.getInstance().displayImage(
                "http://storage.example/" + list.get(position).getCover(),
                holder.image_logo, application.getOptionKCT());
        return convertView;
    }

    class ViewHolder {
        ImageView image_logo;
        TextView title;
        TextView image_logo_state;
        TextView time_new;
        TextView teacher_name;
        TextView time;
    }

    /**
     * Replaces the list reference and notifies the widget to redraw.
     */
    public void setData(List<CustomIndexModel.LiveList> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
