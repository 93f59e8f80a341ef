package com.valreno.workwell.utils

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.util.WeakHashMap

/**
 * The bottom sheets set `behavior.maxHeight`, which newer Material has; the Material this build can
 * take (1.4.0) has only maxWidth. This gives the same cap: once set, the sheet's height is brought
 * back to the maximum whenever it changes state or is dragged while taller than that.
 */
private val maxHeights = WeakHashMap<BottomSheetBehavior<*>, Int>()

var BottomSheetBehavior<*>.maxHeight: Int
    get() = maxHeights[this] ?: -1
    set(value) {
        val behavior = this
        if (maxHeights.put(behavior, value) == null) {
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) = cap(bottomSheet)

                override fun onSlide(bottomSheet: View, slideOffset: Float) = cap(bottomSheet)

                private fun cap(bottomSheet: View) {
                    val max = maxHeights[behavior] ?: return
                    val params = bottomSheet.layoutParams ?: return
                    if (max > 0 && bottomSheet.height > max && params.height != max) {
                        params.height = max
                        bottomSheet.layoutParams = params
                    }
                }
            })
        }
    }
