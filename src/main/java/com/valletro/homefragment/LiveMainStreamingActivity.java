/*
 * Runs the broadcaster side of a live stream. After a countdown starts and a 3-second delay
 * passes, it builds the pusher, sends to the RTMP URL taken from the intent and previews the
 * camera in video_view. Socket traffic comes in as local broadcasts that drive the gift
 * animations, the online count and the chat list. The first push-started event starts the floating
 * hearts and the start request. Ending goes through a confirm dialog or a double back press, and
 * onDestroy releases the handler, pusher, view, timer, socket and receiver in that order.
 */
package com.valletro.homefragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valletro.adapter.LiveListAdapter;
import com.valletro.app.BaseOtherActivity;
import com.valletro.app.MyApplication;
import com.valletro.asyn.liveEndAsyn;
import com.valletro.asyn.liveStartAsyn;
import com.valletro.model.GiftSendModel;
import com.valletro.model.MessageGetModel;
import com.valletro.util.AlertDialogBase;
import com.valletro.util.DensityUtil;
import com.valletro.util.GiftFrameLayout;
import com.valletro.util.HeartLayout;
import com.valletro.util.MyCountTimer;
import com.valletro.util.SPFUtile;
import com.valletro.util.ScoketUtil;
import com.valletro.viewutil.CircleImageView;
import com.valletro.viewutil.MyPopupWindow;
import com.valletro.zgh.R;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.umeng.share.util.ShareDialogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LiveMainStreamingActivity extends BaseOtherActivity implements View.OnClickListener {

    TXCloudVideoView video_view;

    /**
     * Toolbar and overlay text views, all bound in initView; num is passed to the countdown timer.
     */
    TextView comment_tv, share_tv, camera_tv, mBtnBitrate, meiyan_tv, finish_tv, num, packup_tv;
    /**
     * Static, so the double-back flag is shared by every instance of this activity and outlives a
     * recreated one; the timer in exitBy2Click clears it again.
     */
    private static Boolean isExit = false;
    /**
     * Chat rows in arrival order; the same list object is handed to the adapter and appended to by
     * the broadcast receiver.
     */
    List<MessageGetModel> list = new ArrayList<MessageGetModel>();
    /**
     * Both stay null for the first three seconds, until the delayed task in time() creates them,
     * so every user action that touches them has to check for null.
     */
    TXLivePusher mLivePusher;
    TXLivePushConfig mLivePushConfig;
    /**
     * Tracks the lens in use so that the camera button can flip it; time() sets it false when the
     * intent asks for the rear camera.
     */
    boolean mFrontCamera = true;
    ListView pl_list;
    LiveListAdapter adapter;

    ScoketUtil scoketUtil;
    Animation alpha;
    /**
     * The r, g and b tables are read at the same index colorNumber, so each index gives one heart
     * color; all three must keep eight entries to match the wrap at 8 in hua().
     */
    int[] r = {0x11, 0x4a, 0xec, 0xd6, 0x6b, 0xde, 0xf8, 0x89};  // 爱心颜色 R
    int[] g = {0xb7, 0x18, 0x79, 0x24, 0x45, 0x59, 0xe1, 0xe5};  // 爱心颜色 G
    int[] b = {0xee, 0x6b, 0xac, 0x39, 0x84, 0x5a, 0x43, 0x3f};  // 爱心颜色 B
    /**
     * The one timer that drives the hearts; it is scheduled only once, through the successFlag
     * guard, and cancelled in onDestroy.
     */
    private Timer mTimer = new Timer();
    HeartLayout mHeartLayout;
    /**
     * Pause after each heart, read at the same colorNumber as the colors, so every color has its
     * own rhythm.
     */
    int[] timesleep = {0x01f4, 0x1e, 0x64, 0x1e, 0x01f4, 0x28, 0x28, 0x0190};  // 爱心间隔(毫秒)
    /**
     * Index into the color and pause tables; it is advanced on the UI thread and wraps from 7 back
     * to 0.
     */
    int colorNumber = 0;
    /**
     * Runs the delayed pusher setup; onDestroy clears its queue so that setup can't run after the
     * screen is gone.
     */
    private Handler mUiHandler = new Handler();
    RelativeLayout teacher_infor;
    CircleImageView teacher_logo;
    TextView teacher_name, total_online;
    MyCountTimer myCountTimer;
    Button send;
    EditText send_edit;
    LinearLayout send_linear;

    /**
     * Stays true until the first push-started event, so the hearts, the start request and the
     * toast happen once even if the event repeats.
     */
    boolean successFlag = true;

    /**
     * True while the comment input bar is shown; the comment button, the send button and the back
     * key keep it in step.
     */
    boolean isShow = false;

    /**
     * True while the keyboard was opened for the input bar, so that the back key closes the bar
     * instead of counting toward exit.
     */
    boolean isBackKeyShow = false;

    /**
     * True while the secondary toolbar buttons are visible; packup_tv toggles it.
     */
    boolean isShowConcealTwo = true;

    SeekBar mBeautySeekBar;
    SeekBar mWhiteningSeekBar;
    MyPopupWindow popupWindow;
    /**
     * Chosen quality: 0 for the 360p row, 1 for 540p, 2 for 720p; the popup highlights that row.
     */
    int isBitrateNum = 0;
    /**
     * Slider values are kept here because the beauty popup and its sliders are rebuilt on every
     * open.
     */
    private int mBeautyLevel = 5;
    private int mWhiteningLevel = 2;
    private GiftFrameLayout giftFrameLayout1;
    private GiftFrameLayout giftFrameLayout2;
    private MyBroadcastReceiver myBroadcastReceiver;
    /**
     * Gifts waiting while both gift layouts are busy; entries leave in FIFO order from the
     * animation-end callback.
     */
    List<GiftSendModel> giftSendModelList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //让屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // A play_type of "2" means landscape; onResume applies it again, and initView sizes the
        // chat list for it.
        if ("2".equals(getIntent().getStringExtra("play_type"))) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        setContentView(R.layout.activity_live_main_streaming);
        // The shared socket id is cleared before the socket is set up again for this room's
        // groupid.
        MyApplication.getInstance().scoket_id = "";
        ScoketUtil.getInstance().init(LiveMainStreamingActivity.this, getIntent().getStringExtra("groupid"));
        myBroadcastReceiver = new MyBroadcastReceiver();
        //只有注册了，才能接收到消息
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("gift");
        myIntentFilter.addAction("nums");
        myIntentFilter.addAction("gold");
        myIntentFilter.addAction("chat");
        //注册广播
        LocalBroadcastManager.getInstance(this).registerReceiver(myBroadcastReceiver, myIntentFilter);
        // initView starts the countdown and schedules the pusher, so it must come after
        // setContentView and the receiver setup.
        initView();
    }

    /**
     * Adds a colored heart every period, starting after 500 ms with a 150 ms period. The sleep
     * inside run holds the timer thread, so the real gap between hearts is about the period plus
     * the table pause for the current color.
     */
    public void hua() {
        mTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // addHeart touches views, so it is posted to the UI thread, which also advances
                // colorNumber; the sleep below runs on the timer thread and reads whatever index
                // is current.
                mHeartLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        mHeartLayout.addHeart(randomColor());
                        colorNumber = colorNumber + 1;
                        if (colorNumber == 8) {
                            colorNumber = 0;
                        }
                    }
                });

                try {
                    Thread.sleep(timesleep[colorNumber]);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }, 500, 150);
    }

    /**
     * It isn't random: it returns the table color at colorNumber, so the colors repeat in a fixed
     * cycle of eight.
     */
    private int randomColor() {
        return Color.rgb(r[colorNumber], g[colorNumber], b[colorNumber]);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the countdown begun in initView; it is null only before initView has run.
        if (myCountTimer != null) {
            myCountTimer.cancel();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (video_view != null) {
            video_view.onResume();
        }
        if ("2".equals(getIntent().getStringExtra("play_type"))) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    /**
     * Builds and starts the pusher after 3000 ms on the UI thread, which falls inside the
     * countdown's 4000 ms run. Everything it needs comes from intent extras: rtmpurl,
     * cameraPosition and live_id.
     */
    public void time() {
        mUiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //推流配置
                mLivePushConfig = new TXLivePushConfig();
                //实例化推流对象
                mLivePusher = new TXLivePusher(LiveMainStreamingActivity.this);
                //为推流对象实例化配置项目
                mLivePusher.setConfig(mLivePushConfig);
                //方向
                int rotation = getWindowManager().getDefaultDisplay().getRotation();
                int homeOrientation = TXLiveConstants.VIDEO_ANGLE_HOME_DOWN;
                switch (rotation) {
                    case Surface.ROTATION_0:
                        homeOrientation = TXLiveConstants.VIDEO_ANGLE_HOME_DOWN;
                        break;
                    case Surface.ROTATION_90:
                        homeOrientation = TXLiveConstants.VIDEO_ANGLE_HOME_RIGHT;
                        break;
                    case Surface.ROTATION_270:
                        homeOrientation = TXLiveConstants.VIDEO_ANGLE_HOME_LEFT;
                        break;
                    default:
                        break;
                }
                mLivePusher.setRenderRotation(0);
                mLivePushConfig.setHomeOrientation(homeOrientation);
                //前置或后置镜头
                if (getIntent().getStringExtra("cameraPosition").equals("0")) {
                    mLivePushConfig.setFrontCamera(true);
                } else {
                    mFrontCamera = false;
                    mLivePushConfig.setFrontCamera(false);
                }

                // Preview and listener are set after the push starts, on the same pusher.
                mLivePusher.startPusher(getIntent().getStringExtra("rtmpurl"));
                mLivePusher.startCameraPreview(video_view);
                mLivePusher.setPushListener(new ITXLivePushListener() {

                    @Override
                    public void onNetStatus(Bundle bundle) {

                    }

                    //推流
                    @Override
                    public void onPushEvent(int i, Bundle bundle) {
                        // 开始返回1003
                        if (i == 1003) {
                            // The first push-started event starts the hearts, posts the start
                            // request for live_id and shows the toast; successFlag then blocks any
                            // repeat.
                            if (successFlag) {
                                hua();
                                new liveStartAsyn(LiveMainStreamingActivity.this).postHttp(getIntent().getStringExtra("live_id"), application.getRequestQueue());
                                successFlag = false;
                                Toast.makeText(LiveMainStreamingActivity.this, "开始直播", Toast.LENGTH_SHORT).show();
                            }
                        } else if (i == 1101) {
                            Toast.makeText(LiveMainStreamingActivity.this, "网络状况不佳", Toast.LENGTH_SHORT).show();
                        } else if (i == -1307) {//返回错误
                            showCloseLiveDia("提示", "抱歉，直播已中断，请重新发起。");
                        }
                    }
                });

            }
        }, 3000);


    }

    private void initView() {
        // The heart layout starts hidden; it is handed to the countdown timer below, which
        // receives it along with num.
        mHeartLayout = (HeartLayout) findViewById(R.id.heart_layout);
        mHeartLayout.setVisibility(View.GONE);
        num = (TextView) findViewById(R.id.num);
        giftFrameLayout1 = (GiftFrameLayout) findViewById(R.id.gift_layout1);
        giftFrameLayout2 = (GiftFrameLayout) findViewById(R.id.gift_layout2);
        teacher_logo = (CircleImageView) findViewById(R.id.teacher_logo);
        // With no stored avatar path it shows the default drawable; otherwise it loads the stored
        // path under the image host with the app's shared loader options.
        if (TextUtils.isEmpty(SPFUtile.getSharePreferensFinals("filepath", this))) {
            teacher_logo.setImageResource(R.drawable.moren_touxiang);
        } else {
            ImageLoader.getInstance().displayImage("http://images.example/" + SPFUtile.getSharePreferensFinals("filepath", this), teacher_logo, application.getOptions(), null);
        }
        comment_tv = (TextView) findViewById(R.id.comment_tv);
        comment_tv.setOnClickListener(this);
        teacher_name = (TextView) findViewById(R.id.teacher_name);
        total_online = (TextView) findViewById(R.id.total_online);

        num.setVisibility(View.VISIBLE);
        // The countdown runs 4000 ms in 1000 ms ticks and gets the live details from the intent.
        // time() is called right after, so the pusher appears about one second before the
        // countdown ends.
        myCountTimer = new MyCountTimer(4000, 1000, num, mHeartLayout, this, getIntent().getStringExtra("stype"), getIntent().getStringExtra("live_id"), getIntent().getStringExtra("title"), getIntent().getStringExtra("cover"), getIntent().getStringExtra("play_type"));
        video_view = (TXCloudVideoView) findViewById(R.id.video_view);
        myCountTimer.start();
        time();
        mBtnBitrate = (TextView) findViewById(R.id.gaoqing_tv);
        mBtnBitrate.setOnClickListener(this);
        meiyan_tv = (TextView) findViewById(R.id.meiyan_tv);
        meiyan_tv.setOnClickListener(this);
        finish_tv = (TextView) findViewById(R.id.finish_tv);
        finish_tv.setOnClickListener(this);
        share_tv = (TextView) findViewById(R.id.share_tv);
        share_tv.setOnClickListener(this);
        camera_tv = (TextView) findViewById(R.id.camera_tv);
        camera_tv.setOnClickListener(this);
        packup_tv = (TextView) findViewById(R.id.packup_tv);
        packup_tv.setOnClickListener(this);
        teacher_infor = (RelativeLayout) findViewById(R.id.teacher_infor);
        teacher_infor.setOnClickListener(this);
        // Makes the header background half transparent; setAlpha takes 0 to 255, and 125 is a
        // little under half.
        teacher_infor.getBackground().setAlpha(125);
        send_linear = (LinearLayout) findViewById(R.id.send_linear);

        send = (Button) findViewById(R.id.send);
        send.setOnClickListener(this);
        send_edit = (EditText) findViewById(R.id.send_edit);
        pl_list = (ListView) findViewById(R.id.pl_list);

        // The adapter wraps the same list that the chat broadcasts append to.
        pl_list.setDividerHeight(0);
        adapter = new LiveListAdapter(LiveMainStreamingActivity.this, list);
        pl_list.setAdapter(adapter);
        total_online.setText("0人在线");
        teacher_name.setText(SPFUtile.getSharePreferensFinals("memname", this));
        // Landscape gives the chat list a third of the screen width, so a width of 1080 gives 360.
        // Portrait gives half the screen height less 50 px, so a height of 1920 gives 910.
        if ("2".equals(getIntent().getStringExtra("play_type"))) {
            ViewGroup.LayoutParams params = pl_list.getLayoutParams();
            params.height = DensityUtil.getScreenWidth(this) / 3;
            pl_list.setLayoutParams(params);
        } else {
            ViewGroup.LayoutParams params = pl_list.getLayoutParams();
            params.height = DensityUtil.getScreenHeight(this) / 2 - 50;
            pl_list.setLayoutParams(params);
        }

    }

    //打开或关闭软键盘
    private void onFocusChange(final boolean hasFocus) {
        final boolean isFocus = hasFocus;
        (new Handler()).postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) comment_tv.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (isFocus) {
                    isBackKeyShow = true;
                    send_edit.setFocusable(true);
                    send_edit.requestFocus();
                    //打开软键盘
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    isBackKeyShow = false;
                    //关闭软键盘
                    imm.hideSoftInputFromWindow(comment_tv.getWindowToken(), 0);
                }
            }
        }, 100);
    }

    @Override
    public void onClick(View v) {
        // isShow and isShowConcealTwo each flip on every press, so the comment and packup buttons
        // work as toggles.
        switch (v.getId()) {
            case R.id.comment_tv:
                if (!isShow) {
                    send_linear.setVisibility(View.VISIBLE);
                    //打开软键盘
                    onFocusChange(true);
                    isShow = true;
                } else {
                    send_linear.setVisibility(View.GONE);
                    //关闭软键盘
                    onFocusChange(false);
                    isShow = false;
                }
                break;
            case R.id.share_tv:// 分享
                share();
                break;
            case R.id.camera_tv: //切换摄像头
                // The flag flips even when the pusher doesn't exist yet; in that case the return
                // leaves onClick without touching the config.
                mFrontCamera = !mFrontCamera;
                if (null == mLivePusher)
                    return;
                // While pushing, the lens is switched live; otherwise only the config is updated.
                if (mLivePusher.isPushing()) {
                    mLivePusher.switchCamera();
                } else {
                    mLivePushConfig.setFrontCamera(mFrontCamera);
                }
                break;

            case R.id.gaoqing_tv://选择清晰类型
                Bitrate();
                break;
            case R.id.meiyan_tv:
                FaceBeauty();
                break;
            case R.id.finish_tv://关闭直播
                showDia("提示", "是否确定关闭直播");
                break;
            case R.id.packup_tv://展开,收起 直播其它功能
                if (isShowConcealTwo) {
                    concealTextTwo();
                    isShowConcealTwo = false;
                } else {
                    showTextTwo();
                    isShowConcealTwo = true;
                }
                break;
            case R.id.send://发送消息
                // Empty text only shows a toast and keeps the bar open. Non-empty text closes the
                // bar and the keyboard and resets isShow.
                if (TextUtils.isEmpty(send_edit.getText().toString())) {
                    Toast.makeText(LiveMainStreamingActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                send_linear.setVisibility(View.GONE);
                //关闭软键盘
                onFocusChange(false);
                isShow = false;
                break;

        }
    }

    /**
     * 关闭直播
     */
    public void showDia(String memname, String notice) {
        // Confirm-end dialog; touching outside does nothing, Cancel only dismisses, and OK
        // dismisses then posts the end request for live_id through the app's request queue.
        final AlertDialogBase alertDialogBase = new AlertDialogBase(LiveMainStreamingActivity.this, 0.8, -1);
        alertDialogBase.setTitle(memname);
        alertDialogBase.setMessage(notice);
        // 点击对话框之外不消失
        alertDialogBase.setCanceledOnTouchOutside(false);
        alertDialogBase.show();
        alertDialogBase.setCancle("取消");
        alertDialogBase.setCancleListner(new AlertDialogBase.OnBtnClickListener() {
            @Override
            public void onBtnClicked() {
                alertDialogBase.dismiss();
            }
        });
        alertDialogBase.setOK("确定");
        alertDialogBase.setOkListner(new AlertDialogBase.OnBtnClickListener() {
            @Override
            public void onBtnClicked() {

                // 结束直播接口
                alertDialogBase.dismiss();

                new liveEndAsyn(LiveMainStreamingActivity.this).postHttp(LiveMainStreamingActivity.this.application.getRequestQueue(), getIntent().getStringExtra("live_id"));
            }
        });
    }

    /**
     * 直播中断提示，确定后关闭页面
     */
    public void showCloseLiveDia(String memname, String notice) {
        // Used when the push reports an error; its only button dismisses the dialog and closes the
        // activity.
        final AlertDialogBase alertDialogBase = new AlertDialogBase(LiveMainStreamingActivity.this, 0.8, -1);
        alertDialogBase.setTitle(memname);
        alertDialogBase.setMessage(notice);
        // 点击对话框之外不消失
        alertDialogBase.setCanceledOnTouchOutside(false);
        alertDialogBase.show();
        alertDialogBase.setOK("确定");
        alertDialogBase.setOkListner(new AlertDialogBase.OnBtnClickListener() {
            @Override
            public void onBtnClicked() {
                alertDialogBase.dismiss();
                finish();
            }
        });
    }

    //展开，其它功能
    public void showTextTwo() {
        comment_tv.setVisibility(View.VISIBLE);
        share_tv.setVisibility(View.VISIBLE);
        camera_tv.setVisibility(View.VISIBLE);
        mBtnBitrate.setVisibility(View.VISIBLE);
        meiyan_tv.setVisibility(View.VISIBLE);


    }

    //伸缩 其它功能
    public void concealTextTwo() {
        comment_tv.setVisibility(View.GONE);
        share_tv.setVisibility(View.GONE);
        camera_tv.setVisibility(View.GONE);
        mBtnBitrate.setVisibility(View.GONE);
        meiyan_tv.setVisibility(View.GONE);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While any view has focus, a touch only hides the keyboard and returns that result,
        // without passing the event to the superclass.
        if (getCurrentFocus() != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            return manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (isBackKeyShow) {
                send_linear.setVisibility(View.GONE);
                isBackKeyShow = false;
                isShow = false;
            } else {
                exitBy2Click();  //调用双击退出函数
            }
        }
        return false;
    }

    /**
     * The first back press sets the static flag and starts a 2000 ms reset. A second press inside
     * that window posts the end request for live_id. Each first press builds a new Timer that runs
     * its one task.
     */
    private void exitBy2Click() {
        Timer timer = null;
        if (isExit == false) {
            isExit = true; // 准备退出
            Toast.makeText(this, "再按一次退出直播", Toast.LENGTH_SHORT).show();
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000); // 2秒后重置退出标志

        } else {
            new liveEndAsyn(LiveMainStreamingActivity.this).postHttp(application.getRequestQueue(), getIntent().getStringExtra("live_id"));
        }
    }

    /**
     * 选择视频编码清晰度
     */
    @SuppressLint("InflateParams")
    private void Bitrate() {
        // The popup is rebuilt on each open and stored in the field so the row listeners can
        // dismiss it.
        popupWindow = new MyPopupWindow(LiveMainStreamingActivity.this);
        View view = LayoutInflater.from(LiveMainStreamingActivity.this).inflate(R.layout.mbitratelayout, null);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.layoutBitrate);
        layout.getBackground().setAlpha(125);
        TextView radio_btn_fix_720p = (TextView) view.findViewById(R.id.radio_btn_fix_720p);
        TextView radio_btn_fix_540p = (TextView) view.findViewById(R.id.radio_btn_fix_540p);
        TextView radio_btn_fix_360p = (TextView) view.findViewById(R.id.radio_btn_fix_360p);
        // Highlights the row that matches the stored index; any other index leaves all rows plain.
        if (0 == isBitrateNum) {
            radio_btn_fix_360p.setBackgroundResource(R.drawable.btn_gaoqings_edt);
        } else if (1 == isBitrateNum) {
            radio_btn_fix_540p.setBackgroundResource(R.drawable.btn_gaoqings_edt);
        } else if (2 == isBitrateNum) {
            radio_btn_fix_720p.setBackgroundResource(R.drawable.btn_gaoqings_edt);
        }

        // Each row stores its index, swaps the toolbar button's background to match and closes the
        // popup.
        LinearLayout caoqing = (LinearLayout) view.findViewById(R.id.caoqing);//超清
        caoqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isBitrateNum = 2;
                mBtnBitrate.setBackgroundResource(R.drawable.chaoqing_cq);
                popupWindow.dismiss();
            }
        });

        LinearLayout gaoqing = (LinearLayout) view.findViewById(R.id.gaoqing);//高清
        gaoqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isBitrateNum = 1;
                mBtnBitrate.setBackgroundResource(R.drawable.gaoqing);
                popupWindow.dismiss();
            }
        });

        LinearLayout biaoqing = (LinearLayout) view.findViewById(R.id.biaoqing);//标清
        biaoqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isBitrateNum = 0;
                mBtnBitrate.setBackgroundResource(R.drawable.biaoqing_bq);
                popupWindow.dismiss();
            }
        });

        popupWindow.setParentView(teacher_infor);
        popupWindow.setDimBackGroud(true);
        popupWindow.setContentView(view);
        // Full width and 120 dp tall, anchored to the bottom and laid over teacher_infor with a
        // dimmed background.
        popupWindow.setWindowSize(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(LiveMainStreamingActivity.this, 120));
        popupWindow.setAnimationStyle(R.style.AnimationBottomUp);
        popupWindow.showAsLocation(Gravity.BOTTOM, 0, 0);
    }

    /**
     * 美颜
     */
    @SuppressLint("InflateParams")
    private void FaceBeauty() {
        // Rebuilt on each open; the sliders start from the stored levels, and their listeners
        // write the new values back into those fields.
        popupWindow = new MyPopupWindow(LiveMainStreamingActivity.this);
        View view = LayoutInflater.from(LiveMainStreamingActivity.this).inflate(R.layout.mfacebeautylayout, null);
        LinearLayout textOut = (LinearLayout) view.findViewById(R.id.layoutFaceBeauty);
        textOut.getBackground().setAlpha(125);
        mBeautySeekBar = (SeekBar) view.findViewById(R.id.beauty_seekbar);
        mBeautySeekBar.setProgress(mBeautyLevel);
        mBeautySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                mBeautyLevel = i;
                if (null == mLivePusher) return;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        mWhiteningSeekBar = (SeekBar) view.findViewById(R.id.whitening_seekbar);
        mWhiteningSeekBar.setProgress(mWhiteningLevel);
        mWhiteningSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                mWhiteningLevel = i;
                if (null == mLivePusher) return;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


        popupWindow.setParentView(teacher_infor);
        popupWindow.setDimBackGroud(true);
        popupWindow.setContentView(view);
        popupWindow.setWindowSize(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(LiveMainStreamingActivity.this, 120));
        popupWindow.setAnimationStyle(R.style.AnimationBottomUp);
        popupWindow.showAsLocation(Gravity.BOTTOM, 0, 0);
    }

    public void share() {
        // The share dialog gets the shareContent, shareTitle and cover extras, plus a page address
        // built from a fixed prefix and the shareUrl extra.
        ShareDialogUtil.shareDialog(LiveMainStreamingActivity.this, getIntent().getStringExtra("shareContent"), "http://www.share.example/h5/" + getIntent().getStringExtra("shareUrl"), getIntent().getStringExtra("shareTitle"), getIntent().getStringExtra("cover"));
    }

    /**
     * Does nothing when the pusher was never created, for example when the screen closes within
     * three seconds. It clears the listener before stopping, so stopping raises no push events
     * here.
     */
    private void stopPublishRtmp() {
        if (null == mLivePusher)
            return;

        mLivePusher.stopCameraPreview(true);
        mLivePusher.setPushListener(null);
        mLivePusher.stopPusher();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses the video view here; onResume resumes it.
        if (video_view != null) {
            video_view.onPause();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending pusher setup first, so the later steps never act on a pusher that was
        // created after this point.
        mUiHandler.removeCallbacksAndMessages(null);
        stopPublishRtmp();
        if (video_view != null) {
            video_view.onDestroy();

        }
        // After cancel, the heart timer can't be scheduled again, which fits the one-time use
        // guarded by successFlag.
        mTimer.cancel();
        ScoketUtil.getInstance().desScoket();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myBroadcastReceiver);
    }

    public void finis() {
        LiveMainStreamingActivity.this.finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The settings item is consumed without any action.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    //接收礼物、在线人数、聊天广播
    class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("gift")) {
                starGiftAnimation(createGiftSendModel(intent.getStringExtra("gift_amount"), DensityUtil.unicodeToCn(intent.getStringExtra("memname")), intent.getStringExtra("gift_type")));
            } else if (intent.getAction().equals("nums")) {
                total_online.setText(intent.getStringExtra("nums") + "人在线");
            } else if (intent.getAction().equals("chat")) {//聊天
                MessageGetModel messageGetModel = new MessageGetModel();
                messageGetModel.setGetMessage(DensityUtil.unicodeToCn(intent.getStringExtra("content")));
                messageGetModel.setSendMessage(DensityUtil.unicodeToCn(intent.getStringExtra("memname")));
                messageGetModel.setType(intent.getStringExtra("type"));
                // The same list object is passed back to the adapter before notifying it.
                list.add(messageGetModel);
                adapter.reloadData(list);
                adapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Both the model's constructor value and its count are the amount minus one, so "5" gives 4. A
     * missing or non-numeric amount throws NumberFormatException. Types "1" to "4" get a fixed
     * caption, any other type gets none, and a null type throws on equals.
     */
    private GiftSendModel createGiftSendModel(String num, String memname, String type) {
        GiftSendModel giftSendModel = new GiftSendModel(Integer.valueOf(num) - 1);
        giftSendModel.setGiftCount((Integer.valueOf(num) - 1));
        giftSendModel.setNickname(memname);
        giftSendModel.setType(type);
        if (type.equals("1")) {
            giftSendModel.setSig("送给主播鲜花");
        } else if (type.equals("2")) {
            giftSendModel.setSig("送给主播么么哒");
        } else if (type.equals("3")) {
            giftSendModel.setSig("送给主播限量黑金卡");
        } else if (type.equals("4")) {
            giftSendModel.setSig("送给主播诗与远方");
        }
        return giftSendModel;

    }

    /**
     * Layout 1 is tried first, then layout 2. When both are animating, the gift waits in the queue
     * until an animation ends.
     */
    private void starGiftAnimation(GiftSendModel giftSendModel) {

        //判断当前的动画是否播放完毕
        if (!giftFrameLayout1.isShowing()) {
            sendGiftAnimation(giftFrameLayout1, giftSendModel);
        } else if (!giftFrameLayout2.isShowing()) {
            sendGiftAnimation(giftFrameLayout2, giftSendModel);
        } else {
            //当前的动画没有播放完毕，先将当前的动画存入到集合种，这样当前面前前面的动画播完时播放第二个动画
            giftSendModelList.add(giftSendModel);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @SuppressLint("NewApi")
    private void sendGiftAnimation(GiftFrameLayout giftLayout, GiftSendModel giftSendModel) {
        // startAnimation returns the animator that the end listener is attached to; the count
        // passed in is the amount minus one set in createGiftSendModel.
        giftLayout.setModel(giftSendModel);
        giftLayout.setPicType(giftSendModel.getType());
        giftLayout.startAnimation(giftSendModel.getGiftCount()).addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                //判断集合中是否存在消息
                synchronized (giftSendModelList) {
                    // At each end, at most one queued gift is taken, from the head of the list,
                    // into whichever layout is free; later gifts wait for the next end.
                    if (giftSendModelList.size() > 0) {
                        if (!giftFrameLayout1.isShowing()) {
                            sendGiftAnimation(giftFrameLayout1, giftSendModelList.remove(0));
                        } else if (!giftFrameLayout2.isShowing()) {
                            sendGiftAnimation(giftFrameLayout2, giftSendModelList.remove(0));
                        }
                    }
                }
            }


        });
    }

}
