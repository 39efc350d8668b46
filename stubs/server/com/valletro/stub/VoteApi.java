// Stand-in for the back-end server: the votes (a class's votes, a vote with its candidates and counts,
// casting a vote).
// Data: "votes" (vote_id, class_id, title, vote_intro, vote_num: how many a member may choose,
// closed: "1" once voting has ended, persons: the candidates with memid and realname);
// state: "vote_casts" (vote_id, memid, member_ids), one for each member who has voted.
package com.valletro.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

public class VoteApi {

    static void register(StubServer server) {
        // the votes of a class, each with its state for the user
        server.on("/api/vote/getVoteList.php", (s, p) -> {
            JSONObject user = s.user(p);
            if (user == null) {
                return StubServer.fail("登录已失效，请重新登录");
            }
            JSONArray out = new JSONArray();
            JSONArray votes = s.list("votes");
            for (int i = 0; i < votes.length(); i++) {
                JSONObject vote = votes.getJSONObject(i);
                if (vote.getString("class_id").equals(p.get("class_id"))) {
                    out.put(new JSONObject().put("vote_id", vote.getString("vote_id"))
                            .put("title", vote.getString("title")).put("state", state(s, vote, user)));
                }
            }
            return StubServer.ok().put("voteList", StubServer.page(out, p));
        });
        // a vote: its state for the user, and the candidates with the user's choice and their counts
        server.on("/zgh_genii/vote/getVoteDetail.php", (s, p) -> {
            JSONObject user = s.user(p);
            JSONObject vote = s.find("votes", "vote_id", p.get("vote_id"));
            if (user == null || vote == null) {
                return StubServer.fail(user == null ? "登录已失效，请重新登录" : "投票不存在");
            }
            JSONObject cast = cast(s, vote, user);
            List<String> mine = Arrays.asList(cast == null ? new String[0] : cast.getString("member_ids").split(","));
            JSONArray persons = vote.getJSONArray("persons");
            JSONArray out = new JSONArray();
            for (int i = 0; i < persons.length(); i++) {
                String memid = persons.getJSONObject(i).getString("memid");
                int count = 0;
                JSONArray casts = s.list("vote_casts");
                for (int j = 0; j < casts.length(); j++) {
                    JSONObject c = casts.getJSONObject(j);
                    if (c.getString("vote_id").equals(vote.getString("vote_id"))
                            && Arrays.asList(c.getString("member_ids").split(",")).contains(memid)) {
                        count++;
                    }
                }
                out.put(new JSONObject().put("memid", memid).put("realname", persons.getJSONObject(i).getString("realname"))
                        .put("vote_type", mine.contains(memid) ? "1" : "0").put("vote_count", String.valueOf(count)));
            }
            return StubServer.ok().put("voteInfo", new JSONObject().put("vote_id", vote.getString("vote_id"))
                    .put("state", state(s, vote, user)).put("vote_intro", vote.getString("vote_intro"))
                    .put("vote_num", vote.getString("vote_num"))).put("personList", out);
        });
        // casts the user's vote: once, while the vote is open, for at most vote_num of its candidates
        server.on("/zgh_genii/vote/addVote.php", (s, p) -> {
            JSONObject user = s.user(p);
            JSONObject vote = s.find("votes", "vote_id", p.get("vote_id"));
            if (user == null || vote == null) {
                return StubServer.fail(user == null ? "登录已失效，请重新登录" : "投票不存在");
            }
            if ("1".equals(vote.optString("closed"))) {
                return StubServer.fail("投票已结束");
            }
            if (cast(s, vote, user) != null) {
                return StubServer.fail("您已投过票");
            }
            String[] ids = p.get("member_ids").split(",");
            JSONArray persons = vote.getJSONArray("persons");
            java.util.Set<String> candidates = new java.util.HashSet<>();
            for (int i = 0; i < persons.length(); i++) {
                candidates.add(persons.getJSONObject(i).getString("memid"));
            }
            if (!candidates.containsAll(Arrays.asList(ids))) {
                return StubServer.fail("候选人不存在");
            }
            if (ids.length > vote.getInt("vote_num")) {
                return StubServer.fail("一个人只能投" + vote.getString("vote_num") + "票");
            }
            s.list("vote_casts").put(new JSONObject().put("vote_id", vote.getString("vote_id"))
                    .put("memid", user.getString("memid")).put("member_ids", p.get("member_ids")));
            return StubServer.ok();
        });
    }

    /** 0 the user may vote, 1 the user has voted, 2 voting has ended. */
    private static String state(StubServer s, JSONObject vote, JSONObject user) throws Exception {
        return cast(s, vote, user) != null ? "1" : "1".equals(vote.optString("closed")) ? "2" : "0";
    }

    /** The user's vote on this vote, or null. */
    private static JSONObject cast(StubServer s, JSONObject vote, JSONObject user) throws Exception {
        JSONArray casts = s.list("vote_casts");
        for (int i = 0; i < casts.length(); i++) {
            JSONObject c = casts.getJSONObject(i);
            if (c.getString("vote_id").equals(vote.getString("vote_id")) && c.getString("memid").equals(user.getString("memid"))) {
                return c;
            }
        }
        return null;
    }
}
