/*
 * Shows course slide images full screen in a ViewPager, with one page per entry in
 * application.list, opening at the extra_image index. The course_status string from the launching
 * intent is kept unchanged and handed back as the result when the screen finishes. The nested
 * ImagePagerAdapter also serves the album viewer, so a change to it affects both screens.
 */
package com.valletro.homefragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.valletro.app.BaseFragmentActivity;
import com.valletro.util.ImageDetailFragment;
import com.valletro.util.ImageWorker;
import com.valletro.zgh.R;

/**
 * 查看大图(课程幻灯片)：左右翻看 application.list 里的图片，从 extra_image 那张开始；
 * 返回时把课程状态(course_status)交回课程页
 */
public class ImageDetailActivity extends BaseFragmentActivity {
	private ImageWorker mImageWorker;
	ViewPager mPager;
	String course_status;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_detail_pager);
		mImageWorker = new ImageWorker();
		course_status = getIntent().getStringExtra("course_status");
		mPager = (ViewPager) findViewById(R.id.pager);
		mPager.setAdapter(new ImagePagerAdapter(getSupportFragmentManager(), application.list.size()));
		mPager.setCurrentItem(getIntent().getIntExtra("extra_image", 0));
	}

	public ImageWorker getImageWorker() {
		return mImageWorker;
	}

	@Override
	public void finish() {
		// The result must be set before super.finish() for the caller to receive it. The result
		// code is 2, and a missing course_status goes back as null.
		setResult(2, new Intent().putExtra("course_status", course_status));
		super.finish();
	}

	/** 一页一张图片 */
	public static class ImagePagerAdapter extends FragmentStatePagerAdapter {
		/**
		 * Fixed when the adapter is built, so a later change in list size leaves the page count as
		 * it was.
		 */
		private final int mSize;

		public ImagePagerAdapter(FragmentManager fm, int size) {
			super(fm);
			mSize = size;
		}

		@Override
		public int getCount() {
			return mSize;
		}

		@Override
		public Fragment getItem(int position) {
			// A page carries only its position. FragmentStatePagerAdapter destroys pages that move
			// out of range and rebuilds them here when the user swipes back.
			return ImageDetailFragment.newInstance(position);
		}
	}
}
