/*
 * Robolectric tests for the live features: the viewer's screen, the anchor's screen, playback, the
 * live list, reporting and starting a live. data seeds the server with two users (anchor 1 and
 * viewer 2), a gold balance of 10 for viewer 2, two gifts costing 1 and 5, and three lives built
 * by live() with statuses 1, 2 and 0. Chat, likes and gifts reach the screens over the chat
 * connection, so tests wait on scoket_id and on the counts it brings. post sends HTTP requests as
 * viewer 2 from outside the app. start records every controller, so closeScreens can tear each one
 * down after the test.
 */
package com.valletro.homefragment;

import android.app.Dialog;
import android.app.Activity;
import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valletro.StubTestBase;
import com.valletro.app.MyApplication;
import com.valletro.model.MessageGetModel;
import com.valletro.util.GiftFrameLayout;
import com.valletro.zgh.R;
import com.umeng.socialize.ShareAction;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LiveTest extends StubTestBase {
    @Override
    protected String data() {
        // Member 1 is the only anchor, and only member 2 has gold. Live 2 has one comment. The
        // keys are the collection names that server.list and server.find read.
        return "{'users':[{'memid':'1','memno':'主播甲','memname':'甲','filepath':'','class_id':'1'},"
                + "{'memid':'2','memno':'观众乙','memname':'乙','filepath':'','class_id':'1'}],"
                + "'anchors':['1'],'gold':{'2':10},'gifts':[{'gold_type_name':'鲜花','gold_amt':1},"
                + "{'gold_type_name':'么么哒','gold_amt':5}],"
                + "'lives':[" + live("1", "1", "党课直播") + "," + live("2", "2", "回放课") + "," + live("3", "0", "预告") + "],"
                + "'live_comments':[{'comment_id':'1','live_id':'2','memid':'2','comment':'讲得好','createTime':'2024-05-01 10:05:00'}]}";
    }

    /**
     * Each field comes from the id. live("3", "0", "预告") gives groupid live_3, push and play paths
     * ending in zb3, and popularity 3, so sorting by popularity puts the highest id first. Its one
     * video has dif_second 300, which the playback screen shows as 05:00.
     */
    static String live(String id, String status, String title) {
        return "{'live_id':'" + id + "','memid':'1','title':'" + title + "','intro':'简介" + id + "','cover':'live/" + id
                + ".jpg','live_status':'" + status + "','date':'2024-05-0" + id + " 10:00:00','popularity':" + id
                + ",'play_type':'1','device_type':'1','class_id':'1','groupid':'live_" + id + "','directcode':'zb" + id
                + "','times':'0','booktime':'','playurl':'rtmp://play.live.example/live/zb" + id
                + "','pushurl':'rtmp://push.live.example/live/zb" + id + "','goods':[],'videos':[{'title':'第一段',"
                + "'video_id':'1','file_size':'0','video_url':'http://vod.live.example/zb" + id + "/1.mp4',"
                + "'start_time':'','end_time':'','dif_second':'300','audio_url':''}]}";
    }

    /**
     * Filled by start and drained by closeScreens.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    /** Starts the screen as Android does; it is closed after the test, which stops its timers and its player. */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : started) {
            // JUnit runs this after each test, even a failed one. The pause, stop and destroy
            // order follows the Android lifecycle.
            controller.pause().stop().destroy();
        }
    }

    /** The viewer's screen, opened as LiveIntentModel opens it, once the live's info and the room are in. */
    private LiveStreamingActivity watch() throws Exception {
        // Member 2 watches live 1, which is on show (status 1) and belongs to anchor 1.
        loggedIn("2");
        Intent intent = new Intent(context(), LiveStreamingActivity.class).putExtra("title", "党课直播")
                .putExtra("live_id", "1").putExtra("memid", "1").putExtra("pic", "live/1.jpg").putExtra("type", "1")
                .putExtra("class_id", "1").putExtra("isFlag", "1");
        final LiveStreamingActivity activity = start(LiveStreamingActivity.class, intent);
        // scoket_id is filled by the chat server's init message. Waiting for it and for the count
        // of 1 online means the room has been joined before a test sends anything.
        waitFor(() -> !MyApplication.getInstance().scoket_id.isEmpty()
                && text(activity, R.id.people_count).equals("1人在线"));
        return activity;
    }

    static String text(Activity activity, int id) {
        // Searching the decor view finds ids anywhere in the window, including ones outside the
        // content layout.
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static int count(Activity activity, int id) {
        // Counts through the adapter, so any rows it supplies are included.
        return ((ListView) activity.findViewById(id)).getAdapter().getCount();
    }

    static Object item(Activity activity, int id, int position) {
        return ((ListView) activity.findViewById(id)).getAdapter().getItem(position);
    }

    @Test
    public void aViewerSeesTheLiveAndChatsWithTheRoom() throws Exception {
        LiveStreamingActivity activity = watch();
        assertEquals("主播甲", text(activity, R.id.teacher_name));
        activity.findViewById(R.id.comment_tv).performClick();
        ((EditText) activity.findViewById(R.id.send_edit)).setText("大家好");
        activity.findViewById(R.id.send).performClick();
        // The chat message comes back through the room and shows as one entry with the sender's
        // memname 乙.
        waitFor(() -> count(activity, R.id.pl_list) == 1);
        MessageGetModel message = (MessageGetModel) item(activity, R.id.pl_list, 0);
        assertEquals("乙 大家好", message.getSendMessage() + " " + message.getGetMessage());
        // Index 1, because live_comments already holds one comment from the data set.
        assertEquals("大家好", server.list("live_comments").getJSONObject(1).getString("comment"));
        assertEquals(View.GONE, activity.findViewById(R.id.send_linear).getVisibility());
    }

    @Test
    public void aLiveThatIsNotOnShowsItHasEnded() throws Exception {
        // Live 2 has status 2, so the viewer screen reports that it has ended instead of playing.
        loggedIn("2");
        Intent intent = new Intent(context(), LiveStreamingActivity.class).putExtra("live_id", "2").putExtra("class_id", "1")
                .putExtra("isFlag", "1");
        LiveStreamingActivity activity = start(LiveStreamingActivity.class, intent);
        waitFor(() -> activity.findViewById(R.id.end_text).getVisibility() == View.VISIBLE);
        assertEquals("直播已经结束", ShadowToast.getTextOfLatestToast());
        assertEquals("直播已经结束!", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dlg_message));
    }

    @Test
    public void aLikeIsStoredAndRelayedWhileHeartsFloat() throws Exception {
        LiveStreamingActivity activity = watch();
        // A one-element array, so the anonymous listener can increase the count.
        final int[] hearts = {0};
        ((ViewGroup) activity.findViewById(R.id.heart_layout)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                hearts[0]++;
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        activity.findViewById(R.id.praise_tv).performClick();
        // The like shows one chat entry and at least two hearts added to R.id.heart_layout.
        waitFor(() -> count(activity, R.id.pl_list) == 1 && hearts[0] >= 2);
        assertEquals("点赞了主播", ((MessageGetModel) item(activity, R.id.pl_list, 0)).getGetMessage());
        // The liker's memid is stored in live 1's goods, which starts empty.
        assertEquals("[\"2\"]", server.find("lives", "live_id", "1").getJSONArray("goods").toString());
    }

    /** Chooses the gift at the position in the gift dialog and sends it. */
    private void sendGift(LiveStreamingActivity activity, int position) {
        activity.findViewById(R.id.flower_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((GridView) dialog.findViewById(R.id.umeng_dialog__grid)).performItemClick(null, position, position);
        dialog.findViewById(R.id.quxiao).performClick();
    }

    @Test
    public void aGiftCostsGoldAndPlaysForTheRoom() throws Exception {
        LiveStreamingActivity activity = watch();
        // Position 1 is 么么哒, costing 5, so a balance of 10 drops to 5 both on screen (membal) and
        // on the server.
        sendGift(activity, 1);
        GiftFrameLayout gift = (GiftFrameLayout) activity.findViewById(R.id.gift_layout1);
        waitFor(() -> activity.membal == 5L && text(gift, R.id.gift_nickname).equals("乙"));
        assertEquals("送给主播么么哒", text(gift, R.id.gift_sig));
        assertEquals(5, server.data.getJSONObject("gold").getInt("2"));
    }

    @Test
    public void aGiftBeyondTheBalanceIsRefused() throws Exception {
        // A balance of 4 is below the 5 the gift costs, so it must stay 4 and no gift animation
        // shows.
        server.data.getJSONObject("gold").put("2", 4);
        LiveStreamingActivity activity = watch();
        sendGift(activity, 1);
        waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, server.data.getJSONObject("gold").getInt("2"));
        assertTrue(!((GiftFrameLayout) activity.findViewById(R.id.gift_layout1)).isShowing());
    }

    @Test
    public void aViewerSharesTheLive() throws Exception {
        LiveStreamingActivity activity = watch();
        // Cleared so that index 0 is this test's share.
        ShareAction.shared.clear();
        activity.findViewById(R.id.share_tv).performClick();
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.umeng_dialog__grid)).performItemClick(null, 0, 0);
        assertEquals("http://www.share-host.example/app/live.php?live_id=1", ShareAction.shared.get(0).getMedia().toUrl());
        assertEquals("党课直播", ShareAction.shared.get(0).getMedia().getTitle());
    }

    /** The report screen, opened from the viewer's screen as it opens it. */
    private CaisiReportActivity report() throws Exception {
        LiveStreamingActivity activity = watch();
        activity.findViewById(R.id.report_tv).performClick();
        return open(nextStarted());
    }

    @Test
    public void aViewerReportsTheLive() throws Exception {
        CaisiReportActivity activity = report();
        assertEquals("党课直播", text(activity, R.id.report_context));
        GridView reasons = (GridView) activity.findViewById(R.id.report_gridview);
        // Position 1 is the reason 不实信息. The stored record must carry live 1's code zb1 in
        // comment_id and report_type 4.
        reasons.performItemClick(null, 1, 1);
        ((EditText) activity.findViewById(R.id.ed_edittext)).setText("标题与内容不符");
        activity.findViewById(R.id.report_textview).performClick();
        waitFor(activity::isFinishing);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        JSONObject report = server.list("reports").getJSONObject(0);
        assertEquals("zb1,0 不实信息 标题与内容不符 4", report.getString("comment_id") + " " + report.getString("reason")
                + " " + report.getString("content") + " " + report.getString("report_type"));
    }

    @Test
    public void aReportWithNoReasonIsNotSent() throws Exception {
        CaisiReportActivity activity = report();
        activity.findViewById(R.id.report_textview).performClick();
        // Gives any request time to arrive, so an empty reports list shows that nothing was sent.
        idleFor(500);
        assertEquals("请选择举报原因.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.list("reports").length());
    }

    /** Another member's request to the stand-in, as their phone sends it. */
    private void post(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://www.partyserver.example" + path).openConnection();
        connection.setDoOutput(true);
        // Appends a token issued for member 2, so the server treats the request as coming from
        // viewer 2's phone. Each call must answer 200.
        connection.getOutputStream().write((form + "&token=" + server.issueToken(server.find("users", "memid", "2"))).getBytes("UTF-8"));
        assertEquals(200, connection.getResponseCode());
    }

    /** The anchor's screen for live 3, opened as SponsorLiveActivity opens it. */
    private Intent anchor() {
        // Live 3 has status 0. The extras give its push address and group live_3, as live()
        // derives them.
        return new Intent(context(), LiveMainStreamingActivity.class).putExtra("rtmpurl", "rtmp://push.live.example/live/zb3")
                .putExtra("shareTitle", "预告").putExtra("shareContent", "简介3").putExtra("shareUrl", "live.php?live_id=3")
                .putExtra("stype", "1").putExtra("groupid", "live_3").putExtra("title", "预告").putExtra("live_id", "3")
                .putExtra("cameraPosition", "0").putExtra("cover", "http://cos-bucket.example/live/3.jpg")
                .putExtra("play_type", "1").putExtra("type", true);
    }

    @Test
    public void theAnchorBroadcastsWithTheRoomAndEndsTheLive() throws Exception {
        loggedIn("1");
        ShareAction.shared.clear();
        LiveMainStreamingActivity activity = start(LiveMainStreamingActivity.class, anchor());
        waitFor(() -> text(activity, R.id.total_online).equals("1人在线"));
        // Lets the delayed push begin. Only after that does the server mark live 3 as status 1.
        idleFor(4000);
        waitFor(() -> "1".equals(server.find("lives", "live_id", "3").getString("live_status")));
        // The anchor's screen shares the live when it starts, with no tap.
        assertEquals("http://www.live-share.example/zgh_app/vod/live.php?live_id=3", ShareAction.shared.get(0).getMedia().toUrl());
        post("/zgh_app/vod/addLiveComment.php", "live_id=3&content=%E8%80%81%E5%B8%88%E5%A5%BD&class_id=1");
        // gift_type 1 with an amount of 1 is expected to show as 鲜花, the first gift in the data
        // set.
        post("/zgh_app/vod/sendFlower.php", "live_id=3&gift_amount=1&gift_type=1&class_id=1");
        GiftFrameLayout gift = (GiftFrameLayout) activity.findViewById(R.id.gift_layout1);
        waitFor(() -> count(activity, R.id.pl_list) == 1 && text(gift, R.id.gift_sig).equals("送给主播鲜花"));
        assertEquals("老师好", ((MessageGetModel) item(activity, R.id.pl_list, 0)).getGetMessage());
        activity.findViewById(R.id.packup_tv).performClick();
        // Pressing packup twice brings the comment button back.
        activity.findViewById(R.id.packup_tv).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.comment_tv).getVisibility());
        activity.findViewById(R.id.finish_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitFor(activity::isFinishing);
        JSONObject live = server.find("lives", "live_id", "3");
        // Ending the live sets status 2 and adds one recorded segment to the one video from the
        // data set: 1 + 1 = 2.
        assertEquals("2 2", live.getString("live_status") + " " + live.getJSONArray("videos").length());
    }

    @Test
    public void anAnchorWhoLeavesBeforeThePushBeginsDoesNotGoLive() throws Exception {
        loggedIn("1");
        // The screen is destroyed before the push delay ends, so after idling 4 seconds
        // mLivePusher is still null.
        LiveMainStreamingActivity activity = Robolectric.buildActivity(LiveMainStreamingActivity.class, anchor())
                .create().start().resume().pause().stop().destroy().get();
        idleFor(4000);
        assertEquals(null, activity.mLivePusher);
    }

    /** The playback screen, opened as LiveIntentModel opens it, once its videos and comments are in. */
    private LiveBackStreamingActivity playback() throws Exception {
        loggedIn("2");
        Intent intent = new Intent(context(), LiveBackStreamingActivity.class).putExtra("memon", "主播甲")
                .putExtra("title", "回放课").putExtra("cover", "live/2.jpg").putExtra("live_id", "2")
                .putExtra("device_type", "1").putExtra("class_id", "1");
        LiveBackStreamingActivity activity = start(LiveBackStreamingActivity.class, intent);
        // Live 2 has one video and one comment in the data set.
        waitFor(() -> activity.videoplayadapter.getCount() == 1 && activity.adaptertwo.getCount() == 1);
        return activity;
    }

    /** Lets the player's clock run on while the test waits. */
    private boolean playing(LiveBackStreamingActivity activity) {
        // Idling on each poll moves the clock forward, so the player's position and the labels
        // keep advancing while waitFor checks.
        idleFor(200);
        return activity.mLivePlayer.isPlaying();
    }

    @Test
    public void playbackPlaysWithItsProgressAndSeeks() throws Exception {
        LiveBackStreamingActivity activity = playback();
        // 05:00 is dif_second 300, or 5 × 60 seconds. The start label must have moved past 00:00.
        waitFor(() -> playing(activity) && text(activity, R.id.duration).equals("05:00") && !text(activity, R.id.play_start).equals("00:00"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.play_progress).getVisibility());
        SeekBar seekBar = (SeekBar) activity.findViewById(R.id.seekbar);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
        // Acts out a drag: start tracking, move to 120, stop tracking. Progress is in seconds, so
        // 120 is 02:00 and playback goes on from there.
        listener.onStartTrackingTouch(seekBar);
        seekBar.setProgress(120);
        listener.onStopTrackingTouch(seekBar);
        waitFor(() -> playing(activity) && text(activity, R.id.play_start).startsWith("02:0") && seekBar.getProgress() > 120);
    }

    @Test
    public void playbackShowsItsCommentsAndTakesANewOne() throws Exception {
        LiveBackStreamingActivity activity = playback();
        assertEquals("讲得好", activity.list_item.get(0).getComment());
        ((EditText) activity.findViewById(R.id.commentEdit)).setText("很有收获");
        activity.findViewById(R.id.commentButton).performClick();
        waitFor(() -> activity.adaptertwo.getCount() == 2);
        // The new comment goes to index 0, so the newest shows first, with the viewer's memno.
        assertEquals("很有收获 观众乙", activity.list_item.get(0).getComment() + " " + activity.list_item.get(0).getMemno());
        assertEquals("很有收获", server.list("live_comments").getJSONObject(1).getString("comment"));
    }

    /** The live list, opened as the home page's live module opens it, once its first page is in. */
    private CaisiNowLiveActivity list(String memid) throws Exception {
        loggedIn(memid);
        Intent intent = new Intent(context(), CaisiNowLiveActivity.class).putExtra("class_id", "1").putExtra("title", "彩色现场");
        CaisiNowLiveActivity activity = start(CaisiNowLiveActivity.class, intent);
        waitFor(() -> activity.listbean.size() > 0);
        return activity;
    }

    @Test
    public void theListPagesAndSortsByPopularity() throws Exception {
        // Adds lives 4 to 12, making 12 in total. The first page holds 10 and the next page brings
        // 12.
        for (int i = 4; i <= 12; i++) {
            server.list("lives").put(new JSONObject(live(String.valueOf(i), "2", "第" + i + "课")));
        }
        CaisiNowLiveActivity activity = list("1");
        assertEquals(10, activity.listbean.size());
        // R.id.right shows for anchor 1 here and is GONE for viewer 2 in the search test.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.right).getVisibility());
        ListView listView = (ListView) activity.findViewById(R.id.live_listview);
        ((ViewGroup) listView.getAdapter().getView(listView.getAdapter().getCount() - 1, null, listView)).getChildAt(0).performClick();
        waitFor(() -> activity.listbean.size() == 12);
        activity.findViewById(R.id.tv_search_delect).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_two).performClick();
        // Choosing popularity reloads the first page of 10, led by live 12, the highest
        // popularity.
        waitFor(() -> activity.listbean.size() == 10 && activity.listbean.get(0).getLive_id().equals("12"));
        assertEquals("人气热度", text(activity, R.id.tv_search_delect));
    }

    @Test
    public void aSearchFindsByTitleAndItsItemsOpenPlaybackOrTheLive() throws Exception {
        CaisiNowLiveActivity activity = list("2");
        assertEquals(View.GONE, activity.findViewById(R.id.right).getVisibility());
        ((EditText) activity.findViewById(R.id.et_search)).setText("回放");
        // Pressing R.id.btn_clear_search_text runs the search with the typed text.
        activity.findViewById(R.id.btn_clear_search_text).performClick();
        waitFor(() -> activity.listbean.size() == 1);
        ListView listView = (ListView) activity.findViewById(R.id.live_listview);
        // The only match is 回放课, live 2, with status 2, so it opens playback. The 党课 search below
        // matches live 1, which is on show, so it opens the viewer screen.
        listView.performItemClick(null, 1, 1);
        Intent playback = nextStarted();
        assertEquals(LiveBackStreamingActivity.class.getName() + " 2", playback.getComponent().getClassName() + " " + playback.getStringExtra("live_id"));
        ((EditText) activity.findViewById(R.id.et_search)).setText("党课");
        activity.findViewById(R.id.btn_clear_search_text).performClick();
        waitFor(() -> activity.listbean.size() == 1 && activity.listbean.get(0).getLive_id().equals("1"));
        listView.performItemClick(null, 1, 1);
        assertEquals(LiveStreamingActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void anAnchorDeletesTheirOwnRecord() throws Exception {
        CaisiNowLiveActivity activity = list("1");
        ListView listView = (ListView) activity.findViewById(R.id.live_listview);
        // A long press on anchor 1's live 2, once confirmed, deletes it, leaving 2 of the 3 lives.
        listView.getOnItemLongClickListener().onItemLongClick(listView, null, 2, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitFor(() -> activity.listbean.size() == 2);
        assertEquals(null, server.find("lives", "live_id", "2"));
    }

    /** The screen that starts a live, opened as the live list's 发起直播 opens it, once the latest covers are in. */
    private SponsorLiveActivity sponsor() throws Exception {
        loggedIn("1");
        Intent intent = new Intent(context(), SponsorLiveActivity.class).putExtra("class_id", "1").putExtra("type", "1");
        SponsorLiveActivity activity = start(SponsorLiveActivity.class, intent);
        waitFor(() -> activity.findViewById(R.id.imageview_one).getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void aLiveStartsWithACoverFromTheGallery() throws Exception {
        SponsorLiveActivity activity = sponsor();
        ((EditText) activity.findViewById(R.id.edit)).setText("支部大会");
        // The permission is granted before the tap, so the cover picker opens at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.findViewById(R.id.relativelayout).performClick();
        Intent picker = nextStarted();
        File photo = new File(context().getCacheDir(), "photo.png");
        // An 8 × 8 PNG in the cache directory stands as the photo the gallery returns.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(photo));
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        // Delivers the picker's answer in select_result, as the picker screen returns it.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        activity.findViewById(R.id.tv_start).performClick();
        Intent live = nextStarted();
        // The new live gets id 4 after the three in the data set. Its push path zb4 and group
        // live_4 follow live()'s pattern.
        JSONObject created = server.find("lives", "live_id", "4");
        assertEquals("支部大会 rtmp://push.live.example/live/zb4 live_4", live.getStringExtra("title") + " "
                + live.getStringExtra("rtmpurl") + " " + live.getStringExtra("groupid"));
        assertEquals("http://cos-bucket.example/" + created.getString("cover"), live.getStringExtra("cover"));
        // The uploaded cover must also be saved under files/cos/zgh with the stored cover path.
        assertTrue(new File(context().getFilesDir(), "cos/zgh/" + created.getString("cover")).isFile());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLiveNeedsATitleAndACover() throws Exception {
        SponsorLiveActivity activity = sponsor();
        activity.findViewById(R.id.tv_start).performClick();
        // The title is checked before the cover, so each press shows one message.
        assertEquals("请输入直播标题", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.edit)).setText("支部大会");
        activity.findViewById(R.id.tv_start).performClick();
        assertEquals("请插入一张封面", ShadowToast.getTextOfLatestToast());
        idleFor(500);
        // Neither refused start creates a live, so the list still holds the three from the data
        // set.
        assertEquals(3, server.list("lives").length());
    }
}
