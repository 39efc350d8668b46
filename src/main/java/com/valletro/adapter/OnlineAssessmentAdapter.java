/*
 * Fills the home page's online assessment list. Each row shows a questionnaire's exam name and,
 * for questionnaires already done, a submitted label. Rows are reused through a ViewHolder kept in
 * the tag, and setData replaces the list and redraws. A null list shows no rows.
 */
package com.valletro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valletro.model.CustomIndexModel.QuestionnaireList;
import com.valletro.zgh.R;

import java.util.List;

/**
 * 首页在线测评的问卷列表
 */
public class OnlineAssessmentAdapter extends BaseAdapter {
    Context context;
    List<QuestionnaireList> list;

    public OnlineAssessmentAdapter(Context context, List<QuestionnaireList> list) {
        this.context = context;
        this.list = list;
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
        TextView tv_surveyname, state_tv;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and view lookups happen only for new rows; recycled rows return the holder
        // from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.surveysuestionnaire, null);
            holder = new ViewHolder();
            holder.tv_surveyname = (TextView) convertView.findViewById(R.id.tv_surveyname);
            holder.state_tv = (TextView) convertView.findViewById(R.id.state_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // hasDone "1" shows "已提交" (submitted). Any other value hides the label with GONE. Both
        // branches set visibility, so a recycled row from a done questionnaire does not keep the
        // label.
        if ("1".equals(list.get(position).getHasDone())) {
            holder.state_tv.setVisibility(View.VISIBLE);
            holder.state_tv.setText("已提交");
        } else {
            holder.state_tv.setVisibility(View.GONE);
        }
        holder.tv_surveyname.setText(list.get(position).getExam_name());
        return convertView;
    }

    public void setData(List<QuestionnaireList> list) {
        // Replaces the list by reference and redraws.
        this.list = list;
        notifyDataSetChanged();
    }
}
