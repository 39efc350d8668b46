/*
 * Drives the course detail screen through Robolectric against the course records that
 * CourseTestBase seeds. The tests cover video playback and the watch time it records, opening on
 * Wi-Fi with no mobile radio, the quiz gate, slide courses and posting a rated comment. Every test
 * opens the screen through open, which logs in member 1, builds the screen with a course link's
 * extras and polls until the intro fragment has a view. Results are read from the screen and from
 * the server fixture through learn and server.find. Those writes land after the action that causes
 * them, so most checks sit behind a waitFor.
 */
package com.valletro.homefragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.EditText;
import android.widget.TextView;

import com.galdalix.as.citypicker.MyJZVideoPlayerStandard;
import com.umeng.socialize.ShareAction;
import com.valletro.zgh.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.util.HashMap;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZMediaSystem;
import cn.jzvd.JZVideoPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CoursePackageInformationTest extends CourseTestBase {
    /** Opens a course as IntentActivityUtil does. */
    private ActivityController<CoursePackageInformationActivity> open(String id, String type) throws Exception {
        // Each call logs member 1 in again, so reopening a course in the same test keeps the same
        // learner and the same courseLearn record.
        loggedIn("1");
        Intent intent = new Intent(context(), CoursePackageInformationActivity.class).putExtra("course_id", id)
                .putExtra("course_type", type).putExtra("class_id", "1").putExtra("position", "1");
        ActivityController<CoursePackageInformationActivity> controller =
                Robolectric.buildActivity(CoursePackageInformationActivity.class, intent).setup();
        // Tests read introFragment's views as soon as open returns, so both the field and its view
        // must exist here, or their findViewById calls would throw NullPointerException.
        waitFor(() -> controller.get().introFragment != null && controller.get().introFragment.getView() != null);
        return controller;
    }

    /**
     * Reaches the MediaPlayer inside the video library's system media engine; callers check it for
     * null before shadowOf, since it may not exist yet when polling starts.
     */
    private static MediaPlayer media() {
        return ((JZMediaSystem) JZMediaManager.instance().jzMediaInterface).mediaPlayer;
    }

    @Test
    public void theVideoPlaysAndTheTimeWatchedIsRecorded() throws Exception {
        ActivityController<CoursePackageInformationActivity> controller = open("101", "4");
        CoursePackageInformationActivity activity = controller.get();
        assertEquals("课程101", ((TextView) activity.introFragment.getView().findViewById(R.id.title)).getText().toString());
        MyJZVideoPlayerStandard player = (MyJZVideoPlayerStandard) activity.findViewById(R.id.jz_video);
        assertEquals("http://media.example/101.mp4", player.getCurrentUrl().toString());

        // Registers a clip of 100000 ms with no preparation delay under exactly the URL asserted
        // above, with an empty header map, so ShadowMediaPlayer can prepare it; 100 s also matches
        // course 101's seeded duration of '100'.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://media.example/101.mp4", new HashMap<String, String>()),
                new ShadowMediaPlayer.MediaInfo(100000, 0));
        player.startButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick(); // play on the mobile network
        // what the device does: the video's surface comes up and its first frame shows
        JZMediaManager.instance().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        // The shadow player must reach STARTED before the rendering-start info is raised, and that
        // info is what the next wait expects to move the video player into CURRENT_STATE_PLAYING.
        waitFor(() -> media() != null && shadowOf(media()).getState() == ShadowMediaPlayer.State.STARTED);
        shadowOf(media()).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        waitFor(() -> player.currentState == JZVideoPlayer.CURRENT_STATE_PLAYING);
        // Twelve rounds, each advancing the looper by 1000 ms and sleeping 350 ms in real time, so
        // about 12 s pass on both clocks, more than the 10 s of viewtime checked after the screen
        // closes.
        for (int i = 0; i < 12; i++) {
            idleFor(1000);
            Thread.sleep(350);
        }
        // The back key goes through dispatchKeyEvent as a device press would, and the screen must
        // finish in response.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy(); // what Android does with a finished screen
        // Viewtime is polled only after destroy, so the watch record is expected to reach the
        // server as the screen closes: 12 rounds give at least 10 s, and course_status reads '1'.
        waitFor(() -> learn("101") != null && learn("101").getInt("viewtime") >= 10);
        assertEquals("1", learn("101").getString("course_status"));

        activity.findViewById(R.id.pic_share).performClick();
        GridView platforms = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.umeng_dialog__grid);
        // Tapping the first platform in the share dialog records a ShareAction; the URL of the
        // last one recorded ends in course 101's share_url 's/101.html'.
        platforms.performItemClick(null, 0, 0);
        assertEquals("http://www.course-server.example/zgh_app/s/101.html",
                ShareAction.shared.get(ShareAction.shared.size() - 1).getMedia().toUrl());
    }

    @Test
    public void onADeviceWithNoMobileRadioTheCourseOpensOnItsWifi() throws Exception {
        ConnectivityManager network = context().getSystemService(ConnectivityManager.class);
        // With no TYPE_MOBILE info and only a connected TYPE_WIFI, opening must not trip on the
        // missing radio, and the application's wifiState must read '1'.
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("1", open("101", "4").get().application.wifiState);
    }

    @Test
    public void theQuizOpensOnlyOnceEnoughOfTheVideoIsWatched() throws Exception {
        CoursePackageInformationActivity activity = open("101", "4").get();
        TextView quiz = (TextView) activity.introFragment.getView().findViewById(R.id.add_tv);
        assertEquals("测一测", quiz.getText().toString());
        // Before enough of the video is watched, the quiz button only shows a dialog with the
        // message checked below and starts nothing.
        quiz.performClick();
        assertEquals("学习完才能够做测试题!",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dlg_message)).getText().toString());

        // 60 of its 100 seconds watched, past its pass mark of 50%
        learn("101").put("viewtime", "60");
        // Reopening makes the screen read the new viewtime: course 101 has duration '100' and
        // overbfb '50', so 60 of 100 s is 60%, which is at least 50%, and the quiz button now
        // starts CeYiCeActivity.
        activity = open("101", "4").get();
        activity.introFragment.getView().findViewById(R.id.add_tv).performClick();
        Intent ceyice = nextStarted();
        assertEquals(CeYiCeActivity.class.getName(), ceyice.getComponent().getClassName());
        assertEquals("101", ceyice.getStringExtra("course_id"));
        // Opening the quiz also raises the course's course_status on the server to '2'.
        waitFor(() -> "2".equals(learn("101").getString("course_status")));
    }

    @Test
    public void theSlidesPageOpenLargeAndTheLastOneCompletesTheCourse() throws Exception {
        // Write storage permission is granted before the slide course opens, so the screen already
        // holds it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CoursePackageInformationActivity activity = open("102", "2").get();
        ViewPager slides = (ViewPager) activity.findViewById(R.id.ppt_linear).findViewById(R.id.pager);
        // Course 102 has filesize '3' and filepath 'ppt/102/', hence three pages; list.get(1) ends
        // in 'ppt/102/2.png', so page index 1 shows file 2 and the file numbers start at 1.
        assertEquals(3, slides.getAdapter().getCount());
        activity.findViewById(R.id.icon).performClick();
        Intent large = nextStarted();
        assertEquals(ImageDetailActivity.class.getName(), large.getComponent().getClassName());
        assertEquals("http://media-bucket.example/ppt/102/2.png", activity.application.list.get(1));

        // Reaching index 2, the last of the three pages, is what must mark course 102 complete
        // with course_status '2'.
        slides.setCurrentItem(2);
        waitFor(() -> learn("102") != null && "2".equals(learn("102").getString("course_status")));
    }

    @Test
    public void aScoreAndACommentArePostedAndShowFirstAmongTheComments() throws Exception {
        CoursePackageInformationActivity activity = open("101", "4").get();
        activity.findViewById(R.id.pinglun_relative).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((RatingBar) pop.getContentView().findViewById(R.id.room_ratingbar)).setRating(4);
        ((EditText) pop.getContentView().findViewById(R.id.pl_et)).setText("很有收获");
        // Four stars are stored as comment_score '8', twice the rating, with the typed text as the
        // comment.
        pop.getContentView().findViewById(R.id.textview_sure).performClick();
        waitFor(() -> server.find("courseComments", "comment", "很有收获") != null);
        assertEquals("8", server.find("courseComments", "comment", "很有收获").getString("comment_score"));
        ListView comments = (ListView) activity.commentFragment.getView().findViewById(R.id.pinglun_list);
        // row skips header views, so index 0 is the first comment; the new comment must list
        // there, ahead of the seeded comments on course 101.
        waitFor(() -> "很有收获".equals(((TextView) row(comments, 0).findViewById(R.id.pl_content)).getText().toString()));
    }
}
