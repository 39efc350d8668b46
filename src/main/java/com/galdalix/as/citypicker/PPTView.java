/*
 * Builds a slide viewer: a header view holding a ViewPager of images loaded from URLs, a button
 * that opens the current slide full screen, and a share button. The constructor binds all of
 * these; openPagers then supplies the image list and course model, and setValues supplies the
 * class id, status and course id. Reaching the last slide posts a course-time record once, guarded
 * by isFlag, unless the class id is "0" or the status is "2".
 */
package com.galdalix.as.citypicker;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.RequestQueue;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valletro.app.MyApplication;
import com.valletro.asyn.RecordCourseTimeasyn;
import com.valletro.homefragment.ImageDetailActivity;
import com.valletro.model.CourseDetailModel;
import com.valletro.util.ChangeColorUtil;
import com.valletro.zgh.R;
import com.umeng.share.util.ShareDialogUtil;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
@SuppressLint("InflateParams")
public class PPTView {
	private ViewPager mPager;
	private View headerView;
	private ImageView icon,back_share;
	String course_id,course_status,class_id;
	/**
	 * position tracks the selected page for the full-screen view; pos stays 0 here, so setValues
	 * only sees the last page when the list holds one image.
	 */
	int position=0,pos=0;
	/**
	 * Cleared the first time the last page is reached, so the record check runs at most once.
	 */
	boolean isFlag=true;
	List<String> list =new ArrayList<String>();
	private Context context;
	RelativeLayout back_linear;
	MyApplication application;
	RequestQueue mQueue;
	ChangeColorUtil changeColorUtil;
	CourseDetailModel getSeriesCourseDetailModel =new CourseDetailModel();
	public PPTView(final Activity context, int num,RequestQueue mQueue,final MyApplication application) {
		this.context = context;
		this.application=application;
		this.mQueue=mQueue;
		position=0;
		pos=0;
		changeColorUtil= new ChangeColorUtil(context);
		headerView = LayoutInflater.from(context).inflate(
				R.layout.ppt_view, null);
		icon = (ImageView) headerView.findViewById(R.id.icon);
		icon.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// A result other than 0 (granted) asks for storage permission with request
						// code 4 instead of opening the image; the user has to tap again after
						// granting.
						if (ContextCompat.checkSelfPermission(context,
								Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0) {
							ActivityCompat.requestPermissions(
									context,
									new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
									4);
						} else {
							// The image list travels through the application object, not the
							// intent; the intent carries the start page and the course fields.
							application.list=list;
							Intent intent = new Intent(context, ImageDetailActivity.class);

							intent.putExtra("extra_image", position);
							intent.putExtra("class_id", class_id);
							intent.putExtra("course_status", course_status);
							intent.putExtra("course_id", course_id);
							intent.putExtra("isFlag",isFlag);
							// Request code 2 lets the activity receive the detail screen's result.
							context.startActivityForResult(intent,2);
						}

					}
				});
		back_share = (ImageView) headerView.findViewById(R.id.back_share);
		back_share.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View view) {
								// The share link is the model's relative share_url appended to the
								// site's app path.
								ShareDialogUtil.shareDialog(context, getSeriesCourseDetailModel.getShare_content(),
										"http://www.course-portal.example/app/"+getSeriesCourseDetailModel.getShare_url(),
										getSeriesCourseDetailModel.getShare_title(),getSeriesCourseDetailModel.getShare_img() );
							}
						});
		back_linear = (RelativeLayout) headerView
				.findViewById(R.id.back_linear);
		// Alpha 80 out of 255 makes the top bar's background mostly transparent.
		back_linear.getBackground().setAlpha(80);
					mPager = (ViewPager) headerView.findViewById(R.id.pager);
					mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

						@Override
						public void onPageScrollStateChanged(int state) {

						}

						@Override
						public void onPageScrolled(int index, float offset, int offsetPixels) {

						}

						@Override
						public void onPageSelected(int index) {
							position = index;
							// class_id and course_status must be set by setValues before a swipe
							// reaches the last page, since both are compared here.
							if (isFlag&&index == list.size() - 1) {
								isFlag=false;
								if(!class_id.equals("0")&&!course_status.equals("2")){
									new RecordCourseTimeasyn(context).postHttp(application.getRequestQueue(), "0", "0", course_id, 0);
								}
							}
						}
					});
	}
	/**
	 * Replaces the list and model and builds a new adapter; share shows only when show_share is
	 * "1".
	 */
	public void openPagers(List<String> lists,CourseDetailModel getSeriesCourseDetailModel) {
		this.list = lists;
		this.getSeriesCourseDetailModel = getSeriesCourseDetailModel;
		mPager.setAdapter(new ImagePagerAdapter(lists));
		if(getSeriesCourseDetailModel.getShow_share().equals("1"))
			back_share.setVisibility(View.VISIBLE);
		else
			back_share.setVisibility(View.GONE);
	}
	public View getView() {
		return headerView;
	}
	public void setValues(String class_id,String course_status,String course_id){
		this.class_id  = class_id;
		this.course_status = course_status;
		this.course_id  = course_id;
		// With pos at 0, this matches only a one-image list, where the viewer already starts on
		// the last page without any page change.
		if ( pos==list.size() - 1) {
			isFlag=false;
			if(!class_id.equals("0")&&!course_status.equals("2")){
				new RecordCourseTimeasyn(context).postHttp(application.getRequestQueue(), "0", "0", course_id, 0);
			}
		}
	}

	/**
	 * Pager adapter whose page key is the inflated view itself, which isViewFromObject and
	 * destroyItem rely on.
	 */
	private class ImagePagerAdapter extends PagerAdapter {
		List<String> list;
		private LayoutInflater inflater = ((Activity) context)
				.getLayoutInflater();

		ImagePagerAdapter(List<String> lists) {
			this.list = lists;
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			// Each call inflates a new page and starts an image load with the application's banner
			// options; pages are not reused.
			View imageLayout = inflater.inflate(R.layout.ppt_image, view,
					false);
			ImageView imageView = (ImageView) imageLayout
					.findViewById(R.id.image_logo);
			ImageLoader.getInstance().displayImage(list.get(position).toString(),
					imageView, application.getOptionLBT(), null);
			((ViewPager) view).addView(imageLayout, 0);
			return imageLayout;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The key returned by instantiateItem is the page view, so plain equality identifies
			// it.
			return view.equals(object);
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			   // Destroy the page.  
            ((ViewPager) container).removeView((View) object);  
		}
	}
}
