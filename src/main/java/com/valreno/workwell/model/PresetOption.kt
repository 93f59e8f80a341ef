/*
 * Holds a day count, its label and a mutable selection flag, and parcels them; Creator must read
 * days, text and the flag in exactly the order writeToParcel writes them, or the fields shift.
 */
package com.valreno.workwell.model

import android.os.Parcel
import android.os.Parcelable

// 预设选项数据类
data class PresetOption(
    val days: Int,
    val text: String,
    var isSelected: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(days)
        parcel.writeString(text)
        // Stored as 1 or 0; reading treats any nonzero int as selected.
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<PresetOption> {
        override fun createFromParcel(parcel: Parcel): PresetOption {
            return PresetOption(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PresetOption?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PresetOption> = Creator()
    }
}
