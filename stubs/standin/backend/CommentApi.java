package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for the app's back end: the comments on a resource (an album, a course...), their
 * summary (count, score) and their replies. Replies the app posts are kept and listed with the
 * comment; the comments themselves are made on a React Native page (MakeComment), so here only
 * BackendState.addComment makes them.
 */
final class CommentApi {

    private final BackendState s;

    CommentApi(BackendState state) {
        s = state;
    }

    void register(BackendStandIn server) {
        server.on("GET /resources-app/comment/{resourceType}/comments", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : s.comments.values()) {
                if (!o.has("commentId") && c.path("resourceType").equals(BackendState.str(o, "resourceType"))
                        && BackendState.str(o, "resourceId").equals(c.query("resourceId"))) list.add(0, o); // newest first
            }
            if ("thumbCnt".equals(c.query("order"))) list.sort((a, b) -> b.get("thumbCnt").getAsInt() - a.get("thumbCnt").getAsInt());
            return page(c, list);
        });
        server.on("GET /resources-app/comment/{resourceType}/reply/detail", c -> comment(c).deepCopy());
        server.on("GET /resources-app/comment/{resourceType}/replies", c -> {
            long id = comment(c).get("uid").getAsLong();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : s.comments.values()) {
                if (o.has("commentId") && o.get("commentId").getAsLong() == id) list.add(o);
            }
            return page(c, list);
        });
        server.on("POST /resources-app/comment/{resourceType}/reply", this::reply);
        server.on("GET /resources-app/comment/{resourceType}/summary", this::summary);
    }

    /**
     * The score of a resource as RatingDetails reads it, from its comments (scores out of 10, as two
     * a star; levelScores counts them from 5 stars down to 1); comments are open on an album whose
     * comments are enabled.
     */
    private Object summary(Call c) {
        int total = 0;
        int score = 0;
        int[] level = new int[5];
        for (JsonObject o : s.comments.values()) {
            if (!o.has("commentId") && c.path("resourceType").equals(BackendState.str(o, "resourceType"))
                    && BackendState.str(o, "resourceId").equals(c.query("resourceId"))) {
                total++;
                score += o.get("score").getAsInt();
                level[Math.max(0, Math.min(4, 5 - (o.get("score").getAsInt() + 1) / 2))]++;
            }
        }
        JsonArray levels = new JsonArray();
        for (int n : level) levels.add(n);
        JsonObject album = s.albums.get(c.queryLong("resourceId", 0));
        JsonObject o = new JsonObject();
        o.addProperty("totalComment", total);
        o.addProperty("totalScore", score);
        o.addProperty("avgScore", total == 0 ? 0 : Math.round(score * 10f / total) / 10f);
        o.addProperty("showScore", total > 0);
        o.addProperty("tips", total > 0 ? "" : "暂无评分");
        o.add("levelScores", levels);
        o.addProperty("canComment", album != null && album.has("enableComment") && album.get("enableComment").getAsBoolean());
        return o;
    }

    /** The comment that the query's commentId names. */
    private JsonObject comment(Call c) {
        JsonObject o = s.comments.get(c.queryLong("commentId", 0));
        if (o == null || o.has("commentId")) throw new ApiException(404, "评论不存在");
        return o;
    }

    /** A reply of the user to the comment, or to one of its replies (replyId). */
    private Object reply(Call c) {
        JsonObject comment = comment(c);
        String content = c.bodyString("content");
        if (content == null || content.trim().isEmpty()) throw new ApiException(400, "请输入回复内容");
        JsonObject user = s.users.get(c.user());
        long replyId = c.bodyObject().has("replyId") ? Call.parseLong(c.bodyString("replyId"), "replyId") : 0;
        long id = s.newId();
        JsonObject r = new JsonObject();
        r.addProperty("uid", id);
        r.addProperty("commentId", comment.get("uid").getAsLong());
        r.addProperty("userName", BackendState.str(user, "nickname"));
        r.addProperty("headImg", BackendState.str(user, "avatarUrl"));
        r.addProperty("content", content.trim());
        r.addProperty("created", BackendState.now());
        r.addProperty("replyId", replyId);
        if (s.comments.containsKey(replyId)) r.add("replyUserName", s.comments.get(replyId).get("userName"));
        r.addProperty("commentCnt", 0);
        r.addProperty("thumbCnt", 0);
        r.addProperty("canReply", true);
        s.comments.put(id, r);
        comment.addProperty("commentCnt", comment.get("commentCnt").getAsInt() + 1);
        return r.deepCopy();
    }

    /** A page as CommentDataList and CommentReplyList read it (count: the whole list). */
    private static JsonObject page(Call c, List<JsonObject> all) {
        int offset = c.queryInt("offset", 0);
        int limit = c.queryInt("limit", 20);
        JsonArray page = new JsonArray();
        for (int i = offset; i < all.size() && i < offset + limit; i++) page.add(all.get(i).deepCopy());
        JsonObject o = new JsonObject();
        o.addProperty("count", all.size());
        o.add("datas", page);
        return o;
    }
}
