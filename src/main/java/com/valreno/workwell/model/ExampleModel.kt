/*
 * Parcelable model holding one string, with its parceling code generated by @Parcelize.
 */
package com.valreno.workwell.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ExampleModel(val test:String) : Parcelable
