/*
 * Describes one profile entry by its title and icon resource ids and a ProfileItemType, parcelled
 * as two ints followed by the type's name.
 */
package com.valreno.workwell.model

import android.os.Parcel
import android.os.Parcelable

// 数据类
data class ProfileItem(
    val titleResId: Int,
    val iconResId: Int,
    val type: ProfileItemType
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(titleResId)
        parcel.writeInt(iconResId)
        // The enum travels by name, so valueOf on reading throws IllegalArgumentException if that
        // constant has been renamed or removed.
        parcel.writeString(type.name)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<ProfileItem> {
        override fun createFromParcel(parcel: Parcel): ProfileItem {
            return ProfileItem(
                parcel.readInt(),
                parcel.readInt(),
                ProfileItemType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<ProfileItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileItem> = Creator()
    }
}
