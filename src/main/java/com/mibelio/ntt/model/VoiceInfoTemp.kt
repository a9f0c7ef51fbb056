/*
 * Wraps a single uid as a Parcelable that writes and reads only that one long.
 */
package com.mibelio.ntt.model

import android.os.Parcel
import android.os.Parcelable

data class VoiceInfoTemp(
        val uid: Long
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VoiceInfoTemp> = object : Parcelable.Creator<VoiceInfoTemp> {
            override fun createFromParcel(source: Parcel): VoiceInfoTemp {
                // Reads back the one long written by writeToParcel, so any field added later must
                // be written and read in the same order.
                return VoiceInfoTemp(
                        source.readLong()
                )
            }

            override fun newArray(size: Int): Array<VoiceInfoTemp?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(uid)
    }
}
