/*
 * Binds album photo records to grid cells of the hdxc layout, loading each photo into an image
 * view that a sizing helper adjusts using a 16 by 9 ratio. Cells are recycled through a ViewHolder
 * held in each cell's tag.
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
import com.valletro.model.GetAlbumDetailModel;
import com.valletro.util.DensityUtil;
import com.valletro.zgh.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册照片列表的数据适配器
 *
 */
public class HDXCAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The constructor replaces this empty initial list with its argument. Because getCount calls
	 * size without a null check, the argument must be non-null.
	 */
	private List<GetAlbumDetailModel.PhotoList> list = new ArrayList<>();
    MyApplication application;

	public HDXCAdapter(Context context, List<GetAlbumDetailModel.PhotoList> picList) {
		this.context = context;
		this.list = picList;
		application = (MyApplication) context.getApplicationContext();
	}

	@Override
	public int getCount() {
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

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.hdxc, null);
			holder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_gv_item_Name);
			holder.logo_image = (ImageView) convertView.findViewById(R.id.logo_image);
			convertView.setTag(holder);
		} else{
			holder = (ViewHolder) convertView.getTag();
		}
		// The sizing helper is called on every bind, not just after inflation. It receives the
		// values 16 and 9 plus 30dp converted to pixels for the current density.
		DensityUtil.widthOrheightSize(context, holder.logo_image, 16, 9, DensityUtil.dip2px(context, 30));
        // The photo's file path sits between a fixed host prefix and a fixed suffix. The null
        // argument supplies no loading listener.
        ImageLoader.getInstance().displayImage(
                "http://pictures.example/" + list.get(position).getFile_path()+"/album",
                holder.logo_image, application.getOptions(),null);
		return convertView;
	}

	class ViewHolder {
		TextView tv_name;// 标题名称
		ImageView logo_image;
	}
}
