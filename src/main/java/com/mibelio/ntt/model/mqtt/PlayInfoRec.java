/*
 * Mirrors a device's playback report: play state, mode, channel, progress, volume, child lock,
 * Bluetooth, grouping, line-in, speed, repeat counts, NFC id, A-B repeat, mute ranges, timers,
 * battery and the current Track. It uses plain getters and setters with no validation, so every
 * range noted on a field is only as good as the data that fills it. power and charge start at -1
 * through the two DEFAULT constants, so a record that never receives them reads -1 rather than 0,
 * which would otherwise look like an empty battery or not charging.
 */
package com.mibelio.ntt.model.mqtt;

import com.mibelio.ntt.model.udp.AbRepeat;

import java.util.ArrayList;

public class PlayInfoRec{
    /**
     * -1 lies outside the 0–100 battery range and the 0/1 charge flag, so it cannot be taken for a
     * real reading.
     */
    public static final int DEFAULT_POWER_DISABLED = -1;
    public static final int DEFAULT_CHARGE_DISABLED = -1;


    private boolean childLock;    // 儿童锁
    private boolean singleCycle;  // 单曲循环
    private String state;           // [playing,pause]
    private String playMode;       // ["shuffle","listCycle","listPlay"]  ["随机播放","列表循环","顺序播放"]
    private String channel;        // ["localMusic","af","talkshow","story","none","webMusic"] |  "none"为无频道
    /**
     * Both duration and position are milliseconds stored as doubles; position is not checked
     * against duration, so a caller computing progress as position / duration must handle a
     * duration of 0.
     */
    private double duration;        // 总时长毫秒数
    private double position; // 进度毫秒数
    private int volume;           // 音量
    private String bluetooth; // 蓝牙开关状态[opened,closed]
    private String deviceStatus;    // 主页离线遮罩
    private String groupType;       // 高级分组或儿童分组
    private int groupTypeId;        // 高低级分组或儿童分组id
    private boolean lineinEnabled;        // linein开启，linein播放开启，http播放关， localmusic关
    private float speed;        // 播放倍速
    private int singlePlayCount; // 单曲播放次数，-1无限，0不循环
    private long nfcId;
    private int earMode; //听力保护特定频段的最大值

    private AbRepeat abrepeat; //ab复读ab - {startPoint: 1, endPoint: 2, status: "open"}
    private ArrayList<Integer> voices; // 静音音量区间[0,5], [20,25]
    private int timingTask; // 是否存在定时， -1 无 1 有
    private int timing; // 定时时间，未开启为 -1, 永远打开为 -2
    private ArrayList<Integer> list; // 定时选项 [minute, hour, weekday(1-5: 周一到周五)]
    private String packageName;

    // 充电与电池电量信息
    private int power = DEFAULT_POWER_DISABLED; //电池电量，[0, 100]
    private int charge = DEFAULT_CHARGE_DISABLED; //是否在充电，1或0（未充电的时候值是0而不是-1, 未上电的时候是-1）

    private Track track;

    public String getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(String deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    /**
     * Returns the stored list itself, so a caller that edits it changes this record.
     */
    public ArrayList<Integer> getVoices() {
        return voices;
    }

    public void setVoices(ArrayList<Integer> voices) {
        this.voices = voices;
    }

    public boolean getChildLock() {
        return childLock;
    }

    public void setChildLock(boolean childLock) {
        this.childLock = childLock;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public boolean getSingleCycle() {
        return singleCycle;
    }

    public void setSingleCycle(boolean singleCycle) {
        this.singleCycle = singleCycle;
    }

    public String getPlayMode() {
        return playMode;
    }

    public void setPlayMode(String playMode) {
        this.playMode = playMode;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public double getPosition() {
        return position;
    }

    /**
     * Takes any value, including one beyond duration or below 0.
     */
    public void setPosition(double position) {
        this.position = position;
    }

    public int getVolume() {
        return volume;
    }

    /**
     * Stores the volume as given; nothing bounds it.
     */
    public void setVolume(int volume) {
        this.volume = volume;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * Same shared reference as getVoices; entries follow the minute, hour, weekday layout noted on
     * the field.
     */
    public ArrayList<Integer> getList() {
        return list;
    }

    public void setList(ArrayList<Integer> list) {
        this.list = list;
    }

    public Track getTrack() {
        return track;
    }

    public void setTrack(Track track) {
        this.track = track;
    }

    public boolean getLineinEnabled() {
        return lineinEnabled;
    }

    public void setLineinEnabled(boolean lineinEnabled) {
        this.lineinEnabled = lineinEnabled;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public AbRepeat getAbRepeat() {
        return abrepeat;
    }

    /**
     * Stores the given AbRepeat reference; null clears A-B repeat data for readers of getAbRepeat.
     */
    public void setAbRepeat(AbRepeat abrepeat){
        this.abrepeat = abrepeat;
    }

    public String getBluetooth() {
        return bluetooth;
    }

    public void setBluetooth(String bluetooth) {
        this.bluetooth = bluetooth;
    }

    public int getPower() {
        return power;
    }

    /**
     * No clamping: a value outside 0–100, or the -1 sentinel, is kept exactly as passed.
     */
    public void setPower(int power) {
        this.power = power;
    }

    public int getCharge() {
        return charge;
    }

    /**
     * Accepts the -1 sentinel as well as 1 and 0, so a reader must check for -1 before treating
     * the value as a charging flag.
     */
    public void setCharge(int charge) {
        this.charge = charge;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public int getGroupTypeId() {
        return groupTypeId;
    }

    public void setGroupTypeId(int groupTypeId) {
        this.groupTypeId = groupTypeId;
    }

    public long getNfcId() {
        return nfcId;
    }

    /**
     * The NFC id is kept as a long here, while EventScanNfcBind carries it as a String.
     */
    public void setNfcId(long nfcId) {
        this.nfcId = nfcId;
    }

    public int getSinglePlayCount() {
        return singlePlayCount;
    }

    /**
     * Per the field note, -1 means unlimited and 0 means no repeat; any other int is stored
     * unchanged.
     */
    public void setSinglePlayCount(int singlePlayCount) {
        this.singlePlayCount = singlePlayCount;
    }

    public int getTiming() {
        return timing;
    }

    /**
     * Holds the timer time or the sentinels -1 (off) and -2 (always on); a reader must test for
     * both before using the value as a time.
     */
    public void setTiming(int timing) {
        this.timing = timing;
    }

    public int getTimingTask() {
        return timingTask;
    }

    /**
     * Per the field note, -1 means no timer is set and 1 means one exists.
     */
    public void setTimingTask(int timingTask) {
        this.timingTask = timingTask;
    }

    public int getEarMode(){
        return earMode;
    }

    public String getPackageName() {
        return packageName;
    }

}
