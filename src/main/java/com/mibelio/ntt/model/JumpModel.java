/*
 * Carries a code string, a title and a free-form params map, filled from JSON by Gson and passed
 * between Android components as a Parcelable. writeToParcel and CREATOR must keep the same field
 * order: code, then actionTitle, then params.
 */
package com.mibelio.ntt.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.Map;

public class JumpModel implements Parcelable {

    /**
     * code : CodeEdify
     * actionTitle : 返回首页
     * params : {"edifyId":12332}
     */

    public void setCode(String code) {
        this.code = code;
    }

    @Expose
    private String code;
    @Expose
    private String actionTitle;
    @Expose
    private Map<String, Object> params;

    public String getCode() {
        return code;
    }

    public String getActionTitle() {
        return actionTitle;
    }

    public void setActionTitle(String actionTitle) {
        this.actionTitle = actionTitle;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(code);
        parcel.writeString(actionTitle);
        // writeMap hands each value to Parcel.writeValue, so every params value must be a type
        // Parcel can write, or the write throws; a null map is written as a null marker.
        parcel.writeMap(params);
    }

    public static final Parcelable.Creator<JumpModel> CREATOR = new Parcelable.Creator<JumpModel>() {
        public JumpModel createFromParcel(Parcel in) {
            JumpModel info = new JumpModel();
            info.code = in.readString();
            info.actionTitle = in.readString();
            // readHashMap rebuilds the map written last by writeToParcel, so it has to be read
            // after the two strings, as it was written.
            info.params = in.readHashMap(Map.class.getClassLoader());
            return info;
        }

        public JumpModel[] newArray(int size) {
            return new JumpModel[size];
        }
    };
}
