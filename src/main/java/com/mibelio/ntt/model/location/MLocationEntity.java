/*
 * Holds one location fix plus geofence settings: coordinates, speed, bearing, time, address, fence
 * type, radius, on/off state, standby mode, error text, floor and a place description. Fields
 * carry Gson's @Expose, so a Gson built to require that annotation maps them to and from JSON. The
 * class also implements Parcelable: writeToParcel and the Parcel constructor must handle the same
 * fields, in the same order and with the same types, or every later value reads back shifted.
 */
package com.mibelio.ntt.model.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.Map;

public class MLocationEntity implements Parcelable {

    @Expose
    private double longitude; // 地址经度坐标
    @Expose
    private double latitude; //地址纬度坐标
    @Expose
    private float speed; //速度
    @Expose
    private float bearing; //航向
    @Expose
    private long time; //时间
    @Expose
    private String address; //地址描述
    @Expose
    private String guardType; //围栏类型
    @Expose
    private Map<String, Object> coordinate; //围栏坐标
    @Expose
    private int radius; //半径
    @Expose
    private boolean enable; //围栏开启状态
    @Expose
    private String curStandbyMode; //待机模式
    @Expose
    private String errorMsg; //定位错误

    @Expose
    private String floor; // 设备所在楼层
    @Expose
    private String locationDescribe; // 设备所在位置描述



    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getBearing() {
        return bearing;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getGuardType() {
        return guardType;
    }

    public void setGuardType(String guardType) {
        this.guardType = guardType;
    }

    public Map<String, Object> getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(Map<String, Object> coordinate) {
        this.coordinate = coordinate;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getCurStandbyMode() {
        return curStandbyMode;
    }

    public void setCurStandbyMode(String curStandbyMode) {
        this.curStandbyMode = curStandbyMode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getLocationDescribe() {
        return locationDescribe;
    }

    public void setLocationDescribe(String locationDescribe) {
        this.locationDescribe = locationDescribe;
    }

    /**
     * Leaves every field at its Java default (0, 0.0, false, null) for callers that fill it
     * through setters or through Gson.
     */
    public MLocationEntity() {

    }


    /**
     * Reads in the exact sequence writeToParcel writes: two doubles, two floats, a long, two
     * strings, an int, a byte, then errorMsg, curStandbyMode, floor and locationDescribe. Adding a
     * field means adding it at the same position on both sides.
     */
    protected MLocationEntity(Parcel in) {
        longitude = in.readDouble();
        latitude = in.readDouble();
        speed = in.readFloat();
        bearing = in.readFloat();
        time = in.readLong();
        address = in.readString();
        guardType = in.readString();
        radius = in.readInt();
        // enable travels as one byte; any nonzero byte reads back as true, and writeToParcel only
        // ever writes 1 or 0.
        enable = in.readByte() != 0;
        errorMsg = in.readString();
        curStandbyMode = in.readString();
        floor = in.readString();
        locationDescribe = in.readString();
    }

    /**
     * Android finds this static CREATOR to rebuild instances from a Parcel; createFromParcel
     * delegates to the Parcel constructor, and newArray returns an array of the given size filled
     * with nulls.
     */
    public static final Creator<MLocationEntity> CREATOR = new Creator<MLocationEntity>() {
        @Override
        public MLocationEntity createFromParcel(Parcel in) {
            return new MLocationEntity(in);
        }

        @Override
        public MLocationEntity[] newArray(int size) {
            return new MLocationEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because none of the written fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Order here is the contract for the Parcel constructor; note errorMsg is written before
        // curStandbyMode even though the fields are declared the other way round.
        parcel.writeDouble(longitude);
        parcel.writeDouble(latitude);
        parcel.writeFloat(speed);
        parcel.writeFloat(bearing);
        parcel.writeLong(time);
        parcel.writeString(address);
        parcel.writeString(guardType);
        parcel.writeInt(radius);
        // Maps the boolean to 1 or 0 so the constructor's nonzero check restores it.
        parcel.writeByte((byte) (enable ? 1 : 0));
        parcel.writeString(errorMsg);
        parcel.writeString(curStandbyMode);
        parcel.writeString(floor);
        parcel.writeString(locationDescribe);
    }
}
