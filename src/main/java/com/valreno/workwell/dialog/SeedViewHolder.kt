/*
 * Holds one grid cell's seed icon, lock icon, name and description views, looked up once when the
 * holder is built, plus the adapter that created it.
 */
package com.valreno.workwell.dialog

import ui.dialog.SeedOptionAdapter
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valreno.workwell.R

/**
 * 种子ViewHolder类
 */
class SeedViewHolder(
    val adapter: SeedOptionAdapter,
    view: View
) : RecyclerView.ViewHolder(view) {

    val seedIcon: ImageView = view.findViewById(R.id.seedIcon)
    val lockIcon: ImageView = view.findViewById(R.id.lockIcon)
    val seedName: TextView = view.findViewById(R.id.seedName)
    val seedDescription: TextView = view.findViewById(R.id.seedDescription)

    companion object {
        // Fixed view type value of zero.
        const val defaultViewType = 0
    }
}
