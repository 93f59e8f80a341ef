/*
 * Routes a long press on a list row to one of nine static handlers on adapter or view-holder
 * classes, chosen by the integer kind given at construction. Each instance holds a target (a view
 * holder or an adapter), the row's data item, and two FloatRef boxes for the press coordinates.
 * The boxes are shared by reference, so any value written into them after construction, such as
 * the touch-down position, is what the handler reads at long-press time. onLongClick casts target
 * and item to the types that kind expects and returns the handler's result.
 */
package com.valreno.workwell.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valreno.workwell.data.model.CheckInItem
import com.valreno.workwell.data.model.Flag
import com.valreno.workwell.data.model.InspirationMemoryNote
import com.valreno.workwell.data.model.MoodDiary
import com.valreno.workwell.data.model.SecretNote
import com.valreno.workwell.data.model.StudyPlan
import com.valreno.workwell.data.model.StudyPlanTask
import com.valreno.workwell.data.model.Task
import com.valreno.workwell.data.model.TomatoTask
import com.valreno.workwell.ui.adapter.checkin.CheckInItemAdapter
import com.valreno.workwell.ui.adapter.inspirationmemeory.InspirationMemoryNoteAdapter
import com.valreno.workwell.ui.adapter.studyplan.StudyPlanListAdapter
import com.valreno.workwell.ui.adapter.studyplan.StudyPlanTaskListAdapter
import kotlin.jvm.internal.Ref.FloatRef

/**
 * 实现 [View.OnLongClickListener]，按 kind 将长按事件分派给各适配器的长按处理方法。
 */
class AdapterLongClickListener : View.OnLongClickListener {
    /**
     * Cast at long-press time to the adapter or holder type that kind expects; a mismatch throws
     * ClassCastException.
     */
    val target: Any
    /**
     * Values 0 to 7 select specific handlers; any other value, negatives included, falls through
     * to the study plan task handler.
     */
    val kind: Int
    val item: Any
    /**
     * FloatRef is a mutable box, so touch code can update the coordinates after this listener is
     * built.
     */
    val downX: FloatRef
    val downY: FloatRef

    constructor(
        holder: RecyclerView.ViewHolder, item: Any,
        downX: FloatRef, downY: FloatRef, type: Int,
    ) {
        this.target = holder
        this.kind = type
        this.item = item
        this.downX = downX
        this.downY = downY
    }

    /**
     * Same fields as the first constructor, but with the coordinate boxes first and an untyped
     * target. Kinds 0, 2, 5, 6 and 7 cast target to an adapter, so they need this form.
     */
    constructor(
        downX: FloatRef, downY: FloatRef,
        target: Any, item: Any, type: Int,
    ) {
        this.target = target
        this.kind = type
        this.item = item
        this.downX = downX
        this.downY = downY
    }


    /**
     * The handler's Boolean is returned unchanged; for View.OnLongClickListener, true marks the
     * long press as consumed.
     */
    override fun onLongClick(view: View?): Boolean {
        return when (this.kind) {
            0 -> FlagAdapter.ViewHolder.handleLongClick(this.downX, this.downY, target as FlagAdapter, item as Flag, view)
            1 -> MoodDiaryAdapter.DiaryViewHolder.handleLongClick(this.downX, this.downY, target as MoodDiaryAdapter.DiaryViewHolder, item as MoodDiary, view)
            2 -> SecretNoteAdapter.ViewHolder.showPopupMenuOnLongPress(this.downX, this.downY, target as SecretNoteAdapter, item as SecretNote, view)
            3 -> TaskListAdapter.TaskViewHolder.onLongPress(target as TaskListAdapter.TaskViewHolder, item as Task, this.downX, this.downY, view)
            4 -> TomatoTaskAdapter.TaskViewHolder.onLongClick(target as TomatoTaskAdapter.TaskViewHolder, item as TomatoTask, this.downX, this.downY, view)
            5 -> CheckInItemAdapter.ViewHolder.onLongClick(this.downX, this.downY, target as CheckInItemAdapter, item as CheckInItem, view)
            6 -> InspirationMemoryNoteAdapter.ViewHolder.onLongPress(this.downX, this.downY, target as InspirationMemoryNoteAdapter, item as InspirationMemoryNote, view)
            7 -> StudyPlanListAdapter.ViewHolder.onItemLongClick(this.downX, this.downY, target as StudyPlanListAdapter, item as StudyPlan, view)
            else -> StudyPlanTaskListAdapter.TaskViewHolder.onItemLongClick(this.downX, this.downY, target as StudyPlanTaskListAdapter, item as StudyPlanTask, view)
        }
    }

}
