/*
 * Lists projects as selectable items, optionally followed by one extra "add" item. Three pieces of
 * adapter state drive the display: the project list from submitList, the selected project id, and
 * an id marked for deletion. Each bind derives the item's icon, colours, selection indicator and
 * delete icon from that state. Clicks and long presses change the state and mostly call
 * notifyDataSetChanged, so all items redraw together. A tap toggles selection and reports the
 * project, or null when cleared. A long press arms the delete icon, and tapping that icon reports
 * the project to onProjectDelete. The add item reports a placeholder project through the selection
 * callback.
 */
package com.valreno.workwell.ui.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valreno.workwell.R
import com.valreno.workwell.data.model.Project
import com.valreno.workwell.databinding.ItemProjectSelectionBinding

/**
 * 项目选择适配器
 * 用于显示和选择项目，支持显示添加按钮
 *
 * @property onProjectSelected 项目选择回调
 * @property onProjectDelete 项目删除回调
 * @property showAddButton 是否显示添加按钮
 * @property allowDeselect 是否允许取消选择
 */
class ProjectTaskListCategoryAdapter(
    private val onProjectSelected: (Project?) -> Unit,
    private val onProjectDelete: (Project) -> Unit,
    private val showAddButton: Boolean = true,
    private val allowDeselect: Boolean = true
) : RecyclerView.Adapter<ProjectTaskListCategoryAdapter.ProjectViewHolder>() {

    /**
     * 项目列表
     */
    private var projects: List<Project> = emptyList()

    /**
     * 当前选择的项目ID
     */
    private var selectedProjectId: Long? = null

    /**
     * 待删除的项目ID（长按后标记，点击删除图标确认删除）
     */
    private var pendingDeleteProjectId: Long? = null

    /**
     * 项目视图持有者
     *
     * @property binding 视图绑定实例
     */
    inner class ProjectViewHolder(
        private val binding: ItemProjectSelectionBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * 绑定项目数据到视图
         *
         * @param project 要绑定的项目
         */
        fun bind(project: Project) {
            binding.projectName.text = project.name
            // 无项目（PROJECT_NONE_ID）不显示图标
            if (project.id == PROJECT_NONE_ID) {
                // Clears any icon left over on a recycled view.
                binding.projectIcon.setImageDrawable(null)
            } else {
                // Looks up the drawable named by iconName at runtime. getIdentifier returns 0 when
                // no drawable has that name, and that case falls back to the default work icon.
                val resourceId = binding.root.context.resources.getIdentifier(
                    project.iconName,
                    "drawable",
                    binding.root.context.packageName
                )

                if (resourceId != 0) {
                    binding.projectIcon.setImageResource(resourceId)
                } else {
                    binding.projectIcon.setImageResource(R.drawable.ic_project_work)
                }
            }

            // selectedProjectId starts as null, so no project is highlighted until
            // setSelectedProject or a tap sets it.
            val isSelected = project.id == selectedProjectId

            // A colour string that cannot be parsed falls back to grey instead of failing the
            // bind. For example, "#FF0000" parses to red, while an empty string ends up in the
            // catch.
            val projectColor = try {
                Color.parseColor(project.color)
            } catch (e: Exception) {
                Color.GRAY
            }

            // The cast expects the item layout to give the icon a GradientDrawable background. The
            // branches below set both fill and stroke, so a recycled view keeps no earlier
            // styling.
            val shape = binding.projectIcon.background as GradientDrawable

            // The "no project" item always keeps a transparent fill, a grey outline and no tint.
            // Only the indicator's visibility shows whether it is selected.
            if (project.id == PROJECT_NONE_ID) {
                if (isSelected) {
                    shape.setColor(Color.TRANSPARENT)
                    shape.setStroke(2, Color.GRAY)
                } else {
                    shape.setColor(Color.TRANSPARENT)
                    shape.setStroke(2, Color.GRAY)
                }
                binding.projectIcon.imageTintList = null
                binding.projectName.setTextColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        R.color.priority_low
                    )
                )

                binding.selectionIndicator.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
                binding.selectionIndicator.setBackgroundColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        R.color.priority_low
                    )
                )

                // This item never shows the delete icon, which matches the long-press handler
                // being removed for it below.
                binding.deleteIcon.visibility = View.GONE
            } else {
                // Real projects have no outline. Selected gives a fill in the project colour with
                // a white icon and a coloured name. Unselected gives a light grey fill with the
                // icon tinted in the project colour.
                shape.setStroke(0, Color.TRANSPARENT)
                if (isSelected) {
                    shape.setColor(projectColor)
                    binding.projectIcon.imageTintList = ColorStateList.valueOf(Color.WHITE)
                    binding.selectionIndicator.visibility = View.VISIBLE
                    binding.selectionIndicator.setBackgroundColor(projectColor)
                    binding.projectName.setTextColor(projectColor)
                } else {
                    shape.setColor(
                        ContextCompat.getColor(
                            binding.root.context,
                            R.color.background_light_grey
                        )
                    )
                    binding.projectIcon.imageTintList = ColorStateList.valueOf(projectColor)
                    binding.selectionIndicator.visibility = View.INVISIBLE
                    binding.selectionIndicator.setBackgroundColor(Color.TRANSPARENT)
                    binding.projectName.setTextColor(
                        ContextCompat.getColor(
                            binding.root.context,
                            R.color.text_secondary
                        )
                    )
                }

                // Only one id is stored, so at most one item shows the delete icon, and none does
                // while the mark is null.
                val isPendingDelete = pendingDeleteProjectId != null && pendingDeleteProjectId == project.id
                binding.deleteIcon.visibility = if (isPendingDelete) View.VISIBLE else View.GONE
            }

            if (project.id != PROJECT_NONE_ID) {
                binding.root.setOnLongClickListener {
                    // Long-pressing the armed item disarms it, and long-pressing another item
                    // moves the mark there. Returning true consumes the press, so the click
                    // listener does not also fire.
                    pendingDeleteProjectId = if (pendingDeleteProjectId == project.id) null else project.id
                    notifyDataSetChanged()
                    true
                }

                // Clears the mark before handing the project to onProjectDelete. No refresh
                // happens here, so the icon's visibility only changes on the next rebind, for
                // example after submitList.
                binding.deleteIcon.setOnClickListener {
                    pendingDeleteProjectId = null
                    onProjectDelete(project)
                }
            } else {
                // Removes any long-press handler the recycled view may still carry from a real
                // project.
                binding.root.setOnLongClickListener(null)
            }

            binding.root.setOnClickListener {
                // While any item is armed, a tap anywhere only disarms it, and it neither changes
                // the selection nor calls back.
                if (pendingDeleteProjectId != null) {
                    pendingDeleteProjectId = null
                    notifyDataSetChanged()
                } else {
                    // With allowDeselect false, tapping the selected item is ignored, so a tap
                    // cannot clear the selection.
                    if (isSelected && !allowDeselect) {
                        return@setOnClickListener
                    }
                    // Toggles: tapping the selected item clears the selection to null, and tapping
                    // any other item selects it. For example, tapping project 5 while 5 is
                    // selected reports null, while tapping 7 reports project 7.
                    val newSelectedProjectId = if (isSelected) null else project.id
                    setSelectedProject(newSelectedProjectId)
                    val selectedProject = if (isSelected) null else project
                    onProjectSelected(selectedProject)
                }
            }
        }

        /**
         * 绑定添加按钮
         */
        fun bindAddButton() {
            binding.projectName.text = binding.root.resources.getString(R.string.task_list_catory_new)
            binding.projectIcon.setImageResource(R.drawable.ic_add_circle)

            // Resets the drawable, tint, indicator, delete icon and listeners, because the same
            // holder type is recycled between project items and the add item.
            val shape = binding.projectIcon.background as GradientDrawable
            shape.setColor(ContextCompat.getColor(binding.root.context, R.color.background_light_grey))
            shape.setStroke(0, Color.TRANSPARENT)
            binding.projectIcon.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    binding.root.context,
                    R.color.priority_low
                )
            )

            binding.selectionIndicator.visibility = View.INVISIBLE
            binding.deleteIcon.visibility = View.GONE
            binding.deleteIcon.setOnClickListener(null)
            binding.root.setOnLongClickListener(null)

            binding.root.setOnClickListener {
                // Sends a placeholder Project with id -1 and name "ADD" through the selection
                // callback, so the receiver has to tell it apart by its fields. The adapter's
                // selection is left unchanged.
                onProjectSelected(Project(id = -1, name = "ADD", iconName = "", color = ""))
            }
        }
    }

    /**
     * 创建视图持有者
     *
     * @param parent 父视图
     * @param viewType 视图类型
     * @return 项目视图持有者
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProjectViewHolder {
        val binding = ItemProjectSelectionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ProjectViewHolder(binding)
    }

    /**
     * 绑定视图持有者
     *
     * @param holder 项目视图持有者
     * @param position 数据位置
     */
    override fun onBindViewHolder(holder: ProjectViewHolder, position: Int) {
        // Positions past the project list belong to the add item, which getItemCount counts only
        // when showAddButton is true.
        if (position < projects.size) {
            holder.bind(projects[position])
        } else if (showAddButton) {
            holder.bindAddButton()
        }
    }

    /**
     * 获取项目数量
     *
     * @return 项目数量
     */
    override fun getItemCount(): Int = projects.size + if (showAddButton) 1 else 0

    /**
     * 设置选择的项目并刷新视图
     *
     * @param projectId 要选择的项目ID，null表示取消选择
     */
    fun setSelectedProject(projectId: Long?) {
        // Rebinds every item, because the old and new selections can be anywhere. An id that is
        // not in projects simply highlights nothing.
        selectedProjectId = projectId
        notifyDataSetChanged()
    }

    /**
     * 提交项目列表并刷新视图
     *
     * @param newProjects 新的项目列表
     */
    fun submitList(newProjects: List<Project>) {
        // Leaves selectedProjectId and pendingDeleteProjectId as they are. If the new list lacks
        // those ids, no item is highlighted or armed.
        projects = newProjects
        notifyDataSetChanged()
    }

    companion object {
        /**
         * Id that marks the "no project" item, which gets the grey style, never shows the delete
         * icon and cannot be long-pressed.
         */
        private const val PROJECT_NONE_ID = -2L
    }
}
