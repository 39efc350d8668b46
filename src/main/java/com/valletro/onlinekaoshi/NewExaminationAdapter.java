/*
 * Backs an expandable list in which groups come from list and the children of group g come from
 * list_list.get(g), so both lists must line up index for index. Group and child rows are recycled
 * through one shared ViewHolder class; each kind fills only its own fields. A bean's type string
 * drives the look: on a group, "1" shows a fixed close icon with different dividers, while other
 * values show a tinted open icon. ChangeColorUtil retints the drawables every time a row is bound,
 * so recycled rows pick up the current colour.
 */
package com.valletro.onlinekaoshi;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.valletro.util.ChangeColorUtil;
import com.valletro.zgh.R;

import java.util.List;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class NewExaminationAdapter extends BaseExpandableListAdapter {

	/**
	 * The lists are held by reference, so changes the caller makes to them appear after
	 * notifyDataSetChanged.
	 */
	public NewExaminationAdapter(Context c, List<getCertificateListBean> list,
			List<List<getCertificateListBean>> list_list) {
		context=c;
		this.list=list;
		this.list_list=list_list;
		changeColorUtil=new ChangeColorUtil(context);

	}
	Context context;
	ChangeColorUtil changeColorUtil;
	List<getCertificateListBean> list;
	List<List<getCertificateListBean>> list_list;
	/**
	 * Ids reported as stable are simply the positions returned by getGroupId and getChildId.
	 */
	@Override
	public boolean hasStableIds() {
		return true;
		
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
		
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns the child at childPosition in the inner list for groupPosition.
		return list_list.get(groupPosition).get(childPosition);
		
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * A row is inflated and its ViewHolder built only when no recycled view is supplied. A reused
	 * view gets its holder back from the tag.
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder holderChild;
		if (convertView == null) {
			holderChild = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.child_expandable, null);
			holderChild.tv_childname = (TextView) convertView
					.findViewById(R.id.tv_childname);
			holderChild.tv_price = (TextView) convertView
					.findViewById(R.id.tv_price);
			holderChild.tv = (TextView) convertView
					.findViewById(R.id.tv);
			
			holderChild.view=convertView.findViewById(R.id.view);
			holderChild.view_two=convertView.findViewById(R.id.view_two);
			
			holderChild.exam_yuan=(TextView)convertView.findViewById(R.id.exam_yuan);

			convertView.setTag(holderChild);
		} else {
			holderChild = (ViewHolder) convertView.getTag();
		}
		getCertificateListBean bean=list_list.get(groupPosition).get(childPosition);
		holderChild.tv_childname.setText(bean.getSubject_name());
		holderChild.tv_price.setText(bean.getPrice());
		
		// The price is hidden and tv shown when the subject is bought (buy_flag "1") or costs
		// exactly "0". Comparison is by string, so a price of "0.00" does not equal "0" and stays
		// visible.
		if(bean.getBuy_flag().equals("1")||bean.getPrice().equals("0")){
			
			holderChild.tv_price.setVisibility(View.GONE);
			holderChild.tv.setVisibility(View.VISIBLE);
			
		}else{
			holderChild.tv_price.setVisibility(View.VISIBLE);
			holderChild.tv.setVisibility(View.GONE);
		}

		// INVISIBLE hides the child divider but keeps its space in the row.
		if(bean.getType().equals("1")){
			holderChild.view.setVisibility(View.INVISIBLE);
		}else{
			holderChild.view.setVisibility(View.VISIBLE);
		}
		
		// Retinting on every bind keeps recycled rows in step with the current colour.
		changeColorUtil.change(holderChild.exam_yuan, "exam_yuan.png", R.drawable.exam_yuan);
		
		changeColorUtil.change(holderChild.tv, "new_examzuoti.png", R.drawable.new_examzuoti);
		changeColorUtil.change(holderChild.view, "exam_line.png", R.drawable.exam_line);
		changeColorUtil.change(holderChild.view_two, "exam_line.png", R.drawable.exam_line);
		
		
		
		return convertView;
		
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// list_list needs an entry for every group index in list.
		return list_list.get(groupPosition).size();
		
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
		
	}

	@Override
	public int getGroupCount() {
		return list.size();
		
	}

	@Override
	public long getGroupId(int groupPosition) {
		// The group id is its position.
		return groupPosition;
	}

	/**
	 * setBackground requires API 16, which the TargetApi and NewApi annotations account for.
	 */
	@SuppressLint("NewApi")
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		ViewHolder holderGroup;
		if (convertView == null) {
			holderGroup = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.group_expandable, null);
			holderGroup.tv_groupname = (TextView) convertView
					.findViewById(R.id.tv_groupname);
			
			holderGroup.tv_groupname_image = (TextView) convertView
					.findViewById(R.id.tv_groupname_image);
			holderGroup.line=convertView.findViewById(R.id.line);
			holderGroup.linetwo=convertView.findViewById(R.id.linetwo);
			holderGroup.group_view=convertView.findViewById(R.id.group_view);
			convertView.setTag(holderGroup);
		} else {
			holderGroup = (ViewHolder) convertView.getTag();
		}
		getCertificateListBean bean=list.get(groupPosition);
		
		holderGroup.tv_groupname.setText(bean.getCodname());
		
		// Type "1" marks a group the activity has recorded as closed. It uses the untinted close
		// drawable, shows line and hides linetwo and group_view. Any other value shows linetwo,
		// hides line and draws the tinted open icon and divider.
		if(bean.getType().equals("1")){
			Drawable d =context.getResources().getDrawable(R.drawable.new_examclose);
			holderGroup.tv_groupname_image.setBackground(d);
			holderGroup.linetwo.setVisibility(View.GONE);
			holderGroup.line.setVisibility(View.VISIBLE);
			holderGroup.group_view.setVisibility(View.INVISIBLE);
		}else{
			holderGroup.linetwo.setVisibility(View.VISIBLE);
			holderGroup.line.setVisibility(View.GONE);
			changeColorUtil.change(holderGroup.group_view, "exam_line.png", R.drawable.exam_line);
			changeColorUtil.change(holderGroup.tv_groupname_image, "new_examopen.png", R.drawable.new_examopen);
			holderGroup.group_view.setVisibility(View.VISIBLE);
		}

		return convertView;
		
	}
	
	/**
	 * Shared by both row kinds; group rows set only the group fields and child rows only the child
	 * fields, and both read it back from the row's tag.
	 */
	public class ViewHolder{
		TextView tv_groupname;
		TextView tv_groupname_image;
		TextView tv_childname;
		TextView tv_price;
		TextView tv;
		View view;
		View line;
		View linetwo;
		
		View view_two;
		TextView exam_yuan;
		View group_view;
		
	}

}
