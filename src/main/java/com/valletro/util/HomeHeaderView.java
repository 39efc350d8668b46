/*
 * Builds a banner carousel header from CustomIndexModel cycle items. The constructor inflates the
 * header and sets the pager container's height, openPagers installs the adapter and starts a
 * four-second auto-advance, and hidePager cancels it. A daemon Timer posts messages to a Handler,
 * which steps the pager forward and wraps to the first page. The stored list is shared by the
 * Handler and the adapter. A tap opens a course screen or a web page, chosen by the item's module
 * value.
 */
package com.valletro.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.RequestQueue;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valletro.app.MyApplication;
import com.valletro.homefragment.StudyWebViewtActivity;
import com.valletro.model.CustomIndexModel;
import com.valletro.viewutil.CirclePageIndicator;
import com.valletro.zgh.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint({ "InflateParams", "ClickableViewAccessibility" })
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class HomeHeaderView {
	private Context context;
	private View headerView;
	private ViewPager mPager;
	private CirclePageIndicator mIndicator;
	private LinearLayout pagerlay;
	private Timer mTimer;
	MyApplication application;
	RequestQueue mQueue;
	String class_id;
	ChangeColorUtil changeColorUtil;

	// The context has to be an Activity, since the adapter casts it to get an inflater; height is
	// a pixel value applied to the container's layout params.
	public HomeHeaderView(Context context, int height, RequestQueue mQueue,
			MyApplication application, String class_id) {
		this.context = context;
		this.application = application;
		this.mQueue = mQueue;
		this.class_id = class_id;
		changeColorUtil = new ChangeColorUtil(context);
		headerView = LayoutInflater.from(context).inflate(
				R.layout.view_headertwo, null);
		mPager = (ViewPager) headerView.findViewById(R.id.pager);
		mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int pos) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		pagerlay = (LinearLayout) headerView.findViewById(R.id.pagerlay);
		// This cast needs pagerlay's parent in view_headertwo to be a LinearLayout; only the
		// height is overwritten.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) pagerlay
				.getLayoutParams();
		params.height = height;
		pagerlay.setLayoutParams(params);
	}

	// 轮播图
	List<CustomIndexModel.CycleList> list_cycle = new ArrayList<CustomIndexModel.CycleList>();

	public void openPagers(List<CustomIndexModel.CycleList> list_cycle) {
		// The field is kept in step with the adapter's list so that the Handler's wrap check
		// matches the page count.
		this.list_cycle = list_cycle;
		mPager.setAdapter(new ImagePagerAdapter(list_cycle));
		mIndicator = (CirclePageIndicator) headerView
				.findViewById(R.id.indicator);
		// 设置选中page的背景色
		mIndicator.setFillColor(changeColorUtil.color());
		// 如果只有一张，不显示下面的小圆点
		if (list_cycle.size() > 1) {
			mIndicator.setViewPager(mPager);
		}
		// 触摸轮播图时不让父视图拦截事件
		mPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				PointF downPF = new PointF();
				PointF movePF = new PointF();
				int action = event.getAction();
				if (action == MotionEvent.ACTION_DOWN
						|| action == MotionEvent.ACTION_MOVE
						|| action == MotionEvent.ACTION_UP) {
					((ViewGroup) v).requestDisallowInterceptTouchEvent(true);
					if (downPF.x == movePF.x && downPF.y == movePF.y) {
						return false;
					}
				}
				return false;
			}
		});
		// The null guard prevents a second timer when openPagers runs again, and hidePager
		// clearing the field allows a restart. The daemon timer thread only sends a message, and
		// the page switch itself runs on the Handler's thread.
		if (mTimer == null) {
			mTimer = new Timer(true);
			changeTask = new TimerTask() {
				@Override
				public void run() {
					handler.sendEmptyMessage(0);
				}
			};
			// The delay and the period are both 4000 ms.
			mTimer.schedule(changeTask, 4000, 4000);
		}
	}

	private TimerTask changeTask;
	// The no-argument Handler attaches to the looper of the thread that constructs this object.
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Advance-and-wrap: with 4 items, pages go 0, 1, 2, 3 and then 3 >= 4 - 1 sends the
			// pager back to 0; with an empty list, 0 >= -1 just selects page 0.
			if (mPager.getCurrentItem() >= list_cycle.size() - 1) {
				mPager.setCurrentItem(0);
			} else {
				mPager.setCurrentItem(mPager.getCurrentItem() + 1);
			}
		}

	};

	private class ImagePagerAdapter extends PagerAdapter {
		List<CustomIndexModel.CycleList> list_cycle;
		/**
		 * This runs when openPagers creates the adapter and fails with ClassCastException for a
		 * non-Activity context.
		 */
		private LayoutInflater inflater = ((Activity) context)
				.getLayoutInflater();

		ImagePagerAdapter(List<CustomIndexModel.CycleList> list_cycle) {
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
		public Object instantiateItem(ViewGroup view, final int position) {
			View imageLayout = inflater.inflate(R.layout.item_pager_image, view,
					false);
			ImageView imageView = (ImageView) imageLayout
					.findViewById(R.id.image_logo);

			// Each page loads its image from the fixed host prefix plus the item's pic path, using
			// the application's display options.
			ImageLoader.getInstance().displayImage(
					"http://media-bucket.example/" + list_cycle.get(position).getPic_path(), imageView,
					application.getOptionLBT(), null);
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// For module "1", navigation happens only when both module type and module id
					// are non-empty; module "4" opens the web page; any other value makes the tap
					// do nothing.
					if ("1".equals(list_cycle.get(position).getModule())) {
						if (TextUtils.isEmpty(list_cycle.get(position).getModule_type())
								|| TextUtils.isEmpty(list_cycle.get(position).getModule_id())) {

						} else {
							IntentActivityUtil.kechengIntentActivity(
									context, list_cycle.get(position)
											.getModule_type(), list_cycle
											.get(position).getModule_id(),
									class_id, position);
						}
					}else if("4".equals(list_cycle.get(position).getModule())){
						Intent intent = new Intent(context,
								StudyWebViewtActivity.class);
						intent.putExtra("title", list_cycle.get(position).getTitle());
						// The URL is info_url unchanged, followed by '&token=' with the value from
						// shared preferences and '&class_id=' with this header's class id.
						intent.putExtra("url", list_cycle.get(position).getInfo_url() +
								"&token=" + SPFUtile.getSharePreferensFinals("token", context) + 
								"&class_id=" + class_id);
						context.startActivity(intent);
					}
				}
			});

			((ViewPager) view).addView(imageLayout, 0);
			// The inflated page is returned as the key object, matching the equals check in
			// isViewFromObject.
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		@Override
		public void finishUpdate(View container) {
		}
	}

	/**
	 * 停止自动轮播
	 **/
	public void hidePager() {
		// The timer is cancelled and cleared, so auto-advance stops until the next openPagers
		// call.
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}

	// 获取当前头部视图
	public View getView() {
		return headerView;
	}
}
