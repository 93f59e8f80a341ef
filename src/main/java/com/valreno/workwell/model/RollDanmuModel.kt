/*
 * Holds the display settings for one RollDanmuModel entry: its text, background and text colours,
 * speed, text size, orientation and a DanmuType that defaults to ROLL. writeToParcel and Creator
 * pass these seven fields through a Parcel in one fixed order, so a field added to one must be
 * added to the other at the same position.
 */
package com.valreno.workwell.model

import android.os.Parcel
import android.os.Parcelable

class RollDanmuModel(
    val title: String,
    val bgColor: Int,
    val textColor: Int,
    val speed: Long,
    val textSize: Float,
    val isHorizontal: Boolean,
    val type: DanmuType = DanmuType.ROLL
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeInt(bgColor)
        parcel.writeInt(textColor)
        parcel.writeLong(speed)
        parcel.writeFloat(textSize)
        // Orientation travels as 1 or 0; any nonzero int reads back as horizontal.
        parcel.writeInt(if (isHorizontal) 1 else 0)
        parcel.writeString(type.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<RollDanmuModel> {
        override fun createFromParcel(parcel: Parcel): RollDanmuModel {
            return RollDanmuModel(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readFloat(),
                parcel.readInt() != 0,
                DanmuType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<RollDanmuModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RollDanmuModel> = Creator()
    }
}
