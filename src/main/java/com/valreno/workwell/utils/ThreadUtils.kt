/*
 * Runs blocks as coroutines on the main thread.
 */
package com.valreno.workwell.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object ThreadUtils {
    private val mainScope = MainScope()

    fun runOnMainThread(function: suspend CoroutineScope.() -> Unit) {
        // MainScope dispatches on Dispatchers.Main, so the block is posted, not run inline, even
        // from the main thread.
        mainScope.launch {
            function.invoke(this)
        }
    }
}
