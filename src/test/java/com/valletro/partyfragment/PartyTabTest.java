/*
 * Drives the party tab of MainActivity against a stub server whose fixture is built by data(): two
 * banners, twelve important items, one class-1 column and twelve class-0 columns. partyTab opens
 * the tab and returns the container that holds one child per section. list and row read a
 * section's list and render its rows. more opens a section's "more" screen and loadMore pages
 * through it. Tests check the Intents each tap starts and, for the mini program item, the
 * arguments the WeChat SDK hands to a content provider registered under the SDK's authority.
 */
package com.valletro.partyfragment;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valletro.StubTestBase;
import com.valletro.app.MainActivity;
import com.valletro.app.PartyFragment;
import com.valletro.custompulltorefresh.RefreshLayout;
import com.valletro.homefragment.CoursePackageInformationActivity;
import com.valletro.homefragment.StudyWebViewtActivity;
import com.valletro.homefragment.WebViewActivity;
import com.valletro.homefragment.ZhuanLanListInformationActivity;
import com.valletro.zgh.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PartyTabTest extends StubTestBase {
    @Override
    protected String data() {
        // Builds the fixture as single-quoted JSON text. Item 2 is the only mini program entry
        // (url_type 2, url gh_mini2). Item 3's URL already has a query. The other items are plain
        // pages. Column 99 belongs to class 1, the member's class, while columns 11 to 22 have
        // class 0 and a subtitle: i = 1 gives column 11 "专栏1" and i = 12 gives column 22.
        StringBuilder items = new StringBuilder();
        StringBuilder columns = new StringBuilder("{'column_id':'99','class_id':'1','column_name':'一支部专栏','pic_path':'c.png','subhead':''}");
        for (int i = 1; i <= 12; i++) {
            // The comma is skipped for i == 1 so the array has no leading separator. The day is
            // not zero-padded, so item 1's create_time reads 2024-05-1, which is the value the tab
            // test expects.
            items.append(i == 1 ? "" : ",").append("{'course_id':'" + i + "','title':'重点" + i + "','pic_path':'i.png','create_time':'2024-05-"
                    + i + "','url':'" + (i == 2 ? "gh_mini2','url_type':'2'}" : "http://www.portal.example/important/" + i + ".html" + (i == 3 ? "?from=app" : "") + "','url_type':'1'}"));
            columns.append(",{'column_id':'" + (10 + i) + "','class_id':'0','column_name':'专栏" + i + "','pic_path':'c.png','subhead':'副标题" + i + "'}");
        }
        return "{'users':[{'memid':'1','memname':'张三','class_id':'1','jointime':'2024-01-01'}],'classes':[{'class_id':'1','class_name':'一支部'}],"
                + "'party_index':{'important_name':'重点推荐','important_name_pic':'ip.png','column_name':'党建专栏','column_name_pic':'cp.png'},"
                + "'party_banners':[{'pic_id':'1','pic_path':'b1.png','title':'学习说明','module':'4','module_type':'','module_id':'',"
                + "'info_url':'http://www.portal.example/app/classLearn/LearnExplain.php?from=banner','create_time':'2024-05-01'},"
                + "{'pic_id':'2','pic_path':'b2.png','title':'课程','module':'1','module_type':'4','module_id':'101','info_url':'',"
                + "'create_time':'2024-05-02'}],'important_items':[" + items + "],'party_columns':[" + columns + "]}";
    }

    /** Opens the main screen's party tab and waits until its content is in. */
    private ViewGroup partyTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The party fragment only exists after its tab is clicked, hence the wait for its view
        // before any section is searched.
        main.findViewById(R.id.main_tab_party).performClick();
        waitFor(() -> party(main) != null);
        ViewGroup content = party(main).findViewById(R.id.addview_linear);
        // Waits for sections to be added or for a toast, so a refused load, which adds no
        // sections, still ends the wait.
        waitFor(() -> content.getChildCount() > 0 || ShadowToast.getTextOfLatestToast() != null);
        return content;
    }

    /** The party tab's view (the home tab's has views of the same ids). */
    private static View party(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PartyFragment) {
                return fragment.getView();
            }
        }
        // Stays null until the fragment has been added, which is what partyTab's wait polls on.
        return null;
    }

    private static ListView list(ViewGroup content, int section) {
        // Section 0 is the banner, 1 the important items and 2 the columns. Sections 1 and 2 each
        // hold their list under the same id, no_scroll_listview.
        return content.getChildAt(section).findViewById(R.id.no_scroll_listview);
    }

    private static String row(ListView list, int position, int id) {
        // Renders the row from the adapter with a null convertView, so its text reflects the
        // adapter's current data rather than a recycled row.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** Opens a "more" list and waits for its first page (a header, 10 rows and a footer). */
    private ListView more(ViewGroup content, int section) throws Exception {
        // again_tv is the section's "more" link. The screen it starts is opened, and its own
        // listview is returned.
        content.getChildAt(section).findViewById(R.id.again_tv).performClick();
        ListView list = open(nextStarted()).findViewById(R.id.listview);
        waitFor(() -> list.getAdapter().getCount() == 12);
        return list;
    }

    /** Clicks the list's footer ("点击加载更多") and waits for the next page. */
    private void loadMore(ListView list, int count) throws Exception {
        ListAdapter adapter = list.getAdapter();
        ((ViewGroup) adapter.getView(adapter.getCount() - 1, null, list)).getChildAt(0).performClick();
        waitFor(() -> list.getAdapter().getCount() == count);
    }

    @Test
    public void theTabShowsTheBannerTheImportantItemsAndThePartyColumnsAndAPullReloadsThem() throws Exception {
        loggedIn("1");
        ViewGroup content = partyTab();
        // The tab has three sections: banner, important items and columns. Each list on the tab
        // shows 3 rows, although the stub holds 12 items and 13 columns.
        assertEquals(3, content.getChildCount());
        assertEquals("重点推荐", ((TextView) content.getChildAt(1).findViewById(R.id.hot_new_tv)).getText().toString());
        assertEquals(3, list(content, 1).getAdapter().getCount());
        assertEquals("重点1", row(list(content, 1), 0, R.id.title));
        assertEquals("2024-05-1", row(list(content, 1), 0, R.id.time));
        assertEquals("党建专栏", ((TextView) content.getChildAt(2).findViewById(R.id.hot_new_tv)).getText().toString());
        assertEquals(3, list(content, 2).getAdapter().getCount());
        // Row 0 of the columns list is column 11, whose subhead is 副标题1, so the class-1 column 99
        // is not at the top.
        assertEquals("副标题1", row(list(content, 2), 0, R.id.subhead));

        // Edits the stub's data in place, so the first row's title changes only if the pull makes
        // the tab ask the stub again.
        server.data.getJSONArray("important_items").getJSONObject(0).put("title", "新的重点");
        // The RefreshLayout sits two levels above the sections container.
        RefreshLayout refresh = (RefreshLayout) content.getParent().getParent();
        pull(refresh);
        // The indicator is on right after the pull and off once the reply is handled, so the
        // second wait marks the reload as done.
        assertTrue(refresh.isRefreshing());
        waitFor(() -> !refresh.isRefreshing());
        assertEquals("新的重点", row(list(content, 1), 0, R.id.title));
    }

    @Test
    public void aBannerOpensTheStudyPageWithTheTokenOrTheCourseItNames() throws Exception {
        // loggedIn returns the token that the expected URLs must carry.
        String token = loggedIn("1");
        ViewGroup pager = partyTab().getChildAt(0).findViewById(R.id.pager);
        Map<String, Intent> opened = new HashMap<>();
        // Clicks every banner page and keys the started Intents by target class, so the checks do
        // not depend on page order.
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
            Intent intent = nextStarted();
            opened.put(intent.getComponent().getClassName(), intent);
        }
        Intent study = opened.get(StudyWebViewtActivity.class.getName());
        assertEquals("学习说明", study.getStringExtra("title"));
        // Banner 1 (module 4) opens the study page with its info_url, and token and class_id=0 are
        // appended with & because that URL already has a query. Banner 2 (module 1, module_type 4,
        // module_id 101) opens the course screen with 101 and 4 as course_id and course_type.
        assertEquals("http://www.portal.example/app/classLearn/LearnExplain.php?from=banner&token=" + token + "&class_id=0",
                study.getStringExtra("url"));
        Intent course = opened.get(CoursePackageInformationActivity.class.getName());
        assertEquals("101", course.getStringExtra("course_id"));
        assertEquals("4", course.getStringExtra("course_type"));
    }

    @Test
    public void anImportantItemOpensItsPageAndMoreListsThemPageByPage() throws Exception {
        String token = loggedIn("1");
        ViewGroup content = partyTab();
        list(content, 1).performItemClick(null, 0, 0);
        assertEquals("温馨提示：本链接内容仅供参考", ShadowToast.getTextOfLatestToast());
        Intent page = nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // Item 1's URL has no query, so the token is added with ?token=. Item 3's URL already has
        // one, so it gets &token= instead. The reminder toast appears on the tap.
        assertEquals("http://www.portal.example/important/1.html?token=" + token, page.getStringExtra("url"));
        list(content, 1).performItemClick(null, 2, 2);
        assertEquals("http://www.portal.example/important/3.html?from=app&token=" + token, nextStarted().getStringExtra("url"));

        // The more list has a header at position 0, so item 12 sits at position 12 after the
        // second page. The footer at 13 then hides its button because nothing is left to load.
        ListView list = more(content, 1);
        assertEquals("重点推荐", ((TextView) ((View) list.getParent()).findViewById(R.id.title_text)).getText().toString());
        loadMore(list, 14);
        assertEquals("重点12", row(list, 12, R.id.title));
        assertEquals(View.GONE, ((ViewGroup) list.getAdapter().getView(13, null, list)).getChildAt(0).getVisibility());
        list.performItemClick(null, 12, 12);
        // Unlike the rows on the tab, a row in the more list opens its URL with no token appended.
        assertEquals("http://www.portal.example/important/12.html", nextStarted().getStringExtra("url"));
    }

    /** WeChat's provider, where the SDK hands over the mini program to open. */
    public static class WeChat extends ContentProvider {
        /**
         * Static, so the test can read what the SDK passed even though Robolectric creates the
         * provider instance. It is reset to null between checks.
         */
        static String[] asked;
        /**
         * query only records the selection args and returns null; the other methods do nothing.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] args, String o) { asked = args; return null; }
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void aMiniProgramItemGoesToWeChatThroughTheSdkAndToNothingWithoutWeChat() throws Exception {
        loggedIn("1");
        ViewGroup content = partyTab();
        // Without the WeChat package installed, tapping item 2 starts no activity and shows no
        // toast.
        list(content, 1).performItemClick(null, 1, 1);
        idleFor(500);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(ShadowToast.getTextOfLatestToast());

        // Reads the signature the SDK expects through reflection and installs a package carrying
        // it, so the SDK's check of the installed app passes.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[] {new Signature((String) signature.get(null))};
        shadowOf(context().getPackageManager()).installPackage(wechat);
        // Registers WeChat under the SDK's provider authority, so the launch request lands in
        // WeChat.query.
        Robolectric.setupContentProvider(WeChat.class, "com.tencent.mm.sdk.comm.provider");
        list(content, 1).performItemClick(null, 1, 1);
        // The args hold the app id, the mini program id gh_mini2 taken from item 2's url, and then
        // three further values sent by the SDK.
        assertArrayEquals(new String[] {"YOUR_WX_APP_ID", "gh_mini2", "", "0", ""}, WeChat.asked);

        WeChat.asked = null;
        // In the more list, item 2 is at position 2 because of the header row.
        more(content, 1).performItemClick(null, 2, 2);
        assertEquals("gh_mini2", WeChat.asked[1]);
    }

    @Test
    public void aColumnOpensItsSectionsAndMoreListsThePartyColumnsPageByPage() throws Exception {
        loggedIn("1");
        ViewGroup content = partyTab();
        list(content, 2).performItemClick(null, 0, 0);
        Intent column = nextStarted();
        assertEquals(ZhuanLanListInformationActivity.class.getName(), column.getComponent().getClassName());
        // Column 11 has class 0, and its class, id and name are passed as the started screen's
        // extras.
        assertEquals(Arrays.asList("0", "11", "专栏1"), Arrays.asList(column.getStringExtra("class_id"),
                column.getStringExtra("column_id"), column.getStringExtra("title")));

        ListView list = more(content, 2);
        assertEquals("专栏1", row(list, 1, R.id.title));
        // After the second page the list holds header, 12 columns and footer, so row 12 is column
        // 22. Column 99 is not among them.
        loadMore(list, 14);
        assertEquals("专栏12", row(list, 12, R.id.title));
        list.performItemClick(null, 12, 12);
        assertEquals("22", nextStarted().getStringExtra("column_id"));
    }

    @Test
    public void withNoImportantItemsOrColumnsOnlyTheBannerShows() throws Exception {
        loggedIn("1");
        // Removing both arrays leaves only the banner section to be added.
        server.data.remove("important_items");
        server.data.remove("party_columns");
        assertEquals(1, partyTab().getChildCount());
    }

    @Test
    public void aRefusedTokenShowsTheServersMessageAndTheTabStaysEmpty() throws Exception {
        loggedIn("1");
        // Drops the member's token from the stub's tokens, so the stub refuses the token the app
        // still has stored.
        server.data.getJSONObject("tokens").remove(stored("token"));
        ViewGroup content = partyTab();
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        // No sections are added after the refusal, and the refresh indicator is not left running.
        assertEquals(0, content.getChildCount());
        assertFalse(((RefreshLayout) content.getParent().getParent()).isRefreshing());
    }
}
