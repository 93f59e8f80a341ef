/*
 * Pairs a small-decision style with its display name and makes it Parcelable: writeToParcel writes
 * the enum name and then the label, and CREATOR reads both back in that same order.
 */
package com.valreno.workwell.model

import android.os.Parcel
import android.os.Parcelable
import com.valreno.workwell.data.model.SmallDecisionStyle

/**
 * 小决策风格选项
 */
data class StyleOption(
    val style: SmallDecisionStyle,
    val name: String
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Stores the enum constant's name, so createFromParcel can rebuild it with valueOf.
        dest.writeString(style.name)
        dest.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<StyleOption> {
        override fun createFromParcel(parcel: Parcel): StyleOption {
            return StyleOption(
                SmallDecisionStyle.valueOf(parcel.readString()!!),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<StyleOption?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StyleOption> = Creator()
    }
}
