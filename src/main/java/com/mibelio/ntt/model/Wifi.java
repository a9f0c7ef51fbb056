/*
 * Holds one network's name, ssid, psw and current flag, for Gson and for Parcel transport. The
 * parcel carries the three strings, then one byte for current, and the Parcel constructor reads
 * them in that same order.
 */
package com.mibelio.ntt.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * A Wi-Fi network saved on the device; current marks the one in use.
 */
public class Wifi implements Parcelable {

    @Expose
    private String name;
    @Expose
    private String ssid;
    @Expose
    private String psw;
    @Expose
    private boolean current;

    public Wifi() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPsw() {
        return psw;
    }

    public void setPsw(String psw) {
        this.psw = psw;
    }

    /**
     * Named getCurrent rather than isCurrent. Gson reads the field, not the getter, so the JSON
     * key stays current.
     */
    public boolean getCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.ssid);
        dest.writeString(this.psw);
        // current becomes 1 or 0; the read side treats any nonzero byte as true.
        dest.writeByte(this.current ? (byte) 1 : (byte) 0);
    }

    protected Wifi(Parcel in) {
        this.name = in.readString();
        this.ssid = in.readString();
        this.psw = in.readString();
        // Reading any field out of turn would shift every value after it.
        this.current = in.readByte() != 0;
    }

    public static final Creator<Wifi> CREATOR = new Creator<Wifi>() {
        @Override
        public Wifi createFromParcel(Parcel source) {
            return new Wifi(source);
        }

        @Override
        public Wifi[] newArray(int size) {
            return new Wifi[size];
        }
    };
}
