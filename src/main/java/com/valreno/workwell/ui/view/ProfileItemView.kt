/*
 * Inflates its row layout into itself, then applies the icon, itemTitle and showArrow attributes;
 * afterwards the setters change the icon, its tint and the title from code.
 */
package com.valreno.workwell.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.valreno.workwell.R

/**
 * One row of the profile tab (ProfileFragment): an icon, a title and an arrow. The attributes
 * icon, itemTitle and showArrow set the same from XML.
 */
class ProfileItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val iconView: ImageView
    private val titleView: TextView
    private val arrowView: ImageView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_profile_item, this, true)
        iconView = findViewById(R.id.itemIcon)
        titleView = findViewById(R.id.itemName)
        arrowView = findViewById(R.id.arrowImage)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProfileItemView)
        // 0 means the attribute is absent, so the layout's own image stays.
        val iconRes = typedArray.getResourceId(R.styleable.ProfileItemView_icon, 0)
        if (iconRes != 0) iconView.setImageResource(iconRes)
        // Without itemTitle, the layout's own text stays.
        typedArray.getString(R.styleable.ProfileItemView_itemTitle)?.let { titleView.text = it }
        arrowView.visibility =
            if (typedArray.getBoolean(R.styleable.ProfileItemView_showArrow, true)) VISIBLE else GONE
        typedArray.recycle()
    }

    fun setTitle(@StringRes titleResId: Int) {
        titleView.setText(titleResId)
    }

    fun setIcon(@DrawableRes iconResId: Int) {
        iconView.setImageResource(iconResId)
    }

    /**
     * Tints the icon with this one colour, replacing any tint set before.
     */
    fun setIconTint(color: Int) {
        iconView.setColorFilter(color)
    }
}
