package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import com.qiniu.android.storage.UploadManager;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/*
 * Stand-in for the app's back end: the catalog (categories, albums, tracks and their audio),
 * search, the albums a baby subscribes to, the user's favourites, the baby's collections, the
 * user's own albums and their covers, the NFC cards bound to albums or tracks, the announcer
 * lists and a channel's albums, the card pages with their templates, the app's releases and pay
 * orders. Lists answer what the state holds, a page at a time (offset, limit).
 */
final class ContentApi {

    private final BackendState s;

    ContentApi(BackendState state) {
        s = state;
    }

    void register(BackendStandIn server) {
        server.on("GET /standin/audio/{file}", c -> audio(c.path("file")));
        server.on("GET /standin/lyric/{uid}/{file}", c -> {
            JsonObject lyric = track(c.pathLong("uid")).getAsJsonObject("lyric");
            // A lyric the user wrote is the file kept by the upload stand-in under its key.
            byte[] text = lyric.has("text") ? lyric.get("text").getAsString().getBytes(StandardCharsets.UTF_8)
                    : UploadManager.uploaded("lyric/" + c.path("uid") + "/" + c.path("file"));
            if (text == null) throw new ApiException(404, "no such file");
            return new BackendStandIn.Binary("text/plain;charset=UTF-8", text);
        });
        server.on("POST /resources-app/track/{uid}/lyric/upload", this::lyricToken);
        server.on("GET /resources-app/track/{uid}/lyric/upload", c -> {
            JsonObject o = new JsonObject();
            JsonElement lyric = track(c.pathLong("uid")).get("lyric");
            o.addProperty("status", lyric == null ? null : BackendState.str(lyric.getAsJsonObject(), "status"));
            return o;
        });
        server.on("GET /standin/cards.js", c -> new BackendStandIn.Binary("application/javascript",
                s.cardScript.getBytes(StandardCharsets.UTF_8)));

        // Pay orders are made and kept here, and stay unpaid: no payment service reaches this back end.
        server.on("POST /v6/pay/order", c -> {
            String prepayId = s.newSecret(8);
            s.store("ORDER " + prepayId, c.body.deepCopy());
            JsonObject o = new JsonObject();
            o.addProperty("prepayId", prepayId);
            o.addProperty("orderStr", "prepayId=" + prepayId);
            return o;
        });
        server.on("GET /v6/pay/order/{prepayId}", c -> {
            if (s.stored("ORDER " + c.path("prepayId")) == null) throw new ApiException(404, "订单不存在");
            JsonObject o = new JsonObject();
            o.addProperty("status", "NO_PAY");
            return o;
        });

        server.on("GET /ucenters-app/version/{type}", c -> {
            JsonObject release = s.releases.get(c.path("type"));
            if (release == null) throw new ApiException(404, "no release of " + c.path("type"));
            return release.deepCopy();
        });
        // The home's check (type "ANDROID"): the latest release published, or nothing.
        server.on("GET /appstore-app/ntt/app/last/version/{type}", c -> {
            JsonObject release = s.releases.get(c.path("type").toLowerCase());
            return release == null ? new JsonObject() : release.deepCopy();
        });

        server.on("GET /v6/music/categories", c -> categories());
        server.on("GET /resources-app/category/album", c -> categories());
        server.on("GET /resources-app/albums/{uid}/new", c -> albumOut(c, album(c.pathLong("uid"))));
        server.on("GET /resources-app/albums/{uid}/tracks", c -> trackPage(c, s.tracksOf(album(c.pathLong("uid")).get("uid").getAsLong())));
        server.on("GET /resources-app/track/{uid}", c -> track(c.pathLong("uid")).deepCopy());
        server.on("GET /v6/music/track/{trackId}", c -> track(c.pathLong("trackId")).deepCopy());
        server.on("GET /resources-app/category/{uid}/albums", c -> albumPage(c, albumsWhere(a -> a.get("categoryId").getAsLong() == c.pathLong("uid"))));
        server.on("GET /v6/music/category/{categoryId}/albums", c -> albumPage(c, albumsWhere(a -> a.get("categoryId").getAsLong() == c.pathLong("categoryId"))));
        server.on("GET /resources-app/albums/listByUids/new", c -> albumPage(c, albumsByIds(c.query("uids"))));
        server.on("GET /resources-app/track/listByUids", c -> {
            JsonArray data = new JsonArray();
            for (String id : c.query("uids") == null ? new String[0] : c.query("uids").split(",")) {
                JsonObject t = id.trim().isEmpty() ? null : s.tracks.get(Call.parseLong(id, "uids"));
                if (t != null) data.add(t.deepCopy());
            }
            JsonObject o = new JsonObject();
            o.add("data", data);
            o.addProperty("count", data.size());
            return o;
        });
        server.on("GET /v6/music/search/albums", c -> {
            JsonObject page = albumPage(c, albumsWhere(a -> matches(a, c.query("q"))));
            page.add("album", page.get("albums")); // FindSweepSearchAlbumFragment reads album, FindSearchFragment albums
            return page;
        });
        server.on("GET /v6/music/search/tracks", c -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject t : s.tracks.values()) if (matches(t, c.query("q"))) found.add(t);
            return trackPage(c, found);
        });
        server.on("GET /v6/music/search/edifies", c -> { // the courses of the course list whose name holds q
            JsonElement all = s.stored("OBJECT /v6/music/edifies baby=" + c.query("babyId") + " device=" + c.query("deviceId"));
            JsonArray found = new JsonArray();
            int n = 0;
            if (all != null) for (JsonElement e : all.getAsJsonObject().getAsJsonArray("edifies"))
                if (matches(e.getAsJsonObject(), c.query("q")) && n++ >= c.queryInt("offset", 0) && found.size() < c.queryInt("limit", 20)) found.add(e);
            JsonObject page = new JsonObject();
            page.addProperty("total", n);
            page.add("edifies", found);
            return page;
        });

        server.on("POST /resources-app/subscribe/{uid}/sub", c -> subscribe(c, true));
        server.on("POST /resources-app/subscribe/{uid}/unsub", c -> subscribe(c, false));
        // Announcers, and the ones each user follows.
        server.on("GET /v6/music/host/{hostId}", c -> announcerOut(c, announcer(c.pathLong("hostId"))));
        server.on("POST /v6/user/{userId}/device/{deviceId}/announcer", c -> follow(c, Call.parseLong(c.bodyString("announcerId"), "announcerId"), true));
        server.on("DELETE /v6/user/{userId}/device/{deviceId}/announcer/{hostId}", c -> follow(c, c.pathLong("hostId"), false));
        server.on("GET /v6/music/announcers/", c -> announcerPage(c, new ArrayList<>(s.announcers.keySet())));
        // A channel's albums (those whose announcerId is the channel's), by a part of their name.
        server.on("GET /resources-app/channel/annourcers/{announcerId}/albums", c -> albumPage(c, albumsWhere(a ->
                a.get("announcerId").getAsLong() == c.pathLong("announcerId") && matches(a, c.query("name")))));
        server.on("GET /v6/user/{userId}/device/{deviceId}/announcers", c -> {
            AccountApi.self(c, "userId");
            return announcerPage(c, new ArrayList<>(s.setOf(s.follows, c.user())));
        });
        server.on("GET /resources-app/subscribe/my", c -> albumPage(c, albumsByIdSet(s.setOf(s.subscriptions, babyOf(c)))));
        server.on("GET /resources-app/subscribe/page", c -> albumPage(c, albumsByIdSet(s.setOf(s.subscriptions, babyOf(c)))));
        server.on("GET /resources-app/albums/favorites", c -> albumPage(c, albumsByIdSet(s.setOf(s.favorites, c.user()))));
        server.on("POST /resources-app/albums/{uid}/unfavorite", c -> {
            s.setOf(s.favorites, c.user()).remove(c.pathLong("uid"));
            return new JsonObject();
        });

        server.on("POST /resources-app/albums/create", this::createAlbum);
        server.on("POST /resources-app/albums/{uid}/update", this::updateAlbum);
        server.on("POST /resources-app/albums/{uid}/tracks/upload", this::uploadTrack);
        server.on("POST /resources-app/albums/{uid}/delete", c -> {
            s.albums.remove(ownAlbum(c, c.pathLong("uid")).get("uid").getAsLong());
            return new JsonObject();
        });
        server.on("GET /resources-app/albums/own/search", c -> albumPage(c, albumsWhere(a ->
                a.get("ownerUid").getAsLong() == c.user() && matches(a, c.query("key")))));
        server.on("GET /resources-app/albums/listByType", c -> albumPage(c, albumsWhere(a -> a.get("ownerUid").getAsLong() == c.user())));
        server.on("GET /resources-app/albums/listByType/v3", c -> albumPage(c, albumsWhere(a -> a.get("ownerUid").getAsLong() == c.user())));
        // An album's cover, as the app uploaded it through the upload stand-in under the key createAlbum gave.
        server.on("GET /standin/cover/{file}", c -> {
            byte[] cover = UploadManager.uploaded("cover/" + c.path("file"));
            if (cover == null) throw new ApiException(404, "no such file");
            return new BackendStandIn.Binary("image/jpeg", cover);
        });
        // The content each NFC card is bound to: an album or a track of the catalog.
        server.on("GET /resources-app/nfc/{nfcId}", c -> nfcCard(c, c.path("nfcId")));
        server.on("POST /resources-app/nfc/{nfcId}/bind", c -> {
            JsonObject bind = new JsonObject();
            bind.addProperty("type", c.bodyString("type"));
            bind.addProperty("uid", Call.parseLong(c.bodyString("uid"), "uid"));
            nfcContent(c, bind);
            s.nfcCards.put(c.path("nfcId"), bind);
            return nfcCard(c, c.path("nfcId"));
        });
        // The device's keys (story, music, english, guoxue) each play one of the user's albums.
        server.on("POST /resources-app/albums/{uid}/channels/bind", this::bindKey);
        server.on("GET /resources-app/albums/channels/binds", c -> albumPage(c, albumsWhere(a ->
                a.get("ownerUid").getAsLong() == c.user() && a.has("channel"))));

        server.on("POST /resources-app/babyCollection/app/createCollection", this::createCollection);
        server.on("GET /resources-app/babyCollection/app/getPage", this::collectionPage);
        server.on("GET /resources-app/babyCollection/app/getCanUpdatePage", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject col : collectionsOf(c)) {
                if (c.query("type") == null || c.query("type").equals(BackendState.str(col, "type"))) list.add(collectionOut(col, c.queryLong("albumId", 0)));
            }
            return datas(c, list);
        });
        server.on("GET /resources-app/babyCollection/app/{uid}/detail", c -> collectionOut(collection(c, c.pathLong("uid")), 0));
        server.on("POST /resources-app/babyCollection/app/{uid}/updateCollection", this::updateCollection);
        server.on("POST /resources-app/babyCollection/{client}/deleteCollections", c -> {
            for (long id : ids(c.bodyObject().get("collectionIds"))) {
                collection(c, id);
                s.collections.remove(id);
                s.collectionAlbums.remove(id);
            }
            return new JsonPrimitive(true);
        });
        server.on("POST /resources-app/babyCollection/{client}/{uid}/insertAlbums", c -> {
            long id = c.pathLong("uid");
            if (id == -1) id = defaultCollection(c);
            addAlbums(collection(c, id), albumIdsOf(c));
            return collectionOut(collection(c, id), 0);
        });
        server.on("GET /resources-app/babyCollection/{client}/{uid}/getAlbums", c -> {
            List<JsonObject> list = new ArrayList<>();
            for (long albumId : s.collectionAlbums.get(collection(c, c.pathLong("uid")).get("uid").getAsLong())) {
                if (s.albums.containsKey(albumId)) list.add(s.albums.get(albumId));
            }
            return datas(c, list);
        });
        server.on("POST /resources-app/babyCollection/{client}/{uid}/removeAlbums", c -> {
            s.collectionAlbums.get(collection(c, c.pathLong("uid")).get("uid").getAsLong()).removeAll(albumIdsOf(c));
            return new JsonPrimitive(true);
        });
        server.on("GET /resources-app/babyCollection/{client}/{albumId}/getContainCollections", c -> {
            JsonArray list = new JsonArray();
            long albumId = c.pathLong("albumId");
            for (JsonObject col : collectionsOf(c)) list.add(collectionOut(col, albumId));
            return list;
        });
        server.on("POST /resources-app/babyCollection/{client}/multiInsertAlbums", c -> {
            List<Long> albumIds = albumIdsOf(c);
            for (long id : ids(c.bodyObject().get("collectionIds"))) addAlbums(collection(c, id), albumIds);
            for (long id : ids(c.bodyObject().get("removeCollectionIds"))) s.collectionAlbums.get(collection(c, id).get("uid").getAsLong()).removeAll(albumIds);
            return new JsonPrimitive(true);
        });
        server.on("POST /resources-app/babyCollection/{client}/removeFromCollections", c -> {
            List<Long> albumIds = albumIdsOf(c);
            for (JsonObject col : collectionsOf(c)) s.collectionAlbums.get(col.get("uid").getAsLong()).removeAll(albumIds);
            return new JsonPrimitive(true);
        });

        server.on("GET /resources-app/card/page/{pageCode}", this::cardPage);
        server.on("GET /resources-app/card/templateOpt", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("stamp", s.cardStamp);
            o.addProperty("jsUrl", s.baseUrl() + "/standin/cards.js?stamp=" + s.cardStamp);
            o.add("cards", s.cardTemplates.deepCopy());
            return o;
        });
    }

    // ---------------------------------------------------------------- catalog

    private Object categories() {
        JsonObject o = new JsonObject();
        JsonArray data = new JsonArray();
        for (JsonObject c : s.categories.values()) data.add(c.deepCopy());
        o.add("data", data);
        return o;
    }

    private JsonObject album(long id) {
        JsonObject a = s.albums.get(id);
        if (a == null) throw new ApiException(404, "专辑不存在");
        return a;
    }

    private JsonObject track(long id) {
        JsonObject t = s.tracks.get(id);
        if (t == null) throw new ApiException(404, "声音不存在");
        return t;
    }

    private JsonObject albumOut(Call c, JsonObject album) {
        JsonObject out = album.deepCopy();
        long id = album.get("uid").getAsLong();
        out.addProperty("subscribed", c.uid > 0 && s.setOf(s.subscriptions, babyOf(c)).contains(id));
        out.addProperty("favorited", c.uid > 0 && (s.setOf(s.favorites, c.uid).contains(id) || collected(babyOf(c), id)));
        out.remove("ownerUid");
        return out;
    }

    /** Whether one of the baby's collections holds the album. */
    private boolean collected(long babyId, long albumId) {
        for (JsonObject col : s.collections.values()) {
            if (col.get("uniformBabyId").getAsLong() == babyId && s.collectionAlbums.get(col.get("uid").getAsLong()).contains(albumId)) return true;
        }
        return false;
    }

    private interface Test {
        boolean ok(JsonObject o);
    }

    private List<JsonObject> albumsWhere(Test test) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : s.albums.values()) {
            if (test.ok(a)) list.add(a);
        }
        return list;
    }

    private List<JsonObject> albumsByIds(String uids) {
        List<JsonObject> list = new ArrayList<>();
        if (uids == null) return list;
        for (String id : uids.split(",")) {
            JsonObject a = id.trim().isEmpty() ? null : s.albums.get(Call.parseLong(id, "uids"));
            if (a != null) list.add(a);
        }
        return list;
    }

    private List<JsonObject> albumsByIdSet(Set<Long> ids) {
        List<JsonObject> list = new ArrayList<>();
        for (long id : ids) if (s.albums.containsKey(id)) list.add(s.albums.get(id));
        return list;
    }

    private static boolean matches(JsonObject o, String q) {
        if (q == null || q.trim().isEmpty()) return true;
        String name = BackendState.str(o, "name");
        return name != null && name.contains(q.trim());
    }

    /** A page of albums as CollectAlbumList and AlbumList read it (total and count: the whole list). */
    private JsonObject albumPage(Call c, List<JsonObject> all) {
        List<JsonObject> visible = new ArrayList<>();
        // Someone's own albums are only theirs to see.
        for (JsonObject a : all) {
            long owner = a.get("ownerUid").getAsLong();
            if (owner == 0 || owner == c.uid) visible.add(a);
        }
        int offset = c.queryInt("offset", 0);
        int limit = c.queryInt("limit", 20);
        JsonArray page = new JsonArray();
        for (int i = offset; i < visible.size() && i < offset + limit; i++) page.add(albumOut(c, visible.get(i)));
        JsonObject o = new JsonObject();
        o.add("albums", page);
        o.addProperty("total", visible.size());
        o.addProperty("count", visible.size());
        o.addProperty("nextOffset", offset + page.size());
        o.addProperty("isOver", offset + page.size() >= visible.size());
        return o;
    }

    /** A page of tracks as AlbumVoiceList reads it (its two list fields hold the same page). */
    private JsonObject trackPage(Call c, List<JsonObject> all) {
        int offset = c.queryInt("offset", 0);
        int limit = c.queryInt("limit", 20);
        List<JsonObject> ordered = new ArrayList<>(all);
        if ("desc".equals(c.query("order")) || "def_desc".equals(c.query("order"))) java.util.Collections.reverse(ordered);
        JsonArray page = new JsonArray();
        for (int i = offset; i < ordered.size() && i < offset + limit; i++) page.add(ordered.get(i).deepCopy());
        JsonObject o = new JsonObject();
        o.add("tracks", page);
        o.add("datas", page.deepCopy());
        o.addProperty("count", ordered.size());
        o.addProperty("offset", offset);
        o.addProperty("limit", limit);
        return o;
    }

    /** A page as BaseDatas reads it (count: the size of the whole list). */
    private JsonObject datas(Call c, List<JsonObject> all) {
        int offset = c.queryInt("offset", 0);
        int limit = c.queryInt("limit", 20);
        JsonArray page = new JsonArray();
        for (int i = offset; i < all.size() && i < offset + limit; i++) page.add(all.get(i).deepCopy());
        JsonObject o = new JsonObject();
        o.add("datas", page);
        o.addProperty("count", all.size());
        return o;
    }

    /**
     * An 8-bit mono PCM WAV of silence, as long as the track: the stand-in has no recordings, but
     * the players get real audio of the right length.
     */
    private Object audio(String file) {
        long id = Call.parseLong(file.replace(".wav", ""), "file");
        double seconds = Math.min(track(id).get("duration").getAsDouble(), 600);
        int rate = 8000;
        int samples = (int) (seconds * rate);
        ByteArrayOutputStream out = new ByteArrayOutputStream(44 + samples);
        writeAscii(out, "RIFF");
        writeInt(out, 36 + samples);
        writeAscii(out, "WAVEfmt ");
        writeInt(out, 16);
        writeShort(out, 1);
        writeShort(out, 1);
        writeInt(out, rate);
        writeInt(out, rate);
        writeShort(out, 1);
        writeShort(out, 8);
        writeAscii(out, "data");
        writeInt(out, samples);
        byte[] silence = new byte[samples];
        java.util.Arrays.fill(silence, (byte) 0x80);
        out.write(silence, 0, samples);
        return new BackendStandIn.Binary("audio/wav", out.toByteArray());
    }

    private static void writeAscii(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.US_ASCII);
        out.write(b, 0, b.length);
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v);
        out.write(v >> 8);
        out.write(v >> 16);
        out.write(v >> 24);
    }

    private static void writeShort(ByteArrayOutputStream out, int v) {
        out.write(v);
        out.write(v >> 8);
    }

    // ---------------------------------------------------------------- subscriptions, own albums

    /** The baby of the query (the app sends its current baby), else the user's current baby. */
    private long babyOf(Call c) {
        long babyId = c.queryLong("babyId", 0);
        if (babyId > 0) return babyId;
        JsonObject baby = s.currentBabyOf(c.user());
        if (baby == null) throw new ApiException(400, "请先添加宝贝");
        return baby.get("uid").getAsLong();
    }

    private Object subscribe(Call c, boolean on) {
        JsonObject album = album(c.pathLong("uid"));
        Set<Long> set = s.setOf(s.subscriptions, babyOf(c));
        long id = album.get("uid").getAsLong();
        boolean changed = on ? set.add(id) : set.remove(id);
        if (changed) album.addProperty("subscriptionCnt", album.get("subscriptionCnt").getAsInt() + (on ? 1 : -1));
        return new JsonPrimitive(true);
    }

    private JsonObject announcer(long id) {
        JsonObject a = s.announcers.get(id);
        if (a == null) throw new ApiException(404, "主播不存在");
        return a;
    }

    private JsonObject announcerOut(Call c, JsonObject announcer) {
        JsonObject out = announcer.deepCopy();
        out.addProperty("subscribed", c.uid > 0 && s.setOf(s.follows, c.uid).contains(announcer.get("uid").getAsLong()));
        return out;
    }

    /** The user follows or unfollows the announcer; the answer holds its fan count after that. */
    private Object follow(Call c, long id, boolean on) {
        JsonObject a = announcer(id);
        Set<Long> set = s.setOf(s.follows, c.user());
        if (on ? set.add(id) : set.remove(id)) a.addProperty("subscriptionCnt", a.get("subscriptionCnt").getAsInt() + (on ? 1 : -1));
        return announcerOut(c, a);
    }

    /** A page of announcers, by their ids, as AnnouncerList reads it (total: the whole list). */
    private JsonObject announcerPage(Call c, List<Long> ids) {
        int offset = c.queryInt("offset", 0);
        int limit = c.queryInt("limit", 20);
        JsonArray page = new JsonArray();
        for (int i = offset; i < ids.size() && i < offset + limit; i++) page.add(announcerOut(c, announcer(ids.get(i))));
        JsonObject o = new JsonObject();
        o.add("announcers", page);
        o.addProperty("total", ids.size());
        return o;
    }

    /** An NFC card as NfcInfo reads it: its id and, once bound, the type and content bound to it. */
    private JsonObject nfcCard(Call c, String nfcId) {
        JsonObject o = new JsonObject();
        o.addProperty("nfcId", nfcId);
        JsonObject bind = s.nfcCards.get(nfcId);
        if (bind != null) {
            o.add("type", bind.get("type"));
            o.add("content", nfcContent(c, bind));
        }
        return o;
    }

    private JsonObject nfcContent(Call c, JsonObject bind) {
        long uid = bind.get("uid").getAsLong();
        switch (BackendState.str(bind, "type")) {
            case "album":
                return albumOut(c, album(uid));
            case "track":
                return track(uid).deepCopy();
            default:
                throw new ApiException(400, "不支持绑定该内容");
        }
    }

    private JsonObject ownAlbum(Call c, long id) {
        JsonObject a = album(id);
        if (a.get("ownerUid").getAsLong() != c.user()) throw new ApiException(403, "无权操作");
        return a;
    }

    private Object createAlbum(Call c) {
        String name = c.bodyString("name");
        if (name == null || name.trim().isEmpty()) throw new ApiException(400, "请输入专辑名称");
        long id = s.addAlbum(0, name.trim(), c.bodyString("info"), c.user());
        JsonObject a = s.albums.get(id);
        a.addProperty("coverUrl", s.baseUrl() + "/standin/cover/" + id + ".jpg");
        JsonObject baby = s.currentBabyOf(c.user());
        if (baby != null) a.add("familyId", baby.get("familyId")); // the owner's family may edit it
        // The key and token the app uploads the cover with, which the cover's url then serves.
        JsonObject ret = albumOut(c, a);
        ret.addProperty("keyCover", "cover/" + id + ".jpg");
        ret.addProperty("uptokenCover", s.newSecret(16));
        return ret;
    }

    /** A recording joins the user's album; the keys and tokens say where its audio and cover are uploaded. */
    private Object uploadTrack(Call c) {
        String name = c.bodyString("name");
        if (name == null || name.trim().isEmpty()) throw new ApiException(400, "请添加标题");
        long albumId = ownAlbum(c, c.pathLong("uid")).get("uid").getAsLong();
        String duration = c.bodyString("duration");
        long id = s.addTrack(albumId, name.trim(), duration == null ? 0 : Double.parseDouble(duration));
        JsonObject ret = new JsonObject();
        ret.addProperty("keyTrack", "record/" + id + ".spx");
        ret.addProperty("uptokenTrack", s.newSecret(16));
        ret.addProperty("keyCover", "record/" + id + ".jpg");
        ret.addProperty("uptokenCover", s.newSecret(16));
        return ret;
    }

    /**
     * The token for a lyric the user wrote: as a Qiniu upload token, its policy (the last part, URL-safe
     * Base64 JSON) names the key the file is kept under. From then on the track's lyric is that file,
     * under review.
     */
    private Object lyricToken(Call c) {
        JsonObject track = track(c.pathLong("uid"));
        String file = s.newSecret(4) + ".txt";
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", "standin");
        policy.addProperty("saveKey", "lyric/" + track.get("uid").getAsLong() + "/" + file);
        policy.addProperty("deadline", System.currentTimeMillis() / 1000 + 3600);
        JsonObject lyric = new JsonObject();
        lyric.addProperty("url", s.baseUrl() + "/standin/lyric/" + track.get("uid").getAsLong() + "/" + file);
        lyric.addProperty("type", "txt");
        lyric.addProperty("status", "checking");
        lyric.addProperty("authorName", BackendState.str(s.users.get(c.user()), "nickname"));
        track.add("lyric", lyric);
        JsonObject o = new JsonObject();
        // Here the token keeps the three colon-separated parts of a Qiniu upload token, but the
        // first part is the fixed word standin and the middle part is a new secret from the state.
        // In a real Qiniu token, the first part is the access key and the middle part is the
        // URL-safe Base64 HMAC-SHA1 signature of the encoded policy, made with the secret key.
        o.addProperty("uptokenLyric", "standin:" + s.newSecret(10) + ":"
                + Base64.getUrlEncoder().encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8)));
        return o;
    }

    private Object bindKey(Call c) {
        JsonObject a = ownAlbum(c, c.pathLong("uid"));
        String channel = c.bodyString("channel");
        if (channel == null || channel.isEmpty()) throw new ApiException(400, "channel");
        for (JsonObject other : albumsWhere(o -> o.get("ownerUid").getAsLong() == c.user() && channel.equals(BackendState.str(o, "channel")))) {
            other.remove("channel"); // the key's album before
        }
        a.addProperty("channel", channel);
        return albumOut(c, a);
    }

    private Object updateAlbum(Call c) {
        JsonObject a = ownAlbum(c, c.pathLong("uid"));
        for (String field : new String[]{"name", "introduce", "coverUrl"}) {
            String v = c.bodyString(field);
            if (v != null) a.addProperty(field, v);
        }
        // The album screen sends the introduction as "info".
        if (c.bodyString("info") != null) a.addProperty("introduce", c.bodyString("info"));
        return albumOut(c, a);
    }

    // ---------------------------------------------------------------- collections

    private long collectionBaby(Call c) {
        long babyId = c.queryLong("uniformBabyId", 0);
        return babyId > 0 ? s.babyOfUser(c.user(), babyId).get("uid").getAsLong() : babyOf(c);
    }

    private List<JsonObject> collectionsOf(Call c) {
        long babyId = collectionBaby(c);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject col : s.collections.values()) {
            if (col.get("uniformBabyId").getAsLong() == babyId) list.add(col);
        }
        return list;
    }

    /** A collection of one of the user's babies. */
    private JsonObject collection(Call c, long id) {
        JsonObject col = s.collections.get(id);
        if (col == null) throw new ApiException(404, "收藏夹不存在");
        s.babyOfUser(c.user(), col.get("uniformBabyId").getAsLong());
        return col;
    }

    private JsonObject collectionOut(JsonObject col, long albumId) {
        JsonObject out = col.deepCopy();
        List<Long> albums = s.collectionAlbums.get(col.get("uid").getAsLong());
        out.addProperty("albumsCnt", albums.size());
        out.addProperty("albumContained", albumId != 0 && albums.contains(albumId));
        if (!albums.isEmpty() && s.albums.containsKey(albums.get(0)) && BackendState.str(col, "coverUrl").isEmpty()) {
            out.add("coverUrl", s.albums.get(albums.get(0)).get("coverUrl"));
        }
        return out;
    }

    private Object createCollection(Call c) {
        long babyId = collectionBaby(c);
        String name = c.bodyString("name");
        if (name == null || name.trim().isEmpty()) throw new ApiException(400, "请输入收藏夹名称");
        long id = s.newId();
        JsonObject col = new JsonObject();
        col.addProperty("uid", id);
        col.addProperty("realUid", id);
        col.addProperty("name", name.trim());
        col.addProperty("uniformBabyId", babyId);
        col.addProperty("uniformBabyName", BackendState.str(s.babies.get(babyId), "name"));
        col.addProperty("coverUrl", c.bodyString("coverUrl") == null ? "" : c.bodyString("coverUrl"));
        col.addProperty("type", c.query("type") == null ? "COLLECTION" : c.query("type"));
        col.addProperty("canUpdate", true);
        col.addProperty("canDelete", true);
        col.addProperty("showInPortal", false);
        col.addProperty("canShowInPortal", true);
        col.addProperty("created", BackendState.now());
        col.addProperty("updated", BackendState.now());
        s.collections.put(id, col);
        s.collectionAlbums.put(id, new ArrayList<>());
        addAlbums(col, albumIdsOf(c));
        return collectionOut(col, 0);
    }

    /** The baby's default folder, which -1 names: made the first time an album goes into it. */
    private long defaultCollection(Call c) {
        for (JsonObject col : collectionsOf(c)) {
            if (col.has("defaultFolder")) return col.get("uid").getAsLong();
        }
        JsonObject body = new JsonObject();
        body.addProperty("name", "默认收藏夹");
        long id = ((JsonObject) createCollection(new Call(c.method, c.path, c.pathValues, c.query, body, c.uid))).get("uid").getAsLong();
        s.collections.get(id).addProperty("defaultFolder", true);
        return id;
    }

    private Object updateCollection(Call c) {
        JsonObject col = collection(c, c.pathLong("uid"));
        for (String field : new String[]{"name", "coverUrl"}) {
            String v = c.bodyString(field);
            if (v != null) col.addProperty(field, v);
        }
        col.addProperty("updated", BackendState.now());
        return collectionOut(col, 0);
    }

    private Object collectionPage(Call c) {
        String name = c.query("name");
        String type = c.query("type");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject col : collectionsOf(c)) {
            if (type != null && !type.equals(BackendState.str(col, "type"))) continue;
            if (name != null && !BackendState.str(col, "name").contains(name)) continue;
            list.add(collectionOut(col, 0));
        }
        return datas(c, list);
    }

    private void addAlbums(JsonObject col, List<Long> albumIds) {
        List<Long> list = s.collectionAlbums.get(col.get("uid").getAsLong());
        for (long id : albumIds) {
            album(id);
            if (!list.contains(id)) list.add(0, id);
        }
        col.addProperty("updated", BackendState.now());
    }

    private List<Long> albumIdsOf(Call c) {
        JsonObject body = c.bodyObject();
        List<Long> ids = new ArrayList<>();
        for (String key : new String[]{"albumIds", "resourceIds", "albumId", "uids"}) ids.addAll(ids(body.get(key)));
        return ids;
    }

    private static List<Long> ids(JsonElement e) {
        List<Long> ids = new ArrayList<>();
        if (e == null || e.isJsonNull()) return ids;
        if (e.isJsonArray()) {
            for (Iterator<JsonElement> it = e.getAsJsonArray().iterator(); it.hasNext(); ) ids.addAll(ids(it.next()));
        } else if (e.isJsonPrimitive()) {
            for (String part : e.getAsString().split(",")) {
                if (!part.trim().isEmpty()) ids.add(Call.parseLong(part, "ids"));
            }
        } else if (e.isJsonObject() && e.getAsJsonObject().has("uid")) {
            ids.add(e.getAsJsonObject().get("uid").getAsLong());
        }
        return ids;
    }

    // ---------------------------------------------------------------- cards

    private Object cardPage(Call c) {
        JsonArray cards = s.cardPages.get(c.path("pageCode"));
        if (cards == null) cards = new JsonArray();
        int offset = c.queryInt("offset", 0);
        int limit = c.queryInt("limit", 20);
        JsonArray page = new JsonArray();
        for (int i = offset; i < cards.size() && i < offset + limit; i++) page.add(cards.get(i).deepCopy());
        JsonObject o = new JsonObject();
        o.add("datas", page);
        o.addProperty("finished", offset + limit >= cards.size());
        o.addProperty("refreshPrompt", "");
        return o;
    }
}
