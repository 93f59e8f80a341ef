package com.valreno.workwell.utils

import android.view.View

/**
 * Shows the view.
 */
fun View.show() {
    visibility = View.VISIBLE
}

/**
 * Hides the view and gives up its space (GONE, not INVISIBLE).
 */
fun View.hide() {
    visibility = View.GONE
}
