/*
 * Keeps one simulated device in fields guarded by the object's monitor and answers commands
 * through handle. handle first calls advance, which moves the internal clock up to wall-clock
 * time; it then dispatches on "cmd" in carryOut and logs one line per command except playInfo. A
 * null return from carryOut marks an unknown command. Any RuntimeException thrown while reading
 * the data, such as Gson's getAsInt on a value that is not a number, also yields null, with its
 * message in the log. Starting a track through playList, jump or trackEnded looks up its duration
 * in the Catalog and records it in mStorage under the channel or list kind, so the storage
 * commands see only tracks the device has started. The debug methods page mLog into blocks of
 * blockLines lines and round the block count up, so 25 lines in blocks of 10 make 3.
 */
package standin.device;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/*
 * Stand-in for the device: what the audio device knows of itself (playing, volume, lights, Wi-Fi,
 * storage, apps, time zone, location...) and how each command the app sends changes it; where it
 * moves to it reports to the back end. A command
 * is the app's JSON form ({"cmd", "subCmd", "data", ...}, the same over MQTT, the LAN and BLE); the
 * answers are messages {"cmd", "data"} in the shapes the app's model classes read (PlayInfoRec,
 * DevStatus, RetAllStorageList, RetLightStatus, WifiSignalRet...). Time moves on by itself: a
 * playing track advances with the clock, goes on to the next one and the sleep timer runs out.
 * Positions and durations are in seconds, sizes in KB. Every method locks the state.
 */
public final class DeviceState {

    /** The storage card's size in KB. */
    static final int CARD_SIZE_KB = 8 * 1024 * 1024;
    /** KB a second of stored audio takes. */
    private static final int KB_PER_SECOND = 16;

    /** Where the device looks up the tracks it is told to play (uid -> name, duration). */
    interface Catalog {
        JsonObject track(long uid);
    }

    /** Where the device reports each place it moves to (the back end). */
    interface PlaceReport {
        void report(double latitude, double longitude, String address);
    }

    private final Catalog mCatalog;
    private final PlaceReport mPlaceReport;
    private long mClock = System.currentTimeMillis();

    // power
    private int mPower = 100;
    private int mCharge = 0;
    private boolean mShutdown;
    private int mShutdownAfterTracks = -1;

    // playing
    private String mState = "stop";
    private String mPlayMode = "loop";
    private boolean mSingleCycle;
    private String mChannel;
    private String mListKind;
    private final List<Long> mQueue = new ArrayList<>();
    private int mIndex;
    private double mPosition;
    private double mDuration;
    private int mVolume = 8; // in the app's levels, 0-15
    private boolean mChildLock;
    private String mBluetooth = "closed";
    private boolean mLineinEnabled;
    private float mSpeed = 1f;
    private int mSinglePlayCount = -1;
    private int mPlaysOfTrack;
    private JsonObject mAbRepeat;
    private long mStopAt;
    private boolean mRecording;

    // lights
    private String mLight = "on";
    private int mLightness = 50;
    private int mLightSpeed = 50;
    private boolean mLightEffects = true;

    // network and system
    private final Map<String, Integer> mVisibleWifi = new LinkedHashMap<>();
    private final List<String> mSavedWifi = new ArrayList<>();
    private String mSsid;
    private String mIp = "127.0.0.1";
    private String mTimezone = "Asia/Shanghai";
    private String mVersion = "1.0.0";
    private String mUpgradeMessage = "";
    private boolean mMandatoryUpgrade;
    private byte[] mFirmware = new byte[0];
    private String mSimState = "absent";
    private double mLatitude;
    private double mLongitude;
    private String mAddress = "";
    /** The places the device has been, oldest first: {latitude, longitude, loc_time (seconds)}. */
    private final List<JsonObject> mPlaces = new ArrayList<>();

    // content kept on the device
    private final Map<String, Map<Long, JsonObject>> mStorage = new LinkedHashMap<>();
    private final Map<String, String> mApps = new LinkedHashMap<>();
    private final List<JsonObject> mDownloadTasks = new ArrayList<>();
    private JsonArray mLetterCards = new JsonArray();
    private int mHistoryRefreshes;
    private final List<String> mLog = new ArrayList<>();

    DeviceState(Catalog catalog, PlaceReport placeReport, String ssid) {
        mCatalog = catalog;
        mPlaceReport = placeReport;
        mSsid = ssid;
        mVisibleWifi.put(ssid, 80);
        mSavedWifi.add(ssid);
    }

    // ---------------------------------------------------------------- what tests set and read

    public synchronized void setBattery(int power, boolean charging) {
        mPower = power;
        mCharge = charging ? 1 : 0;
    }

    /** A Wi-Fi network the device can see, with its signal (0-100). */
    public synchronized void addVisibleWifi(String ssid, int signal) {
        mVisibleWifi.put(ssid, signal);
    }

    public synchronized void setVersion(String version) {
        mVersion = version;
    }

    public synchronized String version() {
        return mVersion;
    }

    /** Whether the device asks, over BLE, to have its firmware updated. */
    public synchronized void setMandatoryUpgrade(boolean mandatory) {
        mMandatoryUpgrade = mandatory;
    }

    synchronized boolean mandatoryUpgrade() {
        return mMandatoryUpgrade;
    }

    /** The last firmware image sent to the device over BLE. */
    public synchronized byte[] firmware() {
        return mFirmware.clone();
    }

    synchronized void installFirmware(byte[] image) {
        mFirmware = image.clone();
        mMandatoryUpgrade = false;
        mLog.add("firmware " + image.length + " bytes");
    }

    public synchronized void setLocation(double latitude, double longitude, String address) {
        mLatitude = latitude;
        mLongitude = longitude;
        mAddress = address;
        JsonObject place = new JsonObject();
        place.addProperty("latitude", latitude);
        place.addProperty("longitude", longitude);
        place.addProperty("loc_time", System.currentTimeMillis() / 1000);
        mPlaces.add(place);
        mPlaceReport.report(latitude, longitude, address);
    }

    /** The places the device has been from start to end (seconds, both included), oldest first. */
    public synchronized JsonArray places(long start, long end) {
        JsonArray a = new JsonArray();
        for (JsonObject p : mPlaces) {
            long t = p.get("loc_time").getAsLong();
            if (t >= start && t <= end) a.add(p.deepCopy());
        }
        return a;
    }

    public synchronized void setSimState(String simState) {
        mSimState = simState;
    }

    /** The play state as the device reports it (PlayInfoRec). */
    public synchronized JsonObject playInfo() {
        advance();
        JsonObject o = new JsonObject();
        o.addProperty("childLock", mChildLock);
        o.addProperty("singleCycle", mSingleCycle);
        o.addProperty("state", mState);
        o.addProperty("playMode", mPlayMode);
        if (mChannel != null) o.addProperty("channel", mChannel);
        o.addProperty("duration", mDuration);
        o.addProperty("position", mPosition);
        o.addProperty("volume", mVolume);
        o.addProperty("bluetooth", mBluetooth);
        o.addProperty("deviceStatus", mShutdown ? "shutdown" : mRecording ? "recording" : "normal");
        o.addProperty("lineinEnabled", mLineinEnabled);
        o.addProperty("speed", mSpeed);
        o.addProperty("singlePlayCount", mSinglePlayCount);
        if (mAbRepeat != null) o.add("abrepeat", mAbRepeat.deepCopy());
        if ("temp".equals(mListKind)) o.add("list", uids(mQueue));
        if ("voice".equals(mListKind)) o.add("voices", uids(mQueue));
        o.addProperty("timingTask", mStopAt > 0 ? 1 : -1);
        o.addProperty("timing", mStopAt > 0 ? (int) Math.max(0, (mStopAt - mClock) / 1000) : -1);
        o.addProperty("power", mPower);
        o.addProperty("charge", mCharge);
        if (currentTrack() != 0) {
            JsonObject track = new JsonObject();
            track.addProperty("uid", currentTrack());
            track.addProperty("index", mIndex);
            o.add("track", track);
        }
        return o;
    }

    /** The device status of the "sd:" topic (DevStatus): 0 online, 1 standby; battery; charging. */
    public synchronized JsonObject devStatus() {
        advance();
        JsonObject o = new JsonObject();
        o.addProperty("s", mShutdown ? 1 : 0);
        o.addProperty("b", mPower);
        o.addProperty("c", mCharge);
        return o;
    }

    public synchronized JsonObject lightStatus() {
        JsonObject o = new JsonObject();
        o.addProperty("light", mLight);
        o.addProperty("speed", mLightSpeed);
        o.addProperty("lightness", mLightness);
        o.addProperty("enable", mLightEffects);
        return o;
    }

    /** The tracks kept on the device, by channel. */
    public synchronized Map<String, List<Long>> storage() {
        Map<String, List<Long>> out = new LinkedHashMap<>();
        for (Map.Entry<String, Map<Long, JsonObject>> e : mStorage.entrySet()) {
            out.put(e.getKey(), new ArrayList<>(e.getValue().keySet()));
        }
        return out;
    }

    public synchronized Map<String, String> apps() {
        return new LinkedHashMap<>(mApps);
    }

    public synchronized String ssid() {
        return mSsid;
    }

    /** Joins the Wi-Fi it was set up with (the stand-in reaches any network named to it). */
    synchronized void joinWifi(String ssid) {
        mVisibleWifi.putIfAbsent(ssid, 80);
        if (!mSavedWifi.contains(ssid)) mSavedWifi.add(ssid);
        mSsid = ssid;
    }

    public synchronized String timezone() {
        return mTimezone;
    }

    public synchronized boolean isRecording() {
        return mRecording;
    }

    public synchronized int historyRefreshes() {
        return mHistoryRefreshes;
    }

    public synchronized JsonArray letterCards() {
        return mLetterCards.deepCopy();
    }

    /** What the device did, one line a command, oldest first. */
    public synchronized List<String> log() {
        return new ArrayList<>(mLog);
    }

    // ---------------------------------------------------------------- commands

    /**
     * Carries out one command; returns the messages the device answers with ({"cmd", "data"}), or
     * null when the device does not know the command or cannot read its data (it then changes
     * nothing).
     */
    synchronized List<JsonObject> handle(JsonObject command) {
        advance();
        List<JsonObject> out = new ArrayList<>();
        String cmd = str(command, "cmd");
        if (cmd == null) return out;
        String sub = str(command, "subCmd");
        JsonElement data = command.has("data") ? command.get("data") : JsonNull.INSTANCE;
        String entry = sub == null ? cmd : cmd + "/" + sub;
        List<JsonObject> answers;
        try {
            answers = carryOut(command, cmd, sub, data, out);
            if (answers == null) entry += " (unknown)";
        } catch (RuntimeException e) {
            answers = null;
            entry += " (bad data: " + e.getMessage() + ")";
        }
        // The heartbeat is not written down.
        if (!"playInfo".equals(cmd)) mLog.add(entry);
        return answers;
    }

    private List<JsonObject> carryOut(JsonObject command, String cmd, String sub, JsonElement data, List<JsonObject> out) {
        switch (cmd) {
            case "playInfo":
                out.add(message("playInfo", playInfo()));
                break;
            case "playCtrl":
                playCtrl(sub, data);
                out.add(message("playInfo", playInfo()));
                break;
            case "playMode":
                mPlayMode = data.getAsString();
                mSingleCycle = "single".equals(mPlayMode);
                out.add(message("playInfo", playInfo()));
                break;
            case "remoteConfig":
                if (data.isJsonObject() && data.getAsJsonObject().has("enableLinein")) {
                    mLineinEnabled = data.getAsJsonObject().get("enableLinein").getAsBoolean();
                    if (mLineinEnabled) mState = "pause";
                }
                out.add(message("playInfo", playInfo()));
                break;
            case "bluetooth":
                mBluetooth = "on".equals(data.getAsString()) ? "opened" : "closed";
                out.add(message("playInfo", playInfo()));
                break;
            case "poweroff":
                powerOff();
                out.add(message("playInfo", playInfo()));
                break;
            case "shutdown": {
                int count = data.isJsonObject() ? intOf(data.getAsJsonObject(), "audioCount", 0) : 0;
                if (count <= 0) powerOff();
                else mShutdownAfterTracks = count;
                out.add(message("playInfo", playInfo()));
                break;
            }
            case "poweron":
                mShutdown = false;
                mShutdownAfterTracks = -1;
                out.add(message("playInfo", playInfo()));
                break;
            case "reboot":
                mState = "stop";
                mStopAt = 0;
                mShutdown = false;
                break;
            case "upgradeInfo":
                out.add(message("upgradeInfo", upgradeInfo()));
                break;
            case "upgrade": {
                JsonObject info = command.has("ver") ? command : data.isJsonObject() ? data.getAsJsonObject() : new JsonObject();
                String ver = str(info, "ver");
                if (ver == null || ver.isEmpty()) {
                    mUpgradeMessage = "no version";
                } else {
                    mVersion = ver;
                    mUpgradeMessage = "";
                }
                out.add(message("upgradeInfo", upgradeInfo()));
                break;
            }
            case "getStorageLists":
                out.add(message("getStorageLists", storageSummary()));
                break;
            case "getStorageTrackLists":
                out.add(message("getStorageTrackLists", storagePage(data.isJsonObject() ? data.getAsJsonObject() : new JsonObject())));
                break;
            case "clearStorage":
                mStorage.clear();
                out.add(message("clearStorage", new JsonPrimitive(true)));
                break;
            case "deleteStorage":
                out.add(message("deleteStorage", deleteStorage(data)));
                break;
            case "sdcard":
                if ("recovery".equals(data.isJsonPrimitive() ? data.getAsString() : null)) mStorage.clear();
                break;
            case "getLightStatus":
                out.add(message("getLightStatus", lightStatus()));
                break;
            case "light":
                if ("default".equals(data.getAsString())) {
                    mLight = "on";
                    mLightness = 50;
                    mLightSpeed = 50;
                    mLightEffects = true;
                } else {
                    mLight = "on".equals(data.getAsString()) ? "on" : "off";
                }
                out.add(message("getLightStatus", lightStatus()));
                break;
            case "lightness":
                mLightness = Math.max(0, Math.min(100, data.getAsInt()));
                out.add(message("getLightStatus", lightStatus()));
                break;
            case "speed":
                mLightSpeed = Math.max(0, Math.min(100, data.getAsInt()));
                out.add(message("getLightStatus", lightStatus()));
                break;
            case "getWifiSignal":
                out.add(message("getWifiSignal", wifiSignal()));
                break;
            case "getWifiList":
                out.add(message("getWifiList", wifiList(data)));
                break;
            case "switchingWifi": {
                String ssid = data.isJsonObject() ? str(data.getAsJsonObject(), "ssid") : null;
                if (ssid != null && mVisibleWifi.containsKey(ssid)) {
                    mSsid = ssid;
                    if (!mSavedWifi.contains(ssid)) mSavedWifi.add(ssid);
                }
                JsonObject ret = new JsonObject();
                ret.addProperty("ssid", mSsid);
                out.add(message("switchingWifi", ret));
                break;
            }
            case "getActivitiesWiFi": {
                JsonArray saved = new JsonArray();
                for (String s : mSavedWifi) saved.add(s);
                out.add(message("getActivitiesWiFi", saved));
                break;
            }
            case "timezone": {
                JsonObject tz = data.isJsonObject() ? data.getAsJsonObject() : new JsonObject();
                if (str(tz, "timezone") != null) mTimezone = str(tz, "timezone");
                JsonObject ret = new JsonObject();
                ret.addProperty("timezone", mTimezone);
                out.add(message("timezone", ret));
                break;
            }
            case "getSimState": {
                JsonObject sim = new JsonObject();
                sim.addProperty("simState", mSimState);
                out.add(message("getSimState", sim));
                break;
            }
            case "updateNewLocations":
                out.add(message("updateNewLocations", new JsonPrimitive(location().toString())));
                break;
            case "appUpgrade": {
                String pkg = str(command, "packageName");
                String ver = str(command, "version");
                JsonObject ret = new JsonObject();
                ret.addProperty("packageName", pkg);
                if (pkg != null && ver != null) {
                    mApps.put(pkg, ver);
                    ret.addProperty("version", ver);
                    ret.addProperty("status", "success");
                } else {
                    ret.addProperty("status", "fail");
                }
                out.add(message("appUpgrade", ret));
                break;
            }
            case "uninstallApp": {
                String pkg = data.isJsonObject() ? str(data.getAsJsonObject(), "packageName") : null;
                JsonObject ret = new JsonObject();
                ret.addProperty("packageName", pkg);
                ret.addProperty("status", pkg != null && mApps.remove(pkg) != null ? "success" : "fail");
                out.add(message("uninstallAppInfo", ret));
                break;
            }
            case "addDownloadTask":
                if (data.isJsonObject()) {
                    JsonObject task = data.getAsJsonObject().deepCopy();
                    mDownloadTasks.add(task);
                    out.add(message("addDownloadTask", tasks()));
                }
                break;
            case "deleteDownloadTask":
                if (data.isJsonObject()) {
                    mDownloadTasks.removeIf(t -> sameTask(t, data.getAsJsonObject()));
                    out.add(message("deleteDownloadTask", tasks()));
                }
                break;
            case "reviseBaiduCloudFileList":
                out.add(message("reviseBaiduFile", data.deepCopy()));
                break;
            case "shell":
            case "destroyLocationPage":
            case "upgradeBaiduCloudToken":
            case "executeSchedule":
                // Taken note of (log) only: nothing the device reports depends on them.
                break;
            case "refreshPlayHistory":
                mHistoryRefreshes++;
                break;
            case "letterCard":
                mLetterCards = data.isJsonArray() ? data.getAsJsonArray().deepCopy() : new JsonArray();
                break;
            default:
                return null;
        }
        return out;
    }

    private void playCtrl(String sub, JsonElement data) {
        if (sub == null) return;
        switch (sub) {
            case "volume":
                mVolume = Math.max(0, Math.min(15, data.getAsInt()));
                break;
            case "progress":
                if (mDuration > 0) mPosition = mDuration * Math.max(0, Math.min(100, data.getAsInt())) / 100.0;
                break;
            case "jump":
                jump("prev".equals(data.getAsString()) ? -1 : 1);
                break;
            case "play":
                if (mShutdown || mLineinEnabled) break;
                if ("start".equals(data.getAsString()) || "play".equals(data.getAsString())) {
                    if (currentTrack() != 0) mState = "play";
                } else {
                    mState = "stop".equals(data.getAsString()) ? "stop" : "pause";
                }
                break;
            case "single":
                mSingleCycle = data.getAsBoolean();
                break;
            case "childLock":
                mChildLock = data.getAsBoolean();
                break;
            case "stop": {
                int seconds = data.getAsInt();
                mStopAt = seconds > 0 ? mClock + seconds * 1000L : 0;
                break;
            }
            case "record":
                mRecording = "start".equals(data.getAsString());
                if (mRecording) mState = "pause";
                break;
            case "listspeed":
                mSpeed = data.getAsFloat();
                break;
            case "singlePlayCount":
                mSinglePlayCount = data.getAsInt();
                mPlaysOfTrack = 0;
                break;
            case "abrepeat":
                if (data.isJsonObject()) {
                    mAbRepeat = new JsonObject();
                    mAbRepeat.addProperty("startpoint", data.getAsJsonObject().get("startpoint").getAsFloat());
                    mAbRepeat.addProperty("endpoint", data.getAsJsonObject().get("endpoint").getAsFloat());
                    mAbRepeat.addProperty("status", "open");
                    mPosition = mAbRepeat.get("startpoint").getAsFloat();
                } else {
                    mAbRepeat = null;
                }
                break;
            case "list":
                playList(data);
                break;
            default:
                break;
        }
    }

    /** The forms of playCtrl list: a temporary list, recordings, a channel, a study plan section. */
    private void playList(JsonElement data) {
        if (!data.isJsonObject()) return;
        JsonObject o = data.getAsJsonObject();
        if (o.has("data") && o.get("data").isJsonObject()) o = o.getAsJsonObject("data");
        JsonObject track = o.has("track") && o.get("track").isJsonObject() ? o.getAsJsonObject("track") : null;
        List<Long> queue = new ArrayList<>();
        String kind;
        String channel = null;
        if (o.has("list") && o.get("list").isJsonArray()) {
            kind = "temp";
            for (JsonElement e : o.getAsJsonArray("list")) {
                if (e.isJsonObject() && e.getAsJsonObject().has("uid")) queue.add(e.getAsJsonObject().get("uid").getAsLong());
            }
        } else if (o.has("voices") && o.get("voices").isJsonArray()) {
            kind = "voice";
            for (JsonElement e : o.getAsJsonArray("voices")) queue.add(e.getAsLong());
        } else if (o.has("channel")) {
            kind = "channel";
            channel = str(o, "channel");
            Map<Long, JsonObject> kept = mStorage.get(channel);
            if (kept != null) queue.addAll(kept.keySet());
        } else {
            return;
        }
        long uid = track != null && track.has("uid") ? track.get("uid").getAsLong() : 0;
        int index = queue.indexOf(uid);
        if (uid != 0 && index < 0) {
            queue.add(uid);
            index = queue.size() - 1;
        }
        mListKind = kind;
        mChannel = channel;
        mQueue.clear();
        mQueue.addAll(queue);
        mAbRepeat = null;
        if (mQueue.isEmpty()) {
            mState = "stop";
            mPosition = 0;
            mDuration = 0;
            return;
        }
        startTrack(Math.max(0, index));
        if (track != null && track.has("position")) mPosition = Math.min(mDuration, track.get("position").getAsDouble());
        if (!mShutdown) mState = "play";
    }

    private void powerOff() {
        mShutdown = true;
        mShutdownAfterTracks = -1;
        if ("play".equals(mState)) mState = "pause";
        mStopAt = 0;
    }

    private long currentTrack() {
        return mIndex >= 0 && mIndex < mQueue.size() ? mQueue.get(mIndex) : 0;
    }

    private void jump(int step) {
        if (mQueue.isEmpty()) return;
        int next = mIndex + step;
        if (next < 0) next = mQueue.size() - 1;
        if (next >= mQueue.size()) next = 0;
        startTrack(next);
    }

    private void startTrack(int index) {
        mIndex = index;
        mPosition = 0;
        mPlaysOfTrack = 0;
        JsonObject t = mCatalog.track(currentTrack());
        mDuration = t != null && t.has("duration") ? t.get("duration").getAsDouble() : 0;
        keep(mChannel != null ? mChannel : mListKind, currentTrack(), mDuration);
    }

    /** A track the device plays is kept on its card, under its channel. */
    private void keep(String channel, long uid, double duration) {
        if (uid == 0) return;
        Map<Long, JsonObject> kept = mStorage.computeIfAbsent(channel, k -> new LinkedHashMap<>());
        if (kept.containsKey(uid)) return;
        JsonObject file = new JsonObject();
        file.addProperty("uid", uid);
        file.addProperty("fileSize", (int) Math.ceil(duration * KB_PER_SECOND));
        file.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(mClock)));
        file.addProperty("downloadStatus", "downloaded");
        kept.put(uid, file);
    }

    /** Lets the time since the last look pass: the track plays on, ends, the timer runs out. */
    private void advance() {
        long now = System.currentTimeMillis();
        while (mClock < now) {
            long until = now;
            if (mStopAt > 0) until = Math.min(until, Math.max(mClock, mStopAt));
            boolean playing = "play".equals(mState) && mDuration > 0;
            double end = mAbRepeat != null ? Math.min(mDuration, mAbRepeat.get("endpoint").getAsDouble()) : mDuration;
            if (playing) {
                float speed = Math.max(0.1f, mSpeed);
                until = Math.min(until, mClock + (long) Math.ceil(Math.max(0, end - mPosition) * 1000 / speed));
                mPosition = Math.min(end, mPosition + (until - mClock) / 1000.0 * speed);
            }
            mClock = until;
            if (mStopAt > 0 && mClock >= mStopAt) {
                mStopAt = 0;
                if ("play".equals(mState)) mState = "pause";
            }
            if (playing && "play".equals(mState) && mPosition >= end) {
                if (mAbRepeat != null && end > mAbRepeat.get("startpoint").getAsDouble()) {
                    mPosition = mAbRepeat.get("startpoint").getAsDouble();
                } else {
                    mAbRepeat = null;
                    trackEnded();
                }
            }
        }
    }

    private void trackEnded() {
        mPlaysOfTrack++;
        if (mShutdownAfterTracks > 0 && --mShutdownAfterTracks == 0) {
            powerOff();
            return;
        }
        if (mSingleCycle && (mSinglePlayCount < 0 || mPlaysOfTrack <= mSinglePlayCount)) {
            mPosition = 0;
            return;
        }
        if (mIndex + 1 < mQueue.size()) {
            startTrack(mIndex + 1);
        } else if ("loop".equals(mPlayMode) || "listCycle".equals(mPlayMode)) {
            startTrack(0);
        } else {
            mState = "stop";
            mPosition = mDuration;
        }
    }

    private JsonObject upgradeInfo() {
        JsonObject o = new JsonObject();
        o.addProperty("ver", mVersion);
        o.addProperty("msg", mUpgradeMessage);
        return o;
    }

    private JsonObject storageSummary() {
        JsonObject o = new JsonObject();
        JsonArray list = new JsonArray();
        int used = 0;
        int count = 0;
        for (Map.Entry<String, Map<Long, JsonObject>> e : mStorage.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("channel", e.getKey());
            item.addProperty("total", e.getValue().size());
            item.addProperty("downloaded", e.getValue().size());
            list.add(item);
            for (JsonObject f : e.getValue().values()) used += f.get("fileSize").getAsInt();
            count += e.getValue().size();
        }
        o.addProperty("freeSize", CARD_SIZE_KB - used);
        o.addProperty("downloadedSize", used);
        o.addProperty("totalCount", count);
        o.addProperty("downloadedCount", count);
        o.add("list", list);
        o.addProperty("availableCardSize", CARD_SIZE_KB - used);
        o.addProperty("usedCardSize", used);
        return o;
    }

    private JsonObject storagePage(JsonObject query) {
        Map<Long, JsonObject> kept = mStorage.get(str(query, "channel"));
        List<JsonObject> files = kept == null ? new ArrayList<>() : new ArrayList<>(kept.values());
        int offset = intOf(query, "offset", 0);
        int limit = intOf(query, "limit", 20);
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, offset); i < files.size() && i < offset + limit; i++) page.add(files.get(i).deepCopy());
        JsonObject o = new JsonObject();
        o.add("tracks", page);
        return o;
    }

    /** Deletes a whole channel ("channel") or single tracks ("uid" / "uids"); answers what went. */
    private JsonObject deleteStorage(JsonElement data) {
        JsonObject query = data.isJsonObject() ? data.getAsJsonObject() : new JsonObject();
        JsonArray removed = new JsonArray();
        List<Long> uids = new ArrayList<>();
        if (query.has("uid")) uids.add(query.get("uid").getAsLong());
        if (query.has("uids") && query.get("uids").isJsonArray()) {
            for (JsonElement e : query.getAsJsonArray("uids")) uids.add(e.getAsLong());
        }
        String channel = str(query, "channel");
        for (Map.Entry<String, Map<Long, JsonObject>> e : mStorage.entrySet()) {
            if (channel != null && !channel.equals(e.getKey())) continue;
            for (Long uid : new ArrayList<>(e.getValue().keySet())) {
                if (uids.isEmpty() || uids.contains(uid)) {
                    e.getValue().remove(uid);
                    removed.add(uid);
                }
            }
        }
        mStorage.values().removeIf(Map::isEmpty);
        JsonObject o = new JsonObject();
        if (channel != null) o.addProperty("channel", channel);
        o.add("uids", removed);
        return o;
    }

    private JsonObject wifiSignal() {
        JsonObject o = new JsonObject();
        o.addProperty("ssid", mSsid);
        o.addProperty("ip", mIp);
        Integer signal = mVisibleWifi.get(mSsid);
        o.addProperty("signal", signal == null ? 0 : signal);
        o.addProperty("dbm", false);
        o.addProperty("slot", 0);
        return o;
    }

    /** The networks asked about that the device can see (all it sees when none are named). */
    private JsonObject wifiList(JsonElement data) {
        List<String> asked = new ArrayList<>();
        if (data.isJsonObject() && data.getAsJsonObject().has("wifiList")) {
            for (JsonElement e : data.getAsJsonObject().getAsJsonArray("wifiList")) asked.add(e.getAsString());
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Integer> e : mVisibleWifi.entrySet()) {
            if (!asked.isEmpty() && !asked.contains(e.getKey())) continue;
            JsonObject w = new JsonObject();
            w.addProperty("ssid", e.getKey());
            w.addProperty("signal", e.getValue());
            list.add(w);
        }
        JsonObject o = new JsonObject();
        o.add("wifiList", list);
        return o;
    }

    private JsonObject location() {
        JsonObject o = new JsonObject();
        o.addProperty("latitude", mLatitude);
        o.addProperty("longitude", mLongitude);
        o.addProperty("address", mAddress);
        o.addProperty("time", mClock / 1000);
        o.addProperty("curStandbyMode", mShutdown ? "standby" : "normal");
        return o;
    }

    private JsonArray tasks() {
        JsonArray a = new JsonArray();
        for (JsonObject t : mDownloadTasks) a.add(t.deepCopy());
        return a;
    }

    private static boolean sameTask(JsonObject task, JsonObject key) {
        for (Map.Entry<String, JsonElement> e : key.entrySet()) {
            if (!e.getValue().equals(task.get(e.getKey()))) return false;
        }
        return true;
    }

    // ---------------------------------------------------------------- the debug info of the LAN

    /** The debug base info: who the device is and how many blocks its log makes. */
    synchronized JsonObject debugBaseInfo(int blockLines) {
        JsonObject o = new JsonObject();
        o.addProperty("version", mVersion);
        o.addProperty("ssid", mSsid);
        o.addProperty("ip", mIp);
        o.addProperty("blocks", (mLog.size() + blockLines - 1) / blockLines);
        return o;
    }

    /** One block of the device's log. */
    synchronized JsonObject debugInfo(int block, int blockLines) {
        JsonObject o = new JsonObject();
        o.addProperty("block", block);
        JsonArray lines = new JsonArray();
        for (int i = block * blockLines; i >= 0 && i < mLog.size() && i < (block + 1) * blockLines; i++) lines.add(mLog.get(i));
        o.add("lines", lines);
        return o;
    }

    // ---------------------------------------------------------------- helpers

    static JsonObject message(String cmd, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("cmd", cmd);
        o.add("data", data);
        return o;
    }

    private static JsonArray uids(List<Long> list) {
        JsonArray a = new JsonArray();
        for (Long uid : list) a.add(uid);
        return a;
    }

    static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int intOf(JsonObject o, String name, int def) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? def : e.getAsInt();
    }

    /** The JSON text of a command, or null when it is not a JSON object. */
    static JsonObject parse(String text) {
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
