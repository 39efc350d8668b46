/*
 * Plays back a recorded live session through a TXLivePlayer and shows its comments, an
 * introduction and a list of further recordings in three tabs. onCreate builds the views and sends
 * two paged requests. The request classes call back into firstpage or comment with each page, and
 * into the error methods on failure. The first playlist page that arrives while url is still empty
 * picks the first recording and starts it; taps on the list later switch url and restart the
 * player. Player events drive the loading overlay, seek bar and time labels, while the flags
 * againBegin, changeState, isZoom and playStarted, shared by onClick, onPlayEvent and onKeyDown,
 * track whether playback must restart, is running, or is shown enlarged.
 */
package com.valletro.homefragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valletro.adapter.CommentTwoAdapter;
import com.valletro.adapter.getVideoPlayListAdapter;
import com.valletro.app.BaseOtherActivity;
import com.valletro.app.MyApplication;
import com.valletro.asyn.addCommentTwoAsyn;
import com.valletro.asyn.getLiveCommentAsyn;
import com.valletro.asyn.getVideoPlayListAsyn;
import com.valletro.model.LiveListModel;
import com.valletro.model.getLiveCommentBean;
import com.valletro.model.getVideoPlayListBean;
import com.valletro.util.DensityUtil;
import com.valletro.util.SPFUtile;
import com.valletro.viewutil.MorePageListView;
import com.valletro.zgh.R;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.umeng.share.util.ShareDialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ITXLivePlayListener so the player reports its events to onPlayEvent on this instance,
 * and OnClickListener so one onClick serves every view registered in initView.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class LiveBackStreamingActivity extends BaseOtherActivity implements View.OnClickListener, ITXLivePlayListener {
    MyBroadcastReceiver myBroadcastReceiver;
    LinearLayout commentLinear, loading_ll;
    Button share_tv, commentButton;
    MorePageListView comment_listview, playback_listview;
    TXLivePlayer mLivePlayer = null;
    /**
     * Time in milliseconds of the last seek-bar release or progress refresh; onPlayEvent skips
     * progress updates within 500 ms of it, so the bar does not snap back right after a user seek.
     */
    private long mTrackingTouchTS = 0;
    TXCloudVideoView video_view;
    CommentTwoAdapter adaptertwo;
    Button btnPlay;
    ImageView cs_btn, cs_bac;
    SeekBar mSeekBar;
    TextView title, cs_name, cs_speaker, jianjie, mTextDuration, tv_xiala, zoom_tv, jj_tv, pl_tv, hj_tv, kuan_tv;
    TextView mTextStart;
    String memid;
    RelativeLayout cs_sp, relativelayout, linearlayout;
    /**
     * True while the speaker details are expanded by tv_xiala.
     */
    boolean isFlag = false;
    /**
     * One-based page numbers for the comment list (page) and the recording list (pagetwo); a
     * pull-to-refresh resets them to 1, load-more adds 1, and results for page 1 replace the list
     * instead of being appended.
     */
    int page = 1, pagetwo = 1;
    LinearLayout jieshao, play_progress;
    List<getLiveCommentBean> list_item = new ArrayList<>();
    List<getVideoPlayListBean> listbean = new ArrayList<>();
    /**
     * True while the user drags the seek bar; progress events are dropped then, so the thumb stays
     * under the finger.
     */
    private boolean mStartSeek;
    getVideoPlayListAdapter videoplayadapter;
    /**
     * Selected tab: "0" comments, "1" introduction, "2" playlist; when leaving the enlarged view,
     * the comment input bar is shown again only for "0".
     */
    String chooseClick = "0";
    /**
     * Address of the recording loaded in the player; while it is empty, firstpage takes the first
     * playlist entry and starts it.
     */
    String url = "";
    /**
     * True means the player is treated as running, so the next btnPlay tap pauses it.
     */
    boolean changeState = true;//按钮状态
    /**
     * When true, btnPlay calls startPlayRtmp instead of toggling pause and resume; onPlayEvent
     * sets it after playback ends or the network drops.
     */
    boolean againBegin = true;//重新开始播放
    EditText commentEdit;
    /**
     * True means the video has its normal portrait size; false means it is enlarged.
     */
    private boolean isZoom = true;//是否可放大
    String audio_url = "";
    ImageView line_red_iv, line_ee_iv, line_hj_iv;

    /**
     * Set by PLAY_EVT_PLAY_BEGIN; it gates the buffering spinner and makes the end/disconnect
     * reset run once per playback.
     */
    boolean playStarted = false;
    /**
     * Session details from the last non-empty playlist page; share does nothing until it is set,
     * and the zoom path reads its play type.
     */
    LiveListModel beantwo;
    String start_time = "";
    String end_time = "";

    /**
     * A message with what 100 opens the comment input bar, focuses the edit box and shows the
     * keyboard through onFocusChange.
     */
    @SuppressLint("HandlerLeak")
    private Handler handlers = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                commentLinear.setVisibility(View.VISIBLE);
                onFocusChange(true);
                commentEdit.setFocusable(true);
                commentEdit.requestFocus();
            }
        }
    };

    @SuppressLint("WorldWriteableFiles")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_livebackstreaming);
        memid = SPFUtile.getSharePreferensFinals("memid", LiveBackStreamingActivity.this);
        initView();
        changeColor();
    }

    /**
     * Paints the comments tab label and its underline with the theme colour, matching
     * chooseClick's initial "0".
     */
    public void changeColor() {
        pl_tv.setTextColor(changeColorUtil.color());
        line_red_iv.setBackgroundColor(changeColorUtil.color());
        kuan_tv.setBackgroundColor(changeColorUtil.color());
    }

    private void initView() {
        kuan_tv = (TextView) findViewById(R.id.kuan_tv);
        relativelayout = (RelativeLayout) findViewById(R.id.relativelayout);
        cs_btn = (ImageView) findViewById(R.id.cs_btn);
        cs_btn.setOnClickListener(this);
        btnPlay = (Button) findViewById(R.id.btnPlay);
        btnPlay.setOnClickListener(this);
        share_tv = (Button) findViewById(R.id.share_tv);
        share_tv.setVisibility(View.VISIBLE);
        share_tv.setOnClickListener(this);
        mSeekBar = (SeekBar) findViewById(R.id.seekbar);
        commentLinear = (LinearLayout) findViewById(R.id.commentLinear);
        mTextDuration = (TextView) findViewById(R.id.duration);
        mTextStart = (TextView) findViewById(R.id.play_start);
        play_progress = (LinearLayout) findViewById(R.id.play_progress);
        video_view = (TXCloudVideoView) findViewById(R.id.video_view);
        // The player is bound to video_view here, and bound again in startPlayRtmp before each
        // start.
        mLivePlayer = new TXLivePlayer(this);
        mLivePlayer.setPlayListener(this);
        mLivePlayer.setPlayerView(video_view);
        commentButton = (Button) findViewById(R.id.commentButton);
        commentButton.setOnClickListener(this);
        playback_listview = (MorePageListView) this.findViewById(R.id.playback_listview);
        comment_listview = (MorePageListView) this.findViewById(R.id.comment_listview);
        linearlayout = (RelativeLayout) findViewById(R.id.linearlayout);
        cs_sp = (RelativeLayout) findViewById(R.id.cs_sp);
        cs_bac = (ImageView) findViewById(R.id.cs_bac);
        jj_tv = (TextView) findViewById(R.id.jj_tv);
        jj_tv.setOnClickListener(this);
        pl_tv = (TextView) findViewById(R.id.pl_tv);
        pl_tv.setOnClickListener(this);
        hj_tv = (TextView) findViewById(R.id.hj_tv);
        hj_tv.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        commentEdit = (EditText) findViewById(R.id.commentEdit);
        title.setText(getIntent().getStringExtra("title"));
        cs_name = (TextView) findViewById(R.id.cs_name);
        cs_name.setText("主讲人:" + getIntent().getStringExtra("memon"));
        jianjie = (TextView) findViewById(R.id.jianjie);
        tv_xiala = (TextView) findViewById(R.id.tv_xiala);
        tv_xiala.setOnClickListener(this);
        cs_speaker = (TextView) findViewById(R.id.cs_speaker);
        line_red_iv = (ImageView) findViewById(R.id.line_red_iv);
        line_ee_iv = (ImageView) findViewById(R.id.line_ee_iv);
        line_hj_iv = (ImageView) findViewById(R.id.line_hj_iv);
        zoom_tv = (TextView) findViewById(R.id.zoom_tv);
        zoom_tv.setOnClickListener(this);
        loading_ll = (LinearLayout) findViewById(R.id.loading);
        jieshao = (LinearLayout) findViewById(R.id.jieshao);

        playback_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Switches to the tapped recording: position minus one indexes listbean, so
                // position 1 plays listbean.get(0). The player is stopped, the row is highlighted,
                // and changeState true with againBegin false makes the next btnPlay tap pause
                // rather than restart.
                cs_btn.setVisibility(View.GONE);
                cs_bac.setVisibility(View.VISIBLE);
                play_progress.setVisibility(View.GONE);
                mLivePlayer.resume();
                mLivePlayer.stopPlay(true);
                videoplayadapter.selectItem(position - 1);
                videoplayadapter.notifyDataSetChanged();
                url = listbean.get(position - 1).getVideo_url();
                loading_ll.setVisibility(View.VISIBLE);
                changeState = true;
                againBegin = false;
                startPlayRtmp();
            }
        });

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress is treated as seconds and shown as mm:ss; for example 125 gives 125/60
                // = 2 and 125%60 = 5, so "02:05".
                mTextStart.setText(String.format("%02d:%02d", i / 60, i % 60));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mStartSeek = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (null != mLivePlayer) {
                    // Seeks to the released position, then stamps mTrackingTouchTS so progress
                    // events in the next 500 ms cannot overwrite the bar.
                    mLivePlayer.seek(seekBar.getProgress());
                }
                mTrackingTouchTS = System.currentTimeMillis();
                mStartSeek = false;
            }
        });

        // The cover image is loaded only when the intent carries one; cs_bac shows it until
        // PLAY_EVT_PLAY_BEGIN hides it.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("cover"))) {
            ImageLoader.getInstance().displayImage("http://media.example/" + getIntent().getStringExtra("cover"),
                    cs_bac, MyApplication.getInstance().getOptions(), null);
        }

        comment_listview.setCanRefresh(true);
        comment_listview.setCanLoadMore(true);
        comment_listview.setOnLoadListener(new MorePageListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // Asks for the next page of 10 comments; comment() appends it because page is no
                // longer 1.
                page = page + 1;
                new getLiveCommentAsyn(LiveBackStreamingActivity.this).postHttp(application.getRequestQueue(),
                        "10", page + "", getIntent().getStringExtra("live_id"), getIntent().getStringExtra("class_id"));
            }
        });

        comment_listview.setOnRefreshListener(new MorePageListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Back to the first page, so comment() clears list_item before adding the results.
                page = 1;
                new getLiveCommentAsyn(LiveBackStreamingActivity.this).postHttp(application.getRequestQueue(),
                        "10", page + "", getIntent().getStringExtra("live_id"), getIntent().getStringExtra("class_id"));
            }
        });

        playback_listview.setCanRefresh(true);
        playback_listview.setCanLoadMore(true);



        playback_listview.setOnLoadListener(new MorePageListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // Asks for the next page of 10 recordings; firstpage appends it because pagetwo is
                // no longer 1.
                pagetwo = pagetwo + 1;
                new getVideoPlayListAsyn(LiveBackStreamingActivity.this).postHttp(application.getRequestQueue(),
                        "10", pagetwo + "", getIntent().getStringExtra("live_id"));
            }
        });

        playback_listview.setOnRefreshListener(new MorePageListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Back to the first page, so firstpage clears listbean before adding the results.
                pagetwo = 1;
                new getVideoPlayListAsyn(LiveBackStreamingActivity.this).postHttp(application.getRequestQueue(),
                        "10", pagetwo + "", getIntent().getStringExtra("live_id"));
            }
        });

        // The adapters receive list_item and listbean, which this activity fills and clears as
        // pages arrive.
        adaptertwo = new CommentTwoAdapter(LiveBackStreamingActivity.this, list_item);
        comment_listview.setAdapter(adaptertwo);
        videoplayadapter = new getVideoPlayListAdapter(LiveBackStreamingActivity.this, listbean);
        playback_listview.setAdapter(videoplayadapter);
        // Initial page-1 requests for both lists; their results come back through firstpage and
        // comment.
        new getVideoPlayListAsyn(LiveBackStreamingActivity.this).postHttp(application.getRequestQueue(),
                "10", 1 + "", getIntent().getStringExtra("live_id"));
        new getLiveCommentAsyn(LiveBackStreamingActivity.this).postHttp(application.getRequestQueue(),
                "10", 1 + "", getIntent().getStringExtra("live_id"), getIntent().getStringExtra("class_id"));
    }

    /**
     * Starts url on the player and returns true only when startPlay returns 0. btnPlay stays
     * unclickable and the loading view stays visible until a failure path below restores them or
     * PLAY_EVT_PLAY_BEGIN does. An empty url returns false without touching the player; a result
     * of -2 also shows a link-error toast before the common failure path.
     */
    private boolean startPlayRtmp() {
        btnPlay.setClickable(false);
        loading_ll.setVisibility(View.VISIBLE);
        String playUrl = url;
        if (TextUtils.isEmpty(playUrl)) {
            btnPlay.setClickable(true);
            loading_ll.setVisibility(View.GONE);
            return false;
        }
        btnPlay.setBackgroundResource(R.drawable.play_pause);
        mLivePlayer.setPlayerView(video_view);
        int result = mLivePlayer.startPlay(playUrl, 3);
        // Rotation 1 goes with the portrait layout; the enlarged and landscape paths in onClick
        // set 0 instead.
        mLivePlayer.setRenderRotation(1);
        if (result == -2) {
            Toast.makeText(this, "链接错误", Toast.LENGTH_SHORT).show();
        }
        if (result != 0) {
            btnPlay.setBackgroundResource(R.drawable.play_start);
            btnPlay.setClickable(true);
            loading_ll.setVisibility(View.GONE);
            return false;
        }
        againBegin = false;


        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                submitAddtime();
                break;
            case R.id.share_tv:
                share();
                break;

            // Playlist tab. Each tab case sets its own chooseClick, colours its label with the
            // theme colour, greys the other two labels and shows only its own content view.
            case R.id.hj_tv:
                chooseClick = "2";
                hj_tv.setTextColor(changeColorUtil.color());
                line_hj_iv.setBackgroundResource(R.color.shop_4e);
                jj_tv.setTextColor(getResources().getColor(R.color.text));
                line_red_iv.setBackgroundResource(R.color.shop_4e);
                pl_tv.setTextColor(getResources().getColor(R.color.text));
                line_ee_iv.setBackgroundColor(changeColorUtil.color());
                jieshao.setVisibility(View.GONE);
                playback_listview.setVisibility(View.VISIBLE);
                commentLinear.setVisibility(View.GONE);
                comment_listview.setVisibility(View.GONE);
                relativelayout.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            // Comments tab, the only tab that also shows the comment input bar and drops the white
            // background.
            case R.id.pl_tv:
                chooseClick = "0";
                pl_tv.setTextColor(changeColorUtil.color());
                line_red_iv.setBackgroundColor(changeColorUtil.color());
                jj_tv.setTextColor(getResources().getColor(R.color.text));
                line_ee_iv.setBackgroundResource(R.color.shop_4e);
                hj_tv.setTextColor(getResources().getColor(R.color.text));
                line_hj_iv.setBackgroundResource(R.color.shop_4e);
                jieshao.setVisibility(View.GONE);
                playback_listview.setVisibility(View.GONE);
                commentLinear.setVisibility(View.VISIBLE);
                comment_listview.setVisibility(View.VISIBLE);
                relativelayout.setBackground(null);
                break;
            case R.id.jj_tv:
                chooseClick = "1";
                jj_tv.setTextColor(changeColorUtil.color());
                line_ee_iv.setBackgroundResource(R.color.shop_4e);
                pl_tv.setTextColor(getResources().getColor(R.color.text));
                line_red_iv.setBackgroundResource(R.color.shop_4e);
                hj_tv.setTextColor(getResources().getColor(R.color.text));
                line_hj_iv.setBackgroundColor(changeColorUtil.color());
                jieshao.setVisibility(View.VISIBLE);
                playback_listview.setVisibility(View.GONE);
                commentLinear.setVisibility(View.GONE);
                comment_listview.setVisibility(View.GONE);
                relativelayout.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            // Toggles the speaker details and flips the arrow icon to match isFlag.
            case R.id.tv_xiala:
                if (!isFlag) {
                    tv_xiala.setBackgroundResource(R.drawable.arrow_shang_three);
                    cs_speaker.setVisibility(View.VISIBLE);
                    isFlag = true;
                } else {
                    tv_xiala.setBackgroundResource(R.drawable.arrow_three);
                    cs_speaker.setVisibility(View.GONE);
                    isFlag = false;
                }
                break;
            // Three states: with againBegin set, nothing is loaded or playback has ended, so
            // playback starts from url. Otherwise changeState true pauses and false resumes. The
            // large overlay button cs_btn is visible only while paused.
            case R.id.btnPlay:
                if (againBegin) {
                    if (startPlayRtmp()) {
                        againBegin = false;
                    }
                } else {
                    if (changeState) {
                        mLivePlayer.pause();
                        btnPlay.setBackgroundResource(R.drawable.play_start);
                        cs_btn.setVisibility(View.VISIBLE);
                        play_progress.setVisibility(View.GONE);
                        changeState = false;
                    } else {
                        mLivePlayer.resume();
                        btnPlay.setBackgroundResource(R.drawable.play_pause);
                        cs_btn.setVisibility(View.GONE);
                        changeState = true;
                    }
                }
                break;
            case R.id.cs_btn:
                // The overlay button resumes playback and brings back the progress bar, which the
                // pause branch hid.
                cs_btn.setVisibility(View.GONE);
                play_progress.setVisibility(View.VISIBLE);
                mLivePlayer.resume();
                btnPlay.setBackgroundResource(R.drawable.play_pause);
                changeState = true;
                break;
            case R.id.commentButton:
                // Empty or whitespace-only input is rejected with a toast and the keyboard hidden;
                // otherwise the untrimmed text is sent.
                if (TextUtils.isEmpty(commentEdit.getText().toString().trim())) {
                    onFocusChange(false);
                    Toast.makeText(LiveBackStreamingActivity.this, "评论不能为空", Toast.LENGTH_LONG).show();
                } else {
                    new addCommentTwoAsyn(this).postHttp(application.getRequestQueue(),
                            commentEdit.getText().toString(), getIntent().getStringExtra("live_id"), getIntent().getStringExtra("class_id"));
                }
                break;
            case R.id.zoom_tv:
                // Enlarging sets the shared params' height to their width value and applies the
                // same params object to video_view, cs_sp and cs_bac, so all three keep one size.
                // Landscape is requested when the play type or the device_type extra is "2";
                // device_type "1" only changes the rotation.
                if (isZoom) {
                    isZoom = false;
                    RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) video_view.getLayoutParams();
                    linearParams.height = linearParams.width;
                    video_view.setLayoutParams(linearParams);
                    cs_sp.setLayoutParams(linearParams);
                    cs_bac.setLayoutParams(linearParams);
                    linearlayout.setVisibility(View.GONE);
                    commentLinear.setVisibility(View.GONE);
                    zoom_tv.setBackgroundResource(R.drawable.quanping_zb);
                    if (beantwo != null && beantwo.getPlay_type().equals("2")) {
                        mLivePlayer.setRenderRotation(0);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                    if (getIntent().getStringExtra("device_type").equals("1")) {
                        mLivePlayer.setRenderRotation(0);
                    } else if (getIntent().getStringExtra("device_type").equals("2")) {
                        mLivePlayer.setRenderRotation(0);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                } else {
                    // Restores the 200 dp height and portrait orientation; the comment bar comes
                    // back only when the comments tab is selected.
                    isZoom = true;
                    RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) video_view.getLayoutParams();
                    linearParams.height = DensityUtil.dip2px(this, 200);
                    video_view.setLayoutParams(linearParams);
                    cs_sp.setLayoutParams(linearParams);
                    cs_bac.setLayoutParams(linearParams);
                    linearlayout.setVisibility(View.VISIBLE);
                    commentLinear.setVisibility(View.VISIBLE);
                    zoom_tv.setBackgroundResource(R.drawable.banping_zb);
                    if (chooseClick.equals("0")) {
                        commentLinear.setVisibility(View.VISIBLE);
                    } else {
                        commentLinear.setVisibility(View.GONE);
                    }
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    mLivePlayer.setRenderRotation(1);
                }
                break;
        }
    }

    //分享
    public void share() {
        if (beantwo == null) return;
        ShareDialogUtil.shareDialog(LiveBackStreamingActivity.this,
                beantwo.getShareContent(), "http://share.example/app/" + beantwo.getShareUrl(), beantwo.getShareTitle(),
                getIntent().getStringExtra("cover"));
    }

    @Override
    protected void onDestroy() {
        // The player is stopped and the video view destroyed so rendering ends with the activity.
        super.onDestroy();
        if (null != mLivePlayer) {
            mLivePlayer.stopPlay(true);
        }
        if (null != video_view) {
            video_view.onDestroy();
        }
    }

    /**
     * Handles one playlist page with the session details. An empty page turns off load-more.
     * Otherwise refresh ends, pagetwo 1 replaces listbean, the playlist tab shows only when this
     * page holds more than one item, and load-more stays on only for a full page of 10. Example: a
     * first page of 10 keeps load-more; a page of 4 turns it off.
     */
    public void firstpage(List<getVideoPlayListBean> l, LiveListModel bean) {
        if (l.size() == 0) {
            playback_listview.setCanLoadMore(false);
        } else {
            beantwo = new LiveListModel();
            beantwo = bean;
            overRefreshtwo();
            if (pagetwo == 1) {
                listbean.clear();
            }
            if (l.size() > 1) {
                hj_tv.setVisibility(View.VISIBLE);
                line_ee_iv.setVisibility(View.VISIBLE);
            } else {
                hj_tv.setVisibility(View.GONE);
                line_ee_iv.setVisibility(View.GONE);
            }
            if (l.size() < 10) {
                playback_listview.setCanLoadMore(false);
            } else {
                playback_listview.setCanLoadMore(true);
            }
            listbean.addAll(l);
            // Only while nothing is loaded: the first entry's addresses and times are kept and
            // playback starts.
            if (TextUtils.isEmpty(url)) {
                url = listbean.get(0).getVideo_url();
                audio_url = listbean.get(0).getAudio_url();
                start_time = listbean.get(0).getStart_time();
                end_time = listbean.get(0).getEnd_time();
                startPlayRtmp();
            }
            videoplayadapter.adddata(listbean);
            // The introduction tab text comes from the session details of each non-empty page.
            jianjie.setText(bean.getIntro());
        }

    }

    @Override
    public void onPlayEvent(int event, Bundle param) {
        // The first frame has arrived: the cover and loading view are hidden and btnPlay, disabled
        // in startPlayRtmp, becomes clickable again.
        if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            btnPlay.setClickable(true);
            cs_bac.setVisibility(View.GONE);
            loading_ll.setVisibility(View.GONE);
            play_progress.setVisibility(View.VISIBLE);
            playStarted = true;
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_LOADING) {
            // Buffering after the first frame shows the spinner again; before that, startPlayRtmp
            // has already shown it.
            if (playStarted) {
                loading_ll.setVisibility(View.VISIBLE);
            }
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
            // Both values are read as seconds and formatted as mm:ss, like the seek bar labels.
            int progress = param.getInt(TXLiveConstants.EVT_PLAY_PROGRESS);
            int duration = param.getInt(TXLiveConstants.EVT_PLAY_DURATION);
            if (mStartSeek) {
                return;
            }
            long curTS = System.currentTimeMillis();
            // 每500毫秒最多刷新一次
            if (Math.abs(curTS - mTrackingTouchTS) < 500) {
                return;
            }
            mTrackingTouchTS = curTS;

            if (null != mSeekBar) {
                mSeekBar.setProgress(progress);
            }
            if (null != mTextStart) {
                mTextStart.setText(String.format("%02d:%02d", progress / 60, progress % 60));
            }
            if (null != mTextDuration) {
                mTextDuration.setText(String.format("%02d:%02d", duration / 60, duration % 60));
            }

            if (null != mSeekBar) {
                // The maximum follows the reported duration on every accepted tick, so seek
                // positions stay in seconds.
                mSeekBar.setMax(duration);
            }
        } else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT || event == TXLiveConstants.PLAY_EVT_PLAY_END) {
            if (playStarted) {
                playStarted = false;
                btnPlay.setBackgroundResource(R.drawable.play_start);
                cs_bac.setVisibility(View.VISIBLE);
                loading_ll.setVisibility(View.GONE);
                changeState = true;
                againBegin = true;
                if (null != mTextStart) {
                    mTextStart.setText("00:00");
                }
                if (null != mSeekBar) {
                    mSeekBar.setProgress(0);
                }
                isZoom = true;
                RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) video_view.getLayoutParams();
                linearParams.height = DensityUtil.dip2px(this, 200);
                video_view.setLayoutParams(linearParams);
                cs_sp.setLayoutParams(linearParams);
                cs_bac.setLayoutParams(linearParams);
                linearlayout.setVisibility(View.VISIBLE);
                commentLinear.setVisibility(View.VISIBLE);
                zoom_tv.setBackgroundResource(R.drawable.banping_zb);
                if (chooseClick.equals("0")) {
                    commentLinear.setVisibility(View.VISIBLE);
                } else {
                    commentLinear.setVisibility(View.GONE);
                }
                mLivePlayer.setRenderRotation(1);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    @Override
    public void onNetStatus(Bundle status) {

    }

    /**
     * Pauses the player when it receives the "start_play" action.
     */
    class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("start_play")) {
                if (mLivePlayer != null) {
                    mLivePlayer.pause();
                }
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back at normal size finishes through submitAddtime; back while enlarged restores the
            // 200 dp height, the tabs and portrait orientation.
            if (isZoom) {
                submitAddtime();
            } else {
                RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) video_view.getLayoutParams();
                linearParams.height = DensityUtil.dip2px(this, 200);
                video_view.setLayoutParams(linearParams);
                linearlayout.setVisibility(View.VISIBLE);
                commentLinear.setVisibility(View.VISIBLE);
                isZoom = true;
                if (chooseClick.equals("0")) {
                    commentLinear.setVisibility(View.VISIBLE);
                } else {
                    commentLinear.setVisibility(View.GONE);
                }
                mLivePlayer.setRenderRotation(1);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        return false;
    }

    /**
     * Handles one comment page with the same rules as firstpage: an empty page turns off
     * load-more, page 1 replaces list_item, and only a full page of 10 keeps load-more on.
     */
    public void comment(List<getLiveCommentBean> l) {
        if (l.size() == 0) {
            comment_listview.setCanLoadMore(false);
        } else {
            overRefresh();
            if (page == 1) {
                list_item.clear();
            }
            if (l.size() < 10) {
                comment_listview.setCanLoadMore(false);
            } else {
                comment_listview.setCanLoadMore(true);
            }
            list_item.addAll(l);
            adaptertwo.reloadData(list_item);
        }
    }

    /**
     * Copies the posted comment into a new bean, substituting a default avatar path when none is
     * given, and inserts it at index 0 so it appears at the top. The input is then cleared and the
     * keyboard hidden.
     */
    public void addcomment(getLiveCommentBean bean) {
        commentEdit.setText("");
        getLiveCommentBean b = new getLiveCommentBean();
        b.setComment_id(bean.getComment_id());
        b.setComment(bean.getComment());
        b.setCreateTime(bean.getCreateTime());
        b.setMemno(bean.getMemno());
        if (TextUtils.isEmpty(bean.getFilepath())) {
            b.setFilepath("data/upload/document/1/default_memimg.png");
        } else {
            b.setFilepath(bean.getFilepath());
        }
        list_item.add(0, b);
        adaptertwo.reloadData(list_item);
        onFocusChange(false);
    }

    /**
     * Runs after 100 ms on a Handler bound to the calling thread's looper. True toggles the soft
     * keyboard on; false hides it for commentEdit's window.
     */
    private void onFocusChange(final boolean isFocus) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) commentEdit.getContext().
                                getSystemService(Context.INPUT_METHOD_SERVICE);
                if (isFocus)
                    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                else
                    inputManager.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
            }

        }, 100);
    }

    /**
     * Ends both the refresh and load-more indicators of the comment list; overRefreshtwo does the
     * same for the playlist.
     */
    public void overRefresh() {

        comment_listview.onRefreshComplete();
        comment_listview.onLoadMoreComplete();
    }

    public void overRefreshtwo() {

        playback_listview.onRefreshComplete();
        playback_listview.onLoadMoreComplete();
    }

    /**
     * The failure callbacks only stop the list indicators: error and errorcomment for comments,
     * errotwo and errorvideo for the playlist.
     */
    public void error() {
        overRefresh();
    }

    public void errotwo() {
        overRefreshtwo();
    }

    public void errorcomment() {
        overRefresh();
    }

    public void errorvideo() {
        overRefreshtwo();
    }

    /**
     * Closes the screen.
     */
    public void success() {
        finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Play state saved by onPause: "1" was playing, "3" was not, and "0" has not been paused yet.
     */
    private String pause = "0";

    @Override
    protected void onResume() {
        super.onResume();
        if (mLivePlayer != null) {
            if (pause.equals("1")) {
                mLivePlayer.resume();
            } else {
                mLivePlayer.pause();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mLivePlayer != null) {
            if (mLivePlayer.isPlaying()) {
                pause = "1";
            } else {
                pause = "3";
            }
            mLivePlayer.pause();
        }
    }

    /**
     * Leaving by the back key or the left button just finishes the activity.
     */
    public void submitAddtime() {
        finish();
    }
}
