/*
 * Tests the "my" tab of the main screen and the screens it opens: profile editing with a photo
 * upload from the gallery or the camera, feedback, the share page, the password change, the about
 * page, update checks with the package download, and logging out. The seeded data hold one user, a
 * share page path, and a package with code 2 whose bytes are the APK constant. myTab logs in and
 * builds the main screen once per test, then shows the tab and waits for the nickname; row clicks
 * one of the tab's rows and opens the screen it starts. Before each test, FileProvider's static
 * cache of roots is emptied so that content URIs point under this test's files directory. The
 * update tests go through the welcome screen so that the server's version data is stored before
 * the check.
 */
package com.valletro.my;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.valletro.StubTestBase;
import com.valletro.app.ForgetActivity;
import com.valletro.app.ForgetNextActivity;
import com.valletro.app.LoginActivity;
import com.valletro.app.MainActivity;
import com.valletro.app.WelcomeActivity;
import com.valletro.myfragment.ShareAppActivity;
import com.valletro.myfragment.UserInfoActivity;
import com.valletro.myfragment.YiJianActivity;
import com.valletro.util.SPFUtile;
import com.valletro.util.UpdateDialog;
import com.valletro.zgh.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Collections;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "my" tab of the main screen and the pages it opens, against the back-end stand-in. */
public class MyTabTest extends StubTestBase {
    /**
     * Base64 text of the package the server serves; the download test compares the saved file with
     * its decoded bytes.
     */
    private static final String APK = "UEsDBHpnaC0y";
    /**
     * Built lazily by myTab, or set first by checkUpdate or the refused-token test, and reused
     * within one test.
     */
    private MainActivity main;

    @Before
    public void freshFileProvider() throws Exception {
        // FileProvider keeps the roots it made under an earlier test's files dir in a static cache
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Override
    protected String data() {
        return "{'share_page':'share/app.php','contact':'','users':[{'memid':'1','memno':'13800000001','password':'123456',"
                + "'memname':'张三','realname':'张三','sex':'1','filepath':'/data/upload/tx/a.jpeg','class_id':'1','is_manager':'0'}],"
                + "'packages':[{'code':'2','apk':'" + APK + "'}]}";
    }

    /** The main screen of the logged-in user with the "my" tab shown and its info in. */
    private void myTab() throws Exception {
        // Builds the screen only once, so later calls in the same test just click the tab again.
        if (main == null) {
            loggedIn("1");
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
        }
        main.findViewById(R.id.main_tab_my).performClick();
        // The nickname view can be absent until the tab's content is inflated, hence the null
        // check before reading its text.
        waitFor(() -> main.findViewById(R.id.nick_tv) != null && text(main, R.id.nick_tv).length() > 0);
    }

    /** Clicks a row of the "my" tab and opens the page it starts. */
    private <T extends Activity> T row(int id) throws Exception {
        main.findViewById(id).performClick();
        return open(nextStarted());
    }

    /** The "my" tab's pull to refresh (the home tab has one too). */
    private SwipeRefreshLayout refresh() {
        View view = main.findViewById(R.id.nick_tv);
        // Walks up from the nickname view to its nearest SwipeRefreshLayout, which is the "my"
        // tab's own; the view must sit inside one.
        while (!(view instanceof SwipeRefreshLayout)) {
            view = (View) view.getParent();
        }
        return (SwipeRefreshLayout) view;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private String photo() {
        // The URI ImageLoader was asked to load into the avatar shows which photo the tab is
        // showing.
        return ImageLoader.getInstance().getLoadingUriForView((ImageView) main.findViewById(R.id.image_logo));
    }

    private void waitForToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void popupClick(int id) {
        // Popups belong to the application, so the latest one is taken from there.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    private static File jpeg(File file) throws Exception {
        file.getParentFile().mkdirs();
        // Writes a plain 800 by 600 JPEG; the parent folders are made first so the write has a
        // directory to go into.
        ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    @Test
    public void myPageShowsMyNameAndPhotoAndPullingRefreshesIt() throws Exception {
        myTab();
        assertEquals("张三", text(main, R.id.nick_tv));
        // The photo URI is the media host followed by the user's filepath.
        assertTrue(photo().startsWith("http://media.webportal.example//data/upload/tx/a.jpeg"));
        server.find("users", "memid", "1").put("memname", "小张");
        SwipeRefreshLayout refresh = refresh();
        pull(refresh);
        // The name changed on the server reaches the tab only through the pull's reload.
        waitFor(() -> "小张".equals(text(main, R.id.nick_tv)));
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void myProfileSavesNameSexAndAPhotoFromTheGalleryAndMyPageShowsThem() throws Exception {
        myTab();
        main.findViewById(R.id.image_logo).performClick();
        Intent profile = nextStarted();
        UserInfoActivity info = open(profile);
        waitFor(() -> "张三".equals(text(info, R.id.name_et)));
        assertEquals("男", text(info, R.id.sex_et));

        // Granted before the click so choosing from the gallery goes ahead without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        info.findViewById(R.id.userupd_img_view).performClick();
        popupClick(R.id.popwnd_buttonChooseFromLocal);
        Intent gallery = nextStarted();
        File picked = jpeg(new File(context().getFilesDir(), "gallery/me.jpg"));
        // Plays the gallery's part by returning the picked file's URI, which starts the upload.
        shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitForToast("上传头像成功");
        String path = server.find("users", "memid", "1").getString("filepath");
        assertTrue(path.startsWith("/data/upload/tx/"));
        // The upload leaves the file under files/cos/zgh followed by the server path.
        assertTrue(new File(context().getFilesDir(), "cos/zgh" + path).isFile());

        ((TextView) info.findViewById(R.id.name_et)).setText("李四");
        info.findViewById(R.id.sex_et).performClick();
        popupClick(R.id.women_tv);
        assertEquals("女", text(info, R.id.sex_et));
        info.findViewById(R.id.save_tv).performClick();
        waitForToast("保存成功");
        JSONObject user = server.find("users", "memid", "1");
        assertEquals("李四", user.getString("realname"));
        // The second option of the sex popup is stored as "2".
        assertEquals("2", user.getString("sex"));
        assertTrue(info.isFinishing());

        // Passing the profile's result back to the main screen makes it reload the name and photo.
        shadowOf(main).receiveResult(profile, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        waitFor(() -> "李四".equals(text(main, R.id.nick_tv)));
        assertTrue(photo().startsWith("http://media.webportal.example/" + path));
    }

    @Test
    public void anEmptyNameIsNotSaved() throws Exception {
        loggedIn("1");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        waitFor(() -> "张三".equals(text(info, R.id.name_et)));
        ((TextView) info.findViewById(R.id.name_et)).setText(" ");
        info.findViewById(R.id.save_tv).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        // Waits so a request, if one were sent, would have changed the server's data.
        idleFor(500);
        assertEquals("张三", server.find("users", "memid", "1").getString("realname"));
        assertFalse(info.isFinishing());
    }

    @Test
    public void aRefusedTokenLeavesMyPageEmptyAndStopsTheSpinner() throws Exception {
        loggedIn("1");
        server.data.getJSONObject("tokens").remove(stored("token"));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_my).performClick();
        waitForToast("登录已失效，请重新登录");
        assertEquals("", text(main, R.id.nick_tv));
        assertFalse(refresh().isRefreshing());
    }

    @Test
    public void aPhotoFromTheCameraIsUploaded() throws Exception {
        loggedIn("1");
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        waitFor(() -> "张三".equals(text(info, R.id.name_et)));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Registers a camera activity so the capture intent resolves to something.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Camera";
        shadowOf(context().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // Mounted external storage lets the screen ask the camera for a file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        info.findViewById(R.id.userupd_img_view).performClick();
        popupClick(R.id.popwnd_buttonCaptureImage);
        Intent capture = nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // stored("path") is where the screen told the camera to write, and no data intent comes
        // back, so the screen must read the photo from there.
        jpeg(new File(stored("path"))); // the camera saves the photo where it was asked to
        shadowOf(info).receiveResult(capture, Activity.RESULT_OK, null);
        waitForToast("上传头像成功");
        String path = server.find("users", "memid", "1").getString("filepath");
        assertEquals("/data/upload/tx/", path.substring(0, path.lastIndexOf('/') + 1));
        // The new server path is also kept locally under PHOTO.
        assertEquals(path, stored("PHOTO"));
    }

    @Test
    public void feedbackIsStoredAndTheFieldCleared() throws Exception {
        myTab();
        YiJianActivity a = row(R.id.back_rl);
        TextView text = a.findViewById(R.id.yijian_et);
        // Leading and trailing spaces are trimmed, and the ampersand must reach the server as part
        // of the content.
        text.setText("  希望增加夜间模式 & 字号 ");
        a.findViewById(R.id.submit_tv).performClick();
        waitForToast("反馈成功!");
        JSONObject feedback = server.data.getJSONArray("feedbacks").getJSONObject(0);
        assertEquals("希望增加夜间模式 & 字号", feedback.getString("content"));
        assertEquals("1", feedback.getString("memid"));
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
        // No feedbacks key at all means nothing was sent.
        assertFalse(server.data.has("feedbacks"));
    }

    @Test
    public void theSharePageHandsItsLinkToTheShareDialog() throws Exception {
        myTab();
        ShareAppActivity a = row(R.id.share_rl);
        WebView web = a.findViewById(R.id.sender_list_webview);
        // The share URL is the share_page path with the user's memid appended.
        assertEquals("http://www.webportal.example/app/share/app.php?memid=1", shadowOf(web).getLastLoadedUrl());
        // the page calls AndroidToast.share_app(img, text, title, link)
        ((ShareAppActivity.AndroidToast) shadowOf(web).getJavascriptInterface("AndroidToast"))
                .share_app("http://img.example/logo.png", "一起来学习", "中职健", "http://www.webportal.example/app/download");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        GridView grid = ShadowDialog.getLatestDialog().findViewById(R.id.umeng_dialog__grid);
        // Grid item 1 is the platform the assertion below expects.
        shadowOf(grid).performItemClick(1);
        // ShareAction.shared records each action, so the last one is from this click.
        ShareAction share = ShareAction.shared.get(ShareAction.shared.size() - 1);
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, share.getPlatform());
        assertEquals("http://www.webportal.example/app/download", share.getMedia().toUrl());
        assertEquals("中职健", share.getMedia().getTitle());
    }

    @Test
    public void changingThePasswordKeepsThePhoneAndStoresTheNewPassword() throws Exception {
        myTab();
        // The phone is stored before opening so the screen fills it in and disables the field.
        SPFUtile.saveSharePreferensFinals(Collections.singletonMap("phone", "13800000001"), context());
        ForgetActivity forget = row(R.id.password_rl);
        assertEquals("修改密码", text(forget, R.id.title_text));
        assertEquals("13800000001", text(forget, R.id.edittext_phone));
        assertFalse(forget.findViewById(R.id.edittext_phone).isEnabled());
        forget.findViewById(R.id.textview_sendauthcode).performClick();
        // The server keeps each code in vcodes under phone:purpose, so the test reads it from
        // there.
        waitFor(() -> server.data.has("vcodes") && server.data.getJSONObject("vcodes").has("13800000001:RESET_PASSWORD"));
        ((TextView) forget.findViewById(R.id.ed_auth_code))
                .setText(server.data.getJSONObject("vcodes").getString("13800000001:RESET_PASSWORD"));
        forget.findViewById(R.id.textview_next).performClick();
        ForgetNextActivity next = open(nextStarted());
        ((TextView) next.findViewById(R.id.ed_setpassword)).setText("654321");
        ((TextView) next.findViewById(R.id.ed_setpassword_two)).setText("654321");
        next.findViewById(R.id.textview_next).performClick();
        waitFor(next::isFinishing);
        assertEquals("654321", server.find("users", "memid", "1").getString("password"));
        // The new password is also stored locally.
        assertEquals("654321", stored("PASSWORD"));
    }

    @Test
    public void aboutShowsTheAppsVersion() throws Exception {
        myTab();
        assertEquals("版本号:1.0", text(row(R.id.about_rl), R.id.banben));
    }

    /** Starts the app with this version on the server (GetClassIdasyn stores it) and checks for an update. */
    private void checkUpdate(String code, String force) throws Exception {
        // The welcome response carries the server's version code and notice; code "1" counts as
        // the latest, "2" is newer and has a package, and "3" is newer but has no package to
        // download.
        server.data.put("welcome", new JSONObject().put("msg", "").put("code", code).put("version_notice", "修复了若干问题")
                .put("app_url", "http://www.service.example/download/zgh.apk?code=" + code).put("force_update", force));
        loggedIn("1");
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Gives the welcome screen time to store the data and start the main screen.
        idleFor(1500);
        main = open(nextStarted());
        myTab();
        main.findViewById(R.id.code_rl).performClick();
    }

    @Test
    public void aNewerVersionShowsItsNoticeAndDownloadsThePackage() throws Exception {
        checkUpdate("2", "0");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpdateDialog && dialog.isShowing());
        assertEquals("修复了若干问题", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.tv_right).performClick();
        // Confirming closes the dialog and downloads before starting the install.
        assertFalse(dialog.isShowing());
        Intent install = nextStarted();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent reaches the downloaded file through the FileProvider content URI.
        assertEquals("content://com.valletro.zgh.fileprovider/download/zgh.apk", install.getData().toString());
        File apk = new File(context().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "zgh.apk");
        assertArrayEquals(Base64.getDecoder().decode(APK), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void aForcedUpdateCannotBeDismissed() throws Exception {
        checkUpdate("2", "1");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A forced update hides the row that lets the user dismiss it and shows a single update
        // button.
        assertEquals(View.GONE, dialog.findViewById(R.id.fl_update).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_update).getVisibility());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_update).performClick();
        assertEquals("application/vnd.android.package-archive", nextStarted().getType());
        // Even after starting the install, a forced update keeps the dialog showing.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void theSameVersionIsTheLatest() throws Exception {
        checkUpdate("1", "0");
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        // No update dialog is shown, only the toast.
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
    }

    @Test
    public void aPackageThatCannotBeHadSaysTheDownloadFailed() throws Exception {
        checkUpdate("3", "0");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        waitForToast("下载失败");
    }

    @Test
    public void loggingOutClearsTheLoginAndOpensTheLoginScreen() throws Exception {
        myTab();
        String token = stored("token");
        main.findViewById(R.id.login_tv).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否确定退出登录？", ((TextView) confirm.findViewById(R.id.dlg_message)).getText().toString());
        confirm.findViewById(R.id.btn_ok).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("", stored("token"));
        // Logging out removes the token on the server as well as locally.
        assertFalse(server.data.getJSONObject("tokens").has(token));
        assertTrue(main.isFinishing());
    }
}
