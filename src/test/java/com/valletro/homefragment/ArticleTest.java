/*
 * Robolectric tests for the article screen NewWebViewtActivity and the comment screens it opens,
 * run against the server object from CourseTestBase. Most tests go through openArticle, which logs
 * in member 1, starts the activity with the extras the app sends, and returns the comment list
 * once it exists. Each check covers both the views and the records in server's lists. For article
 * 103 the data set starts with two comments: comment 6 and the user's own comment 7, which shows
 * first. Seven courseComments exist in all.
 */
package com.valletro.homefragment;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valletro.app.NewWebViewtActivity;
import com.valletro.zgh.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ArticleTest extends CourseTestBase {
    /**
     * Set by openArticle. The tests read the title, web view and buttons from it afterwards.
     */
    private NewWebViewtActivity activity;

    /** Opens an article as IntentActivityUtil does and waits for its comments. */
    private ListView openArticle(String id, String type) throws Exception {
        loggedIn("1");
        Intent intent = new Intent(context(), NewWebViewtActivity.class).putExtra("course_id", id)
                .putExtra("course_type", type).putExtra("class_id", "1").putExtra("position", "1");
        activity = Robolectric.buildActivity(NewWebViewtActivity.class, intent).setup().get();
        // openArticle returns only once R.id.pl_listview is present.
        waitFor(() -> activity.findViewById(R.id.pl_listview) != null);
        return (ListView) activity.findViewById(R.id.pl_listview);
    }

    /**
     * Reads the comment text of the list row at the given index through CourseTestBase's row.
     */
    private static String content(ListView list, int index) {
        return ((TextView) row(list, index).findViewById(R.id.commentItemContent)).getText().toString();
    }

    @Test
    public void anArticleShowsWithItsFirstCommentsAndTakesANewOne() throws Exception {
        ListView comments = openArticle("103", "1");
        assertEquals("课程103", ((TextView) activity.findViewById(R.id.new_title)).getText().toString());
        assertEquals("http://www.webportal.example/app/a/103.html",
                shadowOf((WebView) activity.findViewById(R.id.sender_list_webview)).getLastLoadedUrl());
        // Article 103 starts with two comments, and row 0 is the user's own comment "我的读后感".
        assertEquals(2, comments.getCount());
        assertEquals("我的读后感", content(comments, 0));
        // Opening the article is expected to leave its learning record at course_status 2.
        assertEquals("2", learn("103").getString("course_status"));

        activity.findViewById(R.id.comment_tv).performClick();
        PingLunCommentActivity write = open(nextStarted());
        ((EditText) write.findViewById(R.id.pinglun_et)).setText("受益匪浅");
        write.findViewById(R.id.rightBtn).performClick();
        waitFor(write::isFinishing);
        // The new comment is stored against the article through module_id, and the writing screen
        // finishes with result code 1.
        assertEquals("103", server.find("courseComments", "comment", "受益匪浅").getString("module_id"));
        assertEquals(1, shadowOf(write).getResultCode());
    }

    @Test
    public void anEmptyArticleCommentIsRefused() throws Exception {
        loggedIn("1");
        Intent intent = new Intent(context(), PingLunCommentActivity.class).putExtra("course_id", "103")
                .putExtra("class_id", "1").putExtra("comment_id", "");
        PingLunCommentActivity write = Robolectric.buildActivity(PingLunCommentActivity.class, intent).setup().get();
        write.findViewById(R.id.rightBtn).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        // The refused comment adds nothing, so the list keeps its seven starting comments.
        assertEquals(7, server.list("courseComments").length());
    }

    @Test
    public void articleCommentsAreLikedRepliedToAndTheUsersOwnDeleted() throws Exception {
        ListView comments = openArticle("103", "1");
        // Row 1 is comment 6. Liking it should raise its shown count to 1 and record member 1 as
        // the liker.
        row(comments, 1).findViewById(R.id.dian).performClick();
        waitFor(() -> "1".equals(((TextView) row(comments, 1).findViewById(R.id.dian_text)).getText().toString()));
        assertEquals("1", server.find("courseCommentLikes", "comment_id", "6").getString("memid"));

        // Tapping the row opens the reply screen for comment 6.
        row(comments, 1).findViewById(R.id.linear).performClick();
        assertEquals("6", nextStarted().getStringExtra("comment_id"));

        // Row 0 is the user's own comment 7. Tapping its text opens a confirm dialog, and
        // idleFor(0) lets that dialog show before the ok button is pressed.
        row(comments, 0).findViewById(R.id.commentItemContent).performClick();
        idleFor(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitFor(() -> server.find("courseComments", "comment_id", "7") == null);
        // After the delete the list should go from 2 rows to 1.
        waitFor(() -> ((ListView) activity.findViewById(R.id.pl_listview)).getCount() == 1);
    }

    @Test
    public void theArticleShowsItsFirstFiveCommentsAndAllShowOnTheirOwnScreen() throws Exception {
        // Adds comments 8 to 11 for article 103. With the two it already had, that makes 2 + 4 =
        // 6. The article screen shows only the first 5, and the all-comments screen shows all 6.
        for (int i = 8; i < 12; i++) {
            server.list("courseComments").put(new JSONObject().put("comment_id", "" + i).put("memid", "2").put("module", "1")
                    .put("module_id", "103").put("comment", "评论" + i).put("layer_type", "1").put("createtime", "2024-03-09"));
        }
        assertEquals(5, openArticle("103", "1").getCount());
        activity.findViewById(R.id.all_tv).performClick();
        QuanBuPingLunActivity all = open(nextStarted());
        waitFor(() -> all.findViewById(R.id.pl_listview) != null);
        assertEquals(6, ((ListView) all.findViewById(R.id.pl_listview)).getCount());
    }

    @Test
    public void anAudioArticlePlaysItsSound() throws Exception {
        String sound = "http://media.webportal.example/a/104.mp3";
        // MediaInfo(60000, 3000) gives the sound a 60-second duration and a 3000 ms preparation
        // delay. That delay is why the player is still PREPARING until idleFor(3000).
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound), new ShadowMediaPlayer.MediaInfo(60000, 3000));
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        // Captures the shadow of whatever player the screen creates, so the test can read its data
        // source and state.
        ShadowMediaPlayer.setCreateListener((media, shadow) -> player[0] = shadow);
        openArticle("104", "3");
        // Tapping the title starts loading the sound for course type 3.
        activity.findViewById(R.id.tv_dayseec_title).performClick();
        assertEquals(DataSource.toDataSource(sound), player[0].getDataSource());
        // a sound that takes long to load is prepared without holding up the screen, and plays once it is ready
        assertEquals(ShadowMediaPlayer.State.PREPARING, player[0].getState());
        idleFor(3000);
        assertEquals(ShadowMediaPlayer.State.STARTED, player[0].getState());
    }
}
