/*
 * Shows a bottom sheet where the user types a project name and picks an icon and a color from two
 * six-column grids. On save, it writes the new Project to the database on the IO dispatcher, then
 * switches to the main thread to call onProjectAdded and dismiss. Each grid adapter keeps its own
 * highlighted position and reports each pick back through a lambda into selectedIcon or
 * selectedColor. A color pick also redraws the whole icon grid, because the highlighted icon is
 * tinted with selectedColor.
 */
package com.valreno.workwell.ui.dialog

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valreno.workwell.R
import com.valreno.workwell.data.database.WorkWellDatabase
import com.valreno.workwell.data.model.Project
import com.valreno.workwell.databinding.DialogAddProjectBinding
import com.valreno.workwell.databinding.ItemColorSelectionBinding
import com.valreno.workwell.databinding.ItemIconSelectionBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProjectTagDialog(private val onProjectAdded: (Project) -> Unit = {}) : BottomSheetDialogFragment() {

    private var _binding: DialogAddProjectBinding? = null
    // Throws a NullPointerException if read before onCreateView or after onDestroyView, so it may
    // only be touched while the view exists.
    private val binding get() = _binding!!

    // Drawable resource names, resolved by name when each cell is bound; a name that cannot be
    // resolved is shown as ic_nav_tasks.
    private val icons = listOf(
        "ic_project_work",
        "ic_project_life",
        "ic_project_shopping",
        "ic_project_travel",
        "ic_project_study",
        "ic_project_exercise",
        "ic_nav_tasks",
        "ic_nav_schedule",
        "ic_nav_tomato",
        "ic_nav_study_plan",
        "ic_menu_agenda",
        "ic_menu_myplaces",
        "ic_menu_today",
        "ic_menu_recent_history",
        "ic_menu_call",
        "ic_menu_camera",
        "ic_menu_compass",
        "ic_menu_day",
        "ic_menu_edit",
        "ic_menu_gallery",
        "ic_menu_help",
        "ic_menu_info_details",
        "ic_menu_manage",
        "ic_menu_mapmode",
        "ic_menu_month",
        "ic_menu_more",
        "ic_menu_mylocation",
        "ic_menu_preferences",
        "ic_menu_report_image",
        "ic_menu_rotate"
    )

    // ARGB hex strings that Color.parseColor reads when drawing swatches and tinting; the chosen
    // string is stored as-is in the Project.
    private val colors = listOf(
        "#FF4CAF50", "#FFE91E63", "#FFFF9800", "#FF2196F3",
        "#FF9C27B0", "#FF795548", "#FFF44336", "#FF00BCD4", "#FF009688",
        "#FFCDDC39", "#FFFFEB3B", "#FF607D8B", "#FF3F51B5", "#FF673AB7",
        "#FF9E9E9E", "#FF000000"
    )

    // Both defaults are index 0, matching each adapter's starting selectedPosition of 0, so saving
    // without touching a grid stores the first icon and the first color.
    private var selectedIcon = icons[0]
    private var selectedColor = colors[0]
    // Nothing resets this, so once a save starts every later tap on save returns early until the
    // sheet closes.
    private var isSaving = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy the system recreates has lost its callback, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogAddProjectBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupIconRecyclerView()
        setupColorRecyclerView()

        binding.saveButton.setOnClickListener {
            // Null text becomes an empty string and shows the toast; the name is not trimmed, so a
            // name of only spaces passes the check.
            val name = binding.projectNameEdit.text?.toString() ?: ""
            if (name.isNotEmpty()) {
                saveProject(Project(name = name, iconName = selectedIcon, color = selectedColor))
            } else {
                Toast.makeText(
                    context,
                    getString(R.string.error_project_name_empty),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        binding.cancelButton.setOnClickListener { dismiss() }
    }

    private fun saveProject(project: Project) {
        if (isSaving) return
        isSaving = true
        // The scope is created here and is not tied to the fragment's lifecycle; only the callback
        // and dismiss run on Main, after the insert returns.
        CoroutineScope(Dispatchers.IO).launch {
            WorkWellDatabase.getDatabase(requireContext()).projectDao.insertProject(project)
            withContext(Dispatchers.Main) {
                onProjectAdded(project)
                dismiss()
            }
        }
    }

    private fun setupIconRecyclerView() {
        val adapter = IconAdapter(icons) { icon ->
            selectedIcon = icon
        }
        binding.iconRecyclerView.adapter = adapter
        // Six cells per row; the 30 icons fill five rows.
        binding.iconRecyclerView.layoutManager = GridLayoutManager(context, 6)
    }

    private fun setupColorRecyclerView() {
        val adapter = ColorAdapter(colors) { color ->
            selectedColor = color
        }
        binding.colorRecyclerView.adapter = adapter
        binding.colorRecyclerView.layoutManager = GridLayoutManager(context, 6)
    }

    inner class ColorAdapter(
        private val colors: List<String>,
        private val onColorSelected: (String) -> Unit
    ) : RecyclerView.Adapter<ColorAdapter.ColorViewHolder>() {

        /**
         * Index into colors of the highlighted swatch; it is kept only inside this adapter and
         * reported outward through onColorSelected.
         */
        private var selectedPosition = 0

        inner class ColorViewHolder(val binding: ItemColorSelectionBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
            val binding =
                ItemColorSelectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ColorViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
            val colorStr = colors[position]
            // The cast requires the colorView background in the item layout to be a
            // GradientDrawable; otherwise binding fails with ClassCastException.
            val drawable = holder.binding.colorView.background as GradientDrawable
            drawable.setColor(Color.parseColor(colorStr))
            // The selected swatch is fully opaque and shows the check mark; every other swatch is
            // dimmed to 60% with the check removed.
            if (position == selectedPosition) {
                holder.binding.colorView.alpha = 1.0f
                holder.binding.checkIcon.visibility = View.VISIBLE
            } else {
                holder.binding.colorView.alpha = 0.6f
                holder.binding.checkIcon.visibility = View.GONE
            }
            holder.itemView.setOnClickListener {
                val oldPosition = selectedPosition
                // The position is read when the click happens rather than captured at bind time,
                // because the holder may since have been rebound. For example, with 0 selected,
                // tapping item 3 rebinds cells 0 and 3 only.
                selectedPosition = holder.adapterPosition
                notifyItemChanged(oldPosition)
                notifyItemChanged(selectedPosition)
                onColorSelected(colorStr)
                // Icons are tinted with the selected color, so they need a redraw
                binding.iconRecyclerView.adapter?.notifyDataSetChanged()
            }
        }

        override fun getItemCount() = colors.size
    }

    inner class IconAdapter(
        private val icons: List<String>,
        private val onIconSelected: (String) -> Unit
    ) : RecyclerView.Adapter<IconAdapter.IconViewHolder>() {

        /**
         * Index into icons of the highlighted cell; it starts at 0 to match the fragment's default
         * selectedIcon.
         */
        private var selectedPosition = 0

        inner class IconViewHolder(val binding: ItemIconSelectionBinding) :
            RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconViewHolder {
            val binding = ItemIconSelectionBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return IconViewHolder(binding)
        }

        override fun onBindViewHolder(holder: IconViewHolder, position: Int) {
            val iconName = icons[position]
            val context = holder.itemView.context
            // getIdentifier returns 0 when no match exists. Lookup order: the app's own drawables,
            // then the platform's for ic_menu_ names, then ic_nav_tasks. For example,
            // ic_menu_camera not found in the app is looked up in the android package.
            var resId = context.resources.getIdentifier(iconName, "drawable", context.packageName)
            // "ic_menu_" icons may come from the platform's own drawables
            if (resId == 0 && iconName.startsWith("ic_menu_")) {
                resId = context.resources.getIdentifier(iconName, "drawable", "android")
            }
            if (resId == 0) {
                resId = R.drawable.ic_nav_tasks
            }
            holder.binding.iconImage.setImageResource(resId)
            val background = holder.binding.iconImage.background as GradientDrawable
            // The tint reads the fragment's current selectedColor at bind time, which is why a
            // color click must rebind this grid. Unselected icons get a transparent background and
            // light gray.
            if (position == selectedPosition) {
                background.setColor(ContextCompat.getColor(context, R.color.background_icon_selected))
                holder.binding.iconImage.imageTintList =
                    ColorStateList.valueOf(Color.parseColor(selectedColor))
            } else {
                background.setColor(Color.TRANSPARENT)
                holder.binding.iconImage.imageTintList =
                    ColorStateList.valueOf(Color.LTGRAY)
            }
            holder.itemView.setOnClickListener {
                val oldPosition = selectedPosition
                // As in the color grid: the old and new cells are rebound, then the fragment is
                // told the new name.
                selectedPosition = holder.adapterPosition
                notifyItemChanged(oldPosition)
                notifyItemChanged(selectedPosition)
                onIconSelected(iconName)
            }
        }

        override fun getItemCount() = icons.size
    }
}
