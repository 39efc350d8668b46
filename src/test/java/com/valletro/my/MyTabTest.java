package com.valletro.my;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.valletro.StubTestBase;
import com.valletro.myfragment.AboutActivity;
import com.valletro.myfragment.ShareAppActivity;
import com.valletro.myfragment.YiJianActivity;
import com.valletro.zgh.R;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The "my" tab's pages, against the back-end stand-in. */
public class MyTabTest extends StubTestBase {
    @Override
    protected String data() {
        return "{'share_page':'share/app.php','users':[{'memid':'1','memno':'13800000001','password':'123456',"
                + "'memname':'张三','realname':'张三','sex':'1','filepath':'/data/upload/tx/a.jpeg','class_id':'1','is_manager':'0'}],"
                + "'packages':[{'code':'2','apk':'UEsDBHpnaA=='}]}";
    }

    @Test
    public void feedbackIsStoredAndTheFieldCleared() throws Exception {
        loggedIn("1");
        YiJianActivity a = Robolectric.buildActivity(YiJianActivity.class).setup().get();
        TextView text = a.findViewById(R.id.yijian_et);
        text.setText("  希望增加夜间模式 & 字号 ");
        a.findViewById(R.id.submit_tv).performClick();
        waitFor(() -> "反馈成功!".equals(ShadowToast.getTextOfLatestToast()));
        JSONArray feedbacks = server.data.getJSONArray("feedbacks");
        assertEquals("希望增加夜间模式 & 字号", feedbacks.getJSONObject(0).getString("content"));
        assertEquals("1", feedbacks.getJSONObject(0).getString("memid"));
        assertEquals("", text.getText().toString());
    }

    @Test
    public void emptyFeedbackIsNotSent() throws Exception {
        loggedIn("1");
        YiJianActivity a = Robolectric.buildActivity(YiJianActivity.class).setup().get();
        ((TextView) a.findViewById(R.id.yijian_et)).setText("   ");
        a.findViewById(R.id.submit_tv).performClick();
        assertEquals("请输入反馈意见", ShadowToast.getTextOfLatestToast());
        idleFor(500);
        assertEquals(false, server.data.has("feedbacks"));
    }

    @Test
    public void theSharePageHandsItsLinkToTheShareDialog() throws Exception {
        String url = "http://www.webportal.example/app/share/app.php?memid=1";
        ShareAppActivity a = Robolectric.buildActivity(ShareAppActivity.class,
                new Intent(context(), ShareAppActivity.class).putExtra("url", url)).setup().get();
        WebView web = a.findViewById(R.id.sender_list_webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // the page calls AndroidToast.share_app(img, text, title, link)
        ((ShareAppActivity.AndroidToast) shadowOf(web).getJavascriptInterface("AndroidToast"))
                .share_app("http://img.example/logo.png", "一起来学习", "中职健", "http://www.webportal.example/app/download");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.umeng_dialog__grid);
        shadowOf(grid).performItemClick(1);
        ShareAction share = ShareAction.shared.get(ShareAction.shared.size() - 1);
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, share.getPlatform());
        assertEquals("http://www.webportal.example/app/download", share.getMedia().toUrl());
        assertEquals("中职健", share.getMedia().getTitle());
    }

    @Test
    public void aboutShowsTheAppsVersion() {
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("版本号:1.0", ((TextView) a.findViewById(R.id.banben)).getText().toString());
    }
}
