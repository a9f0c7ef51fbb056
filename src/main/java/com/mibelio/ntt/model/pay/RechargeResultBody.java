/*
 * Carries a status and message pair marked with Gson's @Expose, and makes it Parcelable so it can
 * be passed between Android components.
 */
package com.mibelio.ntt.model.pay;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class RechargeResultBody implements Parcelable {
	@Expose
	private String msg;
	@Expose
	private String status;

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getMsg() {
		return msg;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flag) {
		// status is written first, then msg. createFromParcel reads them back in this same order,
		// and swapping either side would put each string in the other field.
		dest.writeString(status);
		dest.writeString(msg);
	}
	public static final Parcelable.Creator<RechargeResultBody> CREATOR = new Creator<RechargeResultBody>() {
        @Override
        public RechargeResultBody createFromParcel(Parcel source) {
        	RechargeResultBody data = new RechargeResultBody();
            data.status = source.readString();
            data.msg = source.readString();
            return data;
        }

        @Override
        public RechargeResultBody[] newArray(int size) {
            return new RechargeResultBody[size];
        }
    };
}
