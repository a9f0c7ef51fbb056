package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/*
 * Stand-in for the app's back end: everything the stand-in server knows, kept in memory. Records
 * are JSON objects in the shapes the app's model classes read. The catalog starts with a few
 * categories, albums and tracks (seedCatalog) and grows with what the app or a test adds; accounts,
 * babies, families, collections, alarms and settings exist only once the app sends them. Every
 * method locks the state, as the server does around each request.
 */
public final class BackendState {

    private final SecureRandom mRandom = new SecureRandom();
    private long mNextId = 1000;
    private String mBaseUrl = "";
    private String mFileUrl = "";

    // accounts
    private final Map<String, String> mSmsCodes = new HashMap<>();
    final Map<Long, JsonObject> users = new LinkedHashMap<>();
    final Map<Long, String> passwords = new HashMap<>();
    final Map<String, Long> tokens = new LinkedHashMap<>();
    final Map<Long, JsonObject> families = new LinkedHashMap<>();
    final Map<Long, JsonObject> babies = new LinkedHashMap<>();
    final Map<Long, Long> currentBaby = new HashMap<>();
    final Map<Long, JsonObject> devices = new LinkedHashMap<>();
    // the bindings devices reported once set up (reportBinding), by history id
    final Map<Long, JsonObject> bindHistory = new LinkedHashMap<>();
    /** Where each device last reported itself to be (reportPlace). */
    final Map<Long, JsonObject> places = new HashMap<>();

    // catalog and what each baby or user keeps of it
    final Map<Long, JsonObject> categories = new LinkedHashMap<>();
    final Map<Long, JsonObject> albums = new LinkedHashMap<>();
    final Map<Long, JsonObject> tracks = new LinkedHashMap<>();
    final Map<Long, Set<Long>> subscriptions = new HashMap<>();
    final Map<Long, Set<Long>> favorites = new HashMap<>();
    final Map<Long, JsonObject> collections = new LinkedHashMap<>();
    final Map<Long, List<Long>> collectionAlbums = new HashMap<>();
    final Map<String, JsonArray> cardPages = new HashMap<>();
    // announcers, the ones each user follows; comments and their replies (a reply names its commentId)
    final Map<Long, JsonObject> announcers = new LinkedHashMap<>();
    final Map<Long, Set<Long>> follows = new HashMap<>();
    final Map<Long, JsonObject> comments = new LinkedHashMap<>();
    // what each NFC card is bound to ({type, uid}), by card id
    final Map<String, JsonObject> nfcCards = new HashMap<>();
    JsonArray cardTemplates = new JsonArray();
    String cardScript = "";
    String cardStamp = "0";
    // app releases, by type ("android"), and their files
    final Map<String, JsonObject> releases = new HashMap<>();
    final Map<String, byte[]> releaseFiles = new HashMap<>();

    // device settings
    final Map<Long, Map<String, JsonObject>> alarms = new HashMap<>();
    final Map<String, JsonElement> settings = new HashMap<>();
    private final Map<String, JsonElement> mStored = new HashMap<>();

    public BackendState() {
        seedCatalog();
    }

    synchronized void setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
        for (JsonObject track : tracks.values()) {
            track.addProperty("link", mBaseUrl + "/standin/audio/" + track.get("uid").getAsLong() + ".wav");
        }
    }

    synchronized void setFileUrl(String fileUrl) {
        mFileUrl = fileUrl;
    }

    synchronized String baseUrl() {
        return mBaseUrl;
    }

    synchronized long newId() {
        return ++mNextId;
    }

    String newSecret(int bytes) {
        byte[] b = new byte[bytes];
        mRandom.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format(Locale.ROOT, "%02x", x));
        return s.toString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT).format(new Date());
    }

    // ---------------------------------------------------------------- SMS codes and tokens

    /** Makes and keeps a new 6-digit code for the phone; the stand-in sends no SMS. */
    synchronized String sendSmsCode(String callingCode, String phoneNumber) {
        String code = String.format(Locale.ROOT, "%06d", mRandom.nextInt(1000000));
        mSmsCodes.put(phoneNumber, code);
        return code;
    }

    /** The last code "sent" to the phone number, or null. For tests. */
    public synchronized String smsCode(String phoneNumber) {
        return mSmsCodes.get(phoneNumber);
    }

    /** Checks and uses up the phone's code. */
    synchronized boolean useSmsCode(String phoneNumber, String code) {
        String sent = mSmsCodes.get(phoneNumber);
        if (sent == null || code == null || !sent.equals(code.trim())) return false;
        mSmsCodes.remove(phoneNumber);
        return true;
    }

    /** The token issued last, or null. */
    public synchronized String lastToken() {
        String last = null;
        for (String token : tokens.keySet()) last = token;
        return last;
    }

    synchronized JsonObject issueToken(long uid) {
        String token = newSecret(16);
        tokens.put(token, uid);
        JsonObject oauth = new JsonObject();
        oauth.addProperty("uid", uid);
        oauth.addProperty("accessToken", token);
        oauth.addProperty("authorization", "Bearer " + token);
        oauth.addProperty("scope", "user_" + uid);
        return oauth;
    }

    /** The user id of an Authorization header: 0 for a guest token, -1 for none or an unknown one. */
    public synchronized long userOfAuthorization(String authorization) {
        if (authorization == null) return -1;
        String token = authorization.trim();
        int space = token.indexOf(' ');
        if (space > 0) token = token.substring(space + 1).trim();
        Long uid = tokens.get(token);
        return uid == null ? -1 : uid;
    }

    synchronized void dropTokensOf(long uid) {
        tokens.values().removeIf(v -> v == uid);
    }

    // ---------------------------------------------------------------- accounts

    synchronized JsonObject userByPhone(String phoneNumber) {
        for (JsonObject u : users.values()) {
            if (phoneNumber.equals(str(u, "phoneNumber"))) return u;
        }
        return null;
    }

    synchronized JsonObject userByUnionId(String unionId) {
        for (JsonObject u : users.values()) {
            if (unionId.equals(str(u, "unionId"))) return u;
        }
        return null;
    }

    synchronized JsonObject createUser(String callingCode, String phoneNumber, String unionId) {
        long uid = newId();
        JsonObject u = new JsonObject();
        u.addProperty("uid", uid);
        u.addProperty("userId", uid);
        String tail = phoneNumber == null ? String.valueOf(uid) : phoneNumber.substring(Math.max(0, phoneNumber.length() - 4));
        u.addProperty("name", "用户" + tail);
        u.addProperty("nickname", "用户" + tail);
        u.addProperty("avatarUrl", "");
        if (phoneNumber != null) {
            u.addProperty("phoneNumber", phoneNumber);
            u.addProperty("phone", phoneNumber);
            u.addProperty("callingCode", callingCode == null ? "+86" : callingCode);
        }
        if (unionId != null) u.addProperty("unionId", unionId);
        u.addProperty("hasPassword", false);
        u.addProperty("created", now());
        u.addProperty("updated", now());
        users.put(uid, u);
        return u;
    }

    /** An account that exists before the app signs in, with its phone and WeChat bound; the phone's own if it has one. */
    public synchronized long addUser(String phoneNumber, String unionId) {
        JsonObject u = userByPhone(phoneNumber);
        return (u != null ? u : createUser("+86", phoneNumber, unionId)).get("uid").getAsLong();
    }

    /** Forgets what the app and tests put here: the back end as newly set up, for the next test. */
    public synchronized void reset() {
        for (Map<?, ?> m : List.of(mSmsCodes, users, passwords, tokens, families, babies, currentBaby, devices, categories,
                albums, tracks, subscriptions, favorites, collections, collectionAlbums, cardPages, alarms, settings, mStored, releases, releaseFiles,
                announcers, follows, comments, nfcCards)) {
            m.clear();
        }
        bindHistory.clear();
        places.clear();
        cardTemplates = new JsonArray();
        cardScript = "";
        cardStamp = "0";
        mNextId = 1000;
        seedCatalog();
        setBaseUrl(mBaseUrl);
    }

    /** A user as a test sees it. */
    public synchronized JsonObject user(long uid) {
        JsonObject u = users.get(uid);
        return u == null ? null : u.deepCopy();
    }

    synchronized JsonObject familyOfUser(long uid) {
        for (JsonObject f : families.values()) {
            for (JsonElement m : f.getAsJsonArray("memberIds")) {
                if (m.getAsLong() == uid) return f;
            }
        }
        return null;
    }

    synchronized List<JsonObject> familiesOfUser(long uid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject f : families.values()) {
            for (JsonElement m : f.getAsJsonArray("memberIds")) {
                if (m.getAsLong() == uid) list.add(f);
            }
        }
        return list;
    }

    synchronized JsonObject createFamily(long ownerUid) {
        long id = newId();
        JsonObject f = new JsonObject();
        f.addProperty("uid", id);
        JsonObject owner = users.get(ownerUid);
        f.addProperty("name", (owner == null ? "" : str(owner, "nickname")) + "的家");
        JsonArray members = new JsonArray();
        members.add(ownerUid);
        f.add("memberIds", members);
        f.addProperty("adminId", ownerUid);
        families.put(id, f);
        return f;
    }

    /** The babies of every family the user belongs to. */
    synchronized List<JsonObject> babiesOfUser(long uid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject f : familiesOfUser(uid)) {
            long fid = f.get("uid").getAsLong();
            for (JsonObject b : babies.values()) {
                if (b.get("familyId").getAsLong() == fid) list.add(b);
            }
        }
        return list;
    }

    /** The user's current baby: the one last switched to, else the first one not hidden. */
    synchronized JsonObject currentBabyOf(long uid) {
        List<JsonObject> own = babiesOfUser(uid);
        Long id = currentBaby.get(uid);
        for (JsonObject b : own) {
            if (id != null && b.get("uid").getAsLong() == id) return b;
        }
        for (JsonObject b : own) {
            if (!b.has("hidden") || !b.get("hidden").getAsBoolean()) return b;
        }
        return null;
    }

    synchronized JsonObject babyOfUser(long uid, long babyId) {
        for (JsonObject b : babiesOfUser(uid)) {
            if (b.get("uid").getAsLong() == babyId) return b;
        }
        throw new ApiException(404, "宝贝不存在");
    }

    /** A baby as a test sees it (its device, mqttSecret...). */
    public synchronized JsonObject baby(long babyId) {
        JsonObject b = babies.get(babyId);
        return b == null ? null : b.deepCopy();
    }

    /** The baby a device is bound to, or null. For the device stand-in. */
    public synchronized JsonObject babyOfDevice(long deviceId) {
        for (JsonObject b : babies.values()) {
            if (b.has("deviceId") && String.valueOf(deviceId).equals(b.get("deviceId").getAsString())) return b.deepCopy();
        }
        return null;
    }

    /**
     * Makes a device known to the server, as the factory would: only known devices can be bound.
     * For the device stand-in and tests.
     */
    public synchronized void registerDevice(long deviceId, String codeName, String name) {
        JsonObject d = new JsonObject();
        d.addProperty("uid", deviceId);
        d.addProperty("codeName", codeName);
        d.addProperty("name", name);
        d.addProperty("gmt", "Asia/Shanghai"); // the time zone it leaves the factory with (AccountDevice.gmt)
        d.addProperty("swVer", "1.0.0"); // and its firmware version, as the device stand-in's state starts
        devices.put(deviceId, d);
    }

    /**
     * A known device that joined the Wi-Fi it was set up with reports in for the user who set it
     * up: the server records the binding (history id, device, user, created). For the device stand-in.
     */
    public synchronized void reportBinding(long deviceId, long userId) {
        if (!devices.containsKey(deviceId)) return;
        JsonObject h = new JsonObject();
        h.addProperty("uid", newId());
        h.addProperty("deviceId", deviceId);
        h.addProperty("userId", userId);
        h.addProperty("created", now());
        bindHistory.put(h.get("uid").getAsLong(), h);
    }

    /** A device reports where it is now (latitude, longitude, address; the time is the server's, in seconds). For the device stand-in. */
    public synchronized void reportPlace(long deviceId, double latitude, double longitude, String address) {
        JsonObject place = new JsonObject();
        place.addProperty("latitude", latitude);
        place.addProperty("longitude", longitude);
        place.addProperty("address", address);
        place.addProperty("time", System.currentTimeMillis() / 1000);
        places.put(deviceId, place);
    }

    // ---------------------------------------------------------------- catalog

    /** Adds a category to the catalog. For tests. */
    public synchronized long addCategory(String name) {
        long id = newId();
        JsonObject c = new JsonObject();
        c.addProperty("uid", id);
        c.addProperty("name", name);
        c.addProperty("icon", "");
        categories.put(id, c);
        return id;
    }

    /** Adds an album to the catalog (ownerUid 0: the catalog's own). For tests. */
    public synchronized long addAlbum(long categoryId, String name, String introduce, long ownerUid) {
        long id = newId();
        JsonObject a = new JsonObject();
        a.addProperty("uid", id);
        a.addProperty("name", name);
        a.addProperty("introduce", introduce);
        a.addProperty("coverUrl", "");
        a.addProperty("categoryId", categoryId);
        a.addProperty("announcerId", ownerUid);
        a.addProperty("announcerName", ownerUid == 0 ? "牛听听" : "");
        a.addProperty("trackCnt", 0);
        a.addProperty("tracksCnt", 0);
        a.addProperty("playCnt", 0);
        a.addProperty("likeCnt", 0);
        a.addProperty("subscriptionCnt", 0);
        a.addProperty("resourceType", "album");
        a.addProperty("trackSourceType", ownerUid == 0 ? "album" : "record");
        a.addProperty("access", ownerUid == 0 ? "public" : "private");
        a.addProperty("vendor", "ntt");
        a.addProperty("playalbe", true);
        a.addProperty("created", now());
        a.addProperty("ownerUid", ownerUid);
        albums.put(id, a);
        return id;
    }

    /** Sets one field of a catalog album (its resourceType, isOver...). For tests. */
    public synchronized void setAlbumField(long albumId, String field, JsonElement value) {
        albums.get(albumId).add(field, value);
    }

    /** Adds a track to an album. For tests. */
    public synchronized long addTrack(long albumId, String name, double durationSeconds) {
        JsonObject album = albums.get(albumId);
        if (album == null) throw new IllegalArgumentException("no album " + albumId);
        long id = newId();
        JsonObject t = new JsonObject();
        t.addProperty("uid", id);
        t.addProperty("name", name);
        t.addProperty("albumId", albumId);
        t.addProperty("sourceId", albumId);
        t.addProperty("sourceName", str(album, "name"));
        t.addProperty("announcerId", album.get("announcerId").getAsLong());
        t.addProperty("announcerName", str(album, "announcerName"));
        t.addProperty("duration", durationSeconds);
        t.addProperty("coverUrl", str(album, "coverUrl"));
        t.addProperty("link", mBaseUrl + "/standin/audio/" + id + ".wav");
        t.addProperty("vendor", "ntt");
        t.addProperty("playable", true);
        t.addProperty("playCnt", 0);
        t.addProperty("created", now());
        tracks.put(id, t);
        int n = album.get("trackCnt").getAsInt() + 1;
        album.addProperty("trackCnt", n);
        album.addProperty("tracksCnt", n);
        album.addProperty("lastTrackTime", now());
        return id;
    }

    /** Gives a track a lyric file (its name ends .lrc, .srt or .txt), served at the lyric's url. For tests. */
    public synchronized void setLyric(long trackId, String fileName, String text) {
        JsonObject lyric = new JsonObject();
        lyric.addProperty("url", mBaseUrl + "/standin/lyric/" + trackId + "/" + fileName);
        lyric.addProperty("type", fileName.substring(fileName.lastIndexOf('.') + 1));
        lyric.addProperty("enableSubtitle", true);
        lyric.addProperty("text", text);
        tracks.get(trackId).add("lyric", lyric);
    }

    /** A track of the catalog, or null. For the device stand-in, which plays what it is sent. */
    public synchronized JsonObject track(long uid) {
        JsonObject t = tracks.get(uid);
        return t == null ? null : t.deepCopy();
    }

    synchronized List<JsonObject> tracksOf(long albumId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : tracks.values()) {
            if (t.get("albumId").getAsLong() == albumId) list.add(t);
        }
        return list;
    }

    /** Adds an announcer to the catalog. For tests. */
    public synchronized long addAnnouncer(String name, String info) {
        long id = newId();
        JsonObject a = new JsonObject();
        a.addProperty("uid", id);
        a.addProperty("name", name);
        a.addProperty("info", info);
        a.addProperty("avatarUrl", "");
        a.addProperty("subscriptionCnt", 0);
        a.addProperty("canSubscribe", true);
        a.addProperty("vendor", "ntt");
        a.addProperty("created", now());
        announcers.put(id, a);
        return id;
    }

    /** Sets one field of a catalog announcer (its name...). For tests. */
    public synchronized void setAnnouncerField(long announcerId, String field, JsonElement value) {
        announcers.get(announcerId).add(field, value);
    }

    /**
     * Adds a comment someone made on a resource (an album, resourceType "album"); the app makes them
     * on a React Native page, whose script does not run here. For tests.
     */
    public synchronized long addComment(String resourceType, long resourceId, String userName, String content, int score) {
        long id = newId();
        JsonObject c = new JsonObject();
        c.addProperty("uid", id);
        c.addProperty("resourceType", resourceType);
        c.addProperty("resourceId", String.valueOf(resourceId));
        c.addProperty("userName", userName);
        c.addProperty("headImg", "");
        c.addProperty("content", content);
        c.addProperty("created", now());
        c.addProperty("score", score);
        c.add("files", new JsonArray()); // no pictures with it
        c.addProperty("commentCnt", 0);
        c.addProperty("thumbCnt", 0);
        c.addProperty("canReply", true);
        comments.put(id, c);
        return id;
    }

    /** Puts the cards a card page (pageCode) shows. For tests. */
    public synchronized void putCardPage(String pageCode, JsonArray cards) {
        cardPages.put(pageCode, cards.deepCopy());
    }

    /** Sets the card templates and the card script the app downloads. For tests. */
    public synchronized void setCardTemplates(JsonArray templates, String script) {
        cardTemplates = templates.deepCopy();
        cardScript = script == null ? "" : script;
        cardStamp = String.valueOf(newId());
    }

    /** Publishes a release of the app (type "android"): its version, notes and installer file. For tests. */
    public synchronized void publishRelease(String type, String version, String info, byte[] file) {
        String name = type + "-" + version + ".apk";
        JsonObject r = new JsonObject();
        r.addProperty("uid", newId());
        r.addProperty("type", type);
        r.addProperty("version", version);
        r.addProperty("info", info);
        r.addProperty("url", mFileUrl + "/standin/release/" + name);
        r.addProperty("isAvailable", true);
        r.addProperty("created", now());
        releases.put(type, r);
        releaseFiles.put(name, file.clone());
    }

    /** Publishes a release that older apps must take: their calls are answered 555 (see mustUpgrade). For tests. */
    public synchronized void publishForcedRelease(String type, String version, String info, byte[] file) {
        publishRelease(type, version, info, file);
        releases.get(type).addProperty("forced", true);
    }

    /** Whether a forced app release is newer than the version a User-Agent ends with ("NTT-App-Android-3.1.7"). */
    synchronized boolean mustUpgrade(String userAgent) {
        JsonObject r = releases.get("android");
        if (r == null || !r.has("forced") || userAgent == null) return false;
        String[] latest = str(r, "version").split("\\."), app = userAgent.substring(userAgent.lastIndexOf('-') + 1).split("\\.");
        for (int i = 0; i < Math.max(latest.length, app.length); i++) {
            long n = versionPart(latest, i), c = versionPart(app, i);
            if (n != c) return n > c;
        }
        return false;
    }

    private static long versionPart(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("[^0-9]", "") : "";
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    private void seedCatalog() {
        long stories = addCategory("故事");
        long songs = addCategory("儿歌");
        long a1 = addAlbum(stories, "睡前故事", "每晚一个温暖的小故事", 0);
        addTrack(a1, "小熊找月亮", 312);
        addTrack(a1, "会飞的种子", 275);
        addTrack(a1, "星星的晚安", 298);
        long a2 = addAlbum(stories, "动物王国", "认识森林里的动物朋友", 0);
        addTrack(a2, "聪明的狐狸", 341);
        addTrack(a2, "大象的鼻子", 266);
        long a3 = addAlbum(songs, "经典儿歌", "宝宝爱唱的儿歌", 0);
        addTrack(a3, "两只老虎", 95);
        addTrack(a3, "小星星", 102);
        addTrack(a3, "拔萝卜", 118);
    }

    // ---------------------------------------------------------------- kept settings

    synchronized JsonElement stored(String key) {
        return mStored.get(key);
    }

    synchronized void store(String key, JsonElement value) {
        if (value == null) mStored.remove(key);
        else mStored.put(key, value);
    }

    /** What the app last sent to a route the stand-in keeps generically. For tests. */
    public synchronized Map<String, JsonElement> storedSettings() {
        return new LinkedHashMap<>(mStored);
    }

    /**
     * Puts what the back end holds for a route kept generically, as a GET of it answers (kind as in
     * ApiRoutes; babyId and deviceId as the app's query sends them, or null). For tests.
     */
    public synchronized void put(String kind, String path, Object babyId, Object deviceId, JsonElement value) {
        store(kind + " " + path + " baby=" + babyId + " device=" + deviceId, value);
    }

    synchronized Set<Long> setOf(Map<Long, Set<Long>> map, long key) {
        return map.computeIfAbsent(key, k -> new LinkedHashSet<>());
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
