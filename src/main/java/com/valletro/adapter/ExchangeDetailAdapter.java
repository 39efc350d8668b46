/*
 * Binds comment records to rows of the comment_item layout, showing the commenter's avatar,
 * nickname and comment text. Rows are recycled through a ViewHolder in each row's tag, and
 * reloadData swaps the list and redraws. Two extra labels in the layout are looked up but set to
 * GONE on every bind.
 */
package com.valletro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valletro.app.MyApplication;
import com.valletro.model.ExchangeDetailModel;
import com.valletro.viewutil.CircleImageView;
import com.valletro.zgh.R;

import java.util.List;

/**
 * 评论列表
 *
 */
public class ExchangeDetailAdapter extends BaseAdapter {

    private Context context;
    /**
     * Must be non-null, since getCount calls size on it without a check.
     */
    private List<ExchangeDetailModel.CommentList> list;
    /**
     * Created once in the constructor from the context, so each new row is inflated without
     * another lookup.
     */
    private LayoutInflater inflater;
    /**
     * Shared across calls. Each getView call overwrites it with the holder for the row being
     * bound, so its value only matters during that call.
     */
    ViewHolder holder = null;

    public ExchangeDetailAdapter(Context context, List<ExchangeDetailModel.CommentList> list) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.comment_item, null);
            holder.commentItemImg = (CircleImageView) convertView
                    .findViewById(R.id.commentItemImg);
            holder.commentNickname = (TextView) convertView
                    .findViewById(R.id.commentNickname);
            holder.commentItemContent = (TextView) convertView
                    .findViewById(R.id.commentItemContent);
            holder.isbest = (TextView) convertView
                    .findViewById(R.id.isbest);
            holder.dian = (TextView) convertView
                    .findViewById(R.id.dian);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both labels are set to GONE on every bind, so no row shows them, whatever state a
        // recycled row held.
        holder.dian.setVisibility(View.GONE);
        holder.isbest.setVisibility(View.GONE);
        // The avatar path is appended to a fixed host prefix. The options come from the
        // application singleton rather than from the context, and the trailing null passes no
        // loading listener.
        ImageLoader.getInstance().displayImage(
                "http://storage.example/" + list.get(position).getMemimg(),
                holder.commentItemImg,
                MyApplication.getInstance().getOptionsMR(), null);
        holder.commentNickname.setText(list.get(position).getMemname());
        holder.commentItemContent.setText(list.get(position).getComment());
        return convertView;
    }

    /**
     * Replaces the list reference and notifies the widget to rebind visible rows. The new list
     * must be non-null for getCount.
     */
    public void reloadData(List<ExchangeDetailModel.CommentList> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private final class ViewHolder {
        public CircleImageView commentItemImg;// 头像
        public TextView commentNickname;// 名字
        public TextView commentItemContent;// 评论内容
        TextView isbest;
        TextView dian;
    }
}
