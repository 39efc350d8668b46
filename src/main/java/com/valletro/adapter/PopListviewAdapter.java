/*
 * Feeds a list of plain strings into an Android list, one text row per string, and highlights at
 * most one row. The caller sets the highlighted index through setSelectItem. getView compares each
 * position with that index: the matching row gets the color from ChangeColorUtil, and every other
 * row gets the standard text color.
 */
package com.valletro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valletro.util.ChangeColorUtil;
import com.valletro.zgh.R;

public class PopListviewAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    String[] title;
    int position_item;
    Context context;
    ChangeColorUtil changeColorUtil;
    /**
     * Index of the highlighted row. The initial -1 matches no position, so nothing is highlighted
     * until setSelectItem is called.
     */
    private int selectItem = -1;

    public PopListviewAdapter(String[] title, Context context) {
        inflater = LayoutInflater.from(context);
        this.title = title;
        this.context = context;
        changeColorUtil = new ChangeColorUtil(context);
    }

    @Override
    public int getCount() {
        return title.length;
    }

    @Override
    public Object getItem(int i) {
        return (Object) title.length;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_caisicourse_listview_popitem, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.tv_theme_post);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.title.setText(title[i]);
        // Both branches set a color, so a recycled row that was highlighted before goes back to
        // the plain color.
        if (i == selectItem) {
            holder.title.setTextColor(changeColorUtil.color());
        } else {
            holder.title.setTextColor(context.getResources().getColor(R.color.text));
        }

        return convertView;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    class ViewHolder {
        public TextView title;
    }
}
