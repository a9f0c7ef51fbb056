/*
 * Holds a resource level's study zone, name and colour as nullable strings, and implements
 * Parcelable so the value can be written to and rebuilt from an Android Parcel.
 */
package com.mibelio.ntt.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 资源级别
 */
data class ResourceLevel(
        val studyZone: String?,
        val name: String?,
        val color: String?
) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ResourceLevel> = object : Parcelable.Creator<ResourceLevel> {
            override fun createFromParcel(source: Parcel): ResourceLevel {
                // Reads the three strings in the order writeToParcel writes them (studyZone, name,
                // color), so changing one order without the other shifts every field.
                return ResourceLevel(
                        source.readString(),
                        source.readString(),
                        source.readString())
            }
            override fun newArray(size: Int): Array<ResourceLevel?> {
                return arrayOfNulls(size)
            }
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(studyZone)
        dest.writeString(name)
        dest.writeString(color)
    }
}
