package com.valletro.branch;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.valletro.StubTestBase;
import com.valletro.app.MyApplication;
import com.valletro.homefragment.DYDAInformationActivity;
import com.valletro.homefragment.HDXCImageActivity;
import com.valletro.homefragment.HDXCListActivity;
import com.valletro.homefragment.ZBYDDAListIActivity;
import com.valletro.homefragment.ZBYDXCActivity;
import com.valletro.homefragment.ZBYDXCListItemActivity;
import com.valletro.zgh.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class BranchTest extends StubTestBase {
    @Override
    protected String data() {
        // Class 1 owns album 1, with two photos, and the archives of users 1 and 2. Class 2 owns
        // album 2 and user 3's archive.
        return "{'users':[{'memid':'1','memno':'13800000001','memname':'张三','class_id':'1','is_manager':'0','filepath':''}],"
                + "'classes':[{'class_id':'1','class_name':'第一党支部'},{'class_id':'2','class_name':'第二党支部'}],"
                + "'albums':[{'album_id':'1','class_id':'1','memid':'1','title':'植树活动','datetime':'2024-03-12',"
                + "'photos':['/picture/course/a.jpg','/picture/course/b.jpg']},"
                + "{'album_id':'2','class_id':'2','memid':'1','title':'二支部参观','datetime':'2024-04-01','photos':['/p/c.jpg']}],"
                + "'archives':[" + member("1", "1", "张三", "1", "支部书记") + "," + member("2", "1", "李四", "2", "组织委员") + ","
                + member("3", "2", "王五", "1", "党员") + "]}";
    }

    /**
     * memid must be one digit because it ends both birthday and memno: memid 2 gives 1980-05-02
     * and 13800000002. A sex of 1 or 2 shows as 男 or 女 in the archive screen.
     */
    private static String member(String memid, String classId, String name, String sex, String job) {
        return "{'memid':'" + memid + "','class_id':'" + classId + "','name':'" + name + "','sex':'" + sex + "','job':'" + job
                + "','birthday':'1980-05-0" + memid + "','join_dang_time':'2005-07-01','on_duty':'在职','honor':'优秀党员',"
                + "'memno':'1380000000" + memid + "','pic_path':''}";
    }

    @Before
    public void logIn() throws Exception {
        loggedIn("1");
    }

    /** The text that a row of the list (position 0 is its header) shows in the view with this id. */
    private static String text(AdapterView<?> list, int position, int id) {
        // getView with no recycled view builds a fresh row, so rows that are off screen can be
        // read too.
        ListAdapter adapter = (ListAdapter) list.getAdapter();
        return ((TextView) adapter.getView(position, null, list).findViewById(id)).getText().toString();
    }

    private static void clickItem(AdapterView<?> list, int position) {
        // The item view passed is null; the screens clicked here act on the position.
        list.performItemClick(null, position, position);
    }

    private static <T extends Activity> T start(Class<T> type, String... extras) {
        Intent intent = new Intent(MyApplication.getInstance(), type);
        // extras alternate key and value; an odd count makes the last key read past the array and
        // throw.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private ZBYDXCListItemActivity albums(String classId) throws Exception {
        // as ZBYDListActivity's module 4 opens it
        ZBYDXCListItemActivity a = start(ZBYDXCListItemActivity.class, "class_id", classId, "title", "活动相册");
        AdapterView<?> list = a.findViewById(R.id.listview);
        // The count is the albums plus two (one album gives 3, as asserted below), so more than 2
        // means the albums have arrived.
        waitFor(() -> list.getAdapter().getCount() > 2);
        return a;
    }

    @Test
    public void theBranchAlbumsOpenWithTheirPhotosAndAPhotoOpensLarge() throws Exception {
        ZBYDXCListItemActivity a = albums("1");
        AdapterView<?> list = a.findViewById(R.id.listview);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("植树活动", text(list, 1, R.id.title));
        // image_logo_state reads 2, matching album 1's two photos.
        assertEquals("2", text(list, 1, R.id.image_logo_state));
        // The upload button shows for the user's own class 1.
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_post_name).getVisibility());

        clickItem(list, 1);
        HDXCListActivity album = open(nextStarted());
        // The album screen takes its title from the clicked album.
        assertEquals("植树活动", ((TextView) album.findViewById(R.id.title_text)).getText());
        AdapterView<?> grid = album.findViewById(R.id.gridview);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getAdapter().getCount());

        clickItem(grid, 1);
        Intent large = nextStarted();
        assertEquals(HDXCImageActivity.class.getName(), large.getComponent().getClassName());
        // extra_image is the clicked photo's position.
        assertEquals(1, large.getIntExtra("extra_image", -1));
        // The application's list holds each photo of the album as the image host, its path (hence
        // the double slash) and /album.
        assertEquals(Arrays.asList("http://images.example//picture/course/a.jpg/album",
                "http://images.example//picture/course/b.jpg/album"), MyApplication.getInstance().list);
    }

    @Test
    public void anotherBranchsAlbumsShowWithoutTheUploadButton() throws Exception {
        ZBYDXCListItemActivity a = albums("2");
        assertEquals("二支部参观", text((AdapterView<?>) a.findViewById(R.id.listview), 1, R.id.title));
        // For another class's albums the upload button is gone.
        assertEquals(View.GONE, a.findViewById(R.id.tv_post_name).getVisibility());
    }

    private Intent uploadIntent;

    private ZBYDXCActivity upload(ZBYDXCListItemActivity list) throws Exception {
        list.findViewById(R.id.tv_post_name).performClick();
        // Kept so the upload's result can later be handed back to the list screen with the same
        // intent.
        uploadIntent = nextStarted();
        ZBYDXCActivity a = open(uploadIntent);
        // Waits until signs has entries before the test goes on.
        waitFor(() -> !a.signs.isEmpty());
        return a;
    }

    @Test
    public void picturesPickedAndUploadedMakeANewAlbumThatTheListShows() throws Exception {
        ZBYDXCListItemActivity list = albums("1");
        ZBYDXCActivity a = upload(list);
        // Storage permissions are granted before the first grid cell is clicked to pick pictures.
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AdapterView<?> grid = a.findViewById(R.id.gridview);
        clickItem(grid, 0);
        Intent pick = nextStarted();
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>(Arrays.asList(photo("one"), photo("two")));
        // The picker's answer is sent by hand as select_result, holding two real PNG files.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        // The two pictures plus one more cell make 3.
        assertEquals(3, grid.getAdapter().getCount());

        ((TextView) a.findViewById(R.id.edtw_headline)).setText("七一党日");
        a.findViewById(R.id.tv_post_name_three).performClick();
        idleFor(100); // the uploads start, and the album is made once they are stored
        waitFor(a::isFinishing);
        idleFor(100);
        // Index 2 comes after the two seeded albums, so the new album is the third entry.
        JSONObject album = server.list("albums").getJSONObject(2);
        assertEquals("七一党日", album.getString("title"));
        assertEquals("1", album.getString("class_id"));
        JSONArray photos = album.getJSONArray("photos");
        assertEquals(2, photos.length());
        for (int i = 0; i < 2; i++) {
            File uploaded = new File(MyApplication.getInstance().getFilesDir(), "cos/zgh" + photos.getString(i));
            assertEquals(new File(picked.get(i)).length(), uploaded.length());
        }

        // The list screen gets result code 1, not RESULT_OK.
        assertEquals(1, shadowOf(a).getResultCode());
        shadowOf(list).receiveResult(uploadIntent, shadowOf(a).getResultCode(), null);
        AdapterView<?> listview = list.findViewById(R.id.listview);
        // The list reloads to two albums plus two, and the new album comes first, at row 1.
        waitFor(() -> listview.getAdapter().getCount() == 4);
        assertEquals("七一党日", text(listview, 1, R.id.title));
        assertEquals("2", text(listview, 1, R.id.image_logo_state));
    }

    @Test
    public void anAlbumWhosePictureFailsToUploadIsNotMade() throws Exception {
        ZBYDXCActivity a = upload(albums("1"));
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        clickItem(a.findViewById(R.id.gridview), 0);
        // This file is never written, so its upload fails.
        String gone = new File(MyApplication.getInstance().getCacheDir(), "gone.png").getPath();
        shadowOf(a).receiveResult(nextStarted(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(gone))));
        ((TextView) a.findViewById(R.id.edtw_headline)).setText("七一党日");
        a.findViewById(R.id.tv_post_name_three).performClick();
        idleFor(100);
        assertEquals("图片上传失败", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.list("albums").length());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_post_name_three).getVisibility());
    }

    private String photo(String name) throws Exception {
        // An 8 by 8 PNG in the cache directory gives a real file whose size the upload check
        // compares.
        File file = new File(MyApplication.getInstance().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    @Test
    public void anAlbumWithoutHeadlineIsRefused() throws Exception {
        ZBYDXCActivity a = upload(albums("1"));
        a.findViewById(R.id.tv_post_name_three).performClick();
        assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());
        idleFor(500);
        assertEquals(2, server.list("albums").length());
        assertFalse(a.isFinishing());
    }

    @Test
    public void theBranchMembersArchivesListAndOpenOneByOne() throws Exception {
        // as ZBYDListActivity's module 1 opens it
        ZBYDDAListIActivity a = start(ZBYDDAListIActivity.class, "class_id", "1", "old_class_id", "1", "title", "党员档案");
        AdapterView<?> list = a.findViewById(R.id.listview);
        // Class 1's two archives plus two make 4; class 2's 王五 is left out.
        waitFor(() -> list.getAdapter().getCount() > 2);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("李四", text(list, 2, R.id.title_tv));
        assertEquals("组织委员", text(list, 2, R.id.infor_tv));

        // Row 2 is 李四, user 2.
        clickItem(list, 2);
        DYDAInformationActivity info = open(nextStarted());
        waitFor(() -> "李四".equals(((TextView) info.findViewById(R.id.name_tv)).getText().toString()));
        // A sex of 2 shows as 女, szzb shows class 1's name, and lxfs shows the memno.
        assertEquals("女", ((TextView) info.findViewById(R.id.sex_tv)).getText());
        assertEquals("第一党支部", ((TextView) info.findViewById(R.id.szzb_tv)).getText());
        assertEquals("13800000002", ((TextView) info.findViewById(R.id.lxfs_tv)).getText());

        // my_text opens the user's own archive with the stored memid 1.
        a.findViewById(R.id.my_text).performClick();
        Intent mine = nextStarted();
        assertEquals("1", mine.getStringExtra("memid"));
        DYDAInformationActivity own = open(mine);
        // The own archive shows the job 支部书记 and shows sex 1 as 男.
        waitFor(() -> "支部书记".equals(((TextView) own.findViewById(R.id.szgw_tv)).getText().toString()));
        assertEquals("男", ((TextView) own.findViewById(R.id.sex_tv)).getText());
    }
}
