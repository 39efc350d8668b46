/*
 * Builds a header view holding a swipeable ViewPager of images loaded from URL strings, with a
 * circle indicator. Construct it with an Activity context, call openPagers with the URL list to
 * attach the adapter and indicator, then add getView() to a layout. The pager has no adapter until
 * openPagers runs. Images are fetched through ImageLoader with the application's display options,
 * and the indicator fill takes ChangeColorUtil's color.
 */
package com.valletro.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valletro.app.MyApplication;
import com.valletro.viewutil.CirclePageIndicator;
import com.valletro.zgh.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"InflateParams","ClickableViewAccessibility"})
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class PPTView {
	private View headerView;
	private Context context;
	private ViewPager mPager;
	private LinearLayout pagerlay;
	private CirclePageIndicator mIndicator;
	ChangeColorUtil changeColorUtil;
	List<String> list_cycle=new ArrayList<>();
	public PPTView(Context context) {
		this.context = context;
		changeColorUtil=new ChangeColorUtil(context);
		headerView = LayoutInflater.from(context).inflate(R.layout.view_headertwo, null);
		mPager = (ViewPager) headerView.findViewById(R.id.pager);
		// All three callbacks are empty, so page changes trigger no work here.
		mPager.addOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {

			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		pagerlay = (LinearLayout) headerView.findViewById(R.id.pagerlay);	
	}
	public void openPagers(List<String> list_cycle ) {
		this.list_cycle=list_cycle;
		mPager.setAdapter(new ImagePagerAdapter(list_cycle));
		mIndicator = (CirclePageIndicator) headerView.findViewById(R.id.indicator);
		mIndicator.setFillColor(changeColorUtil.color());
		// With one image or none, the indicator is not bound to the pager, so no dots track
		// paging.
		if (list_cycle.size() > 1) {
			mIndicator.setViewPager(mPager);
		}
		mPager.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {				
				 PointF startPoint = new PointF();
				 PointF endPoint = new PointF();
				 int action = event.getAction();
		            // On down, move and up, the pager asks its parents not to intercept touch
		            // events, so a swipe stays with the pager inside a scrolling parent. Both
		            // points are created at (0,0) on every event, so they compare equal and the
		            // handler returns false, leaving the event to the pager itself.
		            switch (action) {
		            case MotionEvent.ACTION_DOWN:
		            case MotionEvent.ACTION_MOVE:
		            case MotionEvent.ACTION_UP:
		                ((ViewGroup) v).requestDisallowInterceptTouchEvent(true);
		                
		                if(startPoint.x==endPoint.x&&startPoint.y==endPoint.y) {
		                	return false;
		                }
		            }
				return false;
			}
		});
	}
	public View getView() {
		return headerView;
	}
	private class ImagePagerAdapter extends PagerAdapter {
		List<String> list_cycle;
		/**
		 * Casts the outer context to Activity when the adapter is created, so PPTView needs an
		 * Activity context.
		 */
		private LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		ImagePagerAdapter(List<String> list_cycle) {
			this.list_cycle = list_cycle;
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			 ((ViewPager) container).removeView((View) object);
		}
		@Override
		public int getCount() {
			return list_cycle.size();
		}
		@Override
		public Object instantiateItem(ViewGroup view, int position) {			
			View imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);
			ImageView logoView = (ImageView) imageLayout.findViewById(R.id.image_logo);
			ImageLoader.getInstance().displayImage(list_cycle.get(position).toString(),
					logoView,MyApplication.getInstance().getOptions(),null);
			// The inflated page is added to the container and returned as its key, which
			// isViewFromObject matches by equality and destroyItem removes.
			view.addView(imageLayout, 0);
			return imageLayout;
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}
		@Override
		public void finishUpdate(View view) {
		}			
	}	

}
