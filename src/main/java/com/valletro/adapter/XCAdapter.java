/*
 * Shows a grid of pictures decoded from local file paths, with the final entry always drawn as a
 * fixed placeholder image instead. Each cell has a second image whose visibility follows the
 * entry's type. A tap on that image reports the cell's position to the updataList callback given
 * to the constructor. setData replaces the list and redraws.
 */
package com.valletro.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.valletro.model.XCModel;
import com.valletro.util.DensityUtil;
import com.valletro.util.PhotoBitmapUtils;
import com.valletro.zgh.R;

import java.util.List;

public class XCAdapter extends BaseAdapter {
    Context context;
    List<XCModel> list;
    updataList lists;

    /**
     * Receives the position of the cell whose type image was tapped.
     */
    public interface updataList {
        void updataAdapter(int j);
    }

    public XCAdapter(Context context, List<XCModel> list, updataList lists) {
        this.context = context;
        this.list = list;
        this.lists = lists;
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

    class ViewHolder {
        ImageView image_logo, image_type;
    }

    @SuppressLint({"NewApi", "InflateParams"})
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_xc_item, null);
            holder = new ViewHolder();
            holder.image_logo = (ImageView) convertView.findViewById(R.id.image_logo);
            holder.image_type = (ImageView) convertView.findViewById(R.id.image_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Type "0" hides the type image and "1" shows it. Any other value keeps the visibility
        // that a recycled view already had.
        if (list.get(position).getType().equals("0")) {
            holder.image_type.setVisibility(View.GONE);
        } else if (list.get(position).getType().equals("1")) {
            holder.image_type.setVisibility(View.VISIBLE);
        }
        // The last position never decodes its file. The bitmap is cleared first so that a recycled
        // cell does not keep an earlier picture drawn over the placeholder background.
        if (position == list.size() - 1) {
            holder.image_logo.setImageBitmap(null);
            holder.image_logo.setBackgroundResource(R.drawable.sctp_pic);
        } else {
            holder.image_logo.setImageBitmap(PhotoBitmapUtils.decodeSampledBitmapFromFilePath(list.get(position).getPic_path(), 480, 270));
        }
        // A new listener is made on every bind, so it carries the position this view shows now,
        // not the one it was first created for.
        holder.image_type.setOnClickListener(new setOnClickListener(context, position));
        DensityUtil.widthOrheightThreeSize(context, holder.image_logo, DensityUtil.dip2px(context, 40));
        return convertView;
    }

    class setOnClickListener implements View.OnClickListener {
        Context context;
        int position;

        public setOnClickListener(Context context, int position) {
            this.context = context;
            this.position = position;
        }

        @Override
        public void onClick(View arg0) {
            lists.updataAdapter(position);
        }
    }

    public void setData(List<XCModel> list) {
        this.list = list;
        notifyDataSetChanged();

    }
}
