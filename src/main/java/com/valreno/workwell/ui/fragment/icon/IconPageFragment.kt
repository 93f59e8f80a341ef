/*
 * Shows a list of icon strings in an eight-column grid and outlines the one matching selectedIcon.
 * newInstance packs the icons, selected icon and color into arguments, onCreate unpacks them, and
 * onViewCreated builds the inner adapter over that list. The adapter reads the fragment's
 * selectedIcon and selectedColor on every bind, so setSelectedIcon changes them and redraws the
 * whole grid. Clicks are passed on through the listener set by setOnIconClickListener.
 */
package com.valreno.workwell.ui.fragment.icon

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.valreno.workwell.R
import com.valreno.workwell.databinding.FragmentIconPageBinding

class IconPageFragment : Fragment() {
    private var _binding: FragmentIconPageBinding? = null
    /**
     * Non-null view of _binding; only valid between onCreateView and onDestroyView, otherwise the
     * !! throws NullPointerException.
     */
    private val binding get() = _binding!!
    private var icons: List<String> = emptyList()
    private var selectedIcon: String = ""
    private var selectedColor: String = ""
    /**
     * The adapter's click lambda reads this field when a click happens, so the listener may be set
     * before or after the view is built.
     */
    private var onIconClick: ((String) -> Unit)? = null
    private var iconAdapter: IconAdapter? = null

    companion object {
        private const val ARG_ICONS = "icons"
        private const val ARG_SELECTED_ICON = "selected_icon"
        private const val ARG_SELECTED_COLOR = "selected_color"

        fun newInstance( icons: List<String>, selectedIcon: String, selectedColor: String ): IconPageFragment {
            return IconPageFragment().apply {
                arguments = Bundle().apply {
                    // putStringArrayList needs an ArrayList, so the list is copied into one.
                    putStringArrayList( ARG_ICONS, ArrayList( icons ) )
                    putString( ARG_SELECTED_ICON, selectedIcon )
                    putString( ARG_SELECTED_COLOR, selectedColor )
                }
            }
        }
    }

    override fun onCreate ( savedInstanceState: Bundle? ) {
        super.onCreate( savedInstanceState )
        // Without arguments, or with a key missing, the empty defaults stay in place.
        arguments?.let {
            icons = it.getStringArrayList( ARG_ICONS ) ?: emptyList()
            selectedIcon = it.getString( ARG_SELECTED_ICON ) ?: ""
            selectedColor = it.getString( ARG_SELECTED_COLOR ) ?: ""
        }
    }

    override fun onCreateView (
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentIconPageBinding.inflate( inflater, container, false )
        return binding.root
    }

    override fun onDestroyView () {
        super.onDestroyView()
        // Releasing the adapter too means setSelectedIcon still records new values but redraws
        // nothing until a new view is created.
        _binding = null
        iconAdapter = null
    }

    override fun onViewCreated ( view: View, savedInstanceState: Bundle? ) {
        super.onViewCreated( view, savedInstanceState )
        setupRecyclerView()
    }

    private fun setupRecyclerView () {
        iconAdapter = IconAdapter( icons, { icon: String ->
            onIconClick?.invoke( icon )
        } )
        binding.iconRecyclerView.layoutManager = GridLayoutManager( requireContext(), 8 )
        binding.iconRecyclerView.adapter = iconAdapter
    }

    fun setOnIconClickListener ( listener: (String) -> Unit ) {
        this.onIconClick = listener
    }

    fun setSelectedIcon ( icon: String, color: String ) {
        this.selectedIcon = icon
        this.selectedColor = color
        // A full refresh so both the previously and newly selected cells rebind with their new
        // stroke.
        iconAdapter?.notifyDataSetChanged()
    }

    /**
     * 图标适配器，用于显示和选择图标
     * @param icons 图标列表
     * @param onIconClick 图标点击回调
     */
    inner class IconAdapter(
        private val icons: List<String>,
        private val onIconClick: ( String ) -> Unit
    ) : RecyclerView.Adapter<IconAdapter.IconViewHolder>() {

        /**
         * 图标视图持有者，管理单个图标项的显示和点击事件
         */
        inner class IconViewHolder( itemView: View ) : RecyclerView.ViewHolder( itemView ) {
            private val iconText: TextView = itemView.findViewById( R.id.iconText )
            /**
             * The root view of item_check_in_icon must be a MaterialCardView, or this cast throws
             * ClassCastException.
             */
            private val cardView: MaterialCardView = itemView as MaterialCardView

            /**
             * 绑定数据到视图
             * @param icon 图标数据
             */
            fun bind ( icon: String ) {
                // 设置图标文本
                iconText.text = icon

                // 处理选中状态
                if ( icon == selectedIcon ) {
                    // 如果有选中颜色则使用选中颜色，否则使用默认颜色
                    val strokeColor = if ( selectedColor.isNotEmpty() ) {
                        // Throws IllegalArgumentException if selectedColor is not a form
                        // Color.parseColor accepts, such as #RRGGBB.
                        Color.parseColor( selectedColor )
                    } else {
                        ContextCompat.getColor( requireContext(), R.color.standard_color )
                    }
                    cardView.setStrokeColor(ColorStateList.valueOf( strokeColor ))
                    // Width in pixels: 3 for the selected cell against 2 for the rest, along with
                    // the colour change.
                    cardView.strokeWidth = 3
                } else {
                    // 使用分割线颜色作为默认边框色
                    cardView.setStrokeColor(ColorStateList.valueOf(
                        ContextCompat.getColor( requireContext(), R.color.divider )
                    ))
                    cardView.strokeWidth = 2
                }

                // 设置点击事件
                itemView.setOnClickListener {
                    // The click only reports the icon; the outline moves only if the listener
                    // calls setSelectedIcon to change selectedIcon.
                    onIconClick( icon )
                    notifyDataSetChanged() // 刷新列表以更新选中状态
                }
            }
        }

        /**
         * 创建视图持有者
         * @param parent 父视图组
         * @param viewType 视图类型
         * @return 新创建的图标视图持有者
         */
        override fun onCreateViewHolder ( parent: ViewGroup, viewType: Int ): IconViewHolder {
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            val view = LayoutInflater.from( parent.context )
                .inflate( R.layout.item_check_in_icon, parent, false )
            return IconViewHolder( view )
        }

        /**
         * 绑定数据到视图持有者
         * @param holder 图标视图持有者
         * @param position 数据在列表中的位置
         */
        override fun onBindViewHolder ( holder: IconViewHolder, position: Int ) {
            // icons here is the list given at setup, the fragment's icons from the arguments.
            holder.bind( icons[position] )
        }

        /**
         * 获取数据项总数
         * @return 图标列表的大小
         */
        override fun getItemCount (): Int = icons.size
    }
}
