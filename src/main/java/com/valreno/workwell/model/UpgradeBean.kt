/*
 * Wraps a response code, a message and a nested UpgradeModel as a Parcelable; writeToParcel writes
 * code, msg and then the model's fields, and Creator reads them back in the same order.
 */
package com.valreno.workwell.model

import android.os.Parcel
import android.os.Parcelable

data class UpgradeBean(
    val code: Int = 0,
    val msg: String = "",

    val data: UpgradeModel
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(code)
        dest.writeString(msg)
        // Writes the model's fields into this same parcel rather than as a separate object, so
        // UpgradeModel.CREATOR must read them right after msg.
        data.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<UpgradeBean> {
        override fun createFromParcel(parcel: Parcel): UpgradeBean {
            return UpgradeBean(
                parcel.readInt(),
                parcel.readString()!!,
                UpgradeModel.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<UpgradeBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UpgradeBean> = Creator()
    }
}
