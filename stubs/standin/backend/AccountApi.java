/*
 * Registers sign-in, user, family, baby and device routes on BackendStandIn through server.on;
 * each handler reads a Call and returns a JSON value or throws ApiException with an HTTP status
 * and message. All of its state is the shared BackendState, which handlers change in place. Routes
 * with a userId in the path answer 403 unless that id is the token's user, through self or the
 * same check in user. Tokens come from issueToken once a handler's check passes, such as a
 * one-time SMS code taken by useSmsCode or a stored password. babyOut, familyOut and user reply
 * with deep copies, so reply-only fields such as isAdmin never reach the stored objects.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;

/*
 * Stand-in for the app's back end: sign-in (tokens, SMS codes, password, WeChat code) and the
 * account: the user, families, babies and the devices bound to them. The stand-in sends no SMS:
 * the code it makes is read with BackendStandIn.smsCode(phone). One-tap operator sign-in
 * (JVerification) cannot be checked here and is refused.
 */
final class AccountApi {

    private final BackendState s;

    AccountApi(BackendState state) {
        s = state;
    }

    void register(BackendStandIn server) {
        server.on("POST /oauth/token", this::token);
        server.on("POST /v6/sms/token", this::sendSmsCode);
        server.on("POST /v6/sms/{type}/token", this::smsLogin);
        server.on("POST /v6/sms/login/password", this::passwordLogin);
        server.on("PATCH /v6/sms/login/password", this::setPassword);
        server.on("POST /v6/sms/combines", this::combine);
        server.on("POST /v6/sms/rebind", this::rebindPhone);
        server.on("GET /v6/sms/callingCode", c -> callingCodes());
        server.on("POST /auth/wechat", this::weChatLogin);
        server.on("POST /auth/sms/jpush/verify", c -> {
            throw new ApiException(400, "一键登录暂不可用，请使用短信验证码登录");
        });
        server.on("GET /auth/login/control", c -> loginControl());
        server.on("DELETE /v6/user/{userId}/auth", this::exit);

        server.on("GET /ucenters-app/users/{userId}/detail", c -> user(c, c.pathLong("userId")));
        server.on("PATCH /v6/user/{userId}", this::patchUser);
        server.on("GET /sns-app/im/user/app/init", this::imToken);

        server.on("GET /ucenters-app/family/families", c -> familyList(c.user()));
        server.on("GET /v6/user/{userId}/families", c -> familyList(self(c, "userId")));
        server.on("POST /ucenters-app/baby/create", this::createBaby);
        server.on("GET /ucenters-app/baby/app/info", c -> babyOut(s.currentBabyOf(c.user()), c.user()));
        server.on("POST /ucenters-app/baby/{uniformBabyId}/update", c -> updateBaby(c, c.pathLong("uniformBabyId")));
        server.on("PATCH /v6/user/{userId}/baby", c -> updateBaby(c, babyIdOf(c)));
        server.on("POST /ucenters-app/baby/{babyId}/delete", this::deleteBaby);
        server.on("POST /ucenters-app/baby/{uid}/hide", c -> {
            s.babyOfUser(c.user(), c.pathLong("uid")).addProperty("hidden", true);
            return new JsonPrimitive(true);
        });
        // Ad push is switched, not set: each call turns it the other way (off at first).
        server.on("POST /ucenters-app/users/switch/advert", c -> {
            JsonObject u = s.users.get(c.user());
            u.addProperty("advertPush", !(u.has("advertPush") && u.get("advertPush").getAsBoolean()));
            JsonObject o = new JsonObject();
            o.add("advertPush", u.get("advertPush"));
            return o;
        });
        server.on("POST /ucenters-app/users/switch/{babyId}/baby", c -> {
            long babyId = c.pathLong("babyId");
            s.babyOfUser(c.user(), babyId).addProperty("hidden", false);
            s.currentBaby.put(c.user(), babyId);
            return new JsonPrimitive(true);
        });
        server.on("POST /ucenters-app/baby/{uid}/setWifis", c -> {
            JsonElement wifis = c.bodyObject().get("wifis");
            s.babyOfUser(c.user(), c.pathLong("uid")).add("wifis", wifis == null ? new JsonArray() : wifis);
            return new JsonPrimitive(true);
        });
        server.on("POST /v6/user/{userId}/baby/device", this::bindDevice);
        server.on("DELETE /v6/user/{userId}/baby/device", this::unbindDevice);
        server.on("GET /v6/user/{userId}/device/{deviceId}/family", this::familyOfDevice);
    }

    // ---------------------------------------------------------------- sign-in

    /** client_credentials for "user_N": the guest token (N = 0) or one for a known user. */
    private Object token(Call c) {
        String scope = c.bodyString("scope");
        String grant = c.bodyString("grant_type");
        if (!"client_credentials".equals(grant) && !"refresh_token".equals(grant)) {
            throw new ApiException(400, "unsupported grant_type");
        }
        if (scope == null || !scope.startsWith("user_")) throw new ApiException(400, "invalid scope");
        long uid = Call.parseLong(scope.substring(5), "scope");
        if (uid != 0 && !s.users.containsKey(uid)) throw new ApiException(400, "invalid scope");
        return s.issueToken(uid);
    }

    private Object sendSmsCode(Call c) {
        String phone = phoneOf(c);
        s.sendSmsCode(c.bodyString("callingCode"), phone);
        JsonObject ret = new JsonObject();
        ret.addProperty("phoneNumber", phone);
        ret.addProperty("callingCode", c.bodyString("callingCode"));
        ret.addProperty("expires", 120);
        return ret;
    }

    /**
     * "login" signs in (making the account on first use, and setting the password if one is sent);
     * "check" only checks the code, which then stays valid for the combine that follows.
     */
    private Object smsLogin(Call c) {
        String phone = phoneOf(c);
        String code = c.bodyString("token");
        if ("check".equals(c.path("type"))) {
            String sent = s.smsCode(phone);
            if (sent == null || code == null || !sent.equals(code.trim())) throw new ApiException(400, "验证码错误");
            return s.issueToken(c.user());
        }
        if (!s.useSmsCode(phone, code)) throw new ApiException(400, "验证码错误");
        JsonObject user = s.userByPhone(phone);
        if (user == null) user = s.createUser(c.bodyString("callingCode"), phone, null);
        String password = c.bodyString("password");
        if (password != null && !password.isEmpty()) setPasswordOf(user, password);
        return s.issueToken(user.get("uid").getAsLong());
    }

    private Object passwordLogin(Call c) {
        JsonObject user = s.userByPhone(phoneOf(c));
        String password = c.bodyString("password");
        if (user == null || password == null || !password.equals(s.passwords.get(user.get("uid").getAsLong()))) {
            throw new ApiException(400, "手机号或密码错误");
        }
        return s.issueToken(user.get("uid").getAsLong());
    }

    private Object setPassword(Call c) {
        String phone = phoneOf(c);
        if (!s.useSmsCode(phone, c.bodyString("token"))) throw new ApiException(400, "验证码错误");
        JsonObject user = s.userByPhone(phone);
        if (user == null) throw new ApiException(400, "该手机号尚未注册");
        String password = c.bodyString("password");
        if (password == null || password.isEmpty()) throw new ApiException(400, "请输入密码");
        setPasswordOf(user, password);
        return new JsonObject();
    }

    private void setPasswordOf(JsonObject user, String password) {
        s.passwords.put(user.get("uid").getAsLong(), password);
        user.addProperty("hasPassword", true);
    }

    /**
     * Joins a phone or a WeChat account to the signed-in user. With the phone's SMS code (sent as
     * "code" or, by the phone check screen, as "token") the phone
     * is added (an account that already has the phone takes over the WeChat id and replaces this
     * one); any other code is taken as a WeChat authorization code.
     */
    private Object combine(Call c) {
        long uid = c.user();
        JsonObject me = s.users.get(uid);
        String phone = c.bodyString("phoneNumber");
        String code = c.bodyString("code") != null ? c.bodyString("code") : c.bodyString("token");
        if (code == null) throw new ApiException(400, "一键验证暂不可用，请使用短信验证码");
        if (phone != null && s.useSmsCode(phone, code)) {
            JsonObject owner = s.userByPhone(phone);
            if (owner != null && owner.get("uid").getAsLong() != uid) {
                if (me.has("unionId")) owner.add("unionId", me.get("unionId"));
                s.users.remove(uid);
                s.dropTokensOf(uid);
                return s.issueToken(owner.get("uid").getAsLong());
            }
            me.addProperty("phoneNumber", phone);
            me.addProperty("phone", phone);
            me.addProperty("callingCode", c.bodyString("callingCode"));
            return s.issueToken(uid);
        }
        String unionId = weChatUnionId(code);
        JsonObject other = s.userByUnionId(unionId);
        if (other != null && other.get("uid").getAsLong() != uid) throw new ApiException(400, "该微信已绑定其他账号");
        me.addProperty("unionId", unionId);
        return s.issueToken(uid);
    }

    private Object rebindPhone(Call c) {
        JsonObject me = s.users.get(c.user());
        String phone = phoneOf(c);
        if (!s.useSmsCode(phone, c.bodyString("token"))) throw new ApiException(400, "验证码错误");
        JsonObject owner = s.userByPhone(phone);
        if (owner != null && owner != me) throw new ApiException(400, "该手机号已绑定其他账号");
        me.addProperty("phoneNumber", phone);
        me.addProperty("phone", phone);
        me.addProperty("callingCode", c.bodyString("callingCode"));
        return new JsonObject();
    }

    /** The WeChat code as the WeChat stand-in hands it out names the WeChat account. */
    private Object weChatLogin(Call c) {
        String code = c.bodyString("code");
        if (code == null || code.isEmpty()) throw new ApiException(400, "微信授权失败");
        String unionId = weChatUnionId(code);
        JsonObject user = s.userByUnionId(unionId);
        if (user == null) user = s.createUser(null, null, unionId);
        return s.issueToken(user.get("uid").getAsLong());
    }

    private static String weChatUnionId(String code) {
        return "wx_" + code;
    }

    private Object callingCodes() {
        JsonObject ret = new JsonObject();
        JsonArray countries = new JsonArray();
        String[][] known = {{"中国大陆", "+86"}, {"中国香港", "+852"}, {"中国澳门", "+853"}, {"中国台湾", "+886"}};
        for (String[] k : known) {
            JsonObject o = new JsonObject();
            o.addProperty("name", k[0]);
            o.addProperty("callingCode", k[1]);
            countries.add(o);
        }
        ret.add("countries", countries);
        return ret;
    }

    private Object loginControl() {
        JsonElement kept = s.stored("loginControl");
        if (kept != null) return kept;
        JsonObject o = new JsonObject();
        o.addProperty("forcePhoneBind", false);
        o.addProperty("forceWechatBind", false);
        o.addProperty("showBackBtn", true);
        o.addProperty("forceBindDelay", 0);
        return o;
    }

    private Object exit(Call c) {
        s.dropTokensOf(self(c, "userId"));
        return new JsonObject();
    }

    // ---------------------------------------------------------------- the user

    private Object user(Call c, long userId) {
        if (userId != c.user()) throw new ApiException(403, "无权查看");
        JsonObject u = s.users.get(userId).deepCopy();
        u.addProperty("isAdmin", s.familyOfUser(userId) != null
                && s.familyOfUser(userId).get("adminId").getAsLong() == userId);
        return u;
    }

    private Object patchUser(Call c) {
        long uid = self(c, "userId");
        JsonObject u = s.users.get(uid);
        for (String field : new String[]{"name", "nickname", "avatarUrl", "info", "isWho"}) {
            JsonElement v = c.bodyObject().get(field);
            if (v != null && !v.isJsonNull()) u.add(field, v);
        }
        u.addProperty("updated", BackendState.now());
        return u.deepCopy();
    }

    private Object imToken(Call c) {
        long uid = c.user();
        JsonObject u = s.users.get(uid);
        JsonObject o = new JsonObject();
        o.addProperty("token", s.newSecret(16));
        o.addProperty("username", "ntt_" + uid);
        o.addProperty("nickname", BackendState.str(u, "nickname"));
        o.addProperty("avatarUrl", BackendState.str(u, "avatarUrl"));
        o.addProperty("expired", System.currentTimeMillis() + 24L * 3600 * 1000);
        return o;
    }

    // ---------------------------------------------------------------- families and babies

    private Object createBaby(Call c) {
        long uid = c.user();
        JsonObject body = c.bodyObject();
        JsonObject family = null;
        long familyId = body.has("familyId") && !body.get("familyId").isJsonNull() ? body.get("familyId").getAsLong() : 0;
        for (JsonObject f : s.familiesOfUser(uid)) {
            if (familyId == 0 || f.get("uid").getAsLong() == familyId) family = f;
        }
        if (family == null) family = s.createFamily(uid);
        long id = s.newId();
        JsonObject baby = new JsonObject();
        baby.addProperty("uid", id);
        baby.addProperty("uniformBabyId", id);
        baby.addProperty("familyId", family.get("uid").getAsLong());
        baby.addProperty("created", BackendState.now());
        baby.addProperty("hidden", false);
        baby.addProperty("mqttSecret", s.newSecret(8));
        baby.addProperty("playDays", 0);
        baby.addProperty("points", 0);
        baby.add("wifis", new JsonArray()); // no network saved for it yet
        baby.add("limit", limit());
        copyBabyFields(body, baby);
        if (!baby.has("name")) throw new ApiException(400, "请输入宝贝昵称");
        long deviceId = body.has("deviceId") && !body.get("deviceId").isJsonNull() ? body.get("deviceId").getAsLong() : 0;
        if (deviceId > 0) bind(baby, deviceId); // a baby made for a device
        s.babies.put(id, baby);
        s.currentBaby.put(uid, id);
        return babyOut(baby, uid);
    }

    /**
     * What a baby may have (AccountLimit), the stand-in's own caps: babies in its family, members,
     * courses at once, devices, and own albums with their tracks.
     */
    private static JsonObject limit() {
        JsonObject album = new JsonObject();
        album.addProperty("createdCnt", 24);
        album.addProperty("tracksCnt", 200);
        JsonObject limit = new JsonObject();
        limit.addProperty("babyCnt", 3);
        limit.addProperty("memberCnt", 10);
        limit.addProperty("edifyCnt", 5);
        limit.addProperty("deviceCnt", 3);
        limit.add("album", album);
        return limit;
    }

    private Object updateBaby(Call c, long babyId) {
        JsonObject baby = s.babyOfUser(c.user(), babyId);
        copyBabyFields(c.bodyObject(), baby);
        return babyOut(baby, c.user());
    }

    private long babyIdOf(Call c) {
        JsonObject body = c.bodyObject();
        if (body.has("uniformBabyId") && !body.get("uniformBabyId").isJsonNull() && body.get("uniformBabyId").getAsLong() > 0) {
            return body.get("uniformBabyId").getAsLong();
        }
        long babyId = c.queryLong("babyId", 0);
        if (babyId == 0) {
            JsonObject current = s.currentBabyOf(c.user());
            if (current == null) throw new ApiException(404, "宝贝不存在");
            babyId = current.get("uid").getAsLong();
        }
        return babyId;
    }

    private static void copyBabyFields(JsonObject body, JsonObject baby) {
        for (String field : new String[]{"name", "sex", "birthday", "school", "address", "className", "street"}) {
            JsonElement v = body.get(field);
            if (v != null && !v.isJsonNull()) baby.add(field, v);
        }
        JsonElement avatar = body.get("avatar");
        if (avatar != null && !avatar.isJsonNull()) baby.add("avatarUrl", avatar);
        JsonElement wifis = body.get("wifis");
        if (wifis != null && !wifis.isJsonNull()) baby.add("wifis", wifis);
    }

    private Object deleteBaby(Call c) {
        long uid = c.user();
        JsonObject baby = s.babyOfUser(uid, c.pathLong("babyId"));
        long babyId = baby.get("uid").getAsLong();
        s.babies.remove(babyId);
        s.currentBaby.values().removeIf(id -> id == babyId);
        return new JsonObject();
    }

    /** A baby as AccountBaby reads it, with the list of the user's babies to switch between. */
    private JsonElement babyOut(JsonObject baby, long uid) {
        if (baby == null) return JsonNull.INSTANCE;
        JsonObject out = baby.deepCopy();
        List<JsonObject> all = s.babiesOfUser(uid);
        JsonArray list = new JsonArray();
        int deviceCnt = 0;
        for (JsonObject b : all) {
            list.add(babyEntry(b));
            if (b.has("deviceId")) deviceCnt++;
        }
        out.add("babies", list);
        out.addProperty("deviceCnt", deviceCnt);
        out.addProperty("familyCnt", s.familiesOfUser(uid).size());
        out.addProperty("isSelect", true);
        return out;
    }

    /** One entry of a baby's "babies" (AccountBabies): the baby and the device bound to it. */
    private static JsonObject babyEntry(JsonObject b) {
        JsonObject item = new JsonObject();
        item.addProperty("babyId", b.get("uid").getAsLong());
        item.add("name", b.get("name"));
        item.addProperty("icon", BackendState.str(b, "avatarUrl"));
        if (b.has("deviceId")) {
            item.add("deviceId", b.get("deviceId"));
            item.add("codeName", b.get("codeName"));
        }
        item.addProperty("status", 0);
        item.addProperty("info", "");
        return item;
    }

    private JsonObject familyOut(JsonObject family) {
        JsonObject out = new JsonObject();
        long fid = family.get("uid").getAsLong();
        out.addProperty("uid", fid);
        out.add("name", family.get("name"));
        JsonArray babies = new JsonArray();
        for (JsonObject b : s.babies.values()) {
            if (b.get("familyId").getAsLong() == fid) babies.add(b.deepCopy());
        }
        out.add("babies", babies);
        JsonArray uniform = babies.deepCopy();
        // Each baby is one uniform baby here, whose entries ("babies") are itself alone.
        for (JsonElement u : uniform) {
            JsonArray own = new JsonArray();
            own.add(babyEntry(u.getAsJsonObject()));
            u.getAsJsonObject().add("babies", own);
        }
        out.add("uniformBabies", uniform);
        JsonArray members = new JsonArray();
        for (JsonElement m : family.getAsJsonArray("memberIds")) {
            JsonObject u = s.users.get(m.getAsLong());
            if (u == null) continue;
            JsonObject member = u.deepCopy();
            member.addProperty("isAdmin", family.get("adminId").getAsLong() == m.getAsLong());
            member.addProperty("status", "normal"); // a member of the family, not one applying to join
            members.add(member);
        }
        out.add("members", members);
        return out;
    }

    private Object familyList(long uid) {
        JsonObject ret = new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonObject f : s.familiesOfUser(uid)) list.add(familyOut(f));
        ret.add("families", list);
        return ret;
    }

    // ---------------------------------------------------------------- devices

    /** Binds a known, unbound device to the baby of the query (else the current baby). */
    private Object bindDevice(Call c) {
        long uid = self(c, "userId");
        long deviceId = c.bodyObject().has("deviceId") ? c.bodyObject().get("deviceId").getAsLong() : 0;
        long babyId = c.queryLong("babyId", 0);
        JsonObject baby = babyId > 0 ? s.babyOfUser(uid, babyId) : s.currentBabyOf(uid);
        if (baby == null) throw new ApiException(404, "请先添加宝贝");
        bind(baby, deviceId);
        return familyList(uid);
    }

    /** Binds a known device to the baby, unless another baby has it. */
    private void bind(JsonObject baby, long deviceId) {
        JsonObject device = s.devices.get(deviceId);
        if (device == null) throw new ApiException(404, "设备不存在");
        JsonObject bound = s.babyOfDevice(deviceId);
        if (bound != null && bound.get("uid").getAsLong() != baby.get("uid").getAsLong()) {
            throw new ApiException(400, "设备已被其他宝贝绑定");
        }
        baby.addProperty("deviceId", String.valueOf(deviceId));
        baby.add("codeName", device.get("codeName"));
        baby.add("deviceName", device.get("name"));
        baby.add("swVer", device.get("swVer"));
        baby.add("device", device.deepCopy());
        baby.addProperty("firstBound", BackendState.now());
    }

    private Object unbindDevice(Call c) {
        long uid = self(c, "userId");
        String deviceId = c.query("deviceId");
        JsonObject baby = null;
        if (deviceId != null) {
            for (JsonObject b : s.babiesOfUser(uid)) {
                if (b.has("deviceId") && deviceId.equals(b.get("deviceId").getAsString())) baby = b;
            }
        } else {
            baby = s.babyOfUser(uid, babyIdOf(c));
        }
        if (baby == null || !baby.has("deviceId")) throw new ApiException(404, "设备未绑定");
        for (String field : new String[]{"deviceId", "codeName", "deviceName", "device", "firstBound", "swVer"}) baby.remove(field);
        return babyOut(baby, uid);
    }

    /** The device's family, for any signed-in user: one outside it finds out whom to ask to join. */
    private Object familyOfDevice(Call c) {
        self(c, "userId");
        JsonObject baby = s.babyOfDevice(c.pathLong("deviceId"));
        if (baby == null && !s.devices.containsKey(c.pathLong("deviceId"))) throw new ApiException(404, "设备不存在");
        if (baby == null) return new JsonObject(); // a known device bound to no baby yet: no family (uid 0)
        return familyOut(s.families.get(baby.get("familyId").getAsLong()));
    }

    // ---------------------------------------------------------------- helpers

    private static String phoneOf(Call c) {
        String phone = c.bodyString("phoneNumber");
        if (phone == null || phone.trim().isEmpty()) throw new ApiException(400, "请输入手机号码");
        return phone.trim();
    }

    /** The path's user id, which must be the token's. */
    static long self(Call c, String pathName) {
        long uid = c.user();
        if (c.pathLong(pathName) != uid) throw new ApiException(403, "无权操作");
        return uid;
    }
}
