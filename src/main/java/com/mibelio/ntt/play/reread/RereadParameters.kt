/*
 * Carries an index and a list of RereadSentence between Android components as a Parcelable,
 * writing the list into the parcel by hand.
 */
package com.mibelio.ntt.play.reread

import android.os.Parcel
import android.os.Parcelable

/**
 * 复读功能和字幕功能的参数
 */
data class RereadParameters(
    var index: Int,
    var sentences: MutableList<RereadSentence>,
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RereadParameters) return false
        if (index != other.index) return false
        if (sentences != other.sentences) return false
        return true
    }

    override fun hashCode(): Int {
        var result = index
        result = 31 * result + sentences.hashCode()
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(index)
        // The count comes before the sentences so createFromParcel knows how many to read; for
        // index 2 with three sentences, the parcel holds 2, 3, then three sentence blocks.
        dest.writeInt(sentences.size)
        sentences.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<RereadParameters> {
        override fun createFromParcel(parcel: Parcel): RereadParameters {
            val index = parcel.readInt()
            // Reads must follow the write order exactly; a count of 0 yields an empty list.
            val size = parcel.readInt()
            val sentences = mutableListOf<RereadSentence>()
            for (i in 0 until size) {
                sentences.add(RereadSentence.createFromParcel(parcel))
            }
            return RereadParameters(index, sentences)
        }

        override fun newArray(size: Int): Array<RereadParameters?> {
            return arrayOfNulls(size)
        }
    }
}
