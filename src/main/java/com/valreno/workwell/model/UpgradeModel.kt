/*
 * Holds upgrade prompt fields mapped from JSON keys through Gson's SerializedName, and parcels
 * them as five strings followed by one int.
 */
package com.valreno.workwell.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UpgradeModel(
    @SerializedName("title")
    val title: String = "",
    @SerializedName("url")
    val url: String = "",
    @SerializedName("content")
    val content: String = "",
    @SerializedName("cancel_button")
    val cancelButton: String = "",
    @SerializedName("ok_button")
    val okButton: String = "",
    @SerializedName("type")
    val type: Int = 0
) : Parcelable {
    /**
     * The write order must match the argument order in createFromParcel; swapping two writes would
     * silently put one string into another field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(url)
        dest.writeString(content)
        dest.writeString(cancelButton)
        dest.writeString(okButton)
        dest.writeInt(type)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<UpgradeModel> {
        override fun createFromParcel(parcel: Parcel): UpgradeModel {
            // Reads the five strings in write order, then the int; the non-null assertions throw
            // if a string slot was written as null.
            return UpgradeModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<UpgradeModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UpgradeModel> = Creator()
    }

}
