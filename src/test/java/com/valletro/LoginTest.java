package com.valletro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.valletro.app.DialogActivity;
import com.valletro.app.ForgetActivity;
import com.valletro.app.ForgetNextActivity;
import com.valletro.app.LoginActivity;
import com.valletro.app.LoginTipsDialog;
import com.valletro.app.MainActivity;
import com.valletro.asyn.Loginasyn;
import com.valletro.homefragment.WebViewActivity;
import com.valletro.util.AES;
import com.valletro.util.SPFUtile;
import com.valletro.zgh.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends StubTestBase {
    private static final String PHONE = "13800000001";

    @Override
    protected String data() {
        return "{'welcome':{'msg':'hi','code':'7','version_notice':'','app_url':'','force_update':'0'},'contact':'',"
                + "'users':[{'memid':'1','memno':'" + PHONE + "','password':'123456','memname':'张三','realname':'张三',"
                + "'filepath':'','class_id':'1','is_manager':'0'}],"
                + "'classes':[{'class_id':'1','is_custom':'1','back_color_dz':'#123456','back_color':'1,2,3',"
                + "'font_color':'#666666','space_color':'#e30212','theme_url':'http://www.service.example/skin/a','class_logo':''}]}";
    }

    /** The login screen after the tips have been accepted once. */
    private LoginActivity login() {
        SPFUtile.saveSharePreferensFinals(Collections.singletonMap("isFirst", "1"), context());
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private void waitForToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private String code(String type) throws Exception {
        waitFor(() -> server.data.has("vcodes") && server.data.getJSONObject("vcodes").has(PHONE + ":" + type));
        return server.data.getJSONObject("vcodes").getString(PHONE + ":" + type);
    }

    private void logIn(Activity a, String password) {
        type(a, R.id.ed_phone, PHONE);
        type(a, R.id.ed_password, password);
        click(a, R.id.iv_check);
        click(a, R.id.textview_register);
    }

    private void assertLoggedIn() throws Exception {
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("1", server.data.getJSONObject("tokens").getString(stored("token")));
        assertEquals("1", stored("memid"));
        assertEquals("7", stored("welcome_code"));
    }

    @Test
    public void theTipsShowUntilAcceptedAndTheirLinksOpenTheAgreementAndPolicy() throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips instanceof LoginTipsDialog && tips.isShowing());
        TextView text = tips.findViewById(R.id.tv_text);
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        links[0].onClick(text);
        Intent page = nextStarted();
        assertEquals("http://www.vendor.example/app//data/protocol/protocol.htm", page.getStringExtra("url"));
        WebViewActivity web = open(page);
        assertEquals("中职健用户协议", ((TextView) web.findViewById(R.id.title_text)).getText().toString());
        links[1].onClick(text);
        assertEquals("http://www.vendor.example/app//data/policy/index.html", nextStarted().getStringExtra("url"));

        tips.findViewById(R.id.tv_right).performClick();
        assertFalse(tips.isShowing());
        assertEquals("1", stored("isFirst"));
        Robolectric.buildActivity(LoginActivity.class).setup();
        assertSame(tips, ShadowDialog.getLatestDialog());
    }

    @Test
    public void passwordLoginStoresTheUserAndOpensTheMainScreen() throws Exception {
        LoginActivity a = login();
        logIn(a, "123456");
        assertLoggedIn();
        assertEquals(PHONE, stored("phone"));
        assertEquals("123456", stored("PASSWORD"));
        assertEquals("#123456", stored("color"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void aPasswordWhoseAesFormHoldsAPlusReachesTheServerWhole() throws Exception {
        assertTrue(new AES().encrypt("hz2024".getBytes()).contains("+"));
        server.find("users", "memid", "1").put("password", "hz2024");
        logIn(login(), "hz2024");
        assertLoggedIn();
    }

    @Test
    public void passwordLoginRefusesEmptyFieldsTheUntickedBoxAndAWrongPassword() throws Exception {
        LoginActivity a = login();
        click(a, R.id.textview_register);
        assertEquals("请输入您的手机号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.ed_phone, PHONE);
        click(a, R.id.textview_register);
        assertEquals("请输入您的密码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.ed_password, "123456");
        click(a, R.id.textview_register);
        assertEquals("请阅读并同意中职健用户协议", ShadowToast.getTextOfLatestToast());
        logIn(a, "654321");
        waitForToast("密码错误");
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("", stored("token"));
    }

    @Test
    public void smsLoginSendsACodeThatCountsDownAndLogsInOnce() throws Exception {
        LoginActivity a = login();
        // the window manager's part on a device, which Robolectric leaves out: the window is shown (the countdown runs only then)
        a.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        click(a, R.id.code_tv);
        assertEquals(View.VISIBLE, a.findViewById(R.id.code_rl).getVisibility());
        assertEquals("密码登录", ((TextView) a.findViewById(R.id.code_tv)).getText().toString());
        type(a, R.id.ed_phone, PHONE);
        click(a, R.id.textview_sendauthcode);
        String code = code("SMS_LOGIN");
        TextView send = a.findViewById(R.id.textview_sendauthcode);
        waitFor(() -> send.getText().toString().startsWith("剩余 "));
        assertFalse(send.isClickable());
        idleFor(61000);
        assertEquals("发送验证码", send.getText().toString());
        assertTrue(send.isClickable());

        type(a, R.id.edittext_phone, code);
        click(a, R.id.iv_check);
        click(a, R.id.textview_register);
        assertLoggedIn();
        assertEquals("", stored("PASSWORD"));
        assertFalse(server.data.getJSONObject("vcodes").has(PHONE + ":SMS_LOGIN"));
    }

    @Test
    public void smsLoginRefusesAWrongAndAStaleCode() throws Exception {
        LoginActivity a = login();
        click(a, R.id.code_tv);
        type(a, R.id.ed_phone, PHONE);
        click(a, R.id.iv_check);
        click(a, R.id.textview_sendauthcode);
        String first = code("SMS_LOGIN");
        type(a, R.id.edittext_phone, first + "9");
        click(a, R.id.textview_register);
        waitForToast("验证码错误");
        ShadowToast.reset();
        idleFor(61000);
        click(a, R.id.textview_sendauthcode);
        waitFor(() -> !first.equals(code("SMS_LOGIN")));
        type(a, R.id.edittext_phone, first);
        click(a, R.id.textview_register);
        waitForToast("验证码错误");
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    private String sendResetCode(ForgetActivity forget) throws Exception {
        type(forget, R.id.edittext_phone, PHONE);
        click(forget, R.id.textview_sendauthcode);
        return code("RESET_PASSWORD");
    }

    private ForgetNextActivity verified(ForgetActivity forget, String code) throws Exception {
        type(forget, R.id.ed_auth_code, code);
        click(forget, R.id.textview_next);
        return open(nextStarted());
    }

    private static void resetTo(ForgetNextActivity next, String password, String again) {
        type(next, R.id.ed_setpassword, password);
        type(next, R.id.ed_setpassword_two, again);
        click(next, R.id.textview_next);
    }

    @Test
    public void aForgottenPasswordIsResetByCodeAndTheNewOneLogsIn() throws Exception {
        LoginActivity a = login();
        click(a, R.id.textview_sign_in);
        ForgetActivity forget = open(nextStarted());
        assertEquals("忘记密码", ((TextView) forget.findViewById(R.id.title_text)).getText().toString());
        resetTo(verified(forget, sendResetCode(forget)), "654321", "654321");
        assertLoggedIn();
        assertEquals("654321", server.find("users", "memid", "1").getString("password"));

        logIn(login(), "123456");
        waitForToast("密码错误");
        logIn(login(), "654321");
        assertLoggedIn();
    }

    @Test
    public void theResetRefusesAWrongCodeAndUnequalPasswords() throws Exception {
        Intent intent = new Intent(context(), ForgetActivity.class).putExtra("type", "true");
        ForgetActivity forget = open(intent);
        String code = sendResetCode(forget);
        type(forget, R.id.ed_auth_code, code + "9");
        click(forget, R.id.textview_next);
        waitForToast("验证码错误");
        assertNull(shadowOf(forget).getNextStartedActivity());

        resetTo(verified(forget, code), "654321", "654322");
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        assertEquals("123456", server.find("users", "memid", "1").getString("password"));
    }

    @Test
    public void theServersContactPhonesShowAndDial() throws Exception {
        server.data.put("contact", "0571-86601234,0571-86605678");
        LoginActivity a = login();
        TextView one = a.findViewById(R.id.tell_one);
        waitFor(() -> "0571-86601234".equals(one.getText().toString()));
        assertEquals("0571-86605678", ((TextView) a.findViewById(R.id.tell_two)).getText().toString());
        click(a, R.id.tell_two);
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0571-86605678", dial.getDataString());
    }

    @Test
    public void theLoginDialogStoresTheUserAndCloses() throws Exception {
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class).setup().get();
        new Loginasyn(dialog).postHttp(PHONE, new AES().encrypt("123456".getBytes()), "id", "Android", "", "1", "",
                "PWD_LOGIN");
        waitFor(dialog::isFinishing);
        assertEquals("1", server.data.getJSONObject("tokens").getString(stored("token")));
        assertEquals(PHONE, stored("memno"));
    }
}
