/*
 * Drives the organisation life and branch garden screens under Robolectric against a fixed data
 * set, checking what each screen lists and which screen and extras a tap opens. data() builds the
 * records in single-quoted JSON through the meeting, module and type helpers, and every assertion
 * relies on their ids, classes and dates. Before each test memid 1 is logged in. start launches a
 * screen with key/value extras, text and groupName read rows and group headings, and opened checks
 * the class of the next started Intent. Lists fill after a screen starts, so each test waits with
 * waitFor before reading one.
 */
package com.valletro.branch;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valletro.StubTestBase;
import com.valletro.app.MyApplication;
import com.valletro.app.NewWebViewtActivity;
import com.valletro.homefragment.BranchelegantDemeanourListActivity;
import com.valletro.homefragment.CoursePackageInformationActivity;
import com.valletro.homefragment.HDXCListActivity;
import com.valletro.homefragment.ZBYDDAListIActivity;
import com.valletro.homefragment.ZBYDListActivity;
import com.valletro.homefragment.ZBYDListItemActivity;
import com.valletro.homefragment.ZZSHListActivity;
import com.valletro.homefragment.ZZSHListItemActivity;
import com.valletro.homefragment.ZZSHUtils;
import com.valletro.model.CustomIndexModel;
import com.valletro.zgh.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class OrganisationLifeTest extends StubTestBase {
    @Override
    protected String data() {
        // Three meetings of business type 1: courses 1 and 3 are meet type 1 in classes 1 and 2,
        // and course 2 is meet type 4 with course_type '2' in class 1.
        StringBuilder meetings = new StringBuilder(meeting("1", "1", "1", "1", "1", "党员大会一", "03-01") + ","
                + meeting("2", "1", "1", "4", "2", "书记讲党课", "04-01") + "," + meeting("3", "2", "1", "1", "1", "二支部党员大会", "03-02"));
        // Adds twelve business-type-3 meetings of class 1 with an empty meet type, more than one
        // page of ten; for i = 12 the id is "3" + 12 = "312", the title 主题党日12 and the date
        // 2024-05-12.
        for (int i = 1; i <= 12; i++) {
            // %02d pads the day, so i = 3 gives 05-03 and the dates sort in the same order as i.
            meetings.append(",").append(meeting("3" + i, "1", "3", "", "1", "主题党日" + i, String.format("05-%02d", i)));
        }
        // Only classes 1 and 2 belong to dw entry '1' and class 3 to none; item 51 (dwgk, class
        // 1), item 52 (dyzj, class 2) and album 7 (class 1) are what the branch columns below are
        // expected to show.
        return "{'users':[{'memid':'1','memno':'13800000001','memname':'张三','class_id':'1','is_manager':'0','filepath':''}],"
                + "'classes':[{'class_id':'1','class_name':'第一党支部'},{'class_id':'2','class_name':'第二党支部'},"
                + "{'class_id':'3','class_name':'第三党支部'}],'dw':[{'dw_id':'1','class_ids':['1','2']}],"
                + "'zzsh_modules':[" + module("1", "三会一课", "") + "," + module("2", "党委会议", "") + "," + module("3", "主题党日", "") + "],"
                + "'zzsh_meet_types':[" + type("1", "dydh", "支部党员大会") + "," + type("2", "dzbwyh", "党支部委员会") + ","
                + type("3", "dxzh", "党小组会") + "," + type("4", "shdk", "党课") + "],'meetings':[" + meetings + "],"
                + "'zbyd_modules':[" + module("1", "党员档案", "") + "," + module("2", "党员之家", "dyzj") + ","
                + module("3", "党务公开", "dwgk") + "," + module("4", "活动相册", "hdxc") + "],"
                + "'zbyd_items':[{'course_id':'51','class_id':'1','column':'dwgk','course_type':'1','title':'党费公示',"
                + "'pic_path':'','datetime':'2024-06-30'},{'course_id':'52','class_id':'2','column':'dyzj','course_type':'2',"
                + "'title':'二支部之家','pic_path':'','datetime':'2024-06-01'}],"
                + "'albums':[{'album_id':'7','class_id':'1','memid':'1','title':'植树活动','datetime':'2024-03-12','photos':['/a.jpg']}]}";
    }

    /**
     * Builds one meeting record; day is appended to '2024-', so '03-01' gives datetime 2024-03-01,
     * and pic_path is always empty.
     */
    private static String meeting(String id, String classId, String business, String meet, String courseType, String title, String day) {
        return "{'course_id':'" + id + "','class_id':'" + classId + "','business_type':'" + business + "','meet_type':'" + meet
                + "','course_type':'" + courseType + "','title':'" + title + "','pic_path':'','datetime':'2024-" + day + "'}";
    }

    /**
     * Module records get pic_path 'm' + id + '.png', so id 3 gives m3.png; column may be empty.
     */
    private static String module(String id, String name, String column) {
        return "{'module_id':'" + id + "','module_name':'" + name + "','pic_path':'m" + id + ".png','column':'" + column + "'}";
    }

    /**
     * Meet-type records carry their display name under module_name and pic_path 't' + meetType +
     * '.png'.
     */
    private static String type(String meetType, String key, String name) {
        return "{'meet_type':'" + meetType + "','key':'" + key + "','module_name':'" + name + "','pic_path':'t" + meetType + ".png'}";
    }

    @Before
    public void logIn() throws Exception {
        // memid 1 is the only user in data(), a non-manager member of class 1 with memno
        // 13800000001.
        loggedIn("1");
    }

    /**
     * setup() takes the screen through to a resumed, visible state; extras are read as key, value
     * pairs, so an odd count throws ArrayIndexOutOfBoundsException on the last key.
     */
    private static <T extends Activity> T start(Class<T> type, String... extras) {
        Intent intent = new Intent(MyApplication.getInstance(), type);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Inflates a fresh row with a null convertView and reads the TextView with that id; position
     * counts any header or footer rows, since a ListView that has them hands back a wrapping
     * adapter.
     */
    private static String text(AdapterView<?> list, int position, int id) {
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        return ((TextView) adapter.getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** The list of the group at this index under the index page's modules, and its name. */
    private static ListView group(Activity a, int index) {
        return ((LinearLayout) a.findViewById(R.id.linear_bottom)).getChildAt(index).findViewById(R.id.no_scroll_listview);
    }

    private static String groupName(Activity a, int index) {
        return ((TextView) ((LinearLayout) a.findViewById(R.id.linear_bottom)).getChildAt(index).findViewById(R.id.hot_new_tv)).getText().toString();
    }

    /**
     * Compares class names so a wrong screen fails with both names shown, and returns the Intent
     * so its extras can be checked.
     */
    private Intent opened(Class<?> type) throws Exception {
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void organisationLifeShowsItsModulesAndTheMeetingsOfEachKind() throws Exception {
        // the home page's organisation life module: its "更多" opens the screen
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // ZZSHUtils is built on a bare Activity with an empty course list; only its again_tv link
        // is clicked, which is expected to start ZZSHListActivity.
        new ZZSHUtils(home, MyApplication.getInstance(), new ArrayList<CustomIndexModel.CourseList>(), "组织生活", "", "1")
                .getView().findViewById(R.id.again_tv).performClick();
        ZZSHListActivity a = open(opened(ZZSHListActivity.class));
        assertEquals("组织生活", ((TextView) a.findViewById(R.id.title_text)).getText());
        // The grid and groups are read only once linear shows, as they fill after the screen has
        // started.
        waitFor(() -> a.findViewById(R.id.linear).getVisibility() == View.VISIBLE);
        AdapterView<?> grid = a.findViewById(R.id.gridview);
        // Three grid cells, one per zzsh module, with 主题党日 third.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("主题党日", text(grid, 2, R.id.tv_gv_item_Name));
        // Only meet types 1 and 4 have class-1 meetings of business type 1 (courses 1 and 2), so
        // two groups are expected and 党支部委员会 and 党小组会 get none.
        assertEquals(2, ((LinearLayout) a.findViewById(R.id.linear_bottom)).getChildCount());
        assertEquals("支部党员大会", groupName(a, 0));
        assertEquals("党员大会一", text(group(a, 0), 0, R.id.title));
        assertEquals("党课", groupName(a, 1));

        // Course 2 has course_type '2' and is expected to open CoursePackageInformationActivity,
        // while course_type '1' items open NewWebViewtActivity in the tests below.
        group(a, 1).performItemClick(null, 0, 0);
        assertEquals("2", opened(CoursePackageInformationActivity.class).getStringExtra("course_id"));
        // The first module, 三会一课, opens its list with business type 1 and meet type 1; the third,
        // 主题党日, passes business type 3 and an empty meet type.
        grid.performItemClick(null, 0, 0);
        Intent shyk = opened(ZZSHListItemActivity.class);
        assertEquals("1", shyk.getStringExtra("business_type"));
        assertEquals("1", shyk.getStringExtra("meet_type"));
        grid.performItemClick(null, 2, 2);
        Intent ztdr = opened(ZZSHListItemActivity.class);
        assertEquals("3", ztdr.getStringExtra("business_type"));
        assertEquals("", ztdr.getStringExtra("meet_type"));
    }

    @Test
    public void theMeetingsOfABusinessTypeComePageByPageAndOpen() throws Exception {
        // Opens the 主题党日 list of class 1 directly; all twelve meetings built in the loop fall
        // under business type 3.
        ZZSHListItemActivity a = start(ZZSHListItemActivity.class, "class_id", "1", "title", "主题党日", "business_type", "3", "meet_type", "");
        ListView list = a.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter().getCount() == 12); // header + 10 + footer
        // Newest first: position 1, just below the header, is 主题党日12, dated 05-12.
        assertEquals("主题党日12", text(list, 1, R.id.title));
        ListAdapter adapter = list.getAdapter();
        ((ViewGroup) adapter.getView(adapter.getCount() - 1, null, list)).getChildAt(0).performClick();
        // Clicking the footer's first child fetches the next page, adding the last two meetings: 1
        // + 12 + 1 = 14 rows.
        waitFor(() -> list.getAdapter().getCount() == 14);
        // Position 12 is the twelfth and oldest meeting, 主题党日1, dated 05-01.
        assertEquals("主题党日1", text(list, 12, R.id.title));

        list.performItemClick(null, 12, 12);
        // That meeting's id is "3" + 1 = "31", and its course_type '1' opens it in
        // NewWebViewtActivity.
        assertEquals("31", opened(NewWebViewtActivity.class).getStringExtra("course_id"));
    }

    @Test
    public void committeeMeetingsShowNothingForABranchWithoutACommittee() throws Exception {
        // Class 3 is in no dw entry and has no meetings, so the 党委会议 list is expected to show only
        // the no_pic placeholder.
        ZZSHListItemActivity a = start(ZZSHListItemActivity.class, "class_id", "3", "title", "党委会议", "business_type", "2", "meet_type", "");
        waitFor(() -> a.findViewById(R.id.no_pic).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theBranchShowsItsColumnsAndSwitchesToAnotherBranchOfTheCommittee() throws Exception {
        // as the home page's module 4 opens it
        ZBYDListActivity a = start(ZBYDListActivity.class, "class_id", "1", "title", "支部园地");
        // tv_post_name, the branch switcher, shows once the branch data is in.
        waitFor(() -> a.findViewById(R.id.tv_post_name).getVisibility() == View.VISIBLE);
        // Four grid cells, one per zbyd module, including 党员档案, whose column is empty.
        assertEquals(4, ((AdapterView<?>) a.findViewById(R.id.gridview)).getAdapter().getCount());
        // Class 1 has an item only in dwgk (51) plus album 7, so its groups are 党务公开 then 活动相册;
        // 党员之家 has nothing for class 1 and is expected to be left out.
        assertEquals("党务公开", groupName(a, 0));
        assertEquals("党费公示", text(group(a, 0), 0, R.id.title));
        assertEquals("活动相册", groupName(a, 1));
        // Tapping album 7 opens HDXCListActivity with its album_id.
        group(a, 1).performItemClick(null, 0, 0);
        assertEquals("7", opened(HDXCListActivity.class).getStringExtra("album_id"));

        a.findViewById(R.id.tv_post_name).performClick();
        // The branch picker is a PopupWindow, reached through the application's shadow.
        PopupWindow pop = shadowOf(MyApplication.getInstance()).getLatestPopupWindow();
        ListView branches = pop.getContentView().findViewById(R.id.poplistview);
        // dw '1' holds classes 1 and 2, and row 1 is expected to be 第二党支部.
        assertEquals("第二党支部", text(branches, 1, R.id.tv_theme_post));
        branches.performItemClick(null, 1, 1);
        // Switching reloads the columns for class 2, whose only item, 52, sits under dyzj, so 党员之家
        // becomes the first group.
        waitFor(() -> "党员之家".equals(groupName(a, 0)));
        assertEquals("二支部之家", text(group(a, 0), 0, R.id.title));

        ((AdapterView<?>) a.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
        // The archive column passes both the branch now shown, 2, and the one the screen was
        // opened with, 1.
        Intent archives = opened(ZBYDDAListIActivity.class);
        assertEquals("2", archives.getStringExtra("class_id"));
        assertEquals("1", archives.getStringExtra("old_class_id"));
    }

    @Test
    public void aBranchColumnListsItsItemsFromThePathItIsGiven() throws Exception {
        // The column loads from the asyn path given in its Intent; the dwgk path here yields item
        // 51.
        ZBYDListItemActivity a = start(ZBYDListItemActivity.class, "class_id", "1", "title", "党务公开", "asyn", "zbyd/getDWGK.php");
        ListView list = a.findViewById(R.id.listview);
        // Three rows: header, item 51 and footer.
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("党费公示", text(list, 1, R.id.title));
        list.performItemClick(null, 1, 1);
        assertEquals("51", opened(NewWebViewtActivity.class).getStringExtra("course_id"));
    }

    @Test
    public void theBranchElegantColumnsOpenTheirMeetings() throws Exception {
        // Lists the four meet types from data(); with header and footer that is six rows, and
        // position 4 is the fourth type, 党课.
        BranchelegantDemeanourListActivity a = start(BranchelegantDemeanourListActivity.class, "class_id", "1", "title", "支部风采");
        ListView list = a.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter().getCount() == 6);
        list.performItemClick(null, 4, 4);
        Intent intent = opened(ZZSHListItemActivity.class);
        assertEquals("党课", intent.getStringExtra("title"));
        assertEquals("4", intent.getStringExtra("meet_type"));
        // Opening that list with meet type 4 is expected to show class 1's single 党课 meeting,
        // course 2, between header and footer.
        ZZSHListItemActivity meetings = open(intent);
        ListView items = meetings.findViewById(R.id.listview);
        waitFor(() -> items.getAdapter().getCount() == 3);
        assertEquals("书记讲党课", text(items, 1, R.id.title));
    }
}
