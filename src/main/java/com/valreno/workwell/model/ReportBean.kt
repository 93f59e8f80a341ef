/*
 * Holds a response code and message, with CODE_SUCCESS naming 200, and parcels both; the defaults
 * make ReportBean() yield code 0 and an empty message.
 */
package com.valreno.workwell.model

import android.os.Parcel
import android.os.Parcelable

data class ReportBean(val code: Int = 0,
                      val msg: String = "") : Parcelable {
    companion object {
        const val CODE_SUCCESS = 200

        @JvmField
        val CREATOR: Parcelable.Creator<ReportBean> = Creator()
    }

    class Creator : Parcelable.Creator<ReportBean> {
        override fun createFromParcel(parcel: Parcel): ReportBean {
            // Reads code then msg, matching writeToParcel; msg is non-null, so a null string fails
            // the assertion.
            return ReportBean(parcel.readInt(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ReportBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        parcel.writeString(msg)
    }

}
