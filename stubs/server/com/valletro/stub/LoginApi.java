// Stand-in for the back-end server: the start and login endpoints, and the SMS gateway's part
// (sendVcode.php keeps the last code per phone and purpose under "vcodes", where tests read it).
package com.valletro.stub;

import org.json.JSONObject;

import java.util.Base64;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class LoginApi {
    private static final String[] SKIN = {"is_custom", "back_color_dz", "theme_url", "font_color", "space_color",
            "back_color", "class_logo", "class_id"};
    private static final Random RANDOM = new Random();

    static void register(StubServer server) {
        server.on("/api/app/getClassId.php", (s, p) -> {
            JSONObject user = s.user(p);
            if (user == null) {
                return StubServer.fail("登录已失效，请重新登录");
            }
            return StubServer.ok().put("welcome", s.data.getJSONObject("welcome"))
                    .put("class_id", user.getString("class_id")).put("is_manager", user.getString("is_manager"));
        });
        server.on("/api/app/getContactInfo.php", (s, p) -> StubServer.ok().put("contact", s.data.getString("contact")));
        server.on("/zgh_genii/app/sendVcode.php", (s, p) -> {
            if (s.find("users", "memno", p.get("memno")) == null) {
                return StubServer.fail("该手机号未注册");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            vcodes(s).put(p.get("memno") + ":" + p.get("SEND_TYPE"), code);
            return StubServer.ok();
        });
        server.on("/zgh_genii/app/verifyVcode.php", (s, p) -> checkCode(s, p, p.get("SEND_TYPE"), false)
                ? StubServer.ok() : StubServer.fail("验证码错误"));
        server.on("/api/app/login.php", (s, p) -> {
            JSONObject user = s.find("users", "memno", p.get("memno"));
            if (user == null) {
                return StubServer.fail("该手机号未注册");
            }
            if ("SMS_LOGIN".equals(p.get("login_type"))) {
                if (!checkCode(s, p, "SMS_LOGIN", true)) {
                    return StubServer.fail("验证码错误");
                }
            } else if (!user.getString("password").equals(password(p))) {
                return StubServer.fail("密码错误");
            }
            return loggedIn(s, user);
        });
        server.on("/zgh_genii/app/resetpwd.php", (s, p) -> {
            JSONObject user = s.find("users", "memno", p.get("memno"));
            if (user == null || !checkCode(s, p, "RESET_PASSWORD", true)) {
                return StubServer.fail("验证码错误");
            }
            user.put("password", password(p));
            return loggedIn(s, user);
        });
    }

    private static JSONObject vcodes(StubServer s) throws Exception {
        if (!s.data.has("vcodes")) {
            s.data.put("vcodes", new JSONObject());
        }
        return s.data.getJSONObject("vcodes");
    }

    /** Whether the request's vcode is the last one sent to its phone for this purpose; a used code is dropped. */
    private static boolean checkCode(StubServer s, Map<String, String> p, String type, boolean use) throws Exception {
        String key = p.get("memno") + ":" + type;
        if (!vcodes(s).has(key) || !vcodes(s).getString(key).equals(p.get("vcode"))) {
            return false;
        }
        if (use) {
            vcodes(s).remove(key);
        }
        return true;
    }

    /** The password as sent: with encrypt=1, AES/CBC in Base64 with the app's key (com.valletro.util.AES). */
    private static String password(Map<String, String> p) throws Exception {
        if (!"1".equals(p.get("encrypt"))) {
            return p.get("password");
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("zgh.valletro.key".getBytes("UTF-8"), "AES"),
                new IvParameterSpec("zgh.valletro.ivs".getBytes("UTF-8")));
        return new String(cipher.doFinal(Base64.getDecoder().decode(p.get("password"))), "UTF-8");
    }

    /** The reply of a login: the member with a new token, and the skin of the member's class. */
    private static JSONObject loggedIn(StubServer s, JSONObject user) throws Exception {
        JSONObject mem = new JSONObject().put("token", s.issueToken(user));
        for (String key : new String[] {"filepath", "memid", "memname", "memno", "realname", "userSig", "invitationcode"}) {
            mem.put(key, user.optString(key));
        }
        JSONObject classInfo = new JSONObject();
        JSONObject team = s.find("classes", "class_id", user.getString("class_id"));
        if (team != null) {
            for (String key : SKIN) {
                classInfo.put(key, team.optString(key));
            }
            classInfo.put("is_manager", user.getString("is_manager"));
        }
        return StubServer.ok().put("mem", mem).put("class_info", classInfo);
    }
}
