package com.valreno.workwell.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 项目顺序更新项
 */
@Parcelize
data class DragOrderItem(
    val id:String,
    val title:String,
    val icon:String
):Parcelable
