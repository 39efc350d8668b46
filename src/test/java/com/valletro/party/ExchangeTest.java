/*
 * Covers the branch exchange board: the list filtered to branch 1, publishing a post with text and
 * a picture, and the detail screen with comments, likes and sharing. Member 2 owns exchange 1 in
 * branch 1, which has one comment, and exchange 2 belongs to branch 2 and must stay hidden. Posts
 * are written in MyQuizActivity, which was started for a result; the list reloads only when that
 * result is delivered back to it. The server fixture is read directly to check what each action
 * stored.
 */
package com.valletro.party;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;
import com.valletro.homefragment.MyQuizActivity;
import com.valletro.homefragment.XXJLDetailActivity;
import com.valletro.homefragment.XXJLListActivity;
import com.valletro.viewutil.RichTextEditor;
import com.valletro.zgh.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExchangeTest extends PartyTestBase {
    @Override
    protected String data() {
        return "{'users':[{'memid':'1','memname':'张三','filepath':'','class_id':'1'},"
                + "{'memid':'2','memname':'李四','filepath':'m2.png','class_id':'1'}],"
                + "'classes':[{'class_id':'1','class_name':'第一党支部'}],'djyl_themes':[{'theme_id':'1','theme_name':'学习'}],"
                + "'exchanges':[{'exchange_id':'1','class_id':'1','memid':'2','title':'如何学习党章','content':[{'type':'text','src':'%E5%A5%BD'}],"
                + "'createtime':'2024-01-01 09:00','show_share':'1','clickgoods':[],'comments':[{'comment_id':'1','memid':'2','comment':'同意'}]},"
                + "{'exchange_id':'2','class_id':'2','memid':'2','title':'别的支部','content':[],'createtime':'2024-01-02 09:00',"
                + "'show_share':'0','clickgoods':[],'comments':[]}]}";
    }

    /**
     * Opens the list for branch 1; the title extra is what the screen shows as its heading.
     */
    private XXJLListActivity list() throws Exception {
        Intent intent = new Intent().putExtra("last_class_id", "1").putExtra("title", "学习交流");
        return Robolectric.buildActivity(XXJLListActivity.class, intent).setup().get();
    }

    @Test
    public void aPostWithAPictureIsUploadedAndShowsFirstInTheBranchList() throws Exception {
        loggedIn("1");
        XXJLListActivity screen = list();
        waitFor(() -> firstTitle(screen).equals("如何学习党章"));
        assertEquals(3, ((ListView) screen.findViewById(R.id.listview)).getAdapter().getCount()); // not the other branch's

        screen.findViewById(R.id.tv_post_name).performClick();
        // The post screen is started for a result, and its asyn extra names the endpoint that the
        // post is sent to.
        Intent post = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("exchange/addExchange.php", post.getStringExtra("asyn"));
        MyQuizActivity quiz = openQuiz(post);
        ((EditText) quiz.findViewById(R.id.edtw_headline)).setText("我的心得");
        RichTextEditor editor = quiz.findViewById(R.id.richText);
        ((EditText) ((ViewGroup) editor.getChildAt(0)).getChildAt(0)).setText("学习体会");
        // Adds a picture as a second content block after the text block.
        pickPicture(quiz);
        quiz.findViewById(R.id.tv_post_name_three).performClick();
        // The quiz screen finishes only after the upload succeeds, so waiting for it also waits
        // for the server.
        waitFor(quiz::isFinishing);

        // Two exchanges already exist in the fixture, so the new post is at index 2.
        JSONObject stored = server.data.getJSONArray("exchanges").getJSONObject(2);
        assertEquals("我的心得", stored.getString("title"));
        assertEquals("1", stored.getString("memid"));
        // Block 0 is the text and block 1 the picture; its src is the path under which the upload
        // was saved.
        String picture = stored.getJSONArray("content").getJSONObject(1).getString("src");
        assertTrue(new File(quiz.getFilesDir(), "cos/zgh" + picture).isFile());

        // Delivering result code 1 makes the list reload, after which the new post comes first.
        shadowOf(screen).receiveResult(post, 1, null);
        waitFor(() -> firstTitle(screen).equals("我的心得"));
    }

    @Test
    public void anEmptyTitleOrBodyIsRefusedWithTheCodesToast() throws Exception {
        loggedIn("1");
        // Opening the quiz screen straight with class and endpoint extras skips the list, since
        // only the validation is tested here.
        MyQuizActivity quiz = openQuiz(new Intent().putExtra("class_id", "1").putExtra("asyn", "exchange/addExchange.php"));
        quiz.findViewById(R.id.tv_post_name_three).performClick();
        assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());
        ((EditText) quiz.findViewById(R.id.edtw_headline)).setText("标题");
        quiz.findViewById(R.id.tv_post_name_three).performClick();
        assertEquals("请填写简述", ShadowToast.getTextOfLatestToast());
        // Idling for 500 ms gives any stray request time to arrive, so the unchanged count of two
        // proves nothing was sent.
        idleFor(500);
        assertEquals(2, server.data.getJSONArray("exchanges").length());
    }

    @Test
    public void theDetailTakesCommentsLikesAndShares() throws Exception {
        loggedIn("1");
        XXJLListActivity screen = list();
        waitFor(() -> firstTitle(screen).equals("如何学习党章"));
        ((ListView) screen.findViewById(R.id.listview)).performItemClick(null, 1, 1);
        XXJLDetailActivity detail = open(shadowOf(screen).getNextStartedActivity());
        ListView comments = detail.findViewById(R.id.pinglun_list);
        waitFor(() -> comments.getAdapter().getCount() == 1);
        assertEquals("李四", ((TextView) detail.findViewById(R.id.tv_wendadetail_title)).getText().toString());

        // An empty comment is refused with a toast before any request is made.
        detail.findViewById(R.id.commentButton).performClick();
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.commentEdit)).setText("说得好");
        detail.findViewById(R.id.commentButton).performClick();
        waitFor(() -> comments.getAdapter().getCount() == 2);
        // The new comment row shows the logged-in member's name, 张三, taken from member 1.
        assertEquals("张三", ((TextView) comments.getAdapter().getView(1, null, comments)
                .findViewById(R.id.commentNickname)).getText().toString());
        JSONObject exchange = server.data.getJSONArray("exchanges").getJSONObject(0);
        assertEquals("说得好", exchange.getJSONArray("comments").getJSONObject(1).getString("comment"));

        View like = detail.findViewById(R.id.dianzhan_iv);
        // Each click on like toggles: the first swaps the background to dianzhanhou and adds
        // member 1 to clickgoods, and the second restores bac_zhan and empties clickgoods.
        like.performClick();
        waitFor(() -> shadowOf(like.getBackground()).getCreatedFromResId() == R.drawable.dianzhanhou);
        assertEquals("1", exchange.getJSONArray("clickgoods").getString(0));
        like.performClick();
        waitFor(() -> shadowOf(like.getBackground()).getCreatedFromResId() == R.drawable.bac_zhan);
        assertEquals(0, exchange.getJSONArray("clickgoods").length());

        // The static share log is cleared so that index 0 is this share.
        ShareAction.shared.clear();
        detail.findViewById(R.id.tv_post_name).performClick();
        GridView platforms = ShadowDialog.getLatestDialog().findViewById(R.id.umeng_dialog__grid);
        // Picking the first platform shares the exchange's share page with exchange_id=1 added.
        platforms.performItemClick(null, 0, 0);
        assertEquals("http://www.portal.example/app/exchange/share.php?exchange_id=1", ShareAction.shared.get(0).getMedia().toUrl());
    }
}
