/*
 * Pages through a fixed list of views built beforehand, one per page. The page object returned for
 * each position is the View itself, so isViewFromObject only compares references. instantiateItem
 * attaches the view and destroyItem detaches it, so the same view objects are reused.
 */
package com.valletro.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 首页栏目按钮的分页：每页一个 GridView
 */
public class ViewPager_GridView_Adapter extends PagerAdapter {

	private List<View> list_Views;

	public ViewPager_GridView_Adapter(List<View> list_Views) {
		this.list_Views = list_Views;
	}

	@Override
	public int getCount() {
		return list_Views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A view can have only one parent, so destroyItem must remove it before this page can be
		// added again.
		container.addView(list_Views.get(position));
		return list_Views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
