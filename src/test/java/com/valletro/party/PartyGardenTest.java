/*
 * Covers the party garden list, from the home module through the sort, branch and theme filters to
 * opening a course and the bulletin page, and then publishing a post under a theme. The fixture
 * has courses c1 (branch 1, theme 1, March), c2 (branch 2, theme 1, February) and c3 (branch 1,
 * theme 2, January), so each filter step leaves one known course first. The filters add up, so
 * each pick is applied on top of the sort and choices already made.
 */
package com.valletro.party;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valletro.app.MyApplication;
import com.valletro.app.NewWebViewtActivity;
import com.valletro.homefragment.DJYLListActivity;
import com.valletro.homefragment.DJYLUtils;
import com.valletro.homefragment.MyQuizActivity;
import com.valletro.homefragment.WebViewtGGActivity;
import com.valletro.viewutil.RichTextEditor;
import com.valletro.zgh.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PartyGardenTest extends PartyTestBase {
    @Override
    protected String data() {
        return "{'users':[{'memid':'1','memname':'张三','filepath':'','class_id':'1'}],"
                + "'classes':[{'class_id':'1','class_name':'一支部'},{'class_id':'2','class_name':'二支部'}],"
                + "'djyl_themes':[{'theme_id':'1','theme_name':'学习'},{'theme_id':'2','theme_name':'服务'}],"
                + "'djyl':[{'class_id':'1','bulletin':{'title':'园地公告','context_url':'djyl/b.php?id=1'},"
                + "'activity_theme':{'activity_url':'djyl/a.php?id=1','activity_img':'a.png'}}],"
                + "'courses':[" + course("1", "1", "1", "2024-03-01") + "," + course("2", "2", "1", "2024-02-01") + ","
                + course("3", "1", "2", "2024-01-01") + "]}";
    }

    /**
     * Builds one course of type 1 with zero clicks and no picture; its title is "c" followed by
     * its id, which is what firstTitle compares against.
     */
    private static String course(String id, String classId, String themeId, String datetime) {
        return "{'course_id':'" + id + "','course_type':'1','class_id':'" + classId + "','djyl_theme_id':'" + themeId
                + "','title':'c" + id + "','datetime':'" + datetime + "','clicknum':'0','pic_path':''}";
    }

    /** Opens a pop-up list (branches or themes) and picks a row of it. */
    private void pick(DJYLListActivity garden, int linear, int row) {
        // The click opens a pop-up window, and the application's latest pop-up is the one just
        // shown.
        garden.findViewById(linear).performClick();
        PopupWindow popup = shadowOf(garden.getApplication()).getLatestPopupWindow();
        ((ListView) popup.getContentView().findViewById(R.id.poplistview)).performItemClick(null, row, row);
    }

    @Test
    public void orderBranchAndThemeChooseTheItemsAndEachOpensItsPage() throws Exception {
        // The token returned by the login is needed later, because the bulletin URL ends with it.
        String token = loggedIn("1");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        View module = new DJYLUtils(home, (MyApplication) home.getApplication(), new ArrayList<>(), "党建园地", "", "1").getView();
        module.findViewById(R.id.again_tv).performClick();
        DJYLListActivity garden = open(shadowOf(home).getNextStartedActivity());
        waitFor(() -> firstTitle(garden).equals("c1")); // all branches, the newest first
        assertEquals("园地公告", ((TextView) garden.findViewById(R.id.tv_marquee)).getText().toString());

        // This toggles the sort to oldest first, which puts c3 (January) first.
        garden.findViewById(R.id.two_linear).performClick();
        waitFor(() -> firstTitle(garden).equals("c3")); // the oldest first
        // Row 1 is 二支部, and only c2 belongs to it.
        pick(garden, R.id.one_linear, 1);
        waitFor(() -> firstTitle(garden).equals("c2")); // 二支部
        // Row 0 is 一支部: with oldest first, its c3 comes before c1.
        pick(garden, R.id.one_linear, 0);
        waitFor(() -> firstTitle(garden).equals("c3"));
        // Theme row 0 (学习) in branch 1 leaves c1 only, so the three adapter rows hold that single
        // course.
        pick(garden, R.id.three_linear, 0);
        waitFor(() -> firstTitle(garden).equals("c1")); // 一支部, 学习
        ListView list = garden.findViewById(R.id.listview);
        assertEquals(3, list.getAdapter().getCount());

        // Row 1 is c1, and a course opens in NewWebViewtActivity, whose title comes from the
        // course.
        list.performItemClick(null, 1, 1);
        Intent item = shadowOf(garden).getNextStartedActivity();
        assertEquals(NewWebViewtActivity.class.getName(), item.getComponent().getClassName());
        NewWebViewtActivity page = open(item);
        waitFor(() -> ((TextView) page.findViewById(R.id.new_title)).getText().toString().equals("c1"));
        garden.findViewById(R.id.tv_marquee).performClick();
        Intent bulletin = shadowOf(garden).getNextStartedActivity();
        assertEquals(WebViewtGGActivity.class.getName(), bulletin.getComponent().getClassName());
        // The bulletin's relative context_url is put after the portal base, with the login token
        // added as a query parameter.
        assertEquals("http://www.party-host.example/portal/djyl/b.php?id=1&token=" + token, bulletin.getStringExtra("url"));
    }

    @Test
    public void aPostUnderAThemeShowsFirstInTheGarden() throws Exception {
        loggedIn("1");
        // Opening the garden straight for branch 1 gives the post that branch's class_id.
        Intent intent = new Intent().putExtra("class_id", "1").putExtra("title", "党建园地");
        DJYLListActivity garden = Robolectric.buildActivity(DJYLListActivity.class, intent).setup().get();
        waitFor(() -> firstTitle(garden).equals("c1"));
        garden.findViewById(R.id.tv_post_name).performClick();
        Intent post = shadowOf(garden).getNextStartedActivityForResult().intent;
        MyQuizActivity quiz = openQuiz(post);
        // The theme picker is visible for garden posts; grid item 1 picks theme 2 (服务), which is
        // stored as djyl_theme_id "2".
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.linear).getVisibility());
        ((GridView) quiz.findViewById(R.id.quiz_gridview)).performItemClick(null, 1, 1);
        ((EditText) quiz.findViewById(R.id.edtw_headline)).setText("志愿服务心得");
        RichTextEditor editor = quiz.findViewById(R.id.richText);
        ((EditText) ((ViewGroup) editor.getChildAt(0)).getChildAt(0)).setText("收获很多");
        quiz.findViewById(R.id.tv_post_name_three).performClick();
        waitFor(quiz::isFinishing);

        JSONArray courses = server.data.getJSONArray("courses");
        // New courses are appended, so the last entry is the one just posted.
        JSONObject stored = courses.getJSONObject(courses.length() - 1);
        assertEquals("2", stored.getString("djyl_theme_id"));
        assertEquals("1", stored.getString("class_id"));
        // Result code 1 makes the garden reload and show the new post first.
        shadowOf(garden).receiveResult(post, 1, null);
        waitFor(() -> firstTitle(garden).equals("志愿服务心得"));
    }
}
