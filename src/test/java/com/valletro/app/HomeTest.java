package com.valletro.app;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.valletro.StubTestBase;
import com.valletro.homefragment.GradeChangeActivity;
import com.valletro.homefragment.MZTPListActivity;
import com.valletro.homefragment.MokuaiSettingActivity;
import com.valletro.homefragment.StudyWebViewtActivity;
import com.valletro.onlinekaoshi.PostProceedActivity;
import com.valletro.util.TKDialogBase;
import com.valletro.zgh.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab of the main screen and the pages it opens, from the app's start after logging in. */
public class HomeTest extends StubTestBase {
    /**
     * The main screen reached by home(). It is null until home() runs and is replaced when a test
     * calls home() a second time.
     */
    private MainActivity main;

    @Override
    protected String data() {
        // Class 1 has two buttons and three modules, the third with display 0. User 1 is a member
        // of class 2 but not of class 3, and paper 13 has no entry in paper_records, so it is
        // still unanswered.
        return "{'welcome':{'msg':'','code':'1','version_notice':'','app_url':'','force_update':'0'},"
                + "'users':[{'memid':'1','memno':'139','memname':'张三','class_id':'1','is_manager':'0','jointime':'2024-01-01'}],"
                + "'classes':[{'class_id':'1','class_name':'一支部','is_custom':'0'},{'class_id':'2','class_name':'二支部',"
                + "'is_custom':'1','theme_url':'http://skin.example/s/b','back_color_dz':'#1565c0','back_color':'21,101,192',"
                + "'font_color':'#666666','space_color':'#ffffff','class_logo':''},{'class_id':'3','class_name':'三支部'}],"
                + "'class_members':[{'class_id':'2','memid':'1'}],'skins':[{'theme_url':'http://skin.example/s/b','files':{'a.png':'c2tpbg=='}}],"
                + "'banners':[{'class_id':'1','pic_path':'b.jpg','module':'4','title':'学习说明','info_url':'http://x.example/e.php?a=1'}],"
                + "'home_buttons':[{'class_id':'1','module_id':'7','module_name':'民主投票','module_pic':'7.png'},"
                + "{'class_id':'1','module_id':'5','module_name':'彩色现场','module_pic':'5.png'}],"
                + "'home_modules':[{'class_id':'1','module_id':'5','module_name':'彩色现场','below_pic':'b.png','display':'1'},"
                + "{'class_id':'1','module_id':'1','module_name':'党课学习','below_pic':'a.png','display':'1'},"
                + "{'class_id':'1','module_id':'10','module_name':'学习进度','below_pic':'c.png','display':'0'},"
                + "{'class_id':'2','module_id':'1','module_name':'二班党课','below_pic':'a.png','display':'1'}],"
                + "'lives':[{'live_id':'1','memid':'1','title':'党课直播','cover':'c.jpg','live_status':'1','class_id':'1',"
                + "'device_type':'1','play_type':'1'}],'anchors':[],"
                + "'courses':[{'course_id':'101','class_id':'1','theme':'1','title':'一班的课','course_type':'1'},"
                + "{'course_id':'201','class_id':'2','theme':'1','title':'二班的课','course_type':'1'}],"
                + "'votes':[{'vote_id':'1','class_id':'1','title':'支委选举'}],"
                + "'papers':[{'exam_id':'13','subject_id':'1','class_id':'1','paper_type':'4','exam_name':'问卷','questions':["
                + "{'qstid':'7','qsttype':'1','qstdesc':'几次','option1':'一次','option2':'两次','answer':''}]}]}";
    }

    /** Starts the app as the logged-in user and waits for the home page. */
    private void home() throws Exception {
        // Issues a fresh token for user 1 on each call, so a second home() in one test starts over
        // as a new login.
        loggedIn("1");
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Moves the clock on so work the welcome screen posts within 1.5 seconds runs and it
        // starts the next screen.
        idleFor(1500);
        // The welcome screen's next intent names MainActivity here, and open builds that activity
        // with the intent.
        main = open(nextStarted());
        // An empty module area means the home data has not arrived yet.
        waitFor(() -> modules().length() > 0);
    }

    /** The texts shown under a view, in order. */
    private static String texts(View view) {
        // Invisible views add nothing, and neither does anything under them, so text in a hidden
        // subtree never counts.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Each TextView's text ends with a bar, so a name followed by 更多 reads as name|更多| and the
        // regexes below split on \|.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder out = new StringBuilder();
        // Walks the children depth-first in child order. A plain View that is neither a TextView
        // nor a ViewGroup gives an empty string, because the loop condition fails at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /**
     * For each shown module, the patterns below expect its name, 更多, and then that module's
     * content.
     */
    private String modules() {
        return texts(main.findViewById(R.id.addview_linear));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Builds a fresh row view from the adapter instead of reading an on-screen child. It works for
     * rows that are not laid out and shows the adapter's data at the time of the call.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void theHomePageShowsTheClassWithItsButtonsAndShownModulesInOrder() throws Exception {
        home();
        assertEquals("一支部", text(main.getWindow().getDecorView(), R.id.logo_name));
        assertEquals("张三", text(main.getWindow().getDecorView(), R.id.user_name));
        assertEquals("民主投票|彩色现场|", texts(main.findViewById(R.id.vp_gv)));
        // Modules follow the data's order, module 5 before module 1. Each shows its name, 更多, then
        // its content: the live title under 彩色现场 and the course title under 党课学习.
        assertTrue(modules(), modules().matches("彩色现场\\|更多\\|党课直播\\|党课学习\\|更多\\|.*一班的课.*"));
        // Module 10 has display 0, so its name must not appear.
        assertFalse(modules().contains("学习进度"));
        // This start dialog is the one the next test shows to be absent once paper 13 has an entry
        // in paper_records.
        assertTrue(ShadowDialog.getLatestDialog() instanceof TKDialogBase && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        server.find("users", "memid", "1").put("memname", "小张");
        pull(main.findViewById(R.id.refreshLayout));
        waitFor(() -> "小张".equals(text(main.getWindow().getDecorView(), R.id.user_name)));
        ((ViewGroup) main.findViewById(R.id.pager)).getChildAt(0).performClick();
        Intent banner = nextStarted();
        assertEquals(StudyWebViewtActivity.class.getName(), banner.getComponent().getClassName());
        // info_url already holds ?a=1, so token and class_id are joined with &, giving
        // ?a=1&token=<stored token>&class_id=1.
        assertEquals("http://x.example/e.php?a=1&token=" + stored("token") + "&class_id=1", banner.getStringExtra("url"));
    }

    @Test
    public void noNewQuestionnaireDialogOnceItIsHandedIn() throws Exception {
        // Recording paper 13 as handed in before the start must keep the start dialog from
        // showing.
        server.list("paper_records").put(new JSONObject("{'memid':'1','exam_id':'13'}"));
        home();
        // Passes whether no dialog ever opened or the latest one is closed.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aQuestionnaireOnTheHomePageIsAnsweredAndThenMarkedDone() throws Exception {
        // Adds module 6 last for class 1, so its section ends the module area with the paper's
        // exam_name 问卷 as its only row.
        server.list("home_modules").put(new JSONObject("{'class_id':'1','module_id':'6','module_name':'网上测评','below_pic':'d.png','display':'1'}"));
        home();
        assertTrue(modules(), modules().endsWith("网上测评|更多|问卷|"));
        ViewGroup shown = main.findViewById(R.id.addview_linear);
        // The last child of the module area is module 6's section.
        ListView list = shown.getChildAt(shown.getChildCount() - 1).findViewById(R.id.no_scroll_listview);
        list.performItemClick(row(list, 0), 0, 0);
        // The row starts the questionnaire for a result, so its intent is read from main's
        // started-for-result record.
        Intent questionnaire = shadowOf(main).getNextStartedActivityForResult().intent;
        PostProceedActivity a = open(questionnaire);
        // linear_b exists only once the paper's question has loaded.
        waitFor(() -> a.findViewById(R.id.linear_b) != null);
        a.findViewById(R.id.linear_b).performClick();
        a.findViewById(R.id.relative_jiaojuan).performClick();
        // Handing in asks for a confirmation; btn_ok confirms it and the screen then finishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitFor(a::isFinishing);
        assertEquals("13", server.list("paper_records").getJSONObject(0).getString("exam_id"));
        shadowOf(main).receiveResult(questionnaire, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        // The row's state changes right after the result, with no wait, so handing back the result
        // is what updates the list.
        assertEquals("已提交", text(row(list, 0), R.id.state_tv));
        list.performItemClick(row(list, 0), 0, 0);
        // A handed-in paper does not open again; clicking its row only shows a toast.
        assertEquals("已提交过", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theButtonsArePagedEightAPageAndEachOpensItsScreen() throws Exception {
        // Adds six module 5 buttons and one module 7 button named 投票二 to class 1's two. Nine
        // buttons at eight a page give two pages, and the second page holds only 投票二.
        for (int i = 1; i <= 7; i++) {
            server.list("home_buttons").put(new JSONObject().put("class_id", "1").put("module_id", i < 7 ? "5" : "7")
                    .put("module_name", i < 7 ? "现场" + i : "投票二").put("module_pic", ""));
        }
        home();
        ViewPager pages = main.findViewById(R.id.vPager);
        assertEquals(2, pages.getAdapter().getCount());
        GridView second = (GridView) pages.getChildAt(1);
        assertEquals("投票二|", texts(second));
        // Module 7 opens the vote list titled with the button's name, and that list then loads
        // class 1's vote.
        second.performItemClick(second.getChildAt(0), 0, 0);
        Intent next = nextStarted();
        assertEquals(MZTPListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("投票二", next.getStringExtra("title"));
        MZTPListActivity votes = open(next);
        waitFor(() -> texts(votes.findViewById(R.id.listview)).contains("支委选举"));
    }

    /** Opens the class switch from the home page and waits for the user's classes. */
    private ListView classes() throws Exception {
        // change_team starts GradeChangeActivity for a result. nextStarted still returns its
        // intent, which open then builds.
        main.findViewById(R.id.change_team).performClick();
        ListView list = open(nextStarted()).findViewById(R.id.cs_list);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /** Chooses a class and hands the switch's result to the main screen, as Android does. */
    private void choose(ListView list, int position) throws Exception {
        // The list's context is the switch screen, whose result code and intent are read after the
        // click.
        GradeChangeActivity classes = (GradeChangeActivity) list.getContext();
        list.performItemClick(row(list, position), position, position);
        // The click makes the switch screen set its result. Main's pending for-result intent pairs
        // that result with the request main made.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent,
                shadowOf(classes).getResultCode(), shadowOf(classes).getResultIntent());
    }

    @Test
    public void switchingClassReloadsTheHomePageInTheClassSkinAndSwitchingBackReturns() throws Exception {
        home();
        ListView list = classes();
        // Row 0 is the current class 1, with tv_class_bac shown. Row 1 is class 2, where user 1 is
        // a member.
        assertEquals("一支部", text(row(list, 0), R.id.tv_class));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_class_bac).getVisibility());
        assertEquals("二支部", text(row(list, 1), R.id.tv_class));
        choose(list, 1);
        waitFor(() -> "二支部".equals(text(main.getWindow().getDecorView(), R.id.logo_name)));
        waitFor(() -> modules().matches("二班党课\\|更多\\|.*二班的课.*"));
        assertEquals("2", server.find("users", "memid", "1").getString("class_id"));
        assertEquals("2", stored("class_id"));
        // back_color_dz #1565c0 becomes the tab bar's colour with full alpha, 0xff1565c0.
        assertEquals(0xff1565c0, ((ColorDrawable) main.findViewById(R.id.main_tab_group).getBackground()).getColor());
        File skin = new File(stored("fileName"), "a.png");
        // The skin file can land after the home page is shown, so the test waits for it.
        waitFor(skin::isFile);
        assertEquals("skin", new String(Files.readAllBytes(skin.toPath()), "UTF-8"));

        ListView again = classes();
        // Two classes are still offered after the switch; class 3, which user 1 neither holds nor
        // is a member of, is not.
        assertEquals(2, again.getAdapter().getCount());
        choose(again, 0);
        waitFor(() -> "一支部".equals(text(main.getWindow().getDecorView(), R.id.logo_name)));
        assertEquals("1", stored("class_id"));
    }

    @Test
    public void aClassNoLongerMineIsRefusedAndTheHomePageStays() throws Exception {
        home();
        ListView list = classes();
        server.list("class_members").remove(0);
        choose(list, 1);
        waitFor(() -> "您不在该班级".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing changes on a refusal: the home page and the stored class stay at class 1.
        assertEquals("一支部", text(main.getWindow().getDecorView(), R.id.logo_name));
        assertEquals("1", stored("class_id"));
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are the same moment for every event sent this way.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void arrangedModulesComeBackInTheNewOrderAndResetBringsBackTheClassOrder() throws Exception {
        home();
        main.findViewById(R.id.gexingshezi).performClick();
        Intent setting = nextStarted();
        MokuaiSettingActivity a = open(setting);
        ListView shown = a.findViewById(R.id.listview);
        ListView hidden = a.findViewById(R.id.no_listview);
        // Lets both lists lay out so that getChildAt and getTop return real rows and positions.
        idleFor(100);
        // drag 彩色现场 by its handle below 党课学习, show 学习进度
        View first = shown.getChildAt(0);
        // x lands on the row's drag_image handle. The move and the release both target the second
        // row's top.
        float x = first.findViewById(R.id.drag_image).getLeft() + 5;
        touch(shown, MotionEvent.ACTION_DOWN, x, first.getTop() + 5);
        touch(shown, MotionEvent.ACTION_MOVE, x, shown.getChildAt(1).getTop() + 5);
        touch(shown, MotionEvent.ACTION_UP, x, shown.getChildAt(1).getTop() + 5);
        // After the drop, the adapter holds 党课学习 first.
        assertEquals("党课学习", text(row(shown, 0), R.id.module_name));
        // Row 0 of the hidden list is module 10, 学习进度, which its click_image moves to the shown
        // modules.
        row(hidden, 0).findViewById(R.id.click_image).performClick();
        // rightBtn saves the arrangement and finishes the screen with a result.
        a.findViewById(R.id.rightBtn).performClick();
        waitFor(a::isFinishing);
        shadowOf(main).receiveResult(setting, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        // The order is now 党课学习 then 彩色现场, and 今日 follows the live title, which the first test's
        // pattern never required.
        waitFor(() -> modules().matches("党课学习\\|更多\\|.*一班的课.*彩色现场\\|更多\\|党课直播\\|今日\\|.*"));

        home();
        waitFor(() -> modules().matches("党课学习\\|.*彩色现场\\|.*今日\\|.*"));
        main.findViewById(R.id.gexingshezi).performClick();
        MokuaiSettingActivity b = open(nextStarted());
        b.findViewById(R.id.huifu).performClick();
        ListView shownB = b.findViewById(R.id.listview);
        waitFor(() -> shownB.getAdapter().getCount() == 2 && "彩色现场".equals(text(row(shownB, 0), R.id.module_name)));
        assertEquals(0, server.list("module_orders").length());
    }
}
