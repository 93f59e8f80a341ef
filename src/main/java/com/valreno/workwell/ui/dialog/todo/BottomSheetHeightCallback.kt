/*
 * Pins a bottom sheet's layout height to fixedHeight while it slides or changes state. The layout
 * params are written back only when the height differs.
 */
package com.valreno.workwell.ui.dialog.todo

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetHeightCallback(private val fixedHeight: Int) :
    BottomSheetBehavior.BottomSheetCallback() {

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        val params = bottomSheet.layoutParams
        if (params.height != fixedHeight) {
            params.height = fixedHeight
            bottomSheet.layoutParams = params
        }
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        val params = bottomSheet.layoutParams
        // The hidden state is excluded, so a sheet that is being hidden is not resized.
        if (params.height != fixedHeight && newState != BottomSheetBehavior.STATE_HIDDEN) {
            params.height = fixedHeight
            bottomSheet.layoutParams = params
        }
    }
}
