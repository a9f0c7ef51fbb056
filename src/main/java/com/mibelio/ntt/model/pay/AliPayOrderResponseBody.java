/*
 * Holds the two string fields of a payment order response, both marked with Gson's @Expose, and
 * makes the object Parcelable so it can pass between Android components. writeToParcel and CREATOR
 * must agree on the order in which the fields are written and read.
 */
package com.mibelio.ntt.model.pay;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class AliPayOrderResponseBody implements Parcelable {
	@Expose
	private String prepayId;

	@Expose
	private String orderStr;

	public String getPrepayId() {
		return prepayId;
	}

	public String getOrderStr() {
		return orderStr;
	}

	public void setOrderStr(String orderStr) {
		this.orderStr = orderStr;
	}

	public void setPrepayId(String prepayid) {
		this.prepayId = prepayid;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flag) {
		// orderStr is written before prepayId, which is the reverse of the field declaration
		// order. createFromParcel reads the fields in this same order, so both sides must change
		// together.
		dest.writeString(orderStr);
		dest.writeString(prepayId);
	}
	public static final Parcelable.Creator<AliPayOrderResponseBody> CREATOR = new Creator<AliPayOrderResponseBody>() {
        @Override
        public AliPayOrderResponseBody createFromParcel(Parcel source) {
        	AliPayOrderResponseBody data = new AliPayOrderResponseBody();
            data.orderStr = source.readString();
            data.prepayId = source.readString();
            return data;
        }

        @Override
        public AliPayOrderResponseBody[] newArray(int size) {
            return new AliPayOrderResponseBody[size];
        }
    };
}
