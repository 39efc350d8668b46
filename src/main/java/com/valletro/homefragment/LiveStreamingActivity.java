/*
 * Plays a live stream full screen and lays an interactive overlay over it: a chat list, a comment
 * bar, floating hearts, gift animations, likes, reports and sharing. onCreate registers a local
 * receiver for gift, nums, gold and chat broadcasts, posts a live-info request and binds the
 * views. infer then sizes the list and video from a getLiveInfoBean, starts the heart timer, opens
 * the chat socket for the bean's group and starts RTMP playback. Incoming broadcasts update the
 * chat list, the online count, the balance and a two-slot gift animation queue. Player end events,
 * errorinfer and a double back press lead to finishing, and onDestroy stops the player, timer,
 * socket and receiver.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valletro.adapter.LiveListAdapter;
import com.valletro.app.BaseOtherActivity;
import com.valletro.app.MyApplication;
import com.valletro.asyn.addLiveCommentAsyn;
import com.valletro.asyn.clickgoodtwoAsyn;
import com.valletro.asyn.sendFlowerTwoAsyn;
import com.valletro.asyn.wealthVodgetLiveInfoAsyn;
import com.valletro.model.GiftListModel;
import com.valletro.model.GiftSendModel;
import com.valletro.model.MessageGetModel;
import com.valletro.model.getLiveInfoBean;
import com.valletro.util.AlertDialogBase;
import com.valletro.util.DensityUtil;
import com.valletro.util.GiftFrameLayout;
import com.valletro.util.HeartLayout;
import com.valletro.util.LianDialog;
import com.valletro.util.LianGloble;
import com.valletro.util.SPFUtile;
import com.valletro.util.ScoketUtil;
import com.valletro.viewutil.CircleImageView;
import com.valletro.viewutil.MyPopupWindow;
import com.valletro.zgh.R;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.umeng.share.util.ShareDialogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity is the click listener for the overlay buttons itself. Its fields hold view
 * references and the UI toggles that onClick, onKeyDown and the receiver read and flip.
 */
@SuppressLint({"SimpleDateFormat", "InflateParams"})
public class LiveStreamingActivity extends BaseOtherActivity implements View.OnClickListener {
    RelativeLayout clear;
    TXLivePlayer mLivePlayer;
    TextView clear_tv;
    LinearLayout loading, linear_ll;
    TXCloudVideoView video_view;
    CircleImageView teacher_logo;
    TextView end_text, teacher_name, people_count, finish_tv, comment_tv, share_tv,
            report_tv, praise_tv, packup_tv, flower_tv;
    ListView pl_list;
    ImageView bac_iv;
    RelativeLayout teacher_infor;
    LinearLayout send_linear;
    RelativeLayout relative;
    Button send;
    EditText send_edit;
    List<MessageGetModel> list = new ArrayList<>();
    // Parallel red, green and blue components indexed by colorNumber, so index i gives one heart
    // color. All three arrays, like timesleep, have eight entries, matching the wrap at 8 in hua.
    int[] r = {17, 74, 236, 214, 107, 222, 248, 137};
    int[] g = {183, 24, 121, 36, 69, 89, 225, 229};
    int[] b = {238, 107, 172, 57, 132, 90, 67, 63};
    String memid = "";
    private Timer mTimer = new Timer();
    // Pause in milliseconds taken on the timer thread after each heart tick, indexed by the same
    // colorNumber as the colors. For example, index 0 sleeps 500 ms and index 1 sleeps 30 ms.
    int[] timesleep = {500, 30, 100, 30, 500, 40, 40, 400};
    // Current index into r, g, b and timesleep. It is advanced inside the posted UI-thread
    // runnable and wrapped back to 0 when it reaches 8.
    int colorNumber = 0;
    // isShow tracks whether the comment bar is open. isBackKeyShow is true while the keyboard was
    // requested for that bar, so a back press closes the bar instead of starting an exit.
    boolean isShow = false;
    boolean isBackKeyShow = false;
    boolean isShowConceal = true;//是否隐藏中间的三个文字
    boolean isShowConcealTwo = true;//是否隐藏左边的两个文字 点赞举报
    // Set from the bean's is_clickgood in infer and by dianzhan. While it is true, a praise click
    // sends no request.
    boolean isClick_good = false;//是否点赞
    boolean isCollect_good = false;//是否收藏
    getLiveInfoBean bean = new getLiveInfoBean();
    // A string flag, not a boolean: the heart timer adds hearts only while it equals "true". infer
    // sets it, and a stream-end player event clears it.
    public String beginHua = "false";//开始漂浮效果
    List<GiftListModel> giftListModels = new ArrayList<>();
    // Member balance, first read from the bean in infer and then replaced by each gold broadcast.
    Long membal = 0l;
    private GiftFrameLayout giftFrameLayout1;
    private GiftFrameLayout giftFrameLayout2;
    MyPopupWindow popupWindow;
    HeartLayout mHeartLayout;
    // Registered in onCreate and unregistered in onDestroy.
    private MyBroadcastReceiver myBroadcastReceiver;
    // Gift picked in the dialog, from 1 to 5, or 0 when none is picked. dialog() resets it each
    // time it opens.
    int choose = 0;
    // Passed to the gift dialog. It is 4 by default and becomes 5 in landscape, set both from the
    // isFlag extra and from the bean's play type.
    int count = 4;
    // Static, so the two-press exit window is shared by every instance of this activity and
    // outlives any one of them. A timer clears it 2 seconds after the first press.
    private static Boolean isExit = false;
    String gift_type = "";
    //用于存储出现的礼物动画List
    List<GiftSendModel> giftSendModelList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(32);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The isFlag extra is read without a null check, so the starting intent must carry it. A
        // value of "2" locks landscape before the layout is inflated.
        if (getIntent().getStringExtra("isFlag").equals("2")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            count = 5;
        }
        setContentView(R.layout.activity_live_streaming);
        // Clears the socket id kept on the application object. Comment and flower requests send
        // that id.
        MyApplication.getInstance().scoket_id = "";
        memid = SPFUtile.getSharePreferensFinals("memid", this);
        myBroadcastReceiver = new MyBroadcastReceiver();
        sendBroadcast(new Intent("home_find"));
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("gift");
        intentFilter.addAction("nums");
        intentFilter.addAction("gold");
        intentFilter.addAction("chat");
        // The receiver is registered before the info request and the socket start, so gift, nums,
        // gold and chat events raised afterwards reach this screen.
        LocalBroadcastManager.getInstance(this).registerReceiver(myBroadcastReceiver, intentFilter);
        //获取直播信息
        new wealthVodgetLiveInfoAsyn(this).postHttp(getIntent().getStringExtra("live_id"), getIntent().getStringExtra("class_id"));
        // initView creates the player and the chat adapter. The receiver's chat branch and infer
        // both use them.
        initView();

    }

    // Starts the floating-heart loop on mTimer. Hearts appear only after beginHua becomes "true",
    // and they stop when it is set back or the timer is cancelled.
    public void hua() {
        //启动爱心
        mHeartLayout = (HeartLayout) findViewById(R.id.heart_layout);
        // Ticks every 150 ms after a 500 ms delay. A cancelled Timer cannot schedule again, so
        // once mTimer.cancel() has run, a further call here would throw IllegalStateException.
        mTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Heart views must be changed on the UI thread, so each tick posts its work to
                // mHeartLayout. The color is picked before colorNumber advances.
                mHeartLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        if (beginHua.equals("true")) {
                            mHeartLayout.addHeart(randomColor());
                            colorNumber++;
                            if (colorNumber == 8) colorNumber = 0;
                        }
                    }
                });
                try {
                    // The sleep runs on the timer's own thread after posting, which holds back the
                    // ticks that follow. It uses whatever colorNumber is current at that moment.
                    Thread.sleep(timesleep[colorNumber]);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }, 500, 150);

    }

    // Despite the name, this is not random: it returns the entry at colorNumber, so hearts cycle
    // through the eight colors in order. For example, index 0 gives rgb(17, 183, 238).
    private int randomColor() {
        return Color.rgb(r[colorNumber], g[colorNumber], b[colorNumber]);
    }

    private void initView() {
        relative = (RelativeLayout) findViewById(R.id.relative);
        giftFrameLayout1 = (GiftFrameLayout) findViewById(R.id.gift_layout1);
        giftFrameLayout2 = (GiftFrameLayout) findViewById(R.id.gift_layout2);
        bac_iv = (ImageView) findViewById(R.id.bac_iv);
        loading = (LinearLayout) findViewById(R.id.loading);
        end_text = (TextView) findViewById(R.id.end_text);
        teacher_name = (TextView) findViewById(R.id.teacher_name);
        clear = (RelativeLayout) findViewById(R.id.clear);
        linear_ll = (LinearLayout) findViewById(R.id.linear_ll);
        // The player is only created here; infer binds it to video_view and starts it.
        mLivePlayer = new TXLivePlayer(this);
        video_view = (TXCloudVideoView) findViewById(R.id.video_view);
        teacher_logo = (CircleImageView) findViewById(R.id.teacher_logo);
        people_count = (TextView) findViewById(R.id.people_count);
        finish_tv = (TextView) findViewById(R.id.finish_tv);
        finish_tv.setOnClickListener(this);
        clear_tv = (TextView) findViewById(R.id.clear_tv);
        clear_tv.setOnClickListener(this);
        comment_tv = (TextView) findViewById(R.id.comment_tv);
        comment_tv.setOnClickListener(this);
        flower_tv = (TextView) findViewById(R.id.flower_tv);
        flower_tv.setOnClickListener(this);
        share_tv = (TextView) findViewById(R.id.share_tv);
        share_tv.setOnClickListener(this);
        share_tv.setVisibility(View.VISIBLE);
        share_tv.setOnClickListener(this);
        report_tv = (TextView) findViewById(R.id.report_tv);
        report_tv.setOnClickListener(this);
        praise_tv = (TextView) findViewById(R.id.praise_tv);
        praise_tv.setOnClickListener(this);
        packup_tv = (TextView) findViewById(R.id.packup_tv);
        packup_tv.setOnClickListener(this);
        teacher_infor = (RelativeLayout) findViewById(R.id.teacher_infor);
        teacher_infor.setOnClickListener(this);
        // An alpha of 125 out of 255 makes the info panel background about half transparent.
        teacher_infor.getBackground().setAlpha(125);
        send_linear = (LinearLayout) findViewById(R.id.send_linear);
        send = (Button) findViewById(R.id.send);
        send.setOnClickListener(this);
        send_edit = (EditText) findViewById(R.id.send_edit);
        pl_list = (ListView) findViewById(R.id.pl_list);
        pl_list.setDividerHeight(0);
        // The adapter holds the same list instance that chat broadcasts append to.
        adapter = new LiveListAdapter(this, list);
        pl_list.setAdapter(adapter);
    }

    /**
     * 操作输入框的聚焦
     *
     * @param isFocus
     */
    private void onFocusChange(final boolean isFocus) {
        // Runs 100 ms later, after the bar's visibility has been changed by onClick or addcomment.
        // The Handler posts to the looper of the calling UI thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                InputMethodManager inputMethodManager = (InputMethodManager) send_linear
                        .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

                // Opening sets isBackKeyShow so onKeyDown closes the bar on back. toggleSoftInput
                // flips the keyboard's state rather than forcing it open.
                if (isFocus) {
                    isBackKeyShow = true;
                    send_edit.setFocusable(true);
                    send_edit.requestFocus();
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    isBackKeyShow = false;
                    inputMethodManager.hideSoftInputFromWindow(
                            send_linear.getWindowToken(), 0);
                }
            }
        }, 100);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_tv:
                // Hides or restores the eight overlay controls. isShowConceal records which of the
                // two states is showing.
                if (isShowConceal) {
                    concealText();
                    isShowConceal = false;
                } else {
                    showText();
                    isShowConceal = true;
                }
                break;
            case R.id.comment_tv:
                // Each tap opens or closes the comment bar, and isShow stays in step with the
                // bar's visibility.
                if (!isShow) {
                    send_linear.setVisibility(View.VISIBLE);
                    onFocusChange(true);
                    isShow = true;
                } else {
                    send_linear.setVisibility(View.GONE);
                    onFocusChange(false);
                    isShow = false;
                }
                break;
            case R.id.finish_tv:
                //结束直播
                submitTime();
                break;
            case R.id.flower_tv:
                //送鲜花
                dialog();
                break;
            case R.id.packup_tv:
                // Hides or restores only the praise and report buttons, with a flag of its own.
                if (isShowConcealTwo) {
                    concealTextTwo();
                    isShowConcealTwo = false;
                } else {
                    showTextTwo();
                    isShowConcealTwo = true;
                }
                break;
            case R.id.praise_tv:
                //点赞
                if (!isClick_good) {
                    // A like request is sent only while the live is not yet praised. dianzhan then
                    // flips the flag and the icon.
                    new clickgoodtwoAsyn(this).postHttp(application.getRequestQueue(), getIntent().getStringExtra("live_id"));
                }
                break;
            case R.id.report_tv:
                //举报
                Intent intent = new Intent(this, CaisiReportActivity.class);
                intent.putExtra("report_type", "4");
                intent.putExtra("isanonymous", "0");
                intent.putExtra("nick", bean.getMemno());
                intent.putExtra("memings", bean.getFilepath());
                intent.putExtra("content", bean.getTitle());
                // comment_id joins directcode and times with a comma, so values A and 12 give
                // "A,12".
                intent.putExtra("comment_id", bean.getDirectcode() + "," + bean.getTimes());
                startActivity(intent);
                break;
            case R.id.share_tv:
                //分享到各个图标
                share();
                break;
            case R.id.send:
                //发送消息
                if (TextUtils.isEmpty(send_edit.getText().toString().trim())) {
                    Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                new addLiveCommentAsyn(this).postHttp(application.getRequestQueue(), send_edit.getText().toString(), getIntent().getStringExtra("live_id"),
                        getIntent().getStringExtra("class_id"), MyApplication.getInstance().scoket_id);
                break;
            case R.id.teacher_infor:
                teacherInfor();
                break;
            default:
                break;
        }
    }

    // Restores every control that concealText hides. The two lists must stay matched, or toggling
    // clear_tv leaves controls in a mixed state.
    public void showText() {
        teacher_infor.setVisibility(View.VISIBLE);
        pl_list.setVisibility(View.VISIBLE);
        comment_tv.setVisibility(View.VISIBLE);
        flower_tv.setVisibility(View.VISIBLE);
        share_tv.setVisibility(View.VISIBLE);
        report_tv.setVisibility(View.VISIBLE);
        praise_tv.setVisibility(View.VISIBLE);
        packup_tv.setVisibility(View.VISIBLE);
    }

    public void concealText() {
        teacher_infor.setVisibility(View.GONE);
        pl_list.setVisibility(View.GONE);
        comment_tv.setVisibility(View.GONE);
        flower_tv.setVisibility(View.GONE);
        share_tv.setVisibility(View.GONE);
        report_tv.setVisibility(View.GONE);
        praise_tv.setVisibility(View.GONE);
        packup_tv.setVisibility(View.GONE);
    }

    public void showTextTwo() {
        praise_tv.setVisibility(View.VISIBLE);
        report_tv.setVisibility(View.VISIBLE);
    }

    public void concealTextTwo() {
        praise_tv.setVisibility(View.GONE);
        report_tv.setVisibility(View.GONE);
    }

    /**
     * 点击空白区域隐藏软键盘
     *
     * @param event event
     * @return boolean
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While a view has focus, a touch that no child handles hides the keyboard. The hide
        // result is returned as the touch's handled flag.
        if (getCurrentFocus() != null) {
            InputMethodManager manager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            return manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    /**
     * 处理返回键事件
     *
     * @param keyCode 键码
     * @param event   按下事件
     * @return boolean
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open comment bar; otherwise it starts or completes the two-press
        // exit. This method returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isBackKeyShow) {
                send_linear.setVisibility(View.GONE);
                isBackKeyShow = false;
                isShow = false;
            } else {
                exitBy2Click();
            }
        }
        return false;
    }

    // A first press at t=0 sets isExit and shows a hint, and a second press before t=2000 ms calls
    // submitTime. A press at 2500 ms counts as a new first press.
    private void exitBy2Click() {
        if (!isExit) {
            isExit = true; // 准备退出
            Toast.makeText(this, "再按一次退出直播", Toast.LENGTH_SHORT).show();
            // Each first press creates a new Timer whose only task is clearing the flag.
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                }
            }, 2000); // 2秒后重置退出标记
        } else {
            // 退出
            submitTime();
        }
    }

    // Result code 1000 is returned to the caller on a normal exit; success sets the same code.
    public void submitTime() {
        setResult(1000);
        finish();
    }

    private void teacherInfor() {
        // Builds a centered popup from the bean's title, memno and notice, anchored to
        // teacher_infor with a dimmed background.
        popupWindow = new MyPopupWindow(this);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_teacher_infro, null);
        LinearLayout linear = view.findViewById(R.id.linear);
        linear.getBackground().setAlpha(125);
        TextView title = view.findViewById(R.id.title);
        title.setText(bean.getTitle());
        TextView suiji_tv = view.findViewById(R.id.suiji_tv);
        suiji_tv.setText(bean.getMemno());
        TextView jianjie = view.findViewById(R.id.jianjie);
        jianjie.setText(bean.getNotice());
        ImageView close_cs = view.findViewById(R.id.close_cs);
        close_cs.setVisibility(View.GONE);
        close_cs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setParentView(teacher_infor);
        popupWindow.setDimBackGroud(true);
        popupWindow.setContentView(view);
        // The window is 300 by 400 dp, converted to pixels for the current screen density.
        popupWindow.setWindowSize(DensityUtil.dip2px(this, 300.0F), DensityUtil.dip2px(this, 400.0F));
        popupWindow.setAnimationStyle(R.style.AnimationBottomUp);
        popupWindow.showAsLocation(Gravity.CENTER, 0, 0);
    }

    LianDialog dialog1;

    public void share() {
        // The share link and image URL are built by adding fixed host prefixes to the bean's
        // relative share path and image path.
        ShareDialogUtil.shareDialog(this, bean.getShareContent(), "http://www.share-host.example/app/" + bean.getShareUrl(), bean.getShareTitle(), "http://media-host.example/" + bean.getShareImg());//分享
    }

    LiveListAdapter adapter;

    // Stores the bean and gift list, sizes the chat list and video for the play type, and starts
    // hearts, chat and playback. It also sets the praise state and maps player events to the
    // loading, ended and dialog states.
    public void infer(final getLiveInfoBean streamingEntity, List<GiftListModel> giftListModels) {
        this.bean = streamingEntity;
        // A play_type of "2" locks landscape, sets count to 5 and gives the chat list half the
        // screen height. For a 1080 px height that is 540 px, while portrait uses height / 2 - 50,
        // so a 1920 px height gives 910 px.
        if (streamingEntity.getPlay_type().equals("2")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            count = 5;
            //横屏
            ViewGroup.LayoutParams linearParams = pl_list.getLayoutParams();
            linearParams.height = DensityUtil.getScreenHeight(this) / 2;
            pl_list.setLayoutParams(linearParams);
        } else {
            ViewGroup.LayoutParams linearParams = pl_list.getLayoutParams();
            linearParams.height = DensityUtil.getScreenHeight(this) / 2 - 50;
            pl_list.setLayoutParams(linearParams);
        }
        relative.setVisibility(View.VISIBLE);
        // hua schedules on mTimer, so it must run before any stream-end event cancels that timer.
        hua();
        // getMembal is unboxed here, so the bean must carry a balance.
        membal = streamingEntity.getMembal().longValue();
        this.giftListModels = giftListModels;
        people_count.setText(bean.getTotal_online() + "人在线");
        teacher_name.setText(bean.getMemno());
        loading.setVisibility(View.VISIBLE);
        // A pusher and its config are built and configured locally. Nothing here starts pushing,
        // and both objects go out of scope when infer returns.
        TXLivePushConfig _config = new TXLivePushConfig();
        TXLivePusher mLivePusher = new TXLivePusher(this);
        mLivePusher.setConfig(_config);
        // HOME 键方向取值 0、1、2，随屏幕旋转而定
        int mHomeOrientation;
        int mCurrentRotation = getWindowManager().getDefaultDisplay().getRotation();
        // Display rotation maps to a home orientation value: ROTATION_90 gives 0, ROTATION_270
        // gives 2, and ROTATION_0 or ROTATION_180 gives 1.
        switch (mCurrentRotation) {
            case Surface.ROTATION_90:
                mHomeOrientation = 0;
                break;
            case Surface.ROTATION_270:
                mHomeOrientation = 2;
                break;
            default:
                mHomeOrientation = 1;
                break;
        }
        //屏幕固定竖屏的视频画面,横屏手机也是竖屏
        mLivePusher.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
        _config.setHomeOrientation(mHomeOrientation);
        video_view.setVisibility(View.VISIBLE);
        teacher_infor.setVisibility(View.VISIBLE);
        linear_ll.setVisibility(View.VISIBLE);
        finish_tv.setVisibility(View.VISIBLE);
        pl_list.setVisibility(View.VISIBLE);
        clear.setVisibility(View.VISIBLE);
        // Joins the chat group taken from the bean; onDestroy closes it with desScoket.
        ScoketUtil.getInstance().init(LiveStreamingActivity.this, bean.getGroupid());//初始化聊天连接
        beginHua = "true";
        ImageLoader.getInstance().displayImage("http://media-host.example/" + this.bean.getFilepath(), teacher_logo, application.getOptionsMR(), null);
        // Landscape video takes the full screen height. Portrait takes the display height plus the
        // status bar height.
        if (bean.getPlay_type().equals("2")) {
            ViewGroup.LayoutParams linearParams = video_view.getLayoutParams();
            linearParams.height = DensityUtil.getScreenHeight(this);
            video_view.setLayoutParams(linearParams);
        } else {
            int statusBarHeight = 0;
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
            // The status bar height is added only when isAndroidP returns non-null. For example, a
            // 1794 px display with a 63 px bar gives a 1857 px view, and otherwise 1794 px.
            if (DensityUtil.isAndroidP(this) == null) {
                statusBarHeight = 0;
            }
            ViewGroup.LayoutParams linearParams = video_view.getLayoutParams();
            linearParams.height = getResources().getDisplayMetrics().heightPixels + statusBarHeight;
            video_view.setLayoutParams(linearParams);
        }
        mLivePlayer.setPlayerView(video_view);
        mLivePlayer.startPlay(this.bean.getPlayurl(), TXLivePlayer.PLAY_TYPE_LIVE_RTMP);
        mLivePlayer.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN);
        mLivePlayer.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int i, Bundle bundle) {
                // Event 2004 removes the backdrop and the loading view, and 2007 shows loading
                // again. -2301 or 2006 end the session: hearts stop, the timer is cancelled and
                // the end dialog appears.
                if (i == 2004) {
                    bac_iv.setVisibility(View.GONE);
                    loading.setVisibility(View.GONE);
                }
                if (i == 2007) {
                    loading.setVisibility(View.VISIBLE);
                }
                if (i == -2301 || i == 2006) {
                    loading.setVisibility(View.GONE);
                    end_text.setVisibility(View.VISIBLE);
                    beginHua = "false";
                    mTimer.cancel();
                    showNoticeDialog();
                }
            }

            @Override
            public void onNetStatus(Bundle bundle) {
            }
        });
        // Any value other than "0" shows the praised icon and blocks further likes, and a null
        // value would throw here.
        if (this.bean.getIs_clickgood().equals("0")) {
            praise_tv.setBackgroundResource(R.drawable.dianzhan_live);
            isClick_good = false;
        } else {
            praise_tv.setBackgroundResource(R.drawable.dianzhan_live_s);
            isClick_good = true;
        }
    }

    // Marks the like as done, so later praise clicks send nothing.
    public void dianzhan() {
        praise_tv.setBackgroundResource(R.drawable.dianzhan_live_s);
        isClick_good = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mLivePlayer != null) {
            mLivePlayer.stopPlay(true);
        }
        if (video_view != null) {
            video_view.onDestroy();//直播结束
        }
        mTimer.cancel();
        ScoketUtil.getInstance().desScoket();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myBroadcastReceiver);
    }

    @Override
    protected void onResume() {//横屏直播恢复横屏
        super.onResume();
        // bean starts as an empty instance, so the play type can be null or empty before infer
        // runs; isEmpty covers both cases.
        if (!TextUtils.isEmpty(bean.getPlay_type()) && bean.getPlay_type().equals("2")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    // Shows the ended text and dialog without stopping the player or the timer.
    public void errorinfer() {
        end_text.setVisibility(View.VISIBLE);
        showNoticeDialog();
    }

    private void showNoticeDialog() {
        // Touches outside are ignored, so only OK closes the dialog. OK also finishes the activity
        // without setting a result code.
        final AlertDialogBase alertDialog = new AlertDialogBase(this, 0.8, -1.0);
        alertDialog.setTitle("提示");
        alertDialog.setMessage("直播已经结束!");
        alertDialog.setOK("确定");
        alertDialog.setOkListner(new AlertDialogBase.OnBtnClickListener() {
            @Override
            public void onBtnClicked() {
                alertDialog.dismiss();
                finish();
            }
        });
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    // Each call builds a new LianDialog over the full icon list using count. List positions 0 to 4
    // map to choose values 1 to 5 and highlight that item; other positions change nothing.
    public void dialog() {
        choose = 0;
        dialog1 = new LianDialog(this, R.style.DialogControls, new LianGloble().getAllIconModels(), count);
        dialog1.setItemListersuccess(new LianDialog.OnListItemClickListeners() {
            @Override
            public void OnItemClick(AdapterView<?> parent, View view, int position, long id, Object o) {
                switch (position) {
                    case 0:
                        choose = 1;
                        dialog1.changeItemBac("1");
                        break;
                    case 1:
                        choose = 2;
                        dialog1.changeItemBac("2");
                        break;
                    case 2:
                        choose = 3;
                        dialog1.changeItemBac("3");
                        break;
                    case 3:
                        choose = 4;
                        dialog1.changeItemBac("4");
                        break;
                    case 4:
                        choose = 5;
                        dialog1.changeItemBac("5");
                        break;
                    default:
                        break;
                }
            }
        });
        dialog1.setClickLister(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no choice the dialog stays open and shows a hint. Otherwise setadd gets 5 +
                // choose (choose 2 gives "7"), the flower request sends "1" and the choice as
                // strings, and the dialog closes.
                if (choose != 0) {
                    dialog1.setadd("" + (5 + choose), "1");
                    new sendFlowerTwoAsyn(LiveStreamingActivity.this).postHttp(application.getRequestQueue(), getIntent().getStringExtra("live_id"), "1", choose + "", getIntent().getStringExtra("class_id"), MyApplication.getInstance().scoket_id);
                    dialog1.dismiss();
                } else {
                    Toast.makeText(LiveStreamingActivity.this, "请选择礼物类型", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog1.show();
    }

    /**
     * 处理礼物数据
     *
     * @param mul       礼物数量
     * @param memno     送礼人昵称
     * @param gift_type 礼物类型
     * @return GiftSendModel
     */
    private GiftSendModel createGiftSendModel(String mul, String memno, String gift_type) {
        // Counts are stored one below the broadcast amount, so gift_amount "3" becomes 2. A null
        // or non-numeric amount makes Integer.valueOf throw, and types outside 1 to 5 get no sig.
        GiftSendModel model = new GiftSendModel(Integer.valueOf(mul) - 1);
        model.setGiftCount(Integer.valueOf(mul) - 1);
        model.setNickname(memno);
        model.setType(gift_type);
        if (gift_type.equals("1")) {
            model.setSig("送给主播鲜花");
        } else if (gift_type.equals("2")) {
            model.setSig("送给主播么么哒");
        } else if (gift_type.equals("3")) {
            model.setSig("送给主播限量黑金卡");
        } else if (gift_type.equals("4")) {
            model.setSig("送给主播666");
        } else if (gift_type.equals("5")) {
            model.setSig("送给主播诗与远方");
        }
        return model;
    }

    /**
     * 开始播放礼物动画
     *
     * @param model 礼物信息
     */
    private void starGiftAnimation(GiftSendModel model) {
        // There are two display slots. The first free slot plays the gift, and when both are busy
        // the model waits in giftSendModelList.
        if (!giftFrameLayout1.isShowing()) {
            sendGiftAnimation(giftFrameLayout1, model);
        } else if (!giftFrameLayout2.isShowing()) {
            sendGiftAnimation(giftFrameLayout2, model);
        } else {
            giftSendModelList.add(model);
        }
    }

    /**
     * 根据GiftFrameLayout 设置礼物礼物动画
     *
     * @param giftFrameLayout layout
     * @param model           model
     */
    @SuppressLint("NewApi")
    @TargetApi(11)
    private void sendGiftAnimation(GiftFrameLayout giftFrameLayout, GiftSendModel model) {
        giftFrameLayout.setModel(model);
        giftFrameLayout.setPicType(model.getType());
        giftFrameLayout.startAnimation(model.getGiftCount()).addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // When an animation ends, the head of the queue moves into whichever slot is free,
                // so queued gifts play in arrival order. If both slots are busy, the gift stays
                // queued until the next end.
                synchronized (giftSendModelList) {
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void success() {
        setResult(1000);
        finish();
    }

    // Closes and clears the comment bar. isShow is reset so the next comment_tv tap opens the bar
    // again.
    public void addcomment() {
        send_linear.setVisibility(View.GONE);
        onFocusChange(false);
        isShow = false;
        send_edit.setText("");
    }

    public void flower_success(String re) {
    }

    // Handles each of the four registered actions on the main thread, updating gifts, the online
    // count, the balance or the chat list.
    class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("gift")) {
                starGiftAnimation(createGiftSendModel(intent.getStringExtra("gift_amount"), DensityUtil.unicodeToCn(intent.getStringExtra("memname")), intent.getStringExtra("gift_type")));
            } else if (intent.getAction().equals("nums")) {
                people_count.setText(intent.getStringExtra("nums") + "人在线");
            } else if (intent.getAction().equals("gold")) {
                // Long.valueOf throws if the gold value is missing or not numeric.
                membal = Long.valueOf(intent.getStringExtra("gold"));
            } else if (intent.getAction().equals("chat")) {
                MessageGetModel messageGetModel = new MessageGetModel();
                messageGetModel.setGetMessage(DensityUtil.unicodeToCn(intent.getStringExtra("content")));
                messageGetModel.setSendMessage(DensityUtil.unicodeToCn(intent.getStringExtra("memname")));
                messageGetModel.setType(intent.getStringExtra("type"));
                // Appends to the list the adapter was built with, then reloads and redraws it. The
                // list grows with every chat message.
                list.add(messageGetModel);
                adapter.reloadData(list);
                adapter.notifyDataSetChanged();
            }
        }
    }

}
