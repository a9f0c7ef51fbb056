/*
 * Holds two floats, head and tail, filled by Gson and parcelable; both start at 0.
 */
package com.mibelio.ntt.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class Skip implements Parcelable {
    @Expose
    private float tail;
    @Expose
    private float head;

    public float getTail() {
        return tail;
    }

    public void setTail(float tail) {
        this.tail = tail;
    }

    public float getHead() {
        return head;
    }

    public void setHead(float head) {
        this.head = head;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // tail is written before head, the reverse of the getter order, and createFromParcel also
        // reads tail first; changing either side alone would swap the two values.
        dest.writeFloat(this.tail);
        dest.writeFloat(this.head);
    }

    public Skip() {
    }

    public static final Creator<Skip> CREATOR = new Creator<Skip>() {
        @Override
        public Skip createFromParcel(Parcel source) {
            // Rebuilt through the public no-argument constructor and setters instead of a Parcel
            // constructor.
            Skip skip = new Skip();
            skip.setTail(source.readFloat());
            skip.setHead(source.readFloat());
            return skip;
        }

        @Override
        public Skip[] newArray(int size) {
            return new Skip[size];
        }
    };
}
