/*
 * Drives the personal and group learning-progress screens, the course list they open and the
 * course player, against seeded data: three class-1 members, one video course created this week,
 * twelve older article courses, and one older course learned by member 2. Each test logs in,
 * starts a screen with class_id 1 and waits until its content container has two children before
 * reading its text views. The first child holds a WebView, and the URL it loads after the page
 * finishes carries the figures handed to the page's script, which the tests search for. Each
 * started intent is taken with nextStarted and opened, so navigation can be followed screen by
 * screen. The last test removes the login token on the server to check the expired-login toast.
 */
package com.valletro.homefragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valletro.StubTestBase;
import com.valletro.util.SPFUtile;
import com.valletro.zgh.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StudyTest extends StubTestBase {
    @Override
    protected String data() {
        // this week's video course 101; older articles 102 to 113, of which member 2 has learned 102
        StringBuilder courses = new StringBuilder("{'course_id':'101','class_id':'1','title':'课程101','course_type':'4',"
                + "'filepath':'http://media.example/101.mp4','duration':'100','overbfb':'50','create_time':'" + LocalDate.now() + "'}");
        // Each older course gets day i % 9 + 1 of one past month, e.g. 102 gives day 4, so none of
        // them falls in the current week.
        for (int i = 102; i <= 113; i++) {
            courses.append(",{'course_id':'" + i + "','class_id':'1','title':'课程" + i + "','course_type':'1','create_time':'2020-01-0" + (i % 9 + 1) + "'}");
        }
        return "{'users':[{'memid':'1','realname':'张三','class_id':'1','is_manager':'1','jointime':'2024-01-01'},"
                + "{'memid':'2','realname':'李四','class_id':'1','is_manager':'0','jointime':'2023-12-01'},"
                + "{'memid':'3','realname':'王五','class_id':'1','is_manager':'0','jointime':'2024-02-01'}],"
                + "'courses':[" + courses + "],'courseLearn':[{'memid':'2','course_id':'102','viewtime':'300','course_status':'2'}]}";
    }

    /** Opens a screen with the class_id that its caller sends (StudyIndexUtils for my learning). */
    private <T extends android.app.Activity> ActivityController<T> start(Class<T> type) throws Exception {
        // setup runs the screen up to resumed, and returning the controller lets a test pause and
        // resume it later.
        return Robolectric.buildActivity(type, new Intent(context(), type).putExtra("class_id", "1")).setup();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The page of the top part once loaded: what it hands to the page's script. */
    private static ShadowWebView page(View root) {
        WebView web = (WebView) root.findViewById(R.id.webview);
        // Robolectric does not run page scripts, so the test fires onPageFinished itself; whatever
        // the client then loads becomes the last loaded URL that assertions read.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        return shadowOf(web);
    }

    /** What this week's progress bar shows. */
    private static String percent(View root) {
        // The progress bar is a ViewGroup whose first child is the percentage label.
        return ((TextView) ((ViewGroup) root.findViewById(R.id.seek_bar)).getChildAt(0)).getText().toString();
    }

    private static ListView courses(StudyFragmentActivity activity) {
        return (ListView) activity.findViewById(R.id.kecheng_listview);
    }

    @Test
    public void myProgressShowsAndTheTimeRecordedOnAWeeklyCourseCountsAfterwards() throws Exception {
        loggedIn("1");
        ActivityController<StudyScheduleActivity> schedule = start(StudyScheduleActivity.class);
        LinearLayout content = (LinearLayout) schedule.get().findViewById(R.id.add_view_linear);
        waitFor(() -> content.getChildCount() == 2);
        // Days from member 1's jointime to today.
        assertEquals("" + ChronoUnit.DAYS.between(LocalDate.of(2024, 1, 1), LocalDate.now()), text(content, R.id.join_team_data));
        assertEquals("0", text(content, R.id.already_study_kc));
        assertEquals("已完成0节", text(content, R.id.bzxxwks_tv));
        // Nothing is learned yet, so this week's one course gives 0%.
        waitFor(() -> percent(content).equals("0%"));

        // this week's unfinished courses, and the one there opens as IntentActivityUtil opens a course
        content.findViewById(R.id.wwckb_tv).performClick();
        Intent home = nextStarted();
        // mon "1" asks the course home for this week's unfinished courses only.
        assertEquals("1", home.getStringExtra("mon"));
        ListView list = courses(open(home));
        // A count of 3 is the header, course 101 and the footer.
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("课程101", text(list.getAdapter().getView(1, null, list), R.id.title));
        // Position 1 is the first course row, after the header.
        list.performItemClick(null, 1, 0);
        Intent course = nextStarted();
        assertEquals(CoursePackageInformationActivity.class.getName(), course.getComponent().getClassName());
        ActivityController<CoursePackageInformationActivity> player =
                Robolectric.buildActivity(CoursePackageInformationActivity.class, course).setup();
        waitFor(() -> player.get().introFragment != null && player.get().introFragment.getView() != null);
        // what the player stores as it plays: 60 of the video's 100 seconds watched; leaving records them
        SPFUtile.saveSharePreferensFinals(Collections.singletonMap("viewtime" + "1" + "101", "60"), context());
        player.pause();
        waitFor(() -> "2".equals(server.find("courseLearn", "course_id", "101").optString("course_status")));

        // Pausing and resuming makes the screen reload its figures.
        schedule.pause().resume();
        waitFor(() -> text(content, R.id.already_study_kc).equals("1"));
        assertEquals("已完成1节", text(content, R.id.bzxxwks_tv));
        assertEquals("1", text(content, R.id.study_people));
        // One course learned out of this week's one course gives 100%.
        waitFor(() -> percent(content).equals("100%"));
        // The 60 recorded seconds reach the page as one minute.
        assertTrue(page(content.getChildAt(0)).getLastLoadedUrl().contains("\"times\":\"1分钟\""));
    }

    @Test
    public void theCourseHomeListsAllUnfinishedCoursesPageByPage() throws Exception {
        loggedIn("1");
        LinearLayout content = (LinearLayout) start(StudyScheduleActivity.class).get().findViewById(R.id.add_view_linear);
        waitFor(() -> content.getChildCount() == 2);
        // the page's link to the courses not yet learned
        ((StudyTopUtils.AndroidJS) page(content.getChildAt(0)).getJavascriptInterface("AndroidJS")).havenotstudy();
        Intent home = nextStarted();
        // mon "0" asks for every unfinished course, not just this week's.
        assertEquals("0", home.getStringExtra("mon"));
        ListView list = courses(open(home));
        // All 13 courses are unfinished for member 1; the first page shows 10, plus header and
        // footer, so 12.
        waitFor(() -> list.getAdapter().getCount() == 12);
        ((ViewGroup) list.getAdapter().getView(11, null, list)).getChildAt(0).performClick();
        waitFor(() -> list.getAdapter().getCount() == 15);
    }

    @Test
    public void theGroupsLearningShowsAndItsPageOpensTheLearnersNotStarted() throws Exception {
        loggedIn("1");
        LinearLayout content = (LinearLayout) start(TeamStudyScheduleActivity.class).get().findViewById(R.id.add_view_linear);
        waitFor(() -> content.getChildCount() == 2);
        // These match the three seeded members and the thirteen seeded courses.
        assertEquals("3", text(content, R.id.join_team_data));
        assertEquals("13", text(content, R.id.already_study_kc));
        assertEquals("入驻时间:2023.12.01", text(content, R.id.joid_time));
        assertEquals("2人", text(content, R.id.one_people));
        assertEquals("1人", text(content, R.id.two_people));
        assertEquals("0人", text(content, R.id.five_people));
        ShadowWebView page = page(content.getChildAt(0));
        // None of the three members has learned this week's course.
        assertTrue(page.getLastLoadedUrl().contains("\"wxx\":\"3\""));
        ((StudyTopUtils.AndroidToast) page.getJavascriptInterface("AndroidToast")).htmlClick("2");
        Intent learners = nextStarted();
        assertEquals(StudySearchActivity.class.getName(), learners.getComponent().getClassName());
        assertEquals("0", learners.getStringExtra("learnzt"));
        assertEquals("1", learners.getStringExtra("class_id"));
    }

    @Test
    public void theLearningExplainedOpensWithTheToken() throws Exception {
        String token = loggedIn("1");
        LinearLayout content = (LinearLayout) start(StudyScheduleActivity.class).get().findViewById(R.id.add_view_linear);
        waitFor(() -> content.getChildCount() == 2);
        content.findViewById(R.id.statue_sm).performClick();
        // The explanation link opens a WebView screen whose URL carries the current token.
        StudyWebViewtActivity explained = open(nextStarted());
        assertEquals("学习说明", text(explained.getWindow().getDecorView(), R.id.title_text));
        assertEquals("http://www.learning-portal.example/app/classLearn/LearnExplain.php?token=" + token,
                shadowOf((WebView) explained.findViewById(R.id.sender_list_webview)).getLastLoadedUrl());
    }

    @Test
    public void aRefusedTokenShowsTheServersMessage() throws Exception {
        loggedIn("1");
        // Removing the token from the server's table makes the next request be refused.
        server.data.getJSONObject("tokens").remove(stored("token"));
        start(TeamStudyScheduleActivity.class);
        waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }
}
