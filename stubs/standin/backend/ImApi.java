package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMLoopbackServer;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/*
 * Stand-in for the app's back end: the IM module's own routes (/sns-app/im/..., called through
 * HttpManage). Users and babies have IM user names ("ntt_<uid>", "ntt_baby_<babyId>"), a bound
 * device is called as "ntt_device_<deviceId>". It answers from the account's families, babies and
 * devices; it keeps friend requests (made by the other side through friendRequest, or by the app)
 * and friendships, and the walkie-talkie settings the app posts; the chats are those the IM server
 * stand-in (EMLoopbackServer) passed. Answers are {"code": 200, "data": ...}, or a code and a
 * "message" for a refusal, as the module reads them.
 */
public final class ImApi {

    private static final String REQUESTS = "im requests";
    private static final String FRIENDS = "im friends";
    private static final String OTHERS = "im others";

    private final BackendState s;

    ImApi(BackendState state) {
        s = state;
    }

    void register(BackendStandIn server) {
        on(server, "GET /sns-app/im/user/contact/tab", this::tabs);
        on(server, "GET /sns-app/im/family/baby/user/list", c -> babies(c.user()));
        on(server, "GET /sns-app/im/family/baby/user/device/list", this::devices);
        on(server, "GET /sns-app/im/user/info", this::info);
        on(server, "GET /sns-app/im/{username}/tips", c -> JsonNull.INSTANCE); // no tip kept to show
        on(server, "GET /sns-app/im/{username}/setting", c -> setting(c.user(), c.path("username")));
        on(server, "POST /sns-app/im/{username}/setting", this::saveSetting);
        on(server, "GET /sns-app/im/user/friend/list", c -> friends(owned(c, c.query("username"))));
        on(server, "POST /sns-app/im/user/friend/apply/add", this::apply);
        on(server, "POST /sns-app/im/user/friend/apply/operate", this::operate);
        on(server, "POST /sns-app/im/user/friend/remove", this::remove);
        on(server, "GET /sns-app/im/user/apply/list", c -> requests(List.of(owned(c, c.query("username")))));
        on(server, "GET /sns-app/im/user/baby/apply/list", c -> requests(own(c.user())));
        on(server, "GET /sns-app/im/user/friend/apply/newCnt", c -> newCount(own(c.user()), c.query("updated")));
        on(server, "GET /sns-app/im/user/baby/friend/apply/newCnt",
                c -> newCount(List.of(owned(c, c.query("username"))), c.query("updated")));
        on(server, "GET /sns-app/im/chat/list", this::chats);
        on(server, "GET /sns-app/im/chat/content/list", this::chatContent);
    }

    private static void on(BackendStandIn server, String route, BackendStandIn.Handler handler) {
        server.on(route, c -> {
            JsonObject out = new JsonObject();
            try {
                Object data = handler.handle(c);
                out.addProperty("code", 200);
                out.add("data", data == null ? JsonNull.INSTANCE : (JsonElement) data);
            } catch (ApiException e) {
                if (e.code == 401) throw e;
                out.addProperty("code", e.code);
                out.addProperty("message", e.getMessage());
            }
            return out;
        });
    }

    // ---------------------------------------------------------------- for tests, as the other side

    /** The IM user name of a baby. */
    public static String babyUsername(long babyId) {
        return "ntt_baby_" + babyId;
    }

    /** Another child (IM user username) asks the baby this device is bound to to be friends. */
    public static void friendRequest(BackendState state, String username, String nickname, long deviceId) {
        synchronized (state) {
            JsonObject baby = state.babyOfDevice(deviceId);
            if (baby == null) throw new IllegalStateException("device " + deviceId + " is bound to no baby");
            JsonObject other = new JsonObject();
            other.addProperty("username", username);
            other.addProperty("nickname", nickname);
            other.addProperty("avatarUrl", "");
            other.addProperty("type", "BABY");
            table(state, OTHERS).add(username, other);
            new ImApi(state).addRequest(username, babyUsername(baby.get("uid").getAsLong()));
        }
    }

    // ---------------------------------------------------------------- who is who

    private static String userName(long uid) {
        return "ntt_" + uid;
    }

    /** An IM user as the module's entities read it (username, nickname, avatarUrl, type), or null. */
    private JsonObject who(String username) {
        if (username == null) return null;
        JsonObject baby = babyOf(username);
        JsonObject out = new JsonObject();
        out.addProperty("username", username);
        if (baby != null) {
            out.add("nickname", baby.get("name"));
            out.addProperty("avatarUrl", BackendState.str(baby, "avatarUrl"));
            out.addProperty("type", "BABY");
            return out;
        }
        JsonObject user = username.startsWith("ntt_") ? s.users.get(id(username.substring(4))) : null;
        if (user != null) {
            out.add("nickname", user.get("nickname"));
            out.addProperty("avatarUrl", BackendState.str(user, "avatarUrl"));
            out.addProperty("type", "APP");
            return out;
        }
        JsonElement other = table(s, OTHERS).get(username);
        return other == null ? null : other.getAsJsonObject().deepCopy();
    }

    private JsonObject babyOf(String username) {
        return username != null && username.startsWith("ntt_baby_") ? s.babies.get(id(username.substring(9))) : null;
    }

    private static long id(String digits) {
        try {
            return Long.parseLong(digits);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private String nickname(String username) {
        JsonObject who = who(username);
        return who == null ? username : BackendState.str(who, "nickname");
    }

    /** The names the user answers for: their own and their families' babies'. */
    private List<String> own(long uid) {
        List<String> names = new ArrayList<>();
        names.add(userName(uid));
        for (JsonObject b : s.babiesOfUser(uid)) names.add(babyUsername(b.get("uid").getAsLong()));
        return names;
    }

    /** The query's name, which must be one the user answers for. */
    private String owned(Call c, String username) {
        if (username == null || !own(c.user()).contains(username)) throw new ApiException(403, "无权查看");
        return username;
    }

    /** Those a user or baby knows by its family: the other members and babies of its families. */
    private List<String> family(String username) {
        List<JsonObject> families = new ArrayList<>();
        JsonObject baby = babyOf(username);
        if (baby != null) {
            JsonObject f = s.families.get(baby.get("familyId").getAsLong());
            if (f != null) families.add(f);
        } else if (username.startsWith("ntt_")) {
            families.addAll(s.familiesOfUser(id(username.substring(4))));
        }
        List<String> names = new ArrayList<>();
        for (JsonObject f : families) {
            for (JsonElement m : f.getAsJsonArray("memberIds")) names.add(userName(m.getAsLong()));
            for (JsonObject b : s.babies.values()) {
                if (b.get("familyId").getAsLong() == f.get("uid").getAsLong()) names.add(babyUsername(b.get("uid").getAsLong()));
            }
        }
        names.remove(username);
        return names;
    }

    // ---------------------------------------------------------------- tabs, babies and their devices

    /** The user's own conversations, then one tab a baby of the user's families. */
    private Object tabs(Call c) {
        JsonArray out = new JsonArray();
        out.add(tab("全部", userName(c.user())));
        for (JsonObject b : s.babiesOfUser(c.user())) {
            out.add(tab(BackendState.str(b, "name"), babyUsername(b.get("uid").getAsLong())));
        }
        return out;
    }

    private static JsonObject tab(String title, String username) {
        JsonObject t = new JsonObject();
        t.addProperty("title", title);
        t.addProperty("username", username);
        return t;
    }

    private Object babies(long uid) {
        JsonArray out = new JsonArray();
        for (JsonObject b : s.babiesOfUser(uid)) {
            JsonObject e = who(babyUsername(b.get("uid").getAsLong()));
            e.add("deviceId", b.get("deviceId"));
            e.add("deviceName", b.get("deviceName"));
            out.add(e);
        }
        return out;
    }

    /** The device bound to the baby, with what it can do: talk (walkie-talkie) and video calls. */
    private Object devices(Call c) {
        JsonObject baby = babyOf(owned(c, c.query("username")));
        if (baby == null) throw new ApiException(400, "只能呼叫宝贝的设备");
        JsonArray out = new JsonArray();
        if (!baby.has("deviceId")) return out;
        String codeName = BackendState.str(baby, "codeName");
        JsonObject d = new JsonObject();
        d.addProperty("username", babyUsername(baby.get("uid").getAsLong()));
        d.add("nickname", baby.get("name"));
        d.addProperty("imDeviceId", "ntt_device_" + baby.get("deviceId").getAsString());
        d.add("deviceId", baby.get("deviceId"));
        d.add("deviceName", baby.get("deviceName"));
        d.addProperty("iconUrl", "");
        d.addProperty("talkCall", TALK_MODELS.contains(codeName));
        d.addProperty("videoCall", VIDEO_MODELS.contains(codeName));
        out.add(d);
        return out;
    }

    /** The watches that call (the app's SIM models), and those of them with a camera. */
    private static final Set<String> TALK_MODELS = Set.of("nttm1", "nttm1c", "nttm1o", "nttm1os", "nttm1op", "nttm1s",
            "nttm1w", "nttm1wssfe", "nttm2", "nttm2pro", "nttm2max", "nttm2ultra");
    private static final Set<String> VIDEO_MODELS = Set.of("nttm1os", "nttm2", "nttm2pro", "nttm2max", "nttm2ultra");

    private Object info(Call c) {
        String username = c.query("username");
        JsonObject out = who(username);
        if (out == null) throw new ApiException(404, "用户不存在");
        JsonObject baby = babyOf(username);
        JsonArray deviceIds = new JsonArray();
        if (baby != null && baby.has("deviceId")) deviceIds.add(baby.get("deviceId").getAsString());
        out.add("deviceIds", deviceIds);
        out.addProperty("member", baby != null && own(c.user()).contains(username));
        return out;
    }

    // ---------------------------------------------------------------- walkie-talkie settings

    /** The setting posted for this name, else the one for "all", else the server's defaults. */
    private Object setting(long uid, String name) {
        JsonElement kept = s.stored("im setting " + uid + " " + name);
        if (kept == null) kept = s.stored("im setting " + uid + " all");
        if (kept != null) return kept.deepCopy();
        JsonObject d = new JsonObject();
        d.addProperty("talkManual", false);
        d.addProperty("autoConnectDuration", 10);
        d.addProperty("autoBreakDuration", 0);
        return d;
    }

    private Object saveSetting(Call c) {
        long uid = c.user();
        String name = c.path("username");
        if (!"all".equals(name)) owned(c, name);
        JsonObject kept = (JsonObject) setting(uid, name);
        for (String field : new String[]{"talkManual", "autoConnectDuration", "autoBreakDuration"}) {
            JsonElement v = c.bodyObject().get(field);
            if (v != null && !v.isJsonNull()) kept.add(field, v);
        }
        s.store("im setting " + uid + " " + name, kept);
        return kept.deepCopy();
    }

    // ---------------------------------------------------------------- friends and requests

    private static JsonObject table(BackendState state, String key) {
        JsonElement t = state.stored(key);
        if (t == null) {
            t = new JsonObject();
            state.store(key, t);
        }
        return t.getAsJsonObject();
    }

    private JsonArray list(String key) {
        JsonElement t = s.stored(key);
        if (t == null) {
            t = new JsonArray();
            s.store(key, t);
        }
        return t.getAsJsonArray();
    }

    private boolean areFriends(String a, String b) {
        for (JsonElement e : list(FRIENDS)) {
            JsonObject f = e.getAsJsonObject();
            String x = f.get("a").getAsString(), y = f.get("b").getAsString();
            if (x.equals(a) && y.equals(b) || x.equals(b) && y.equals(a)) return true;
        }
        return false;
    }

    private void addRequest(String from, String to) {
        if (areFriends(from, to) || family(to).contains(from)) throw new ApiException(400, "已经是好友了");
        for (JsonElement e : list(REQUESTS)) {
            JsonObject r = e.getAsJsonObject();
            if (from.equals(r.get("from").getAsString()) && to.equals(r.get("to").getAsString())
                    && "APPLYING".equals(r.get("status").getAsString())) return;
        }
        JsonObject r = new JsonObject();
        r.addProperty("from", from);
        r.addProperty("to", to);
        r.addProperty("status", "APPLYING");
        r.addProperty("created", System.currentTimeMillis() / 1000);
        list(REQUESTS).add(r);
    }

    /** The signed-in user asks tusername to be friends. */
    private Object apply(Call c) {
        String to = c.bodyString("tusername");
        if (who(to) == null) throw new ApiException(404, "用户不存在");
        addRequest(userName(c.user()), to);
        return null;
    }

    /** Accepts or declines the request fusername made to tusername, one of the user's names. */
    private Object operate(Call c) {
        String status = c.bodyString("status");
        String to = owned(c, c.bodyString("tusername"));
        String from = c.bodyString("fusername");
        if (!"ACCEPTED".equals(status) && !"DECLINED".equals(status)) throw new ApiException(400, "参数错误");
        for (JsonElement e : list(REQUESTS)) {
            JsonObject r = e.getAsJsonObject();
            if (to.equals(r.get("to").getAsString()) && r.get("from").getAsString().equals(from)
                    && "APPLYING".equals(r.get("status").getAsString())) {
                r.addProperty("status", status);
                if ("ACCEPTED".equals(status)) {
                    JsonObject f = new JsonObject();
                    f.addProperty("a", to);
                    f.addProperty("b", from);
                    list(FRIENDS).add(f);
                }
                return null;
            }
        }
        throw new ApiException(404, "好友申请不存在");
    }

    private Object remove(Call c) {
        String owner = owned(c, c.bodyString("fusername"));
        String friend = c.bodyString("tusername");
        if (family(owner).contains(friend)) throw new ApiException(400, "不能删除APP好友哦！");
        for (JsonElement e : list(FRIENDS)) {
            JsonObject f = e.getAsJsonObject();
            String a = f.get("a").getAsString(), b = f.get("b").getAsString();
            if (a.equals(owner) && b.equals(friend) || a.equals(friend) && b.equals(owner)) {
                list(FRIENDS).remove(e);
                return null;
            }
        }
        throw new ApiException(404, "不是好友");
    }

    /** Its family, then the friends it accepted or that accepted it. */
    private Object friends(String username) {
        List<String> names = family(username);
        for (JsonElement e : list(FRIENDS)) {
            JsonObject f = e.getAsJsonObject();
            if (username.equals(f.get("a").getAsString())) names.add(f.get("b").getAsString());
            if (username.equals(f.get("b").getAsString())) names.add(f.get("a").getAsString());
        }
        JsonArray out = new JsonArray();
        for (String name : names) {
            JsonObject w = who(name);
            if (w != null) out.add(w);
        }
        return out;
    }

    /** The requests made to or by these names, newest first, as the name they concern sees them. */
    private Object requests(List<String> names) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list(REQUESTS)) {
            JsonObject r = e.getAsJsonObject();
            String from = r.get("from").getAsString(), to = r.get("to").getAsString();
            boolean inviter = names.contains(from);
            if (!inviter && !names.contains(to)) continue;
            String own = inviter ? from : to, other = inviter ? to : from;
            JsonObject item = who(other);
            if (item == null) continue;
            item.addProperty("tusername", to);
            item.addProperty("ownUsername", own);
            item.addProperty("ownNickname", nickname(own));
            item.addProperty("inviter", inviter);
            item.add("status", r.get("status"));
            out.add(item);
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = out.size() - 1; i >= 0; i--) newestFirst.add(out.get(i));
        return newestFirst;
    }

    /** Requests still waiting for these names, made since updated (seconds; none: all). */
    private Object newCount(List<String> names, String updated) {
        long since = updated == null || updated.isEmpty() || "null".equals(updated) ? 0 : id(updated);
        int n = 0;
        for (JsonElement e : list(REQUESTS)) {
            JsonObject r = e.getAsJsonObject();
            if (names.contains(r.get("to").getAsString()) && "APPLYING".equals(r.get("status").getAsString())
                    && r.get("created").getAsLong() > since) n++;
        }
        return new JsonPrimitive(n);
    }

    // ---------------------------------------------------------------- chats

    /** The chats of one of the user's names: a line a peer, its last message, oldest chat first. */
    private Object chats(Call c) {
        String username = owned(c, c.query("username"));
        Map<String, EMMessage> last = new LinkedHashMap<>();
        for (EMMessage m : EMLoopbackServer.history()) {
            String peer = username.equals(m.getFrom()) ? m.getTo() : username.equals(m.getTo()) ? m.getFrom() : null;
            if (peer == null || m.getChatType() != EMMessage.ChatType.Chat) continue;
            last.remove(peer);
            last.put(peer, m);
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, EMMessage> e : last.entrySet()) {
            JsonObject item = who(e.getKey());
            if (item == null) continue;
            JsonObject body = body(e.getValue());
            item.addProperty("text", "txt".equals(body.get("type").getAsString()) ? body.get("msg").getAsString() : "[" + body.get("type").getAsString() + "]");
            item.addProperty("created", time(e.getValue().getMsgTime()));
            out.add(item);
        }
        return out;
    }

    /** The messages between from and to (one of the user's names) before preMsgId, newest first. */
    private Object chatContent(Call c) {
        String to = owned(c, c.query("to"));
        String from = c.query("from");
        String before = c.query("preMsgId");
        int limit = c.queryInt("limit", 20);
        List<EMMessage> between = new ArrayList<>();
        for (EMMessage m : EMLoopbackServer.history()) {
            if (before != null && !before.isEmpty() && before.equals(m.getMsgId())) break;
            if (to.equals(m.getFrom()) && from.equals(m.getTo()) || from.equals(m.getFrom()) && to.equals(m.getTo())) between.add(m);
        }
        JsonArray out = new JsonArray();
        for (int i = between.size() - 1; i >= 0 && out.size() < limit; i--) {
            EMMessage m = between.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("msgId", m.getMsgId());
            item.addProperty("username", m.getFrom());
            JsonObject sender = who(m.getFrom());
            item.addProperty("avatarUrl", sender == null ? "" : BackendState.str(sender, "avatarUrl"));
            item.addProperty("timestamp", m.getMsgTime());
            item.add("body", body(m));
            out.add(item);
        }
        return out;
    }

    private static JsonObject body(EMMessage m) {
        JsonObject b = new JsonObject();
        if (m.getBody() instanceof EMTextMessageBody) {
            b.addProperty("type", "txt");
            b.addProperty("msg", ((EMTextMessageBody) m.getBody()).getMessage());
        } else if (m.getBody() instanceof EMImageMessageBody) {
            b.addProperty("type", "img");
            b.addProperty("url", String.valueOf(((EMImageMessageBody) m.getBody()).getLocalUri()));
        } else if (m.getBody() instanceof EMVoiceMessageBody) {
            b.addProperty("type", "audio");
            b.addProperty("url", String.valueOf(((EMVoiceMessageBody) m.getBody()).getLocalUri()));
            b.addProperty("length", ((EMVoiceMessageBody) m.getBody()).getLength());
        } else {
            b.addProperty("type", "custom");
        }
        return b;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT).format(new Date(millis));
    }
}
