/*
 * Builds a horizontal bar of five equally wide tabs, each a vertical icon-plus-label column, and
 * keeps track of which one is selected. The init block first creates the items into navItems. Only
 * then does it add their containers to this layout and paint the default selection, so both steps
 * share that list. A tap on a tab, or setSelectedItemId, goes through selectItem, which recolors
 * every tab and then passes the id to the listener; the initial selection skips the listener.
 * Colors are read from the current night-mode flag on each recolor, which is why refreshColors can
 * reapply them later.
 */
package com.valreno.workwell.ui.view

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.valreno.workwell.R
import com.valreno.workwell.utils.hide
import com.valreno.workwell.utils.show

class CustomBottomNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Starts on the workwell tab. This and navItems must stay declared above the init block, since
     * property initializers run in declaration order and init reads both.
     */
    private var currentSelectedItemId: Int = R.id.nav_workwell
    private val navItems = mutableListOf<NavItem>()

    /**
     * Receives the id of each selection made by a tap or by setSelectedItemId; the Boolean it
     * returns is not read here.
     */
    private var onItemSelectedListener: ((Int) -> Boolean)? = null


    init {
        setupNavigationItems()
        setupLayout()
    }


    /**
     * The order of this array is the left-to-right order of the tabs, because setupLayout adds the
     * containers in list order.
     */
    private fun setupNavigationItems() {
        val items = arrayOf(
            createNavItemView(R.id.nav_workwell, context.getString(R.string.nav_workwell), R.drawable.ic_nav_workwell),
            createNavItemView(R.id.nav_tasks, context.getString(R.string.nav_tasks), R.drawable.ic_nav_tasks),
            createNavItemView(R.id.nav_schedule, context.getString(R.string.nav_schedule), R.drawable.ic_nav_schedule),
            createNavItemView(
                R.id.study_plan,
                context.getString(R.string.nav_plan),
                R.drawable.ic_nav_study_plan
            ),
            createNavItemView(R.id.nav_profile, context.getString(R.string.nav_profile), R.drawable.ic_nav_profile)
        )
        navItems.addAll(items)

    }


    private fun createNavItemView(
        itemId: Int,
        title: String,
        @DrawableRes iconRes: Int
    ): NavItem {
        val container = LinearLayout(context).apply {
            orientation = VERTICAL
            gravity = Gravity.CENTER
            // These paddings are in raw pixels, unlike the dp-scaled icon size below.
            setPadding(8, 8, 8, 8)
            isClickable = true

            // Captures this item's id, so a tap selects it and notifies the listener.
            setOnClickListener { selectItem(itemId) }
        }
        // Masking uiMode keeps only the night bits, so only an explicit night setting picks white;
        // both the "no" and the undefined night mode give black.
        val currentNightMode = context.resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK
        val whiteLabelColor =
            if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
                ContextCompat.getColor(context, R.color.white)
            } else {
                ContextCompat.getColor(context, R.color.black)
            }


        val iconView = ImageView(context).apply {
            setImageResource(iconRes)
            // 20 dp in pixels: at density 2.0 each side is 40 px, at 3.0 it is 60 px.
            layoutParams = LayoutParams(
                (20 * resources.displayMetrics.density).toInt(),
                (20 * resources.displayMetrics.density).toInt()
            )
            setColorFilter(whiteLabelColor)
        }

        val textView = TextView(context).apply {
            text = title
            // The label stays at 10 sp until showTabType changes it.
            textSize = 10f
            gravity = Gravity.CENTER
            setTextColor(whiteLabelColor)
        }

        container.addView(iconView)
        container.addView(textView)

        return NavItem(itemId, iconView, textView, container)
    }

    private fun setupLayout() {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        // Adds 10 dp above and below, converted with the system display metrics rather than this
        // view's resources; at density 3.0 that is 30 px on each side.
        setPadding(0, TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics
        ).toInt(), 0, TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics
        ).toInt())

        // Zero width with weight 1 splits the bar's width equally, so each of the five tabs gets a
        // fifth.
        navItems.forEach { navItem ->
            val params = LayoutParams(
                0,
                LayoutParams.MATCH_PARENT,
                1f
            )
            addView(navItem.container, params)
        }

        // Paints the default selection without calling the listener, which cannot have been set
        // yet during construction.
        selectItem(currentSelectedItemId, shouldNotify = false)
    }

    /**
     * An id that matches no item leaves every tab looking unselected, yet it is still stored and
     * still passed to the listener.
     */
    private fun selectItem(itemId: Int, shouldNotify: Boolean = true) {
        navItems.forEach { navItem ->
            updateItemAppearance(navItem, navItem.id == itemId)
        }
        currentSelectedItemId = itemId
        if (shouldNotify) {
            onItemSelectedListener?.invoke(itemId)
        }
    }

    private fun updateItemAppearance(navItem: NavItem, isSelected: Boolean) {
        // Selected tabs use standard_color; the others use the same night-dependent white or black
        // that createNavItemView applied at creation.
        val colorOnSurface = ContextCompat.getColor(context, R.color.standard_color)
        val currentNightMode = context.resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK
        val whiteLabelColor =
            if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
                ContextCompat.getColor(context, R.color.white)
            } else {
                ContextCompat.getColor(context, R.color.black)
            }

        if (isSelected) {
            navItem.iconView.setColorFilter(colorOnSurface)
            navItem.textView.setTextColor(colorOnSurface)
            navItem.container.alpha = 1.0f
        } else {
            navItem.iconView.setColorFilter(whiteLabelColor)
            navItem.textView.setTextColor(whiteLabelColor)
            navItem.container.alpha = 1.0f
        }
    }

    /**
     * Groups the views of one tab with the id that selectItem compares against.
     */
    data class NavItem(
        val id: Int,
        val iconView: ImageView,
        val textView: TextView,
        val container: LinearLayout
    )


    fun getSelectedItemId(): Int {
        return currentSelectedItemId
    }

    /**
     * Обновление цветов всех элементов
     */
    fun refreshColors() {
        // Обновляем цвета всех элементов с учетом текущего состояния
        navItems.forEach { navItem ->
            updateItemAppearance(navItem, navItem.id == currentSelectedItemId)
        }
    }

    /**
     * Passing null removes the listener; selections still update the tabs' appearance.
     */
    fun setOnItemSelectedListener(onItemSelectedListener: ((Int) -> Boolean)?) {
        this.onItemSelectedListener = onItemSelectedListener
    }

    /**
     * Метод для установки выбранного элемента извне
     */
    fun setSelectedItemId(itemId: Int) {
        selectItem(itemId)
    }

    /**
     * Applies the same mode to every tab. TEXT and ALL also set a bold label at 15 sp or 12 sp,
     * while ICON only changes visibility and leaves the label's size and style as they were.
     */
    fun showTabType(showTabType: ShowTabType) {
        navItems.forEach { navItem ->

            when (showTabType) {
                ShowTabType.TEXT -> {
                    navItem.iconView.hide()
                    navItem.textView.show()
                    navItem.textView.textSize = 15f
                    navItem.textView.setTypeface(null, Typeface.BOLD)

                }
                ShowTabType.ICON -> {
                    navItem.iconView.show()
                    navItem.textView.hide()
                }
                ShowTabType.ALL -> {
                    navItem.iconView.show()
                    navItem.textView.show()
                    navItem.textView.textSize = 12f
                    navItem.textView.setTypeface(null, Typeface.BOLD)
                }
            }
        }
    }
}
