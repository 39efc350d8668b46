/*
 * Lists the entries of one type as rows with a date-time text, a cover picture, a title and an
 * optional badge that holds the entry's photo size text. The cover address is built from a fixed
 * base address, the entry's picture path and a cover suffix. ImageLoader loads it using options
 * from the MyApplication instance fetched in the constructor. setData swaps the list and redraws.
 */
package com.valletro.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valletro.app.MyApplication;
import com.valletro.model.ZZSHModel.Model.Typelist;
import com.valletro.zgh.R;

import java.util.List;

public class ZZSHListItemAdapter extends BaseAdapter {
    Context context;
    List<Typelist> list;
    String class_id;

    public ZZSHListItemAdapter(Context context, String class_id, List<Typelist> list) {
        this.context = context;
        this.list = list;
        this.class_id = class_id;
        // Requires the context's application to be a MyApplication. getView reads the image
        // display options from it.
        application = (MyApplication) context.getApplicationContext();
    }

    @Override
    public int getCount() {
        // A null list yields no rows, so in that case getView is never asked for a position.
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

    class ViewHolder {
        ImageView image_logo;
        TextView image_logo_state, state_tv, data_tv, time, title;

        RelativeLayout logo_rl;
    }


    MyApplication application;

    @SuppressLint({"NewApi", "InflateParams"})
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.kecheng_item, null);
            holder = new ViewHolder();
            holder.image_logo = (ImageView) convertView.findViewById(R.id.image_logo);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.image_logo_state = (TextView) convertView.findViewById(R.id.image_logo_state);
            holder.state_tv = (TextView) convertView.findViewById(R.id.state_tv);
            holder.data_tv = (TextView) convertView.findViewById(R.id.data_tv);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.logo_rl = (RelativeLayout) convertView.findViewById(R.id.logo_rl);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null or empty photo size hides the badge, and only a non-empty value shows it with
        // that text. Every branch sets the visibility, so a recycled row never keeps a stale
        // badge.
        if (list.get(position).getPhotosize() == null) {
            holder.image_logo_state.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(list.get(position).getPhotosize())) {
                holder.image_logo_state.setVisibility(View.GONE);
            } else {
                holder.image_logo_state.setVisibility(View.VISIBLE);
                holder.image_logo_state.setText(list.get(position).getPhotosize());
            }
        }
        holder.time.setText(list.get(position).getDatetime());
        // The picture path sits between the base address and a "/cover" suffix, so the path "a/b"
        // yields the base address + "a/b/cover".
        ImageLoader.getInstance().displayImage("http://pic.example/" + list.get(position).getPic_path() + "/cover", holder.image_logo, application.getOptionKCT());
        holder.title.setText(list.get(position).getTitle());
        return convertView;
    }

    /**
     * Keeps the passed list itself, not a copy, so later changes to it appear on the next redraw.
     */
    public void setData(List<Typelist> list) {
        this.list = list;
        notifyDataSetChanged();

    }
}
