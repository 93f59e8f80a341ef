/*
 * Immutable description of one breathing pattern: phase lengths in seconds, a visual shape,
 * hex-style colour strings, and string resource IDs that are resolved through a Context on each
 * call, so the text follows the current locale. Parcelable is written by hand: writeToParcel
 * writes seventeen values in a fixed order, and Creator reads them back in that same order.
 * Adding, removing or reordering a property therefore needs the same change in both places, or
 * later values are read into the wrong fields. The shape enum travels as its constant name.
 */
package com.valreno.workwell.data.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes

/**
 * 呼吸技术数据类
 *
 * 采用多语言资源配置结构
 * - 通过资源 ID + Context 获取本地化文字
 */
data class BreathingTechnique(
    /** 技术唯一标识 */
    val id: String,
    // 文字资源 ID
    @StringRes val nameResId: Int,
    @StringRes val aliasResId: Int,
    @StringRes val descriptionResId: Int,
    /** 吸气时长（秒） */
    val inhaleSeconds: Int,
    /** 憋气时长（秒） */
    val holdSeconds: Int,
    /** 呼气时长（秒） */
    val exhaleSeconds: Int,
    /** 第二次憋气时长（秒） */
    val hold2Seconds: Int = 0,
    /** 可视化形状 */
    val shape: BreathingShape,
    /** 吸气颜色 */
    val colorInhale: String,
    /** 呼气颜色 */
    val colorExhale: String,
    /** 憋气颜色 */
    val colorHold: String,
    /** 推荐时长 */
    val recommendedDuration: Int,
    // 使用场景资源 ID
    @StringRes val useCaseResId: Int,

    // 卡片颜色 - 白天模式
    val cardColorLight: String,
    // 卡片颜色 - 夜间模式
    val cardColorDark: String,

    // 指示点颜色
    val indicatorColor: String
) : Parcelable {

    /**
     * 获取本地化的名称
     */
    fun getName(context: Context): String = context.getString(nameResId)

    /**
     * 获取本地化的别名
     */
    fun getAlias(context: Context): String = context.getString(aliasResId)

    /**
     * 获取本地化的说明
     */
    fun getDescription(context: Context): String = context.getString(descriptionResId)

    /**
     * 获取本地化的使用场景
     */
    fun getUseCase(context: Context): String = context.getString(useCaseResId)

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(nameResId)
        dest.writeInt(aliasResId)
        dest.writeInt(descriptionResId)
        dest.writeInt(inhaleSeconds)
        dest.writeInt(holdSeconds)
        dest.writeInt(exhaleSeconds)
        dest.writeInt(hold2Seconds)
        // Stored by enum name, so renaming a BreathingShape constant makes valueOf throw
        // IllegalArgumentException when an older parcel is read.
        dest.writeString(shape.name)
        dest.writeString(colorInhale)
        dest.writeString(colorExhale)
        dest.writeString(colorHold)
        dest.writeInt(recommendedDuration)
        dest.writeInt(useCaseResId)
        dest.writeString(cardColorLight)
        dest.writeString(cardColorDark)
        dest.writeString(indicatorColor)
    }

    class Creator : Parcelable.Creator<BreathingTechnique> {
        override fun createFromParcel(parcel: Parcel): BreathingTechnique {
            // Each read must mirror the write order above; the non-null assertions throw
            // NullPointerException if a string slot holds null.
            return BreathingTechnique(
                id = parcel.readString()!!,
                nameResId = parcel.readInt(),
                aliasResId = parcel.readInt(),
                descriptionResId = parcel.readInt(),
                inhaleSeconds = parcel.readInt(),
                holdSeconds = parcel.readInt(),
                exhaleSeconds = parcel.readInt(),
                hold2Seconds = parcel.readInt(),
                shape = BreathingShape.valueOf(parcel.readString()!!),
                colorInhale = parcel.readString()!!,
                colorExhale = parcel.readString()!!,
                colorHold = parcel.readString()!!,
                recommendedDuration = parcel.readInt(),
                useCaseResId = parcel.readInt(),
                cardColorLight = parcel.readString()!!,
                cardColorDark = parcel.readString()!!,
                indicatorColor = parcel.readString()!!
            )
        }

        /**
         * The Parcelable.Creator contract requires this so arrays of techniques can be
         * unparcelled; the slots start null and are filled by the framework.
         */
        override fun newArray(size: Int): Array<BreathingTechnique?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BreathingTechnique> = Creator()
    }
}
