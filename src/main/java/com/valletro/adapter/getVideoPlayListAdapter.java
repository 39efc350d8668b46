/*
 * Shows a playback list. Each row has a sequence number, a title and a duration, and the selected
 * row gets a highlighted frame and number badge. The highlight uses custom colors from
 * ChangeColorUtil when the shared preference is_custom is "1", and fixed drawables otherwise.
 * adddata swaps the list and redraws, while selectItem only records the index, so the highlight
 * moves on the next redraw. data and times are standalone helpers: one converts a date-time string
 * to epoch seconds, the other converts a count of seconds to clock text.
 */
package com.valletro.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valletro.model.getVideoPlayListBean;
import com.valletro.util.ChangeColorUtil;
import com.valletro.util.SPFUtile;
import com.valletro.zgh.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
@SuppressLint("SimpleDateFormat")
public class getVideoPlayListAdapter extends BaseAdapter {
    Context context;
    List<getVideoPlayListBean> list;
    /**
     * Index of the row to highlight. Because it starts at 0, the first row is highlighted before
     * any selection is made.
     */
    public int selectItem = 0;
    ChangeColorUtil changeColorUtil;

    public getVideoPlayListAdapter(Context context, List<getVideoPlayListBean> list) {
        this.context = context;
        this.changeColorUtil = new ChangeColorUtil(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return list.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }


    class ViewHolder {
        TextView tv_number, title, tv_time;
        LinearLayout linearlayout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.playbacklist_item, null);
            holder = new ViewHolder();
            holder.tv_number = convertView.findViewById(R.id.tv_number);
            holder.title = convertView.findViewById(R.id.title);
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            holder.linearlayout = convertView.findViewById(R.id.linearlayout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        getVideoPlayListBean bean = list.get(position);
        holder.title.setText(bean.getTitle());
        // dif_second must be a whole number of seconds, or parseLong throws NumberFormatException.
        // Formatting seconds * 1000 as a time of day in GMT turns it into a duration: 3725 gives
        // "01:02:05". Only the hour of the day is shown, so 90000 seconds (25 hours) prints as
        // "01:00:00".
        long second = Long.parseLong(bean.getDif_second());
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("HH:mm:ss");
        simpleDateFormat1.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        String s = simpleDateFormat1.format(second * 1000);
        holder.tv_time.setText(s);
        for (int i = 0; i < list.size(); i++) {
            // Positions 0 to 8 get a leading zero, giving "01" to "09". From position 9 on, the
            // number is plain, such as "10".
            if (position < 9) {
                holder.tv_number.setText("0" + (position + 1));
            } else if (position < 9) {
                holder.tv_number.setText("0" + (position + 1));
            } else {
                holder.tv_number.setText((position + 1) + "");
            }

        }

        // Both highlight styles set the frame and the badge, and the non-selected branch resets
        // both, so a recycled row never keeps an old highlight.
        if (position == selectItem) {
            if (SPFUtile.getSharePreferensFinals("is_custom", context).equals("1")) {
                ChangeColorUtil.BitmapDraS(holder.linearlayout, Color.parseColor("#ffffff"), 20, 2, changeColorUtil.color());
                changeColorUtil.change(holder.tv_number, "xingzhuang_red.png", R.drawable.xingzhuang_red);
            } else {
                holder.linearlayout.setBackground(context.getResources().getDrawable(R.drawable.hongbian));
                holder.tv_number.setBackground(context.getResources().getDrawable(R.drawable.xingzhuang_red));
            }
        } else {
            holder.linearlayout.setBackground(context.getResources().getDrawable(R.drawable.huibian_five));
            holder.tv_number.setBackground(context.getResources().getDrawable(R.drawable.xingzhuang_hui));
        }


        return convertView;
    }


    public void adddata(List<getVideoPlayListBean> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    /**
     * Stores the index only. Call notifyDataSetChanged, or adddata, for the change to show.
     */
    public void selectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the device's default time zone and returns the first ten
     * digits of the millisecond value. For any time whose millisecond count has 13 digits, that
     * equals whole epoch seconds. Returns null when the text does not parse.
     */
    public String data(String data) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date date;
        String shijianchuo = null;
        try {
            date = sdf.parse(data);
            long millis = date.getTime();
            String str = String.valueOf(millis);
            // 将得到的值赋值给String类型，并去掉后三位
            shijianchuo = str.substring(0, 10);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return shijianchuo;
    }

    public String times(String time) {
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("HH:mm:ss");
        simpleDateFormat1.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        Long.valueOf(time);
        // The text must be an int count of seconds. As in getView, it is shown as HH:mm:ss in GMT,
        // so "59" gives "00:00:59".
        int seconds = Integer.parseInt(time);
        return simpleDateFormat1.format(new Date((long) seconds * 1000));
    }
}
