/*
 * Shows one course's detail screen. On creation it sizes a 16:9 media area, wires two tabs (intro
 * and comments) and requests the course detail using the course_id, course_type and class_id
 * intent extras. getValues(CourseDetailModel) then fills the screen. It builds the intro and
 * comment fragments in a ViewPager, shows either a PPT page viewer or a video player depending on
 * course_type, stores the viewing progress in shared preferences and starts a connectivity
 * receiver that writes into the application's wifiState. Comment callbacks are forwarded to the
 * comment fragment, while submitTime and getRecordCourseTime keep course_status and view progress
 * in step with the server. The model, fragments, pptview and receiver stay null until getValues
 * runs, which is why several methods check them first.
 */
package com.valletro.homefragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.gyf.barlibrary.ImmersionBar;
import com.galdalix.as.citypicker.CommentFragment;
import com.galdalix.as.citypicker.IntroFragment;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;
import com.galdalix.as.citypicker.MyJZVideoPlayerStandard;
import com.galdalix.as.citypicker.PPTView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valletro.app.MyApplication;
import com.valletro.asyn.RecordCourseTimeasyn;
import com.valletro.asyn.getCourseDetailasyn;
import com.valletro.model.CourseDetailModel;
import com.valletro.model.getCourseCommentlayerModel;
import com.valletro.util.ChangeColorUtil;
import com.valletro.util.DensityUtil;
import com.valletro.util.NetBroadcastReceiver;
import com.valletro.util.SPFUtile;
import com.valletro.util.XianHuaUtil;
import com.valletro.zgh.R;
import com.umeng.share.util.ShareDialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CoursePackageInformationActivity extends FragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Detail model of the current course. It is null until getValues(CourseDetailModel) stores it,
     * so onPause and share() test it before use.
     */
    CourseDetailModel getSeriesCourseDetailModelValues;

    ViewPager viewPager;
    /**
     * Tab titles and underline views share indexes: 0 is the intro tab and 1 is the comment tab,
     * matching the ViewPager page order built in initFragment.
     */
    TextView[] title_type_tv = new TextView[2];
    int[] title_type_id = new int[]{R.id.jieshao_tv, R.id.pingjia_tv};

    TextView[] title_line_tv = new TextView[2];
    int[] title_line_id = new int[]{R.id.jieshao_line, R.id.pingjia_line};


    IntroFragment introFragment;
    CommentFragment commentFragment;

    List<Fragment> listFragment;

    LinearLayout ppt_linear;
    MyJZVideoPlayerStandard myJZVideoPlayerStandard;
    PPTView pptview;
    RelativeLayout pic_rl;
    ImageView bac_pic;
    TextView comment_tv;
    RelativeLayout pinglun_relative;

    ImageView pic_share;
    LinearLayout bottom_linear;

    int width = 0;
    int height = 0;

    int position_List = -1;
    int position_List_Item = -1;

    RequestQueue mQueue;

    ChangeColorUtil changeColorUtil;
    MyApplication application;

    String comment_score;
    LinearLayout button_linear;
    boolean isvideoPPT = false;

    EditText commentEdit;
    LinearLayout commentLinear;
    Button commentButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clearing the saved fragment state stops FragmentActivity from restoring old fragments on
        // recreation. The intro and comment fragments are instead created fresh in getValues once
        // the detail arrives.
        if (savedInstanceState != null) {
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coursepackageinformation);
        ImmersionBar.with(this).transparentStatusBar()
                .navigationBarColor(R.color.black)
                .keyboardEnable(true).init();
        // The media height is a 16:9 ratio of the screen width in integer math. For example, a
        // width of 1080 gives 1080 * 9 / 16 = 607.
        width = DensityUtil.getScreenWidth(this);
        height = width * 9 / 16;

        changeColorUtil = new ChangeColorUtil(this);
        application = (MyApplication) getApplicationContext();
        mQueue = application.getRequestQueue();

        application.addActivity(this);

        initView();
        changeColor();
        // The detail is requested only after initView, because the views it later fills must
        // already be bound. The three intent extras are passed through unchanged.
        new getCourseDetailasyn(CoursePackageInformationActivity.this).postHttp(application.getRequestQueue(), getIntent().getStringExtra("course_id"), getIntent().getStringExtra("course_type"), getIntent().getStringExtra("class_id"));
    }

    /**
     * Selects the first tab and gives comment_tv a background in the background color, with a
     * corner value of 5dp converted to pixels.
     */
    public void changeColor() {
        setTitle(0);
        ChangeColorUtil.BitmapDra(comment_tv, getResources().getColor(R.color.background), DensityUtil.dip2px(CoursePackageInformationActivity.this, 5));
    }

    /**
     * Overrides Activity.setTitle(int), but here the argument is a tab index rather than a title
     * resource. The matching tab gets the theme color and a visible, fake-bold underline, and the
     * other tab is reset to black with its underline hidden. An index of 2 or more leaves both
     * tabs unselected.
     */
    @Override
    public void setTitle(int position) {
        for (int i = 0; i < 2; i++) {
            if (i == position) {
                title_type_tv[i].setTextColor(changeColorUtil.color());
                title_line_tv[i].setVisibility(View.VISIBLE);
                title_line_tv[i].setBackgroundColor(changeColorUtil.color());
                title_line_tv[i].getPaint().setFakeBoldText(true);
            } else {
                title_type_tv[i].setTextColor(getResources().getColor(R.color.black));
                title_line_tv[i].setVisibility(View.GONE);
                title_line_tv[i].getPaint().setFakeBoldText(false);
            }
        }
    }

    /**
     * Reuses listFragment if it already exists. Each call appends a new intro and comment pair and
     * replaces the two fragment fields.
     */
    public void initFragment() {
        if (listFragment == null) {
            listFragment = new ArrayList<Fragment>();
        }
        introFragment = new IntroFragment();
        commentFragment = new CommentFragment();

        listFragment.add(introFragment);
        listFragment.add(commentFragment);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // View time is submitted with status 2 only after the detail has loaded and only for
        // non-PPT courses (course_type other than "2").
        if (getSeriesCourseDetailModelValues != null && !getSeriesCourseDetailModelValues.getCourse_type().equals("2")) {
            //时间提交
            submitTime(getIntent().getStringExtra("course_id"), 2);
        }
        JZVideoPlayer.goOnPlayOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        JZVideoPlayer.goOnPlayOnResume();
    }

    /**
     * The back key is routed through finishActivity, so leaving full-screen video takes priority
     * over closing the screen.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
        }
        return false;
    }

    public void finishActivity() {
        if (JZVideoPlayerManager.getCurrentJzvd() != null) {
            //有视频播放
            // 2: full-screen playback
            if (JZVideoPlayerManager.getCurrentJzvd().currentScreen == 2) {
                // While a video is full screen, back only exits full screen. Otherwise all players
                // are released before finishing so playback does not outlive the activity.
                myJZVideoPlayerStandard.backPress();
            } else {
                JZVideoPlayer.releaseAllVideos();
                finish();
            }
        } else {
            finish();
        }
    }

    private void initView() {
        button_linear = (LinearLayout) findViewById(R.id.button_linear);
        myJZVideoPlayerStandard = (MyJZVideoPlayerStandard) findViewById(R.id.jz_video);
        setHeight(myJZVideoPlayerStandard);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        // title_type_tv and title_line_tv are filled in the same loop, so both arrays must keep
        // the same length as the two id arrays.
        for (int i = 0; i < title_type_tv.length; i++) {
            title_type_tv[i] = (TextView) findViewById(title_type_id[i]);
            title_type_tv[i].setOnClickListener(this);

            title_line_tv[i] = (TextView) findViewById(title_line_id[i]);
        }

        comment_tv = (TextView) findViewById(R.id.comment_tv);
        pinglun_relative = (RelativeLayout) findViewById(R.id.pinglun_relative);
        pinglun_relative.setOnClickListener(this);
        bottom_linear = (LinearLayout) findViewById(R.id.bottom_linear);

        ppt_linear = (LinearLayout) findViewById(R.id.ppt_linear);
        setHeight(ppt_linear);

        pic_rl = (RelativeLayout) findViewById(R.id.pic_rl);
        setHeight(pic_rl);

        bac_pic = (ImageView) findViewById(R.id.bac_pics);
        // bac_pic sits in a RelativeLayout, so it needs RelativeLayout params here, unlike
        // setHeight, which expects LinearLayout params.
        RelativeLayout.LayoutParams picParams = (RelativeLayout.LayoutParams) bac_pic.getLayoutParams();
        picParams.height = height;
        bac_pic.setLayoutParams(picParams);

        pic_share = (ImageView) findViewById(R.id.pic_share);
        pic_share.setOnClickListener(this);
        pic_share.setVisibility(View.GONE);

        commentLinear = (LinearLayout) findViewById(R.id.commentLinear);
        commentEdit = (EditText) findViewById(R.id.commentEdit);
        commentButton = (Button) findViewById(R.id.commentButton);
        commentButton.setOnClickListener(this);
        // Network state starts as "1" (wireless) until the connectivity receiver created in
        // getValues reports otherwise.
        application.wifiState = "1";//wifi状态
    }


    /**
     * Sets the height to two thirds of the width. For example, a width of 1080 gives 1080 * 10 /
     * 15 = 720. The view's parent must be a LinearLayout or the cast throws.
     */
    public void setHeightPlay(View main) {
        LinearLayout.LayoutParams picParams = (LinearLayout.LayoutParams) main.getLayoutParams();
        picParams.height = width * 10 / 15;
        main.setLayoutParams(picParams);
    }

    /**
     * Applies the 16:9 height computed in onCreate. The cast requires the view's parent to be a
     * LinearLayout.
     */
    public void setHeight(View main) {
        LinearLayout.LayoutParams picParams = (LinearLayout.LayoutParams) main.getLayoutParams();
        picParams.height = height;
        main.setLayoutParams(picParams);
    }

    /**
     * Tab clicks update the title highlight and the ViewPager together. A page swipe reaches
     * setTitle through onPageSelected instead.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.commentButton:
                if (commentFragment != null) {
                    commentFragment.setSendMessage();
                }
                break;
            case R.id.jieshao_tv:// 介绍点击
                setTitle(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.pingjia_tv:// 评价点击
                setTitle(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.pinglun_relative:
                // Opens the rating flow with the current comment_score, which getValues loads from
                // the model and addComment replaces when a type "1" comment is added.
                XianHuaUtil.grade(CoursePackageInformationActivity.this, changeColorUtil, application, pinglun_relative, mQueue, getIntent().getStringExtra("course_id"), comment_score, "http://www.course-server.example/zgh_app/wealth/addCommentLayer.php");
                break;
            case R.id.pic_share:
                share();
                break;
            default:
                break;
        }
    }

    /**
     * Nothing happens before the detail loads. The share link is built by prefixing the model's
     * relative share_url with the server base address.
     */
    public void share() {
        if (getSeriesCourseDetailModelValues == null)
            return;
        ShareDialogUtil.shareDialog(CoursePackageInformationActivity.this, getSeriesCourseDetailModelValues.getShare_content(),
                "http://www.course-server.example/zgh_app/" +
                        getSeriesCourseDetailModelValues.getShare_url(), getSeriesCourseDetailModelValues.getShare_title(),
                getSeriesCourseDetailModelValues.getShare_img());
    }

    /**
     * tab切换
     */
    public class CPIAdapter extends FragmentPagerAdapter {
        /**
         * Pages come straight from listFragment, so the adapter must only be set after
         * initFragment has filled it, as getValues does.
         */
        public CPIAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return listFragment.get(position);
        }

        @Override
        public int getCount() {
            return listFragment.size();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Keeps the tab highlight in step with swipes. Position 2 has no tab and clears both
     * highlights through setTitle.
     */
    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                setTitle(0);
                break;
            case 1:
                setTitle(1);
                break;
            case 2:
                setTitle(2);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /***
     * 获取详情
     */
    public void getValues(CourseDetailModel getSeriesCourseDetailModelValue) {
        // Entry point once the course detail is available. It shows the share icon when show_share
        // is "1", builds the tabs and pushes the model into both fragments.
        getSeriesCourseDetailModelValues = new CourseDetailModel();
        if (getSeriesCourseDetailModelValue.getShow_share().equals("1"))//分享
        {
            pic_share.setVisibility(View.VISIBLE);
        }
        // initFragment must run before the adapter is created, because CPIAdapter reads
        // listFragment for its items and count.
        initFragment();
        button_linear.setVisibility(View.VISIBLE);
        getSeriesCourseDetailModelValues = getSeriesCourseDetailModelValue;
        viewPager.setAdapter(new CPIAdapter(getSupportFragmentManager()));
        viewPager.setOnPageChangeListener(this);
        // An off-screen limit of 3 exceeds the two pages, so neither fragment is destroyed when
        // the user switches tabs.
        viewPager.setOffscreenPageLimit(3);
        bottom_linear.setVisibility(View.VISIBLE);

        if (introFragment != null) {
            introFragment.setValues(getIntent().getStringExtra("class_id"), getSeriesCourseDetailModelValue);
        }

        if (commentFragment != null) {
            commentFragment.setId(getIntent().getStringExtra("class_id"), getSeriesCourseDetailModelValue, commentLinear, commentEdit, commentButton);
        }
        HashMap valuesData = new HashMap<>();
        // The saved viewing progress is keyed by member id plus course id. getValues(int) and
        // submitTime read the same key later.
        valuesData.put(SPFUtile.getSharePreferensFinals("memid", CoursePackageInformationActivity.this) + getIntent().getStringExtra("course_id"), getSeriesCourseDetailModelValue.getViewspeed());
        SPFUtile.saveSharePreferensFinals(valuesData, CoursePackageInformationActivity.this);
        // Course type "2" uses the PPT viewer and the cover image in bac_pic. All other types use
        // the video player, with the cover set as its thumbnail.
        if (getSeriesCourseDetailModelValue.getCourse_type().equals("2")) {
            // ppt
            myJZVideoPlayerStandard.setVisibility(View.GONE);
            ppt_linear.setVisibility(View.VISIBLE);
            pptview = new PPTView(CoursePackageInformationActivity.this, 1, mQueue, application);
            ppt_linear.addView(pptview.getView());
            // Clears the application's shared list before the new PPT pages are opened.
            application.list.clear();
            if (!TextUtils.isEmpty(getSeriesCourseDetailModelValue.getFilesize())) {
                List<String> urls = new ArrayList<String>();
                // Builds one image address per page from 1 to filesize. For example, a filesize of
                // "3" yields pages filepath1.png, filepath2.png and filepath3.png. A non-numeric
                // filesize makes Integer.valueOf throw.
                for (int j = 1; j <= Integer.valueOf(getSeriesCourseDetailModelValue.getFilesize()); j++) {
                    urls.add("http://media-bucket.example/" + getSeriesCourseDetailModelValue.getFilepath() + j + ".png");
                }
                pptview.openPagers(urls, getSeriesCourseDetailModelValue);
                pptview.setValues(getIntent().getStringExtra("class_id"), getSeriesCourseDetailModelValue.getCourse_status(), getSeriesCourseDetailModelValue.getCourse_id());
            }
            setMediaPlay(getSeriesCourseDetailModelValue.getPic_path(), bac_pic);
        } else {
            myJZVideoPlayerStandard.setVisibility(View.VISIBLE);
            ppt_linear.setVisibility(View.GONE);
            setMediaPlay(getSeriesCourseDetailModelValue.getPic_path(), myJZVideoPlayerStandard.thumbImageView);
            String url = null;
            // Only course type "6" stores a relative file path that needs the media host prefix.
            // Other video types use filepath as the full address.
            if (getSeriesCourseDetailModelValue.getCourse_type().equals("6"))
            {
                url = "http://media-bucket.example/" + getSeriesCourseDetailModelValue.getFilepath();
            } else {
                url = getSeriesCourseDetailModelValue.getFilepath();
            }
            setVideoPath(getSeriesCourseDetailModelValue.getCourse_id(), url, getSeriesCourseDetailModelValue.getTitle());
        }


        comment_score = getSeriesCourseDetailModelValue.getOld_score();
        // Maps the receiver's codes to wifiState: 0 becomes "0" (mobile), 1 becomes "1" (wireless)
        // and -1 becomes "-1" (none). Once setWifiState has stored "-2", these updates leave it
        // unchanged.
        receiver = new NetBroadcastReceiver(new NetBroadcastReceiver.NetEvevt() {
            @Override
            public void onNetChange(int netMobile) {
                // 移动网络
                if (netMobile == 0) {
                    if (!application.wifiState.equals("-2"))
                        application.wifiState = "0";
                    // 无线网络
                } else if (netMobile == 1) {
                    if (!application.wifiState.equals("-2"))
                        application.wifiState = "1";
                    // 无网络
                } else if (netMobile == -1) {
                    if (!application.wifiState.equals("-2"))
                        application.wifiState = "-1";
                }
            }
        });
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, filter);
        // Besides registering for connectivity broadcasts, onReceive is invoked directly once with
        // a null intent rather than waiting for the first broadcast.
        receiver.onReceive(CoursePackageInformationActivity.this, null);
    }

    NetBroadcastReceiver receiver;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The receiver exists only if getValues ran, so it is unregistered only in that case.
        if (receiver != null) {
            unregisterReceiver(receiver);//注销了
        }
    }

    /**
     * Loads the video into the player together with the stored model and the course title.
     */
    public void setVideoPath(String course_id, String file_path, String title) {
        myJZVideoPlayerStandard.setUp(course_id, getSeriesCourseDetailModelValues, file_path, 0, title);
    }

    /****
     * 设置图片封面
     */
    public void setMediaPlay(String path, ImageView image_pic) {
        // Every cover path is treated as relative to the media host and shown with the
        // application's image options.
        ImageLoader.getInstance().displayImage("http://media-bucket.example/" + path,
                image_pic, application.getOptionLBT());
    }

    public void addComment(getCourseCommentlayerModel getSeriesCommentModelValue, String str, String type) {
        // A type "1" comment carries a new score in str, which becomes the rating shown the next
        // time the rating flow opens.
        if (type.equals("1")) {
            comment_score = str;
        }
        if (commentFragment != null) {
            commentFragment.addComment(getSeriesCommentModelValue, type);
        }
    }

    /**
     * Like, delete and comment-list results are forwarded to the comment fragment, and are ignored
     * if it has not been created yet.
     */
    public void dianzhan(String seriecommentid, String type) {
        if (commentFragment != null) {
            commentFragment.dianzhan(seriecommentid, type);
        }
    }

    public void delSuccess(int i, int j) {
        if (commentFragment != null) {
            commentFragment.delSuccess(i, j);
        }
    }

    public void getPLList(List<getCourseCommentlayerModel> getSeriesCommentModelValuesList) {
        if (commentFragment != null) {
            commentFragment.setValues(getSeriesCourseDetailModelValues, getSeriesCommentModelValuesList);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branch depends on resultCode, not requestCode. Code 1 passes the "change" extra to
        // the comment fragment. Code 2 applies a new course_status to the model, the PPT viewer
        // and the intro fragment.
        switch (resultCode) {//resultCode为回传的标记
            case 1:
                if (commentFragment != null) {
                    if (data == null) {
                        return;
                    }
                    commentFragment.setChange(data.getStringExtra("change"));
                }
                break;
            case 2:
                if (data == null) {
                    return;
                }
                getSeriesCourseDetailModelValues.setCourse_status(data.getStringExtra("course_status"));
                if (pptview != null)
                    pptview.setValues(getIntent().getStringExtra("class_id"),
                            getSeriesCourseDetailModelValues.getCourse_status(), getSeriesCourseDetailModelValues.getCourse_id());
                if (introFragment != null)
                    introFragment.setValueCourseDetailModel(getSeriesCourseDetailModelValues);
                break;
            default:
                break;
        }
    }

    /**
     * 视频播放状态记录
     *
     * @param id
     * @param status
     */
    public void submitTime(String id, int status) {
        // Posts the stored view time and view progress for the current member and course, both
        // read from the preference keys that getValues saves, along with the given id and status.
        new RecordCourseTimeasyn(this).postHttp(mQueue, SPFUtile.getSharePreferensFinals("viewtime" + SPFUtile.getSharePreferensFinals("memid", this) + getIntent().getStringExtra("course_id"), this),
                SPFUtile.getSharePreferensFinals(SPFUtile.getSharePreferensFinals("memid", this)
                        + getIntent().getStringExtra("course_id"), this), id, status);
    }

    /**
     * 设置网络状态
     */
    public void setWifiState() {
        // "-2" stops the connectivity receiver in getValues from overwriting wifiState.
        application.wifiState = "-2";
    }

    /**
     * Pauses the video on a "start_play" broadcast, but only while the player is in state 5 or 3.
     */
    class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("start_play")) {
                // 5: paused, 3: playing
                if (myJZVideoPlayerStandard.currentState == 5 || myJZVideoPlayerStandard.currentState == 3) {
                    JZVideoPlayer.goOnPlayOnPause();
                }
            }
        }
    }

    /***
     * 提交完毕后
     */
    public void getRecordCourseTime(String status, int speed) {
        // After a successful time record, the new status goes to the PPT viewer when there is one.
        // For video courses, getValues(speed) is called instead to reset the player's progress.
        getSeriesCourseDetailModelValues.setCourse_status(status);
        if (pptview != null) {
            pptview.setValues(getIntent().getStringExtra("class_id"),
                    getSeriesCourseDetailModelValues.getCourse_status(), getSeriesCourseDetailModelValues.getCourse_id());
        } else {
            getValues(speed);
        }
        if (introFragment != null)
            introFragment.setValueCourseDetailModel(getSeriesCourseDetailModelValues);
    }

    /***
     * 未提交完毕后
     */
    public void getValues(int speed) {
        // A speed of 1 resets the viewing progress to "0". Any other value restores the progress
        // saved under member id plus course id, and keeps the model's value if the saved entry is
        // empty.
        if (speed == 1) {
            getSeriesCourseDetailModelValues.setViewspeed("0");
        } else {
            if (!TextUtils.isEmpty(SPFUtile.getSharePreferensFinals(SPFUtile.getSharePreferensFinals("memid", this) + getIntent().getStringExtra("course_id"), this)))
                getSeriesCourseDetailModelValues.setViewspeed(SPFUtile.getSharePreferensFinals(SPFUtile.getSharePreferensFinals("memid", this) + getIntent().getStringExtra("course_id"), this));
        }
        if (myJZVideoPlayerStandard != null) {
            myJZVideoPlayerStandard.setTimes(0);
            myJZVideoPlayerStandard.setValues(getSeriesCourseDetailModelValues);
        }
    }

    /**
     * A failed time record goes through the same progress reset as getValues(int), using the given
     * value as the speed.
     */
    public void getErrorRecordCourseTime(int agin) {
        getValues(agin);
    }

}
