/*
 * Wraps the title-bar layout inside this ConstraintLayout and lets callers set the title, menu
 * text, two menu icons, their tints and click listeners through a view binding. The constructor
 * inflates and binds the layout, then applies the optional title and titleTextSize XML attributes
 * once. Setting menu text, either menu icon, or any menu click listener reveals that view together
 * with the shared menuIconsContainer, while the tint setters leave visibility alone. Navigation
 * clicks and tint go through the inner Toolbar.
 */
package com.valreno.workwell.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.google.android.material.appbar.AppBarLayout
import com.valreno.workwell.R
import com.valreno.workwell.databinding.LayoutCustomTitleBarBinding

class CustomTitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: LayoutCustomTitleBarBinding

    init {
        // Inflating with attachToRoot false returns the layout's own root, which bind() needs;
        // addView then makes it this view's child.
        val view =
            LayoutInflater.from(context).inflate(R.layout.layout_custom_title_bar, this, false)
        addView(view)

        binding = LayoutCustomTitleBarBinding.bind(view)
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.CustomTitleBar)
            typedArray.getString(R.styleable.CustomTitleBar_title)?.let { title ->
                binding.titleText.text = title
            }
            
            // 设置标题文字大小
            val titleTextSize = typedArray.getDimensionPixelSize(R.styleable.CustomTitleBar_titleTextSize, 0)
            // Zero is the default returned when the attribute is absent, so the layout's own text
            // size is kept then.
            if (titleTextSize > 0) {
                // TextView.textSize takes sp, so the pixel value is divided back: 36 px at
                // scaledDensity 2.0 gives 18 sp.
                binding.titleText.textSize = titleTextSize / resources.displayMetrics.scaledDensity
            }
            
            // The TypedArray is released only after its last read.
            typedArray.recycle()
        }
    }

    /**
     * Only the text and the container are shown; the icons keep their current visibility.
     */
    fun setMenuText(text: String) {
        binding.menuText.text = text
        binding.menuText.visibility = View.VISIBLE
        binding.menuIconsContainer.visibility = View.VISIBLE
    }

    fun setTitle(title: String) {
        binding.titleText.text = title
    }

    fun setTitle(title: Int) {
        binding.titleText.setText(title)
    }

    fun setMenuText(text: Int) {
        binding.menuText.setText(text)
        binding.menuText.visibility = View.VISIBLE
        binding.menuIconsContainer.visibility = View.VISIBLE
    }

    fun getToolbar(): Toolbar {
        return binding.toolbar
    }

    fun setMenuIcon(icon: Int) {
        binding.menuIcon.setImageResource(icon)
        binding.menuIcon.visibility = View.VISIBLE
        binding.menuIconsContainer.visibility = View.VISIBLE
    }

    /**
     * Tint changes no visibility, so it can be set before or after setMenuIcon.
     */
    fun setMenuIconTint(tint: Int) {
        binding.menuIcon.imageTintList = ColorStateList.valueOf(tint)
    }

    /**
     * Attaching the listener also shows the icon, even if no image has been set on it yet.
     */
    fun setMenuOnClickListener(listener: OnClickListener) {
        binding.menuIcon.setOnClickListener(listener)
        binding.menuIcon.visibility = View.VISIBLE
        binding.menuIconsContainer.visibility = View.VISIBLE
    }

    fun setMenuTextOnClickListener(listener: OnClickListener) {
        binding.menuText.setOnClickListener(listener)
        binding.menuText.visibility = View.VISIBLE
        binding.menuIconsContainer.visibility = View.VISIBLE
    }

    /**
     * Has no effect while the toolbar has no navigation icon, so it must be called after the icon
     * is set.
     */
    fun setNavigationIconTint(tint: Int) {
        // 直接设置工具栏导航图标的颜色
        binding.toolbar.navigationIcon?.let { drawable ->
            drawable.setTint(tint)
            binding.toolbar.navigationIcon = drawable // 重新设置以应用变更
        }
    }

    fun setNavigationOnClickListener(listener: OnClickListener) {
        binding.toolbar.setNavigationOnClickListener(listener)
    }

    fun setSecondMenuIcon(icon: Int) {
        binding.secondMenuIcon.setImageResource(icon)
        binding.secondMenuIcon.visibility = View.VISIBLE
        binding.menuIconsContainer.visibility = View.VISIBLE
    }

    /**
     * Like setMenuIconTint, this touches only secondMenuIcon and leaves visibility alone.
     */
    fun setSecondMenuIconTint(tint: Int) {
        binding.secondMenuIcon.imageTintList = ColorStateList.valueOf(tint)
    }

    fun setSecondMenuOnClickListener(listener: OnClickListener) {
        binding.secondMenuIcon.setOnClickListener(listener)
        binding.secondMenuIcon.visibility = View.VISIBLE
        binding.menuIconsContainer.visibility = View.VISIBLE
    }
    
    /**
     * 设置标题文本颜色
     * @param color 颜色值
     */
    fun setTitleTextColor(color: Int) {
        binding.titleText.setTextColor(color)
    }
}
