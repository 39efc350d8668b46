/*
 * Shows album photos full screen in a ViewPager, with one page per entry in application.list,
 * opening at the extra_image index. Pages come from ImageDetailActivity's adapter, and their
 * fragments can reach this screen's ImageWorker through getImageWorker.
 */
package com.valletro.homefragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.valletro.app.BaseFragmentActivity;
import com.valletro.util.ImageWorker;
import com.valletro.zgh.R;

/**
 * 查看相册大图：左右翻看 application.list 里的照片，从 extra_image 那张开始
 */
public class HDXCImageActivity extends BaseFragmentActivity {
	private ImageWorker mImageWorker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_detail_pager);
		mImageWorker = new ImageWorker();
		ViewPager mPager = (ViewPager) findViewById(R.id.pager);
		// The page count is read once, when the adapter is built.
		mPager.setAdapter(new ImageDetailActivity.ImagePagerAdapter(getSupportFragmentManager(), application.list.size()));
		// With no extra_image the first page opens.
		mPager.setCurrentItem(getIntent().getIntExtra("extra_image", 0));
	}

	public ImageWorker getImageWorker() {
		return mImageWorker;
	}
}
