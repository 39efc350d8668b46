/*
 * Lets the user take or pick a photo, then uploads it to Tencent COS object storage. onStartPhoto
 * and choosePictureFromLocal start the camera or a gallery chooser from the Activity held in
 * context. The camera path also saves its target file path in shared preferences under "path".
 * When the caller later invokes onShowPhoto, the image is decoded with subsampling and handed to
 * showImgWithPhoto, which saves it, may show a thumbnail and calls doUploadFile. The upload's
 * success listener either posts the object path through uploadasyn or gives it to a live
 * SponsorLiveActivity.
 */
package com.valletro.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.valletro.asyn.uploadasyn;
import com.valletro.homefragment.SponsorLiveActivity;
import com.valletro.viewutil.CircleImageView;
import com.valletro.zgh.R;
import com.tencent.cos.COSClient;
import com.tencent.cos.COSClientConfig;
import com.tencent.cos.common.COSEndPoint;
import com.tencent.cos.model.COSRequest;
import com.tencent.cos.model.COSResult;
import com.tencent.cos.model.PutObjectRequest;
import com.tencent.cos.model.PutObjectResult;
import com.tencent.cos.task.listener.IUploadTaskListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UploadManagerUtil {
	RequestQueue mQueue;
	String path="";
	Context context;
	/**
	 * Keeps the context used for the COS client, toasts, preferences and activity launches, and
	 * the Volley queue that uploadasyn posts through after a type 1 upload.
	 */
	public UploadManagerUtil(Context context, RequestQueue mQueue) {
		super();
		this.context = context;
		this.mQueue = mQueue;
	}
	/**
	 * Uploads the local file at srcPath to the "zgh" bucket, using geturl as the object key and
	 * sign as the request signature. COSClient runs the upload asynchronously, so this returns at
	 * once and the result arrives on the listener.
	 */
	public void doUploadFile(final int type, final String geturl, boolean isDeleteSrcPic, String token, String sign, String srcPath)
	  {
	    COSClientConfig clientConfig = new COSClientConfig();
	    clientConfig.setEndPoint(COSEndPoint.COS_SH);
	    COSClient cosClient = new COSClient(context, "YOUR_COS_APP_ID", clientConfig, "null");
	    PutObjectRequest putObjectRequest = new PutObjectRequest();
	    putObjectRequest.setBucket("zgh");
	    putObjectRequest.setCosPath(geturl);

	      putObjectRequest.setSrcPath(srcPath);

	    putObjectRequest.setSign(sign);

	    putObjectRequest.setListener(new IUploadTaskListener()
	    {

	      public void onSuccess(COSRequest cosRequest, COSResult cosResult) {
	        PutObjectResult putObjectResult = (PutObjectResult)cosResult;
	        // The else pairs with the type check, so both branches need a non-null result, and any
	        // type other than 1 goes to the live activity.
	        if (putObjectResult != null)
	        	if (type==1){
					new uploadasyn(context).postHttp ( mQueue,geturl);
						}

	        else{
	         // The callback can arrive after the screen has closed, so the path is only delivered
	         // to a SponsorLiveActivity that is not finishing; otherwise it is dropped.
	         if (context instanceof SponsorLiveActivity&&!((Activity)context).isFinishing()){
	    		 ((SponsorLiveActivity)context).getPicUrl(geturl);
	    	 }
	        	}
	        		 }

	      public void onFailed(COSRequest cosRequest, COSResult cosResult)
	      {
	      }

	      public void onProgress(COSRequest cosRequest, long currentSize, long totalSize)
	      {
	      }

	      public void onCancel(COSRequest cosRequest, COSResult cosResult)
	      {
	      }
	    });
	    cosClient.putObject(putObjectRequest);
	  }
	 @SuppressLint("SimpleDateFormat")
	 @SuppressWarnings("unused")
 public void onStartPhoto() {
		 File picFile = null;
	        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	        if(Build.VERSION.SDK_INT>=24){
	            // The path is only created and saved when some activity can handle the capture
	            // intent, but the intent is started either way.
	            if (intent.resolveActivity(context.getPackageManager()) != null) {
	                File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
	                picFile =new File(storageDir + "/" + System.currentTimeMillis() + ".jpeg");
	                Map<String,String> params = new HashMap<String, String>();
	                params.put("path", picFile.getPath());
	                SPFUtile.saveSharePreferensFinals(params, context);
	                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);                  
	                Uri  uri = FileProvider.getUriForFile(context, "com.valletro.zgh.fileprovider",picFile);
	                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);                 
	            }
	        }else{
	        	// Older devices get a plain file Uri under a tmppic folder on external storage.
	        	String dir = Environment.getExternalStorageDirectory() + "/tmppic";
	        	String path = dir + "/" + System.currentTimeMillis() + ".jpeg";
	        	intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
	        	Map<String,String> params = new HashMap<String, String>();
	        	params.put("path", path);
	        	SPFUtile.saveSharePreferensFinals(params, context);
	        }

	     
	        ((Activity) context).startActivityForResult(intent, 1002);
	    }
	 
 public void choosePictureFromLocal()
 {
     new AsyncTask<String, Integer, Boolean>()
     {

         @Override
         protected void onPreExecute()
         {
             Toast.makeText(context,
                     R.string.popwnd_text_waitfor_image_local, Toast.LENGTH_SHORT).show();
         }

         @Override
         protected Boolean doInBackground(String... params)
         {
             return true;
         }

         @Override
         protected void onPostExecute(Boolean result)
         {
        	   Intent i = new Intent(Intent.ACTION_GET_CONTENT);
               i.setType("image/*");
               Intent wrapperIntent = Intent.createChooser(i, null);
               try {
                   ((Activity) context).startActivityForResult(wrapperIntent,
                            1001);
               } catch (ActivityNotFoundException e) {
            	   Toast.makeText(context,
            			   "您的手机没有图库程序", Toast.LENGTH_SHORT).show();   
               }

         }
     }.execute();
 }

 /**
  * Status "2" means the camera flow and reads the path from preferences; any other status uses
  * filePath. An empty or missing path shows a toast, and an undecodable file returns silently.
  */
 public void onShowPhoto(final int type, final String bucketname, final String status,final CircleImageView iv, final String sign, final String filePath)
 {
	 String path="";
	 if ("2".equals(status)) {
		 path = SPFUtile.getSharePreferensFinals("path", context);
	 }else{
		 path = filePath;
	 }
     if (path == null || path.length() <= 0)
     {
         Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show();
     } else{

         BitmapFactory.Options opt = new BitmapFactory.Options();
         // A bounds-only decode fills outWidth and outHeight without allocating pixels; a failed
         // decode leaves them at -1.
         opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path,opt);
		if (opt.mCancel || opt.outWidth == -1 || opt.outHeight == -1) {
			return;
		}



		final int MAXSIZE = 640;
		final int MAX_PIXELS = 734003;

		// sample size derived from how many times the image exceeds MAXSIZE on its shorter side
		int sampleSize = 1;
		double w = opt.outWidth;
		double h = opt.outHeight;
		int lowerBound = (int) Math.ceil(Math.sqrt(w * h / MAX_PIXELS));
		int upperBound = (int) Math.min(Math.floor(w / MAXSIZE), Math.floor(h / MAXSIZE));
		// Up to 8, the loop picks the smallest power of two not below upperBound. A 4000x3000
		// photo gives min(6, 4) = 4, and the loop runs 1, 2, 4. An image under 640 pixels on a
		// side keeps 1.
		if (upperBound <= 8) {
			while (sampleSize < upperBound) {
				sampleSize <<= 1;
			}
		} else {
			// Above 8 the value rounds up to a multiple of 8, e.g. 10 gives (10 + 7) / 8 * 8 = 16.
			sampleSize = (upperBound + 8 - 1) / 8 * 8;
		}

		opt.inSampleSize = sampleSize;
		opt.inJustDecodeBounds = false;
		opt.inDither = false;
		opt.inPreferredConfig = Bitmap.Config.ARGB_8888;


     	Bitmap bmp;
		 try {
			 bmp = BitmapFactory.decodeFile(path, opt);
			 if (null != bmp)
			 {
				 showImgWithPhoto(type,bmp,iv,sign,path,bucketname);
			 }

		 }catch (OutOfMemoryError error){
			 error.printStackTrace();
			 Toast.makeText(context, "图片加载异常", Toast.LENGTH_SHORT).show();
		 }
     }
 }

     protected void showImgWithPhoto(final int type, Bitmap bmp, CircleImageView iv, String sign, String filePath,String bucketname)
 {
        Bitmap afterBmp = PhotoBitmapUtils.decodeSampledBitmapFromFilePath(filePath, 200, 100);
		if (null == afterBmp)
		{
			afterBmp = bmp;
		}


		String url =  PhotoBitmapUtils.savePhotoToSD(bmp,context);

		// For the "live" bucket iv is never touched here.
		if (!bucketname.equals("live")) {
		iv.setImageBitmap(afterBmp);
		}
		doUploadFile( type,"/data/upload/"+bucketname+"/"+new File(url).getName(), false, url, sign,url);


 }

}
