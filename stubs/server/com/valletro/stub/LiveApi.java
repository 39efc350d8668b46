// Stand-in for the back-end server: the live endpoints (the live list, starting, running and ending a
// live, watching it with its chat, likes and gifts, playback and its comments, reports), and the live
// rooms' chat server that the app's ScoketUtil reaches through the setting live.chat.address.
package com.valletro.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveApi {
    static final String WEALTH = "/zgh_genii/wealthVod/";
    static final String VOD = "/zgh_app/vod/";
    static final String TIME = "yyyy-MM-dd HH:mm:ss";

    static void register(StubServer server) throws IOException {
        final Chat chat = Chat.start();
        server.on(WEALTH + "getLiveList.php", (s, p) -> {
            JSONObject user = s.user(p);
            if (user == null) {
                return StubServer.fail("登录已失效，请重新登录");
            }
            String keywords = URLDecoder.decode(p.getOrDefault("keywords", ""), "UTF-8");
            List<JSONObject> found = new ArrayList<>();
            JSONArray lives = s.list("lives");
            for (int i = 0; i < lives.length(); i++) {
                JSONObject live = lives.getJSONObject(i);
                if (live.getString("class_id").equals(p.get("class_id")) && live.getString("title").contains(keywords)) {
                    found.add(live);
                }
            }
            if ("3".equals(p.get("type"))) {
                found.sort((a, b) -> b.optInt("popularity") - a.optInt("popularity"));
            } else if ("4".equals(p.get("type"))) {
                found.sort((a, b) -> b.optString("date").compareTo(a.optString("date")));
            }
            JSONArray list = new JSONArray();
            for (JSONObject live : found) {
                JSONObject item = new JSONObject().put("memno", anchor(s, live).getString("memno"));
                for (String key : new String[] {"live_id", "memid", "title", "cover", "live_status", "date",
                        "device_type", "play_type"}) {
                    item.put(key, live.getString(key));
                }
                list.put(item.put("popularity", String.valueOf(live.getInt("popularity"))));
            }
            return StubServer.ok().put("liveList", StubServer.page(list, p)).put("able_to_live", mayLive(s, user) ? "1" : "0");
        });
        server.on(WEALTH + "delLiveRecord.php", (s, p) -> {
            if (refused(s, p) != null) {
                return refused(s, p);
            }
            JSONObject live = s.find("lives", "live_id", p.get("live_id"));
            if (!live.getString("memid").equals(s.user(p).getString("memid"))) {
                return StubServer.fail("只能删除自己的直播");
            }
            JSONArray lives = s.list("lives");
            for (int i = 0; i < lives.length(); i++) {
                if (lives.getJSONObject(i) == live) {
                    lives.remove(i);
                }
            }
            return StubServer.ok();
        });
        server.on(WEALTH + "getLatestCover.php", (s, p) -> {
            JSONObject user = s.user(p);
            if (user == null) {
                return StubServer.fail("登录已失效，请重新登录");
            }
            List<String> covers = new ArrayList<>();
            JSONArray lives = s.list("lives");
            for (int i = 0; i < lives.length(); i++) {
                String cover = lives.getJSONObject(i).getString("cover");
                if (lives.getJSONObject(i).getString("memid").equals(user.getString("memid")) && !covers.contains(cover)) {
                    covers.add(cover);
                }
            }
            return StubServer.ok().put("covers", String.join(",", covers));
        });
        server.on(WEALTH + "applyLive.php", (s, p) -> {
            JSONObject user = s.user(p);
            if (user == null) {
                return StubServer.fail("登录已失效，请重新登录");
            }
            if (!mayLive(s, user)) {
                return StubServer.fail("您没有发起直播的权限");
            }
            String id = String.valueOf(s.list("lives").length() + 1);
            while (s.find("lives", "live_id", id) != null) {
                id = String.valueOf(Integer.parseInt(id) + 1);
            }
            JSONObject live = new JSONObject().put("live_id", id).put("memid", user.getString("memid"))
                    .put("title", URLDecoder.decode(p.get("title"), "UTF-8")).put("intro", p.get("intro"))
                    .put("cover", p.get("cover").replaceFirst("^/", "")).put("class_id", p.get("class_id")).put("play_type", p.get("play_type"))
                    .put("live_cost", p.get("live_cost")).put("record_cost", p.get("record_cost"))
                    .put("booktime", p.get("booktime")).put("live_status", "0").put("device_type", "1")
                    .put("date", now()).put("popularity", 0).put("groupid", "live_" + id).put("directcode", "zb" + id)
                    .put("times", "0").put("pushurl", "rtmp://push.live.example/live/zb" + id)
                    .put("playurl", "rtmp://play.live.example/live/zb" + id)
                    .put("goods", new JSONArray()).put("videos", new JSONArray());
            s.list("lives").put(live);
            return StubServer.ok().put("title", live.getString("title")).put("content", live.getString("intro"))
                    .put("picurl", "live.php?live_id=" + id).put("groupid", live.getString("pushurl"))
                    .put("livegroup_id", live.getString("groupid")).put("live_id", id).put("uaccount", live.getString("cover"));
        });
        server.on(VOD + "liveStart.php", (s, p) -> {
            JSONObject live = ownLive(s, p);
            if (live == null) {
                return StubServer.fail("直播不存在");
            }
            live.put("live_status", "1").put("start_time", now());
            return StubServer.ok();
        });
        server.on(VOD + "liveEnd.php", (s, p) -> {
            JSONObject live = ownLive(s, p);
            if (live == null) {
                return StubServer.fail("直播不存在");
            }
            String end = now();
            long seconds = (new SimpleDateFormat(TIME).parse(end).getTime()
                    - new SimpleDateFormat(TIME).parse(live.optString("start_time", end)).getTime()) / 1000;
            String video = String.valueOf(live.getJSONArray("videos").length() + 1);
            live.getJSONArray("videos").put(new JSONObject().put("title", live.getString("title")).put("video_id", video)
                    .put("file_size", "0").put("video_url", "http://vod.live.example/" + live.getString("directcode") + "/" + video + ".mp4")
                    .put("start_time", live.optString("start_time", end)).put("end_time", end)
                    .put("dif_second", String.valueOf(seconds)).put("audio_url", ""));
            live.put("live_status", "2");
            return StubServer.ok();
        });
        server.on(WEALTH + "getLiveInfo.php", (s, p) -> {
            if (refused(s, p) != null) {
                return refused(s, p);
            }
            JSONObject user = s.user(p);
            JSONObject live = s.find("lives", "live_id", p.get("live_id"));
            if (!"1".equals(live.getString("live_status"))) {
                return StubServer.fail("直播已经结束");
            }
            live.put("popularity", live.getInt("popularity") + 1);
            return liveInfo(s, live, user, chat).put("notice", live.getString("intro"))
                    .put("shareTitle", live.getString("title")).put("shareContent", live.getString("intro"))
                    .put("shareUrl", "live.php?live_id=" + live.getString("live_id")).put("shareImg", live.getString("cover"));
        });
        server.on(VOD + "getLiveInfo.php", (s, p) -> {
            if (refused(s, p) != null) {
                return refused(s, p);
            }
            JSONObject user = s.user(p);
            JSONObject live = s.find("lives", "live_id", p.get("live_id"));
            return liveInfo(s, live, user, chat).put("intro", live.getString("intro"))
                    .put("live_status", live.getString("live_status")).put("device_type", live.getString("device_type"))
                    .put("covers", live.getString("cover")).put("booktime", live.getString("booktime"));
        });
        server.on(VOD + "clickGood.php", (s, p) -> {
            if (refused(s, p) != null) {
                return refused(s, p);
            }
            JSONObject user = s.user(p);
            JSONObject live = s.find("lives", "live_id", p.get("live_id"));
            JSONArray goods = live.getJSONArray("goods");
            if (goods.toString().contains("\"" + user.getString("memid") + "\"")) {
                return StubServer.fail("您已经点过赞了");
            }
            goods.put(user.getString("memid"));
            chat.toRoom(live.getString("groupid"), new JSONObject().put("action", "chat").put("type", "0")
                    .put("memname", user.getString("memname")).put("content", "点赞了主播"));
            return StubServer.ok();
        });
        server.on(VOD + "addLiveComment.php", (s, p) -> {
            if (refused(s, p) != null) {
                return refused(s, p);
            }
            JSONObject live = s.find("lives", "live_id", p.get("live_id"));
            addComment(s, p, p.get("content"));
            chat.toRoom(live.getString("groupid"), new JSONObject().put("action", "chat").put("type", "1")
                    .put("memname", s.user(p).getString("memname")).put("content", p.get("content")));
            return StubServer.ok();
        });
        server.on(VOD + "sendFlower.php", (s, p) -> {
            if (refused(s, p) != null) {
                return refused(s, p);
            }
            JSONObject user = s.user(p);
            JSONObject live = s.find("lives", "live_id", p.get("live_id"));
            int amount = Integer.parseInt(p.get("gift_amount"));
            int price = s.list("gifts").getJSONObject(Integer.parseInt(p.get("gift_type")) - 1).getInt("gold_amt") * amount;
            long balance = balance(s, user);
            if (balance < price) {
                return StubServer.fail("余额不足");
            }
            s.data.getJSONObject("gold").put(user.getString("memid"), balance - price);
            chat.toRoom(live.getString("groupid"), new JSONObject().put("action", "gift").put("gift_amount", String.valueOf(amount))
                    .put("gift_type", p.get("gift_type")).put("memname", user.getString("memname")));
            chat.toClient(p.get("client_id"), new JSONObject().put("action", "gold").put("gold", String.valueOf(balance - price)));
            return StubServer.ok().put("membal", String.valueOf(balance - price));
        });
        server.on(VOD + "getVideoPlayList.php", (s, p) -> {
            if (refused(s, p) != null) {
                return refused(s, p);
            }
            JSONObject live = s.find("lives", "live_id", p.get("live_id"));
            return StubServer.ok().put("intro", live.getString("intro")).put("play_type", live.getString("play_type"))
                    .put("shareTitle", live.getString("title")).put("shareContent", live.getString("intro"))
                    .put("shareUrl", "live.php?live_id=" + live.getString("live_id"))
                    .put("videoPlayList", StubServer.page(live.getJSONArray("videos"), p));
        });
        server.on(VOD + "getLiveComment.php", (s, p) -> {
            if (s.user(p) == null) {
                return StubServer.fail("登录已失效，请重新登录");
            }
            JSONArray list = new JSONArray();
            JSONArray comments = s.list("live_comments");
            for (int i = comments.length() - 1; i >= 0; i--) {
                if (comments.getJSONObject(i).getString("live_id").equals(p.get("live_id"))) {
                    list.put(shown(s, comments.getJSONObject(i), new JSONObject()));
                }
            }
            return StubServer.ok().put("commentList", StubServer.page(list, p));
        });
        server.on(VOD + "addComment.php", (s, p) -> {
            if (refused(s, p) != null) {
                return refused(s, p);
            }
            return shown(s, addComment(s, p, p.get("comment")), StubServer.ok());
        });
        server.on("/zgh_genii/app/addReport.php", (s, p) -> {
            JSONObject user = s.user(p);
            if (user == null) {
                return StubServer.fail("登录已失效，请重新登录");
            }
            s.list("reports").put(new JSONObject().put("memid", user.getString("memid")).put("comment_id", p.get("comment_id"))
                    .put("reason", p.get("reason")).put("content", p.get("content")).put("report_type", p.get("report_type")));
            return StubServer.ok();
        });
    }

    static String now() {
        return new SimpleDateFormat(TIME).format(new Date());
    }

    /** The refusal of a request without a known token or live, or null. */
    static JSONObject refused(StubServer s, Map<String, String> p) throws Exception {
        if (s.user(p) == null) {
            return StubServer.fail("登录已失效，请重新登录");
        }
        return s.find("lives", "live_id", p.get("live_id")) == null ? StubServer.fail("直播不存在") : null;
    }

    /** Whether the user is one of the anchors, who may start a live. */
    static boolean mayLive(StubServer s, JSONObject user) throws Exception {
        return s.data.optJSONArray("anchors") != null
                && s.data.getJSONArray("anchors").toString().contains("\"" + user.getString("memid") + "\"");
    }

    static JSONObject anchor(StubServer s, JSONObject live) throws Exception {
        return s.find("users", "memid", live.getString("memid"));
    }

    static long balance(StubServer s, JSONObject user) throws Exception {
        if (!s.data.has("gold")) {
            s.data.put("gold", new JSONObject());
        }
        return s.data.getJSONObject("gold").optLong(user.getString("memid"), 0);
    }

    /** The live of the request that the token's user runs, or null. */
    static JSONObject ownLive(StubServer s, Map<String, String> p) throws Exception {
        JSONObject user = s.user(p);
        JSONObject live = s.find("lives", "live_id", p.get("live_id"));
        return user == null || live == null || !live.getString("memid").equals(user.getString("memid")) ? null : live;
    }

    /** What a viewer of the live sees of it and of the room. */
    static JSONObject liveInfo(StubServer s, JSONObject live, JSONObject user, Chat chat) throws Exception {
        JSONObject result = StubServer.ok();
        for (String key : new String[] {"title", "playurl", "play_type", "directcode", "times", "groupid"}) {
            result.put(key, live.getString(key));
        }
        return result.put("total_online", String.valueOf(chat.count(live.getString("groupid"))))
                .put("memno", anchor(s, live).getString("memno")).put("filepath", anchor(s, live).getString("filepath"))
                .put("is_clickgood", live.getJSONArray("goods").toString().contains("\"" + user.getString("memid") + "\"") ? "1" : "0")
                .put("membal", balance(s, user)).put("giftList", s.list("gifts"));
    }

    /** Stores the user's comment on the live of the request. */
    static JSONObject addComment(StubServer s, Map<String, String> p, String text) throws Exception {
        JSONObject user = s.user(p);
        JSONObject comment = new JSONObject().put("comment_id", String.valueOf(s.list("live_comments").length() + 1))
                .put("live_id", p.get("live_id")).put("memid", user.getString("memid")).put("comment", text)
                .put("createTime", now());
        s.list("live_comments").put(comment);
        return comment;
    }

    /** A comment as the app shows it, with its writer's name and photo, put into the given object. */
    static JSONObject shown(StubServer s, JSONObject comment, JSONObject into) throws Exception {
        JSONObject writer = s.find("users", "memid", comment.getString("memid"));
        return into.put("comment_id", comment.getString("comment_id")).put("comment", comment.getString("comment"))
                .put("createTime", comment.getString("createTime")).put("memno", writer.getString("memno"))
                .put("filepath", writer.getString("filepath"));
    }

    /**
     * The live rooms' chat server: a connection sends {"action":"join","groupid":...} as a line of JSON, gets
     * {"action":"init","client_id":...}, and then each message sent to its room, one JSON line each. The room
     * hears its count ("nums") as connections come and go. One listening socket serves the JVM; each stand-in
     * started gets fresh rooms.
     */
    static class Chat {
        private static ServerSocket socket;
        private static volatile Chat current;
        private final Map<String, PrintStream> clients = new HashMap<>();
        private final Map<String, String> groups = new HashMap<>();
        private int next;

        static synchronized Chat start() throws IOException {
            if (socket == null) {
                socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
                System.setProperty("live.chat.address", "127.0.0.1:" + socket.getLocalPort());
                Thread thread = new Thread(Chat::acceptLoop, "stub-chat");
                thread.setDaemon(true);
                thread.start();
            }
            current = new Chat();
            return current;
        }

        private static void acceptLoop() {
            while (true) {
                try {
                    Socket connection = socket.accept();
                    Chat chat = current;
                    Thread thread = new Thread(() -> chat.serve(connection), "stub-chat-conn");
                    thread.setDaemon(true);
                    thread.start();
                } catch (IOException e) {
                    return;
                }
            }
        }

        private void serve(Socket connection) {
            String id = null;
            try (Socket c = connection) {
                BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), "UTF-8"));
                String groupid = new JSONObject(in.readLine()).getString("groupid");
                synchronized (this) {
                    id = String.valueOf(++next);
                    clients.put(id, new PrintStream(c.getOutputStream(), true, "UTF-8"));
                    groups.put(id, groupid);
                    toClient(id, new JSONObject().put("action", "init").put("client_id", id));
                    toRoom(groupid, new JSONObject().put("action", "nums").put("nums", String.valueOf(count(groupid))));
                }
                while (in.readLine() != null) {
                    // the app only listens; the connection lasts until it closes
                }
            } catch (Exception e) {
                // the connection is gone
            }
            synchronized (this) {
                if (id != null) {
                    String groupid = groups.remove(id);
                    clients.remove(id);
                    try {
                        toRoom(groupid, new JSONObject().put("action", "nums").put("nums", String.valueOf(count(groupid))));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        synchronized int count(String groupid) {
            int count = 0;
            for (String group : groups.values()) {
                count += group.equals(groupid) ? 1 : 0;
            }
            return count;
        }

        synchronized void toRoom(String groupid, JSONObject message) {
            for (Map.Entry<String, String> entry : groups.entrySet()) {
                if (entry.getValue().equals(groupid)) {
                    clients.get(entry.getKey()).println(message);
                }
            }
        }

        synchronized void toClient(String id, JSONObject message) {
            if (clients.containsKey(id)) {
                clients.get(id).println(message);
            }
        }
    }
}
