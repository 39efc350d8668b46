// Stand-in for the back-end server: the shared upload endpoints (the signature for an upload to
// the object storage, and the user's uploaded photo).
package com.valletro.stub;

import org.json.JSONObject;

import java.util.UUID;

public class SharedApi {
    static void register(StubServer server) {
        server.on("/zgh_genii/app/getSign.php", (s, p) -> {
            JSONObject user = s.user(p);
            if (user == null) {
                return StubServer.fail("登录已失效，请重新登录");
            }
            String sign = UUID.randomUUID().toString().replace("-", "");
            s.list("signs").put(new JSONObject().put("sign", sign).put("memid", user.getString("memid")));
            return StubServer.ok().put("sign", sign);
        });
        server.on("/zgh_genii/app/uploadPhoto.php", (s, p) -> {
            JSONObject user = s.user(p);
            if (user == null) {
                return StubServer.fail("登录已失效，请重新登录");
            }
            user.put("filepath", p.get("file_path"));
            return StubServer.ok().put("filepath", user.getString("filepath"));
        });
    }
}
