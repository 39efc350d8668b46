package com.valletro.viewutil;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.tencent.cos.COSClient;
import com.tencent.cos.COSClientConfig;
import com.tencent.cos.common.COSEndPoint;
import com.tencent.cos.model.COSRequest;
import com.tencent.cos.model.COSResult;
import com.tencent.cos.model.PutObjectRequest;
import com.tencent.cos.task.listener.IUploadTaskListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 图文编辑器：文字与图片依次排列，插入的图片上传到 /picture/course/
 */
public class RichTextEditor extends ScrollView {
	private LinearLayout allLayout;

	public RichTextEditor(Context context, AttributeSet attrs) {
		super(context, attrs);
		allLayout = new LinearLayout(context);
		allLayout.setOrientation(LinearLayout.VERTICAL);
		addView(allLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addEditText("请输入内容");
	}

	private void addEditText(String hint) {
		EditText edit = new EditText(getContext());
		edit.setHint(hint);
		edit.setBackground(null);
		allLayout.addView(edit, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** 在最后插入图片，其后接着可写文字；upload 为 true 时用签名把图片上传 */
	public void insertImage(String imagePath, String sign, boolean upload) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, options);
		HashMap<String, Object> map = new HashMap<>();
		map.put("text", "");
		map.put("imgUrls", imagePath);
		map.put("wid", options.outWidth);
		map.put("height", options.outHeight);
		ImageView image = new ImageView(getContext());
		image.setAdjustViewBounds(true);
		int reqWidth = getResources().getDisplayMetrics().widthPixels;
		int sampleSize = 1;
		while (reqWidth > 0 && options.outWidth / (sampleSize * 2) >= reqWidth) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		image.setImageBitmap(BitmapFactory.decodeFile(imagePath, options));
		image.setTag(map);
		allLayout.addView(image, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addEditText("");
		if (upload) {
			uploadImage("/picture/course/" + new File(imagePath).getName(), imagePath, sign);
		}
	}

	private void uploadImage(String cosPath, String imagePath, String sign) {
		COSClientConfig config = new COSClientConfig();
		config.setEndPoint(COSEndPoint.COS_SH);
		COSClient cos = new COSClient(getContext(), "YOUR_COS_APP_ID", config, "null");
		PutObjectRequest put = new PutObjectRequest();
		put.setBucket("zgh");
		put.setCosPath(cosPath);
		put.setSrcPath(imagePath);
		put.setSign(sign);
		put.setListener(new IUploadTaskListener() {
			@Override
			public void onSuccess(COSRequest request, COSResult cosResult) {
			}

			@Override
			public void onProgress(COSRequest request, long current, long max) {
			}

			@Override
			public void onFailed(COSRequest request, COSResult cosResult) {
			}

			@Override
			public void onCancel(COSRequest request, COSResult cosResult) {
			}
		});
		cos.putObject(put);
	}

	/** 依次取出每段文字与每张图片：text, imgUrls, wid, height */
	@SuppressWarnings("unchecked")
	public List<HashMap<String, Object>> getRichEditData() {
		List<HashMap<String, Object>> data = new ArrayList<>();
		for (int i = 0; i < allLayout.getChildCount(); i++) {
			View child = allLayout.getChildAt(i);
			if (child instanceof EditText) {
				HashMap<String, Object> map = new HashMap<>();
				map.put("text", ((EditText) child).getText().toString());
				map.put("imgUrls", "");
				map.put("wid", 0);
				map.put("height", 0);
				data.add(map);
			} else {
				data.add((HashMap<String, Object>) child.getTag());
			}
		}
		return data;
	}
}
