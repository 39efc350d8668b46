// Stand-in for the back-end server: the start and login endpoints.
package com.valletro.stub;

import org.json.JSONObject;

public class LoginApi {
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
    }
}
