/*
 * Binds live comments to rows that show nickname, text, creation time and avatar. getView reuses
 * inflated comment_listview_item rows through a ViewHolder tag and strips a leading "dsb" marker
 * from the comment text. It colors the time with ChangeColorUtil's color and, when the is_custom
 * preference equals "1", also draws the yuan view with that color. reloadData replaces the list
 * and redraws.
 */
package com.valletro.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valletro.app.MyApplication;
import com.valletro.model.getLiveCommentBean;
import com.valletro.util.ChangeColorUtil;
import com.valletro.util.SPFUtile;
import com.valletro.viewutil.CircleImageView;
import com.valletro.zgh.R;

import java.util.List;

public class CommentTwoAdapter extends BaseAdapter {
	
	Context context;
    
    List<getLiveCommentBean> list_item;

    ChangeColorUtil changeColorUtil;
    
    MyApplication application;
    
    /**
     * The context's Application must be a MyApplication, or the cast throws ClassCastException.
     */
    public CommentTwoAdapter(Context context,List<getLiveCommentBean> list_item) {
        this.context = context;
        changeColorUtil = new ChangeColorUtil(context);
        this.list_item = list_item;
        application = (MyApplication)context.getApplicationContext();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter works before reloadData supplies data.
        return list_item == null ? 0 : list_item.size();
        
    }

    @Override
    public Object getItem(int position) {
        return list_item.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;            
        if (convertView == null) {   
            convertView= LayoutInflater.from(context).inflate(R.layout.comment_listview_item, null);
            viewHolder = new ViewHolder();            
            viewHolder.commentNickname = (TextView) convertView.findViewById(R.id.commentNickname);
            viewHolder.isbest = (TextView) convertView.findViewById(R.id.isbest);
            viewHolder.commentItemContent = (TextView) convertView.findViewById(R.id.commentItemContent);
            viewHolder.commentItemImg = (CircleImageView) convertView.findViewById(R.id.commentItemImg);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.yuan = (TextView) convertView.findViewById(R.id.yuan);
            convertView.setTag(viewHolder);       
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        
        getLiveCommentBean bean = list_item.get(position);
        
        viewHolder.commentNickname.setText(bean.getMemno());
        // comments prefixed with "dsb" are shown without the prefix
        if (bean.getComment().length() >= 3) {
        	if (bean.getComment().substring(0, 3).equals("dsb")) {
        		viewHolder.commentItemContent.setText(bean.getComment().substring(3));
        	}else {
        		viewHolder.commentItemContent.setText(bean.getComment());
        	}
		}else {
			viewHolder.commentItemContent.setText(bean.getComment());
		}
        
        // The preference is read on every bind, and only the value "1" triggers the custom
        // drawing.
        if (SPFUtile.getSharePreferensFinals("is_custom", context).equals("1")) {
        	// Draws on yuan with the theme color, passing 400, 1 and white as the remaining
        	// arguments.
        	ChangeColorUtil.BitmapDraS(viewHolder.yuan, changeColorUtil.color(), 400, 1,Color.parseColor("#ffffff"));
		}
       
        viewHolder.tv_time.setTextColor(changeColorUtil.color());
        
        System.out.println("..........."+bean.getCreateTime());
        viewHolder.tv_time.setText(bean.getCreateTime());
        // A null or empty file path falls back to the default avatar; otherwise the relative path
        // is appended to the image host prefix.
        if (TextUtils.isEmpty(list_item.get(position).getFilepath())) {
         	viewHolder.commentItemImg.setImageResource(R.drawable.moren_touxiang);
         	}else {
         		ImageLoader.getInstance().displayImage("http://images.example/" + list_item.get(position).getFilepath(), viewHolder.commentItemImg, application.getOptions(), null);
     			}
        
        return convertView;
    }
    
    public void reloadData(List<getLiveCommentBean> list){
		this.list_item = list;
		notifyDataSetChanged();
	}
    
   class ViewHolder{
	    TextView commentNickname;
	    TextView isbest;
	   	TextView commentItemContent;
	   	CircleImageView commentItemImg;
	   	TextView tv_time;
	   	TextView yuan;
    }
}
