/*
 * Stand-in for two members of Material's BottomSheetBehavior that the app's bottom sheets set and
 * that Material 1.4.0, the version the build gets, lacks: maxHeight (added in Material 1.6) and the
 * isSkipCollapsed accessor (1.4.0 names it getSkipCollapsed/setSkipCollapsed). A caller imports
 * them from this package.
 */
package com.google.android.material.bottomsheet

import android.view.ViewGroup
import java.util.WeakHashMap

private val maxHeights = WeakHashMap<BottomSheetBehavior<*>, Int>()

/**
 * The largest height the sheet may take, or -1 when none is set. Material 1.4.0 has no such cap
 * while measuring, so setting it caps the sheet's layout height when the sheet is already attached
 * and laid out to fill its parent or taller than the cap.
 */
var BottomSheetBehavior<*>.maxHeight: Int
    get() = maxHeights[this] ?: -1
    set(value) {
        maxHeights[this] = value
        val sheet = viewRef?.get() ?: return
        val params = sheet.layoutParams ?: return
        if (value > 0 && (params.height == ViewGroup.LayoutParams.MATCH_PARENT || params.height > value)) {
            params.height = value
            sheet.layoutParams = params
        }
    }

var BottomSheetBehavior<*>.isSkipCollapsed: Boolean
    get() = skipCollapsed
    set(value) {
        skipCollapsed = value
    }
