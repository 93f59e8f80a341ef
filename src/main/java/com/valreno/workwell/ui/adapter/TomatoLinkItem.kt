/*
 * Wraps one TomatoTask as a row of TomatoLinkAdapter, compared by value.
 */
package com.valreno.workwell.ui.adapter

import com.valreno.workwell.data.model.TomatoTask

data class TomatoLinkItem(val tomatoTask: TomatoTask)
