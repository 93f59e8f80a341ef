/*
 * Binds a fixed list of seed options to item views, showing each option's icon, name and
 * description, and marking locked options with a lock icon and 60% opacity.
 */
package ui.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valreno.workwell.R
import com.valreno.workwell.dialog.SeedViewHolder
import com.valreno.workwell.model.SeedOption
import com.valreno.workwell.ui.view.ClickHandler

class SeedOptionAdapter(private val seedOptions: List<SeedOption>, val onItemClick: ((SeedOption) -> Any?)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  override fun getItemCount(): Int = seedOptions.size

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // The cast holds because onCreateViewHolder always returns a SeedViewHolder and there is one
    // view type.
    val viewHolder = holder as SeedViewHolder
    val seedOption = seedOptions[position]
    viewHolder.seedIcon.setImageResource(seedOption.iconResId)
    viewHolder.seedName.text = seedOption.name
    viewHolder.seedDescription.text = seedOption.description
    viewHolder.lockIcon.visibility = if (seedOption.isLocked) View.VISIBLE else View.GONE

    // 根据锁定状态设置透明度
    if (seedOption.isLocked) {
      viewHolder.itemView.alpha = 0.6f
    } else {
      viewHolder.itemView.alpha = 1.0f
    }
    // A new listener is attached on every bind, so a recycled view never keeps the previous
    // option.
    viewHolder.itemView.setOnClickListener(ClickHandler(2, viewHolder.adapter, seedOption))
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val view = LayoutInflater.from(parent.context).inflate(R.layout.item_seed_option, parent, false)
    return SeedViewHolder(this, view)
  }
}
