/*
 * Shows a list of RollDanmuModel rows. Each row gets a rounded, bordered background filled with
 * the item's own colour, its title in the item's text colour and size, and a tag naming its
 * DanmuType. A tap on a row hands that row's model to onItemClick. update swaps the whole backing
 * list and redraws every row.
 */
package com.valreno.workwell.ui.adapter.danmu

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valreno.workwell.MainApplication
import com.valreno.workwell.R
import com.valreno.workwell.model.DanmuType
import com.valreno.workwell.model.RollDanmuModel

/**
 * danmuList is a var because update replaces it. Positions passed to onBindViewHolder index
 * straight into it.
 */
class RollDanmuListAdapter(
    private var danmuList: List<RollDanmuModel>,
    private val onItemClick: (RollDanmuModel) -> Unit
) : RecyclerView.Adapter<RollDanmuListAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val container = view as ConstraintLayout
        val titleTV: TextView = view.findViewById(R.id.danmuTitleTV)
        val typeTag: TextView = view.findViewById(R.id.danmuTypeTag)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_roll_danmu, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = danmuList[position]
        // 设置背景圆角
        val gradientDrawable = GradientDrawable()
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        gradientDrawable.cornerRadius =
            holder.container.context.resources.getDimension(R.dimen.dimen_8)
        gradientDrawable.setColor(item.bgColor)
        gradientDrawable.setStroke(
            holder.container.context.resources.getDimensionPixelSize(R.dimen.dimen_2),
            ContextCompat.getColor(holder.container.context, R.color.divider)
        )
        holder.container.background = gradientDrawable
        holder.titleTV.text = item.title
        holder.titleTV.setTextColor(item.textColor)
        // The stored size is divided by ten and applied in sp, so a stored 160 shows as 16 sp
        // text.
        holder.titleTV.textSize = item.textSize / 10
        holder.typeTag.text = when (item.type) {
            DanmuType.ROLL -> MainApplication.instance.getString(R.string.danmu_type_roll)
            DanmuType.STABLE -> MainApplication.instance.getString(R.string.danmu_type_stable)
        }
        // The tag is set visible on every bind, so a recycled row never shows a stale visibility.
        holder.typeTag.visibility = View.VISIBLE
        // The listener is replaced on each bind, so the lambda captures the model now shown in
        // this holder rather than one bound earlier.
        holder.container.setOnClickListener {
            onItemClick.invoke(item)
        }
    }

    override fun getItemCount(): Int = danmuList.size


    /**
     * Null and empty input both become a fresh empty list, so getItemCount returns 0.
     * notifyDataSetChanged then rebinds every row without item animations.
     */
    fun update(danmuList: List<RollDanmuModel>?) {
        if (danmuList.isNullOrEmpty()) {
            this.danmuList = ArrayList()
        } else {
            this.danmuList = danmuList
        }
        notifyDataSetChanged()
    }

    companion object {
        /** A row's click, as ClickHandler dispatches it: hands the row's model to onItemClick. */
        @JvmStatic
        fun dispatchItemClick(adapter: RollDanmuListAdapter, item: RollDanmuModel, view: View) {
            adapter.onItemClick.invoke(item)
        }
    }
}
