/*
 * Backs a set of top-level module buttons, each showing a module name and a picture. ImageLoader
 * loads the picture from a fixed base address plus the module's picture path, with display options
 * from MyApplication. The list given to the constructor is used as it is for the adapter's whole
 * lifetime, since no method replaces it.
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
import com.valletro.model.ZZSHModel.ModuleList;
import com.valletro.zgh.R;

import java.util.ArrayList;
import java.util.List;

public class ZZSHTopAdapter extends BaseAdapter {
    /**
     * The empty list set here is always replaced by the constructor argument.
     */
    private List<ModuleList> list = new ArrayList<>();
    private Context context;
    MyApplication application;

    public ZZSHTopAdapter(Context context, List<ModuleList> list) {
        this.context = context;
        this.list = list;
        application = (MyApplication) context.getApplicationContext();
    }

    @Override
    public int getCount() {
        // There is no null check here, so the list given to the constructor must not be null.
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

    class ViewHolder {
        TextView tv_name;
        ImageView logo_image;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.channel_zzsh_top_item, null);
            holder.tv_name = convertView.findViewById(R.id.tv_gv_item_Name);
            holder.logo_image = convertView.findViewById(R.id.logo_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_name.setText(list.get(position).getModule_name());
        // The trailing null means no loading listener is attached.
        ImageLoader.getInstance().displayImage("http://cos.example/" + list.get(position).getPic_path(), holder.logo_image, application.getOptions(), null);
        return convertView;
    }
}
