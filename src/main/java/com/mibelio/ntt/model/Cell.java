package com.mibelio.ntt.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.annotations.Expose;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One course slot of the weekly calendar: the course (uid and type) playing on a week day (0 is
 * Sunday) from start for duration seconds. start is a full timestamp such as
 * 2020-01-06T08:00:00+0800; only its time of day matters when slots are compared.
 */
public class Cell implements Parcelable {

    private static final String START_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";

    @Expose
    private long uid;
    @Expose
    private String name;
    @Expose
    private int day;
    @Expose
    private String start;
    @Expose
    private int duration;
    @Expose
    private String status;
    @Expose
    private String type;
    @Expose
    private int progress;
    @Expose
    private int progressTotal;
    @Expose
    private String algorithm;
    /**
     * True for a slot made on the phone and not yet saved. It is never sent to the server.
     */
    private transient boolean local;

    public Cell() {
    }

    public Cell(int day, int duration, String name, String start, String type, long uid) {
        this.day = day;
        this.duration = duration;
        this.name = name;
        this.start = start;
        this.type = type;
        this.uid = uid;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getProgressTotal() {
        return progressTotal;
    }

    public void setProgressTotal(int progressTotal) {
        this.progressTotal = progressTotal;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    /**
     * Minutes since midnight of a start timestamp, in the device zone; -1 when it can't be read.
     */
    private static int minuteOfDay(String start) {
        if (start == null) return -1;
        try {
            Date date = new SimpleDateFormat(START_FORMAT, Locale.getDefault()).parse(start);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        } catch (ParseException e) {
            return -1;
        }
    }

    /**
     * Joins the slots of one course that follow each other on the same day into one slot: it
     * keeps the first slot's start and fields and sums the durations. For example, course 3 on
     * Monday at 09:00 for 1800 s and at 09:30 for 900 s become one slot at 09:00 for 2700 s. The
     * result is ordered by day and start; a slot whose start can't be read is kept as it is.
     */
    public static List<Cell> getMergeEdifyDurationCell(List<Cell> cells) {
        List<Cell> result = new ArrayList<>();
        if (cells == null) return result;
        List<Cell> sorted = new ArrayList<>(cells);
        Collections.sort(sorted, (a, b) -> a.day != b.day ? Integer.compare(a.day, b.day)
                : Integer.compare(minuteOfDay(a.start), minuteOfDay(b.start)));
        Cell last = null;
        for (Cell cell : sorted) {
            if (last != null && last.day == cell.day && last.uid == cell.uid
                    && (last.type == null ? cell.type == null : last.type.equals(cell.type))
                    && minuteOfDay(last.start) >= 0
                    && minuteOfDay(last.start) * 60 + last.duration == minuteOfDay(cell.start) * 60) {
                Cell merged = last.copy();
                merged.duration = last.duration + cell.duration;
                merged.local = last.local || cell.local;
                result.set(result.size() - 1, merged);
                last = merged;
            } else {
                result.add(cell);
                last = cell;
            }
        }
        return result;
    }

    /**
     * Whether a new period on the week day, from start for duration minutes, overlaps any of the
     * slots on that day.
     */
    public static boolean isConflictEdifyCells(List<Cell> cells, int day, String start, int duration) {
        int begin = minuteOfDay(start);
        if (cells == null || begin < 0) return false;
        int end = begin * 60 + duration * 60;
        for (Cell cell : cells) {
            if (cell == null || cell.day != day) continue;
            int cellBegin = minuteOfDay(cell.start);
            if (cellBegin < 0) continue;
            if (begin * 60 < cellBegin * 60 + cell.duration && cellBegin * 60 < end) {
                return true;
            }
        }
        return false;
    }

    private Cell copy() {
        Cell cell = new Cell(day, duration, name, start, type, uid);
        cell.status = status;
        cell.progress = progress;
        cell.progressTotal = progressTotal;
        cell.algorithm = algorithm;
        cell.local = local;
        return cell;
    }

    public WritableMap toWritableMap() {
        WritableMap map = Arguments.createMap();
        map.putDouble("uid", uid);
        map.putString("name", name);
        map.putInt("day", day);
        map.putString("start", start);
        map.putInt("duration", duration);
        map.putString("status", status);
        map.putString("type", type);
        map.putInt("progress", progress);
        map.putInt("progressTotal", progressTotal);
        map.putString("algorithm", algorithm);
        return map;
    }

    /**
     * A null list gives an empty array.
     */
    public static WritableArray toWritableArray(List<Cell> cells) {
        WritableArray array = Arguments.createArray();
        if (cells != null) {
            for (Cell cell : cells) {
                array.pushMap(cell.toWritableMap());
            }
        }
        return array;
    }

    /**
     * Reads the slots the React Native side sends, with the keys toWritableMap writes. Missing
     * keys keep their defaults.
     */
    public static List<Cell> formWritableMap(ReadableArray array) {
        List<Cell> cells = new ArrayList<>();
        if (array == null) return cells;
        for (int i = 0; i < array.size(); i++) {
            ReadableMap map = array.getMap(i);
            if (map == null) continue;
            Cell cell = new Cell();
            if (map.hasKey("uid")) cell.uid = (long) map.getDouble("uid");
            if (map.hasKey("name")) cell.name = map.getString("name");
            if (map.hasKey("day")) cell.day = map.getInt("day");
            if (map.hasKey("start")) cell.start = map.getString("start");
            if (map.hasKey("duration")) cell.duration = map.getInt("duration");
            if (map.hasKey("status")) cell.status = map.getString("status");
            if (map.hasKey("type")) cell.type = map.getString("type");
            if (map.hasKey("progress")) cell.progress = map.getInt("progress");
            if (map.hasKey("progressTotal")) cell.progressTotal = map.getInt("progressTotal");
            if (map.hasKey("algorithm")) cell.algorithm = map.getString("algorithm");
            cells.add(cell);
        }
        return cells;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.uid);
        dest.writeString(this.name);
        dest.writeInt(this.day);
        dest.writeString(this.start);
        dest.writeInt(this.duration);
        dest.writeString(this.status);
        dest.writeString(this.type);
        dest.writeInt(this.progress);
        dest.writeInt(this.progressTotal);
        dest.writeString(this.algorithm);
        dest.writeByte(this.local ? (byte) 1 : (byte) 0);
    }

    protected Cell(Parcel in) {
        this.uid = in.readLong();
        this.name = in.readString();
        this.day = in.readInt();
        this.start = in.readString();
        this.duration = in.readInt();
        this.status = in.readString();
        this.type = in.readString();
        this.progress = in.readInt();
        this.progressTotal = in.readInt();
        this.algorithm = in.readString();
        this.local = in.readByte() != 0;
    }

    public static final Creator<Cell> CREATOR = new Creator<Cell>() {
        @Override
        public Cell createFromParcel(Parcel source) {
            return new Cell(source);
        }

        @Override
        public Cell[] newArray(int size) {
            return new Cell[size];
        }
    };
}
