package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/*
 * Stand-in for the app's back end: what the server keeps for a bound device: its alarms and its
 * setting items (dcenter-app/setting); the kinds of device it knows, the bindings devices
 * reported once set up and the place each device last reported. Other device settings (volume, lights, power saving, ear
 * protection...) go through the generic keeping of BackendStandIn.
 */
final class DeviceApi {

    private final BackendState s;

    DeviceApi(BackendState state) {
        s = state;
    }

    void register(BackendStandIn server) {
        // The kinds of the devices the server knows (registerDevice), for the app's device list.
        server.on("GET /v6/user/{userId}/device/codes", c -> {
            Map<String, String> kinds = new LinkedHashMap<>();
            for (JsonObject d : s.devices.values()) kinds.putIfAbsent(d.get("codeName").getAsString(), d.get("name").getAsString());
            JsonArray codes = new JsonArray();
            for (Map.Entry<String, String> kind : kinds.entrySet()) {
                JsonObject code = new JsonObject();
                code.addProperty("code", kind.getKey());
                code.addProperty("name", kind.getValue());
                codes.add(code);
            }
            JsonObject o = new JsonObject();
            o.add("deviceCodes", codes);
            return o;
        });
        // The binding a device reported last for the user (reportBinding), with the server's time.
        server.on("GET /v6/user/{userId}/bind/history/latest", c -> {
            long uid = AccountApi.self(c, "userId");
            JsonObject latest = null;
            for (JsonObject h : s.bindHistory.values()) if (h.get("userId").getAsLong() == uid) latest = h;
            if (latest == null) throw new ApiException(404, "没有绑定记录");
            JsonObject o = latest.deepCopy();
            o.addProperty("now", BackendState.now());
            return o;
        });
        server.on("DELETE /v6/user/{userId}/bind/history/{historyId}", c -> {
            long uid = AccountApi.self(c, "userId");
            s.bindHistory.values().removeIf(h -> h.get("uid").getAsLong() == c.pathLong("historyId") && h.get("userId").getAsLong() == uid);
            return new JsonObject();
        });
        server.on("GET /v6/user/{userId}/device/{deviceId}/alarms", c -> alarmList(c, alarmsOf(c)));
        server.on("GET /v6/user/{userId}/device/{deviceId}/alarm/{alarmId}", c -> alarm(c).deepCopy());
        server.on("POST /v6/user/{userId}/device/{deviceId}/alarm", c -> {
            String id = String.valueOf(s.newId());
            JsonObject alarm = new JsonObject();
            alarm.addProperty("_id", id);
            alarm.addProperty("enable", true);
            alarm.addProperty("created", BackendState.now());
            copyAlarm(c.bodyObject(), alarm);
            alarmsOf(c).put(id, alarm);
            return alarm.deepCopy();
        });
        server.on("PUT /v6/user/{userId}/device/{deviceId}/alarm/{alarmId}", c -> {
            JsonObject alarm = alarm(c);
            copyAlarm(c.bodyObject(), alarm);
            return alarm.deepCopy();
        });
        server.on("DELETE /v6/user/{userId}/device/{deviceId}/alarm/{alarmId}", c -> {
            Map<String, JsonObject> alarms = alarmsOf(c);
            if (alarms.remove(c.path("alarmId")) == null) throw new ApiException(404, "闹钟不存在");
            return alarmList(c, alarms);
        });

        // The albums on the device's calendar: those of the cells the app last posted to it.
        server.on("GET /v6/user/{userId}/device/{deviceId}/calendar/cell/ids", c -> {
            JsonElement calendar = s.stored("OBJECT " + c.path.replace("/cell/ids", "") + " baby=" + c.query("babyId") + " device=" + c.query("deviceId"));
            JsonArray ids = new JsonArray();
            if (calendar != null && calendar.isJsonObject() && calendar.getAsJsonObject().has("cells")) {
                for (JsonElement cell : calendar.getAsJsonObject().getAsJsonArray("cells")) {
                    JsonElement uid = cell.getAsJsonObject().get("uid");
                    if (!ids.contains(uid)) ids.add(uid);
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("total", ids.size());
            o.add("albumIds", ids);
            return o;
        });

        // The parents' switches (trace, child lock): what the app last saved.
        server.on("GET /ucenters-app/function/control/setting", c -> {
            JsonElement kept = s.stored("OBJECT /ucenters-app/function/control/save/setting baby=" + c.query("babyId") + " device=" + c.query("deviceId"));
            return kept != null ? kept.deepCopy() : new JsonObject();
        });

        // Where the current baby's device last reported itself to be.
        server.on("GET /ucenters-app/babyGuard/cur/coordinate", c -> {
            JsonObject baby = s.currentBabyOf(c.user());
            JsonObject place = baby == null || !baby.has("deviceId") ? null : s.places.get(baby.get("deviceId").getAsLong());
            return place != null ? place.deepCopy() : new JsonObject();
        });

        server.on("POST /dcenter-app/setting/fetch", c -> {
            JsonArray out = new JsonArray();
            JsonElement keys = c.bodyObject().get("data");
            if (keys != null && keys.isJsonArray()) {
                for (JsonElement key : keys.getAsJsonArray()) {
                    JsonObject item = new JsonObject();
                    item.add("id", key);
                    JsonElement value = s.settings.get(settingKey(c, key.getAsString()));
                    item.add("value", value == null ? null : value.deepCopy());
                    item.addProperty("waiting", false);
                    out.add(item);
                }
            }
            return out;
        });
        server.on("PATCH /dcenter-app/setting/items", c -> {
            JsonElement items = c.bodyObject().get("data");
            if (items == null || !items.isJsonArray()) throw new ApiException(400, "参数错误");
            for (JsonElement e : items.getAsJsonArray()) {
                JsonObject item = e.getAsJsonObject();
                s.settings.put(settingKey(c, item.get("id").getAsString()), item.get("value").deepCopy());
            }
            return new JsonPrimitive(true);
        });
    }

    /** The device of the path, which must be bound to one of the user's babies. */
    private long device(Call c) {
        long uid = AccountApi.self(c, "userId");
        long deviceId = c.pathLong("deviceId");
        JsonObject baby = s.babyOfDevice(deviceId);
        if (baby == null) throw new ApiException(404, "设备未绑定");
        s.babyOfUser(uid, baby.get("uid").getAsLong());
        return deviceId;
    }

    private Map<String, JsonObject> alarmsOf(Call c) {
        return s.alarms.computeIfAbsent(device(c), k -> new java.util.LinkedHashMap<>());
    }

    private JsonObject alarm(Call c) {
        JsonObject alarm = alarmsOf(c).get(c.path("alarmId"));
        if (alarm == null) throw new ApiException(404, "闹钟不存在");
        return alarm;
    }

    private JsonObject alarmList(Call c, Map<String, JsonObject> alarms) {
        List<JsonObject> all = new ArrayList<>(alarms.values());
        int offset = c.queryInt("offset", 0);
        int limit = c.queryInt("limit", 50);
        JsonArray page = new JsonArray();
        for (int i = offset; i < all.size() && i < offset + limit; i++) page.add(all.get(i).deepCopy());
        JsonObject o = new JsonObject();
        o.add("alarms", page);
        o.addProperty("total", all.size());
        return o;
    }

    /** The AddAlarm fields; the bell "track" (a track id) comes back as the track itself. */
    private void copyAlarm(JsonObject body, JsonObject alarm) {
        for (String field : new String[]{"name", "time", "weekly", "type", "volume", "enable"}) {
            JsonElement v = body.get(field);
            if (v != null && !v.isJsonNull()) alarm.add(field, v);
        }
        JsonElement track = body.get("track");
        if (track != null && track.isJsonPrimitive()) {
            alarm.add("track", track);
            JsonObject t = s.tracks.get(track.getAsLong());
            if (t != null) alarm.add("voiceInfo", t.deepCopy());
        }
    }

    /** Setting items belong to the device of the query, else to the user's current baby. */
    private String settingKey(Call c, String id) {
        String owner = c.query("deviceId");
        if (owner == null) {
            JsonObject baby = s.currentBabyOf(c.user());
            if (baby == null) throw new ApiException(400, "请先添加宝贝");
            owner = "baby" + baby.get("uid").getAsString();
        }
        return owner + "/" + id;
    }
}
