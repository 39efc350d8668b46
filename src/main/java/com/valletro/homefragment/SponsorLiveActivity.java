/*
 * Sets up and starts a live broadcast: it shows a camera preview on a SurfaceView and collects a
 * title, a cover image, an orientation (play_type "1" or "2") and at most one share target (stype
 * "1" to "5"). After startup it stores an upload signature in getSign, then fetches server cover
 * thumbnails that infer shows. A cover comes from a gallery pick (type "2"), which doUploadFile
 * must upload to a random /live/ path before applyLive runs, or from a server thumbnail (type "3"
 * or "4"), whose path is sent as is. On server success, succe passes the live details to
 * LiveMainStreamingActivity and releases the camera.
 */
package com.valletro.homefragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valletro.app.BaseOtherActivity;
import com.valletro.asyn.GetSignasyn;
import com.valletro.asyn.getLatestCoverAsyn;
import com.valletro.asyn.wealthVodapplyLiveAsyn;
import com.valletro.util.CameraUtil;
import com.valletro.util.ChangeColorUtil;
import com.valletro.util.DensityUtil;
import com.valletro.util.PhotoBitmapUtils;
import com.valletro.util.UploadManagerUtil;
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

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * 主播开启直播界面
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SponsorLiveActivity extends BaseOtherActivity implements View.OnClickListener ,SurfaceHolder.Callback{
    SurfaceView surfaceview;
    /**
     * The single open camera, or null; every path that opens another one first stops the preview
     * and releases this one.
     */
    Camera camera;
    TextView progess,tv_exit,tv_tu,tv_qiehuan,tv_start;
    /**
     * Set true once a preview has started; surfaceDestroyed only stops the camera when this is
     * true.
     */
    boolean isPreview;
    LinearLayout left_click,right_click;
    TextView left_pic,left_text,right_pic,right_text;
    /**
     * One selection flag per share target: falg weixin (stype "1"), falg_one moments ("2"),
     * falg_two qq ("3"), falg_three kj ("4"), falg_four sina ("5"). Selecting one clears the other
     * four, so at most one is true.
     */
    boolean falg = false,falg_one = false,falg_two = false,falg_three = false,falg_four = false;
    RelativeLayout relativelayout,relative_weixin, relative_moments, relative_qq, relative_kj, relative_sina;
    UploadManagerUtil managerUtil;
    /**
     * Remote cover path sent to the server; empty until a cover is chosen, which the start button
     * checks.
     */
    String type_string = "";
    List<ImageView> list_imageview = new ArrayList<>();
    /**
     * Selected share target code passed on in succe, or empty when none is selected.
     */
    String stype = "";
    LinearLayout select_linear;
    /**
     * False after the last camera open threw; the start button refuses to go on until a later open
     * succeeds.
     */
    private boolean isFlag = true;
    ImageView image_weixin,image_moments,image_qq,image_sina,image_kj;
    CircleImageView imageview,imageview_one,imageview_two;
    String record_cost = "0";
    String play_type = "1";
    EditText edit;
    /**
     * Cover source: "1" at start, "2" for a gallery pick that still has to be uploaded, "3" or "4"
     * for the first or second server thumbnail.
     */
    String type = "1";
    /**
     * Local file path of the gallery pick, used as the upload source.
     */
    String pic_url = "";
    /**
     * Upload signature stored by getSign and attached to each upload request.
     */
    String signs = "";
    /**
     * Server cover paths added by infer; the thumbnail taps read entries 0 and 1.
     */
    List<String> list_string = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sponsorlive);
        initView();
        // Runs after initView, so the callbacks it may trigger find the views already bound.
        new GetSignasyn(SponsorLiveActivity.this).postHttp(application.getRequestQueue());
    }

    private void initView() {
        managerUtil = new UploadManagerUtil(SponsorLiveActivity.this, application.getRequestQueue());
        new ChangeColorUtil(SponsorLiveActivity.this);
        left_pic = (TextView) findViewById(R.id.left_pic);
        left_text = (TextView) findViewById(R.id.left_text);
        right_pic = (TextView) findViewById(R.id.right_pic);
        right_text = (TextView) findViewById(R.id.right_text);
        right_click = (LinearLayout)findViewById(R.id.right_click);
        right_click.setOnClickListener(this);
        left_click = (LinearLayout)findViewById(R.id.left_click);
        left_click.setOnClickListener(this);
        // Rounded black backgrounds for the portrait and landscape buttons; alpha 80 out of 255
        // leaves them about 31% opaque.
        ChangeColorUtil.BitmapDra(left_click,getResources().getColor(R.color.black), DensityUtil.dip2px(this,20));
        left_click.getBackground().setAlpha(80);
        ChangeColorUtil.BitmapDra(right_click,getResources().getColor(R.color.black), DensityUtil.dip2px(this,20));
        right_click.getBackground().setAlpha(80);
        tv_qiehuan = (TextView)findViewById(R.id.tv_qiehuan);
        tv_qiehuan.setOnClickListener(this);
        surfaceview = (SurfaceView)findViewById(R.id.surfaceview);
        // Fixed 800x480 buffer with push buffers for the camera; registering this activity as the
        // callback means surfaceChanged opens the first camera.
        surfaceview.getHolder().setFixedSize(800, 480);
        surfaceview.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceview.getHolder().addCallback(this);
        progess = (TextView)findViewById(R.id.progess);
        //菜单点击效果
        relative_weixin = (RelativeLayout)findViewById(R.id.relative_weixin);
        select_linear = (LinearLayout)findViewById(R.id.select_linear);
        relative_moments = (RelativeLayout)findViewById(R.id.relative_moments);
        relative_qq = (RelativeLayout)findViewById(R.id.relative_qq);
        relative_kj = (RelativeLayout)findViewById(R.id.relative_kj);
        relative_sina = (RelativeLayout)findViewById(R.id.relative_sina);
        imageview_one = (CircleImageView)findViewById(R.id.imageview_one);
        imageview_two = (CircleImageView)findViewById(R.id.imageview_two);
        // The two thumbnails are kept in order in list_imageview so infer can fill them by index,
        // matching list_string.
        list_imageview.add(imageview_one);
        list_imageview.add(imageview_two);
        for(int i =  0;i<list_imageview.size();i++){
            list_imageview.get(i).setOnClickListener(this);
        }
        edit = (EditText)findViewById(R.id.edit);
        edit.getBackground().setAlpha(80);
        relative_weixin.setOnClickListener(this);
        relative_moments.setOnClickListener(this);
        relative_qq.setOnClickListener(this);
        relative_kj.setOnClickListener(this);
        relative_sina.setOnClickListener(this);
        imageview = (CircleImageView)findViewById(R.id.imageview);
        tv_tu = (TextView)findViewById(R.id.tv_tu);
        image_weixin = (ImageView)findViewById(R.id.image_weixin);
        image_moments = (ImageView)findViewById(R.id.image_moments);
        image_qq = (ImageView)findViewById(R.id.image_qq);
        image_sina = (ImageView)findViewById(R.id.image_sina);
        image_kj = (ImageView)findViewById(R.id.image_kj);
        tv_exit = (TextView)findViewById(R.id.tv_exit);
        tv_exit.setOnClickListener(this);
        relativelayout = (RelativeLayout)findViewById(R.id.relativelayout);
        relativelayout.getBackground().setAlpha(80);
        relativelayout.setOnClickListener(this);
        tv_start = (TextView)findViewById(R.id.tv_start);
        tv_start.setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Flips cameraPosition back because choose flipped it after opening. Example: the front
        // camera is open, so cameraPosition is 0; here it becomes 1, so the next choose reopens
        // the front camera.
        if(cameraPosition == 1){
            cameraPosition = 0;
        }else{
            cameraPosition = 1;
        }
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_start:
                // Three checks in order: the camera opened, the trimmed title is not empty, and a
                // cover path exists. Each failure shows a toast and returns.
                if (isFlag == false){
                    Toast.makeText(SponsorLiveActivity.this,"请先打开摄像头",Toast.LENGTH_LONG).show();
                    return;
                }
                if(TextUtils.isEmpty(edit.getText().toString().trim())){
                    Toast.makeText(SponsorLiveActivity.this,"请输入直播标题",Toast.LENGTH_LONG).show();
                    return;
                }
                if(TextUtils.isEmpty(type_string)){
                    Toast.makeText(SponsorLiveActivity.this,"请插入一张封面",Toast.LENGTH_SHORT).show();
                    return;
                }
                // A gallery cover must be uploaded first; applyLive then runs from the upload
                // success callback. Server thumbnails skip the upload.
                if(type.equals("2")){
                    doUploadFile(type_string,pic_url);
                    break;
                }
                applyLive();
                break;
            case R.id.left_click://竖屏
                play_type = "1";
                left_text.setTextColor(getResources().getColor(R.color.app_color));
                right_text.setTextColor(getResources().getColor(R.color.white));
                left_pic.setBackgroundResource(R.drawable.shuping_pro_pic);
                right_pic.setBackgroundResource(R.drawable.hengping_pic);
                break;
            case R.id.right_click://横屏
                play_type = "2";
                left_text.setTextColor(getResources().getColor(R.color.white));
                right_text.setTextColor(getResources().getColor(R.color.app_color));
                left_pic.setBackgroundResource(R.drawable.shuping_pic);
                right_pic.setBackgroundResource(R.drawable.hengping_pro_pic);
                break;
            case R.id.imageview_one:
                // Uses the thumbnail's server path directly as the cover and shows it in the main
                // cover view; this throws if infer has not filled entry 0.
                type = "3";
                setImageView(list_string.get(0).toString(),imageview);
                type_string = list_string.get(0).toString();
                imageview.setVisibility(View.VISIBLE);
                tv_tu.setVisibility(View.GONE);
                break;
            case R.id.imageview_two:
                type = "4";
                setImageView(list_string.get(1).toString(),imageview);
                type_string = list_string.get(1).toString();
                imageview.setVisibility(View.VISIBLE);
                tv_tu.setVisibility(View.GONE);
                break;
            case R.id.tv_qiehuan:
                choose();
                break;
            case R.id.relative_sina:
                // Tapping the selected target again deselects it and clears stype; otherwise it
                // highlights this icon, resets the others and records stype "5".
                if(falg_four){
                    falg_four = false;
                    image_sina.setBackground(getResources().getDrawable(R.drawable.weibo));
                    stype = "";
                    return;
                }else{
                    image_sina.setBackground(getResources().getDrawable(R.drawable.weibo_l));
                    image_weixin.setBackground(getResources().getDrawable(R.drawable.weixin));
                    image_moments.setBackground(getResources().getDrawable(R.drawable.friend));
                    image_qq.setBackground(getResources().getDrawable(R.drawable.qq));
                    image_kj.setBackground(getResources().getDrawable(R.drawable.kongjian));
                    falg_four = true;
                    falg = false;
                    falg_one = false;
                    falg_two = false;
                    falg_three = false;
                    stype = "5";
                }
                break;
            case R.id.relative_weixin:
                if(falg){
                    falg = false;
                    image_weixin.setBackground(getResources().getDrawable(R.drawable.weixin));
                    stype = "";
                    return;
                }else{
                    image_weixin.setBackground(getResources().getDrawable(R.drawable.weixin_l));
                    image_moments.setBackground(getResources().getDrawable(R.drawable.friend));
                    image_qq.setBackground(getResources().getDrawable(R.drawable.qq));
                    image_kj.setBackground(getResources().getDrawable(R.drawable.kongjian));
                    image_sina.setBackground(getResources().getDrawable(R.drawable.weibo));
                    falg_one = false;
                    falg_two = false;
                    falg_three = false;
                    falg_four = false;
                    stype = "1";
                    falg = true;
                }
                break;
            case R.id.relativelayout:
                // Releases the camera before the gallery opens. Without storage permission this
                // tap only requests it (request code 1); the picker launches from this branch when
                // permission is already held.
                if (camera != null) {
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                }
                if (ContextCompat.checkSelfPermission(SponsorLiveActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(SponsorLiveActivity.this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                } else {
                    Intent intent = new Intent(SponsorLiveActivity.this, MultiImageSelectorActivity.class);
                    intent.putExtra("type", "1");
                    // Request code 100 is matched in onActivityResult; the "type" extra "1" is
                    // read by the picker activity.
                    startActivityForResult(intent, 100);
                }
                break;
            case R.id.relative_kj:
                if(falg_three){
                    falg_three = false;
                    image_kj.setBackground(getResources().getDrawable(R.drawable.kongjian));
                    stype = "";
                    return;
                }else{
                    image_kj.setBackground(getResources().getDrawable(R.drawable.kongjian_l));
                    image_sina.setBackground(getResources().getDrawable(R.drawable.weibo));
                    image_weixin.setBackground(getResources().getDrawable(R.drawable.weixin));
                    image_moments.setBackground(getResources().getDrawable(R.drawable.friend));
                    image_qq.setBackground(getResources().getDrawable(R.drawable.qq));
                    stype = "4";
                    falg_three = true;
                    falg = false;
                    falg_one = false;
                    falg_two = false;
                    falg_four = false;
                }
                break;
            case R.id.relative_moments:
                if(falg_one){
                    falg_one = false;
                    image_moments.setBackgroundResource(R.drawable.friend);
                    stype = "";
                    return;
                }else{
                    image_moments.setBackgroundResource(R.drawable.friend_l);
                    image_qq.setBackgroundResource(R.drawable.qq);
                    image_weixin.setBackgroundResource(R.drawable.weixin);
                    stype = "2";
                    falg_one = true;
                    falg = false;
                    falg_two = false;
                    falg_three = false;
                    falg_four = false;
                }
                break;
            case R.id.relative_qq:
                if(falg_two){
                    falg_two = false;
                    stype = "";
                    image_qq.setBackgroundResource(R.drawable.qq);
                    return;
                }else{
                    image_qq.setBackgroundResource(R.drawable.qq_l);
                    image_weixin.setBackgroundResource(R.drawable.weixin);
                    image_moments.setBackgroundResource(R.drawable.friend);
                    stype = "3";
                    falg_two = true;
                    falg = false;
                    falg_one = false;
                    falg_three = false;
                    falg_four = false;
                }
                break;
            case R.id.tv_exit:
                finish();
                break;
        }
    }
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns no data, so nothing changes.
        if (data == null) {
            return;
        }
        if (requestCode == 100) {
            ArrayList<String> list = data.getStringArrayListExtra("select_result");
            // Only the first selected path is used. The preview is decoded with sampling for a
            // 480x270 target, and a new random remote name "/live/<uuid>.jpg" is generated. The
            // upload on start writes the picked file to that path.
            if (!TextUtils.isEmpty(list.get(0).toString())) {
                type = "2";
                pic_url = list.get(0).toString();
                imageview.setImageBitmap(
                        PhotoBitmapUtils.decodeSampledBitmapFromFilePath(list.get(0).toString(), 480, 270)
                );
                type_string = "/live/"+ UUID.randomUUID().toString()+".jpg";
            }
            imageview.setVisibility(View.VISIBLE);
            tv_tu.setVisibility(View.GONE);
        }
    }
    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Opens a camera whenever the surface gets its size; choose picks front or back from
        // cameraPosition.
        choose();

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null && isPreview) {
            camera.stopPreview();
            camera.release();
        }

    }
    //    相机id
    private int mCameraId = 1;
    /**
     * Opens the camera chosen by cameraPosition: 1 looks for the first front-facing camera,
     * otherwise the first back-facing one. It releases any open camera, attaches the preview to
     * the surface, then flips cameraPosition so the next call (the switch button) opens the other
     * side. The front branch sets 0 only on success; the back branch sets 1 even after a failed
     * open. If no camera faces the wanted way, nothing is opened and cameraPosition stays the
     * same.
     */
    public void choose() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraPosition == 1) {
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    if (camera != null) {
                        camera.stopPreview();
                        camera.release();
                        camera = null;
                    }
                    try {
                        camera = Camera.open(i);
                        WindowManager windowManager = (WindowManager) this
                                .getSystemService(Context.WINDOW_SERVICE);
                        Display display = windowManager.getDefaultDisplay();
                        Camera.Parameters parameters = camera.getParameters();
                        // mCameraId is advanced modulo the camera count before it is passed to the
                        // orientation helper. With two cameras and a start value of 1, the first
                        // call gives 2 % 2 = 0 and the next gives 1.
                        mCameraId = ++mCameraId % camera.getNumberOfCameras();
                        CameraUtil.getInstance().setCameraDisplayOrientation(SponsorLiveActivity.this,
                                mCameraId, camera);
                        // 每秒从摄像头捕获3帧画面
                        parameters.setPreviewFrameRate(3);
                        //设置闪光灯开启
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                        // 设置照片的质量
                        parameters.setJpegQuality(85);
                        // The preview needs the surface holder, so this only works after the
                        // surface exists, which is why surfaceChanged drives the first call.
                        camera.setPreviewDisplay(surfaceview.getHolder());
                        camera.startPreview();
                        isPreview = true;
                        isFlag = true;
                        cameraPosition = 0;
                    }catch (Exception e){
                        Toast.makeText(SponsorLiveActivity.this, "请打开设置找到权限管理开启该APP调用摄像头权限", Toast.LENGTH_LONG).show();
                        isFlag = false;
                        e.printStackTrace();
                    }

                    return;
                }
            } else {
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    if (camera != null) {
                        camera.stopPreview();
                        camera.release();
                        camera = null;
                    }
                    try {
                        camera = Camera.open(i);
                        WindowManager windowManager = (WindowManager) this
                                .getSystemService(Context.WINDOW_SERVICE);
                        Display display = windowManager.getDefaultDisplay();
                        Camera.Parameters parameters = camera.getParameters();
                        mCameraId = ++mCameraId % camera.getNumberOfCameras();
                        CameraUtil.getInstance().setCameraDisplayOrientation(SponsorLiveActivity.this,
                                mCameraId, camera);
                        // 每秒从摄像头捕获3帧画面
                        parameters.setPreviewFrameRate(3);
                        //设置闪光灯开启
                        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                        // 设置照片的质量
                        parameters.setJpegQuality(85);
                        camera.setPreviewDisplay(surfaceview.getHolder());
                        camera.startPreview();
                        isPreview = true;
                        isFlag = true;
                        camera.setPreviewDisplay(surfaceview.getHolder());
                    }catch (Exception e){
                        Toast.makeText(SponsorLiveActivity.this, "请打开设置找到权限管理开启该APP调用摄像头权限", Toast.LENGTH_LONG).show();
                        isFlag = false;
                        e.printStackTrace();
                    }

                    cameraPosition = 1;
                    return;
                }
            }
        }

    }
    /**
     * Lets a caller set the cover path directly.
     */
    public void getPicUrl(String name){
        type_string = name;
    }
    private void applyLive() {
        // The title is URL-encoded with Uri.encode. The cover path, a cost of "0", the class_id
        // extra from the launching intent and play_type go with it; the server reply leads to
        // succe or error.
        new wealthVodapplyLiveAsyn(SponsorLiveActivity.this).postHttp(Uri.encode(edit.getText().toString().trim()),"",type_string,"0",record_cost,getIntent().getStringExtra("class_id"),"", play_type);
    }

    /**
     * Uploads the local file file_paths to the remote path file_path with the signature stored in
     * signs. The success callback calls applyLive; a failure only shows a toast.
     */
    public void doUploadFile(String file_path,String file_paths) {
        COSClientConfig config = new COSClientConfig();
        config.setEndPoint(COSEndPoint.COS_SH);
        COSClient cosClient = new COSClient(this, "YOUR_COS_APP_ID", config, "null");
        PutObjectRequest request1 = new PutObjectRequest();
        request1.setBucket("zgh");
        request1.setCosPath(file_path);
        request1.setSrcPath(file_paths);
        request1.setSign(signs);
        request1.setListener(new IUploadTaskListener() {
            @Override
            public void onProgress(COSRequest cosRequest, long l, long l1) {

            }

            @Override
            public void onSuccess(COSRequest cosRequest, COSResult cosResult) {
                PutObjectResult result = (PutObjectResult) cosResult;
                // runOnUiThread keeps applyLive, which reads the title EditText, on the main
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        applyLive();
                    }
                });
            }

            @Override
            public void onFailed(COSRequest cosRequest, COSResult cosResult) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SponsorLiveActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onCancel(COSRequest cosRequest, COSResult cosResult) {

            }
        });
        cosClient.putObject(request1);
    }
   /**
    * Stores the upload signature first, then requests the latest covers, so a signature is in
    * place before any cover thumbnails appear.
    */
   public void getSign(String sign){
       signs = sign;
       new getLatestCoverAsyn(SponsorLiveActivity.this).postHttp(application.getRequestQueue());
   }
    /**
     * Splits a comma-separated list of cover paths, adds them to list_string and shows the
     * thumbnail row. With three or more entries, only the first two fill the two thumbnails.
     * Example: "a.jpg,b.jpg" gives two entries, so both thumbnails are shown; "a.jpg" shows only
     * the first. An empty string returns without showing the row.
     */
    public void infer(String urls){
        if(TextUtils.isEmpty(urls)){
            return;
        }else{
            String[] lis = urls.split(",");
            if (lis.length > 0){
                for(int i = 0;i<lis.length;i++){
                    list_string.add(lis[i]);
                }
                select_linear.setVisibility(View.VISIBLE);
                if(list_string.size()>=3){
                    for (int i = 0;i<list_imageview.size();i++){
                        setImageView(list_string.get(i),list_imageview.get(i));
                        imageview_one.setVisibility(View.VISIBLE);
                        imageview_two.setVisibility(View.VISIBLE);
                    }
                }else{
                    for (int i = 0;i<list_string.size();i++){
                        setImageView(list_string.get(i),list_imageview.get(i));
                        if(list_string.size() == 1){
                            imageview_one.setVisibility(View.VISIBLE);
                        }else if (list_string.size() == 2){
                            imageview_one.setVisibility(View.VISIBLE);
                            imageview_two.setVisibility(View.VISIBLE);
                        }

                    }
                }
            }
        }
    }
    public void setImageView(String url,ImageView imageView){
        // Each cover path is relative and is loaded by appending it to the fixed COS base URL.
        ImageLoader.getInstance().displayImage("http://cos-bucket.example/" +url,imageView,application.getOptions(),null);
    }
    /**
     * 1 means the next choose opens the front camera and 0 the back one; it starts at 1, so the
     * first preview uses the front camera.
     */
    int cameraPosition = 1;
    /**
     * The groupid argument goes out as "rtmpurl" and livegroup_id as "groupid". The boolean "type"
     * extra is true when the launching intent's "type" is "1", and that extra must be present. The
     * camera is released before finish so the streaming screen can open it.
     */
    public void succe(String title,String content,String picurl,String groupid,String livegroup_id,String live_id,String uaccount){
        Intent intent = new Intent(SponsorLiveActivity.this,LiveMainStreamingActivity.class);
        intent.putExtra("rtmpurl",groupid);
        intent.putExtra("shareTitle",title);
        intent.putExtra("shareContent",content);
        intent.putExtra("shareUrl",picurl);
        intent.putExtra("stype",stype);
        intent.putExtra("groupid",livegroup_id);
        intent.putExtra("title",edit.getText().toString());
        intent.putExtra("live_id",live_id);
        intent.putExtra("cameraPosition",cameraPosition+"");
        intent.putExtra("cover","http://cos-bucket.example/" + uaccount);
        intent.putExtra("play_type",play_type);
        intent.putExtra("type",getIntent().getStringExtra("type").equals("1")?true:false);
        startActivity(intent);
        if(camera!=null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        finish();
    }
    public void error(){
        // Registers this activity as the start button's click handler again.
        tv_start.setOnClickListener(SponsorLiveActivity.this);
    }
}
