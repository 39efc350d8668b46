// Stand-in for the back-end server: the "my" tab's endpoints (my page, my profile, feedback, log out)
// and the download of the app's package for an update (the data's "packages", by version code).
package com.valletro.stub;

import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.Base64;

public class MyApi {
    static void register(StubServer server) {
        server.on("/api/app/centerInfo.php", (s, p) -> {
            JSONObject user = s.user(p);
            if (user == null) {
                return StubServer.fail("登录已失效，请重新登录");
            }
            return StubServer.ok().put("info", new JSONObject().put("memname", user.optString("memname"))
                    .put("filepath", user.optString("filepath"))
                    .put("share_url", s.data.optString("share_page") + "?memid=" + user.getString("memid")));
        });
        server.on("/api/app/getMemInfo.php", (s, p) -> {
            JSONObject user = s.user(p);
            if (user == null) {
                return StubServer.fail("登录已失效，请重新登录");
            }
            JSONObject mem = new JSONObject();
            for (String key : new String[] {"memname", "realname", "sex", "filepath"}) {
                mem.put(key, user.optString(key));
            }
            return StubServer.ok().put("mem", mem);
        });
        server.on("/zgh_genii/app/savemember.php", (s, p) -> {
            JSONObject user = s.user(p);
            if (user == null) {
                return StubServer.fail("登录已失效，请重新登录");
            }
            // the nickname follows the real name unless one is given
            String memname = p.getOrDefault("memname", "");
            user.put("realname", p.get("realname")).put("sex", p.get("sex"))
                    .put("memname", memname.isEmpty() ? p.get("realname") : memname);
            return StubServer.ok().put("returnmsg", "保存成功");
        });
        server.on("/api/app/feedback.php", (s, p) -> {
            JSONObject user = s.user(p);
            if (user == null) {
                return StubServer.fail("登录已失效，请重新登录");
            }
            // the app sends the text Uri-encoded once more
            s.list("feedbacks").put(new JSONObject().put("memid", user.getString("memid"))
                    .put("content", URLDecoder.decode(p.get("content"), "UTF-8")));
            return StubServer.ok();
        });
        server.on("/api/app/logout.php", (s, p) -> {
            if (s.user(p) == null) {
                return StubServer.fail("登录已失效，请重新登录");
            }
            s.data.getJSONObject("tokens").remove(p.get("token"));
            return StubServer.ok();
        });
        server.onFile("/download/zgh.apk", (s, p) -> {
            JSONObject pkg = s.find("packages", "code", p.get("code"));
            return pkg == null ? null : Base64.getDecoder().decode(pkg.getString("apk"));
        });
    }
}
