/*
 * Binds live-session records to grid cells of the live_grideview_item layout, showing the title,
 * the cover image and a badge that is visible only for status codes 1 and 2. Cells are recycled
 * through a ViewHolder kept in each cell's tag. The list is set once, in the constructor.
 */
package com.valletro.adapter;

import android.annotation.TargetApi;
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
import com.valletro.util.DensityUtil;
import com.valletro.zgh.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播课程适配器
 *
 */
@TargetApi(16)
public class LiveGridViewAdapter extends BaseAdapter {

    Context context;
    /**
     * The constructor overwrites this empty initial list. A null argument is reported as zero
     * items.
     */
    List<CustomIndexModel.LiveList> list = new ArrayList<CustomIndexModel.LiveList>();
    MyApplication application;

    public LiveGridViewAdapter(Context context, List<CustomIndexModel.LiveList> list) {
        this.context = context;
        this.list = list;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.live_grideview_item, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.image_logo = (ImageView) convertView
                    .findViewById(R.id.image_logo);
            holder.image_logo_state = (ImageView) convertView.findViewById(R.id.image_logo_state);
            // The sizing helper receives the values 16 and 9 plus 45dp converted to pixels. It
            // runs only when a cell is first inflated, so recycled cells keep the size set then.
            DensityUtil.widthOrheightSize(context, holder.image_logo, 16, 9, DensityUtil.dip2px(context, 45));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.title.setText(list.get(position).getTitle());
        // The cover path is appended to a fixed host prefix and loaded with the options from
        // getOptionKCT.
        ImageLoader.getInstance().displayImage(
                "http://storage.example/"
                        + list.get(position)
                        .getCover(), holder.image_logo, application.getOptionKCT());
        // getLive_status must be non-null, since equals is called on it directly. Status 1 and 2
        // show the badge with different drawables. Any other value hides it with GONE, which also
        // clears a badge left on a recycled cell.
        if (list.get(position).getLive_status().equals("1")) {
            holder.image_logo_state.setVisibility(View.VISIBLE);
            holder.image_logo_state
                    .setBackgroundResource(R.drawable.zbz_pic);
        } else if (list.get(position).getLive_status().equals("2")) {
            holder.image_logo_state.setVisibility(View.VISIBLE);
            holder.image_logo_state
                    .setBackgroundResource(R.drawable.hf_pic);
        } else {
            holder.image_logo_state.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView image_logo_state;
        ImageView image_logo;
        TextView title;
    }
}
