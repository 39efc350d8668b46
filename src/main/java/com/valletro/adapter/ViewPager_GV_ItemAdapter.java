/*
 * Fills one page of a paged grid of icon buttons, each showing a module name and a picture.
 * ImageLoader loads the picture from a fixed base address plus the module's picture path. One
 * constructor treats the whole list as a single page. The other keeps only the entries from the
 * page's start onward, and getCount limits the grid to that page's share, so positions in getView
 * are relative to the page start.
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
import com.valletro.model.CustomIndexModel.ButtonList;
import com.valletro.zgh.R;

import java.util.ArrayList;
import java.util.List;

public class ViewPager_GV_ItemAdapter extends BaseAdapter {

    private Context context;
    private List<ButtonList> list_info = new ArrayList<ButtonList>();
    private int index;// 当前页码
    private int pageItemCount;// 每页item个数
    private int totalSize;// 总共有多少个item
    MyApplication application;

    public ViewPager_GV_ItemAdapter(Context context, List<ButtonList> list) {
        this.context = context;
        this.list_info = list;
        totalSize = list.size();
        // Kept at least 1 so the division in getCount never divides by zero. With an empty list,
        // totalSize / 1 is 0 and index is 0, so getCount returns 0 - 0 = 0.
        pageItemCount = Math.max(1, list.size());// 全部条目作为一页
        application = (MyApplication) context.getApplicationContext();
    }

    public ViewPager_GV_ItemAdapter(Context context, List<ButtonList> list, int index, int pageItemCount) {
        this.context = context;
        this.index = index;
        this.pageItemCount = pageItemCount;
        totalSize = list.size();
        application = (MyApplication) context.getApplicationContext();
        // 只保留从当前页起始位置开始的条目
        for (int i = index * pageItemCount; i < list.size(); i++) {
            list_info.add(list.get(i));
        }
    }

    @Override
    public int getCount() {
        int size = totalSize / pageItemCount;// 总页数
        // Example: with 10 items and 8 per page, size is 1, so page 0 shows 8 and page 1 shows 10
        // - 8 = 2. With the single-page constructor, size is 1 and index is 0, so all items show.
        return index == size ? (totalSize - pageItemCount * index) : pageItemCount;
    }

    @Override
    public Object getItem(int position) {
        return list_info.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        TextView tv_name;
        ImageView logo_image;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.channel_gridview_item, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_gv_item_Name);
            holder.logo_image = (ImageView) convertView.findViewById(R.id.logo_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_name.setText(list_info.get(position).getModule_name());
        ImageLoader.getInstance().displayImage("http://cos.example/" + list_info.get(position).getModule_pic(), holder.logo_image,application.getOptions(),null);
        return convertView;
    }


}
