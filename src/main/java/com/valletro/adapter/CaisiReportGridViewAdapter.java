/*
 * Fills a grid from a fixed array of strings, each cell showing its text over a marker background.
 * getView reuses cells via a ViewHolder tag. It first resets the marker to the m_red_bac image and
 * then, only for the cell at selectItem, replaces it with quan_red. setSelectItem stores the
 * chosen position without refreshing, so the caller must call notifyDataSetChanged afterwards for
 * the change to show.
 */
package com.valletro.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valletro.util.ChangeColorUtil;
import com.valletro.zgh.R;

@SuppressLint("InflateParams")
public class CaisiReportGridViewAdapter extends BaseAdapter{

    Context context;
    
    /**
     * Must be non-null, because getCount reads its length directly.
     */
    String[] sContent;
    
    /**
     * -1 means no cell is selected, since no position equals it.
     */
    private int selectItem = -1;

    ChangeColorUtil changeColorUtil;
    
    public CaisiReportGridViewAdapter(Context context,String[] sContent) {
        this.context = context;
        this.sContent = sContent;
        changeColorUtil = new ChangeColorUtil(context);
    }

    @Override
    public int getCount() {
        return sContent.length;
        
    }

    @Override
    public Object getItem(int position) {
        return sContent[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;            
        if (convertView == null) {   
            convertView= LayoutInflater.from(context).inflate(R.layout.caisireport_item, null);
            viewHolder = new ViewHolder();            
            viewHolder.caisireport_item = (TextView) convertView.findViewById(R.id.caisireport_item);
            viewHolder.caisireport_item_pic = (TextView) convertView.findViewById(R.id.caisireport_item_pic);
            convertView.setTag(viewHolder);       
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        
        viewHolder.caisireport_item.setText(sContent[position]);
        // Reset before the selection check so a recycled cell that was selected earlier loses its
        // selected image.
        changeColorUtil.change(viewHolder.caisireport_item_pic, "m_red_bac.png",R.drawable.m_red_bac);
        if (position == selectItem) {
        	changeColorUtil.change(viewHolder.caisireport_item_pic, "quan_red.png",R.drawable.quan_red);
      }
        return convertView;
    }
    
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }
    
    public class ViewHolder{
        TextView caisireport_item;
        TextView caisireport_item_pic;
    }
}
