/*
 * Follows the path from the home announcement marquee to the list of the member's branch and then
 * to a single bulletin page. The fixture holds one bulletin for class 2 and twelve for class 1, so
 * the list must show only the class 1 bulletins and must need a second page to show all twelve.
 * The test then opens one item and checks the address that the web page loads.
 */
package com.valletro.party;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valletro.app.MyApplication;
import com.valletro.homefragment.AnnouncementsListActivity;
import com.valletro.homefragment.AnnouncementsUtils;
import com.valletro.homefragment.WebViewtGGActivity;
import com.valletro.model.CustomIndexModel;
import com.valletro.zgh.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AnnouncementsTest extends PartyTestBase {
    @Override
    protected String data() {
        // Bulletin 99 belongs to class 2 and must never appear in the class 1 list.
        StringBuilder bulletins = new StringBuilder("{'bulletin_id':'99','class_id':'2','title':'二支部公告','url':'b99','createtime':'t','module_id':'9'}");
        // Builds twelve class 1 bulletins with ids 1 to 12, each with a relative detail URL ending
        // in its own id.
        for (int i = 1; i <= 12; i++) {
            bulletins.append(",{'bulletin_id':'" + i + "','class_id':'1','title':'公告" + i + "','url':'bulletin/detail.php?id=" + i
                    + "','createtime':'2024-01-" + i + "','module_id':'9'}");
        }
        return "{'users':[{'memid':'1','memname':'张三','filepath':'','class_id':'1'}],'bulletins':[" + bulletins + "]}";
    }

    @Test
    public void theMarqueeOpensTheClassAnnouncementsPageByPageAndAnItemOpensItsPage() throws Exception {
        loggedIn("1");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The marquee needs at least one bulletin to show; only its title is set, because the list
        // screen loads its own data.
        CustomIndexModel.Bulletin b = new CustomIndexModel.Bulletin();
        b.setTitle("公告1");
        List<CustomIndexModel.Bulletin> marquee = new ArrayList<>();
        marquee.add(b);
        // The last argument passes class 1 to the module, which matches the logged-in member's
        // branch.
        View view = new AnnouncementsUtils(home, (MyApplication) home.getApplication(), marquee, "", "公告", "1").getView();
        view.findViewById(R.id.tv_marquee).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        AnnouncementsListActivity screen = open(intent);
        ListView list = screen.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter().getCount() == 12); // header + 10 + footer
        // Row 0 is the header, so row 1 holds the first bulletin.
        assertEquals("公告1", title(list, 1).getText().toString());
        // After the second page loads, the count grows to 14, which is the header, all twelve
        // bulletins and the footer.
        loadMore(list);
        waitFor(() -> list.getAdapter().getCount() == 14);
        assertEquals("公告12", title(list, 12).getText().toString());

        // Position 3 holds bulletin 3, so its page loads the relative URL with id=3 added after
        // the portal base.
        list.performItemClick(null, 3, 3);
        WebViewtGGActivity page = open(shadowOf(screen).getNextStartedActivity());
        WebView web = page.findViewById(R.id.sender_list_webview);
        assertEquals("http://www.partyapp.example/portal/bulletin/detail.php?id=3", shadowOf(web).getLastLoadedUrl());
    }
}
