/*
 * Describes one subtitle line for an audio uid: its link, translation, original text, start and
 * end, and volume. It passes through Parcels field by field.
 */
package com.mibelio.ntt.play.reread

import android.os.Parcel
import android.os.Parcelable

data class RereadSentence(
    var uid: Long = 0,
    var link: String?,
    var translate: String? = null,
    var original: String? = null,
    val start: Int = 0,
    val end: Int = 0,
    val volume: Int = 0,
) : Parcelable {

    /**
     * Compares all seven fields, the same ones hashCode mixes, so equal sentences get equal
     * hashes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RereadSentence) return false
        if (uid != other.uid) return false
        if (link != other.link) return false
        if (translate != other.translate) return false
        if (original != other.original) return false
        if (start != other.start) return false
        if (end != other.end) return false
        if (volume != other.volume) return false
        return true
    }

    override fun hashCode(): Int {
        // Null strings add 0; for uid 1 with null strings and zero ints, the result is 1
        // multiplied by 31 six times, 887503681.
        var result = uid.hashCode()
        result = 31 * result + (link?.hashCode() ?: 0)
        result = 31 * result + (translate?.hashCode() ?: 0)
        result = 31 * result + (original?.hashCode() ?: 0)
        result = 31 * result + start
        result = 31 * result + end
        result = 31 * result + volume
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The order long, three strings, three ints must match the constructor argument order read
        // in createFromParcel.
        dest.writeLong(uid)
        dest.writeString(link)
        dest.writeString(translate)
        dest.writeString(original)
        dest.writeInt(start)
        dest.writeInt(end)
        dest.writeInt(volume)
    }

    companion object CREATOR : Parcelable.Creator<RereadSentence> {
        /**
         * Arguments are read by position, so reordering the constructor parameters or the writes
         * breaks unparceling.
         */
        override fun createFromParcel(parcel: Parcel): RereadSentence {
            return RereadSentence(
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<RereadSentence?> {
            return arrayOfNulls(size)
        }
    }
}
