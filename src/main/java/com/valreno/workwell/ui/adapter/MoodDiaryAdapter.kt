/*
 * Turns a flat list of mood diary entries into a timeline for a RecyclerView, with a date header
 * row above each calendar day's entries. submitList groups and sorts the diaries into
 * MoodDiaryListItem rows, diffs them against the current rows with DiffCallback, and only then
 * swaps the list, so RecyclerView animates the changes. getItemViewType, onCreateViewHolder and
 * onBindViewHolder all read the same items list and map HeaderItem rows to HeaderViewHolder and
 * DiaryItem rows to DiaryViewHolder. Each diary row shows a mood-coloured card and a mood-specific
 * shortcut that starts another activity. Taps, long-press edit and delete are passed back through
 * the constructor callbacks.
 */
package com.valreno.workwell.ui.adapter

import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.valreno.workwell.MainApplication
import com.valreno.workwell.R
import com.valreno.workwell.data.model.MoodDiary
import com.valreno.workwell.data.model.MoodType
import com.valreno.workwell.databinding.ItemMoodDiaryBinding
import com.valreno.workwell.databinding.ItemTimelineHeaderBinding
import com.valreno.workwell.model.MoodDiaryListItem
import com.valreno.workwell.ui.activity.InspirationMemoryActivity
import com.valreno.workwell.ui.activity.PsycheTestActivity
import com.valreno.workwell.ui.activity.SmallDecisionActivity
import com.valreno.workwell.ui.activity.breathing.BreathingModeSelectorActivity
import com.valreno.workwell.ui.activity.flag.FlagListActivity
import com.valreno.workwell.ui.activity.meditation.MeditationActivity
import com.valreno.workwell.ui.widget.EditDeletePopupMenu

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 心情日记适配器（带分组功能）
 * 使用现代化的Timeline UI设计
 */
class MoodDiaryAdapter(
    private val onItemClick: (MoodDiary) -> Unit,
    private val onItemDelete: ((MoodDiary) -> Unit)? = null,
    private val onItemEdit: ((MoodDiary) -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows currently on screen, headers and diaries interleaved; only submitList replaces it, so
     * positions given by RecyclerView always index into this list.
     */
    private var items = listOf<MoodDiaryListItem>()

    /**
     * Builds a header label relative to the moment it is called: today and yesterday get fixed
     * strings, other days use the format pattern from resources in the default locale. Because it
     * is only called from submitList, a list left on screen past midnight keeps its old labels
     * until the next submit.
     */
    private fun formatDateHeader(timestamp: Long): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timestamp

        val today = Calendar.getInstance()
        // Subtracting one day through Calendar rolls the month and year correctly, so the first
        // day of a year still finds the last day of the previous year.
        val yesterday = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_MONTH, -1)
        }

        // The today check runs first; a timestamp can match only one of the two days anyway.
        return when {
            isSameDay(calendar, today) -> MainApplication.instance.getString(R.string.mood_diary_today)
            isSameDay(calendar, yesterday) -> MainApplication.instance.getString(R.string.mood_diary_yesterday)
            else -> {
                val sdf = java.text.SimpleDateFormat(
                    MainApplication.instance.getString(R.string.mood_diary_date_format),
                    java.util.Locale.getDefault()
                )
                sdf.format(java.util.Date(timestamp))
            }
        }
    }

    /**
     * Year plus day-of-year identifies a calendar day in the default time zone, regardless of the
     * time of day.
     */
    private fun isSameDay(cal1: Calendar, cal2: Calendar): Boolean {
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR)
    }

    override fun getItemCount() = items.size

    /**
     * The two sealed subclasses are the only row kinds, so only the two constants can come back
     * here.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is MoodDiaryListItem.HeaderItem -> VIEW_TYPE_HEADER
            is MoodDiaryListItem.DiaryItem -> VIEW_TYPE_DIARY
        }
    }

    /**
     * The casts hold because onCreateViewHolder builds holders from the same view type that
     * getItemViewType derived from this row.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is MoodDiaryListItem.HeaderItem -> (holder as HeaderViewHolder).bind(item.dateText)
            is MoodDiaryListItem.DiaryItem -> (holder as DiaryViewHolder).bind(item.diary)
        }
    }

    /**
     * Any view type other than the two constants is rejected with an exception rather than
     * producing a holder that onBindViewHolder would then fail to cast.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        VIEW_TYPE_HEADER -> HeaderViewHolder(
            ItemTimelineHeaderBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

        // Diary holders get the adapter's callbacks so the click and long-press listeners can
        // report the bound diary.
        VIEW_TYPE_DIARY -> DiaryViewHolder(
            ItemMoodDiaryBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            onItemClick,
            onItemDelete,
            onItemEdit
        )

        else -> throw IllegalArgumentException("Unknown view type: $viewType")
    }

    /**
     * Rebuilds all rows from scratch: one HeaderItem per day, followed by that day's diaries,
     * newest day first and newest entry first within a day. An empty input produces an empty list,
     * and the diff removes every old row.
     */
    fun submitList(diaries: List<MoodDiary>) {
        val newItems = mutableListOf<MoodDiaryListItem>()
        // The grouping key packs the local date into one integer as year*10000 + month*100 + day,
        // with the zero-based month shifted by one; month index 2 and day 5 add 305 to year*10000.
        // Numeric order therefore matches calendar order.
        val groupedByDate = diaries.groupBy { diary ->
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = diary.date
            calendar.get(Calendar.YEAR) * 10000 +
                    (calendar.get(Calendar.MONTH) + 1) * 100 +
                    calendar.get(Calendar.DAY_OF_MONTH)
        }

        // Sorting the keys in descending order puts the most recent day first; groupBy keeps the
        // input order inside each group, so the second sort below is still needed.
        groupedByDate.toList().sortedByDescending { it.first }.forEach { (_, dayDiaries) ->
            val firstDiary = dayDiaries.first()
            // Any diary of the group gives the same day, so the first one is enough to label the
            // header.
            val headerText = formatDateHeader(firstDiary.date)
            newItems.add(MoodDiaryListItem.HeaderItem(headerText))

            dayDiaries.sortedByDescending { it.date }.forEach { diary ->
                newItems.add(MoodDiaryListItem.DiaryItem(diary))
            }
        }

        // The diff must compare the old rows with the new ones before items is replaced;
        // dispatching afterwards lets RecyclerView query the new size and rows while it applies
        // the insert, remove, move and change events.
        val diffResult = DiffUtil.calculateDiff(DiffCallback(items, newItems))
        items = newItems
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Binds one diary row. Holders are recycled, so bind sets every view's visibility, text and
     * listener on each call instead of relying on earlier state.
     */
    inner class DiaryViewHolder(
        private val binding: ItemMoodDiaryBinding,
        private val onItemClick: (MoodDiary) -> Unit,
        private val onItemDelete: ((MoodDiary) -> Unit)?,
        private val onItemEdit: ((MoodDiary) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Fills the card from the diary and rewires all listeners, closing over this call's diary
         * so a recycled holder never reports the previous entry.
         */
        fun bind(diary: MoodDiary) {
            // Set mood emoji and text
            val (emoji, text) = getMoodDisplay(diary.mood)
            binding.moodEmoji.text = emoji
            binding.moodText.text = text

            // Set background color based on mood
            val bgColor = ContextCompat.getColor(binding.root.context, getMoodBackgroundColor(diary.mood))
            // A new rounded drawable is made per bind; the 12 is in dp and is scaled to pixels,
            // for example 36 px at density 3.0.
            val drawable = GradientDrawable().apply {
                setColor(bgColor)
                cornerRadius = 12f * binding.root.context.resources.displayMetrics.density
            }
            binding.root.background = drawable

            // Date/time (show time only, date is in header)
            val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
            // Only the hour and minute are shown here because the header row above already carries
            // the date.
            binding.dateText.text = sdf.format(Date(diary.date))

            // Set content text (if has text)
            if (!diary.content.isNullOrBlank()) {
                binding.contentText.text = diary.content
                binding.contentText.visibility = View.VISIBLE
            } else {
                binding.contentText.visibility = View.GONE
            }

            // Task completion rate
            if (diary.taskCompletionRate > 0) {
                // The stored rate is multiplied by 100 before formatting, so 0.75 is passed as
                // 75.0; a rate of zero or less hides the line.
                binding.completionRateText.text = itemView.context.getString(R.string.task_completion_rate, diary.taskCompletionRate * 100)
                binding.completionRateText.visibility = View.VISIBLE
            } else {
                binding.completionRateText.visibility = View.GONE
            }

            // Setup quick actions based on mood
            if (diary.mood == com.valreno.workwell.data.model.MoodType.HAPPY) {
                // Happy mood - fun recommendation opens a small decision
                binding.wellnessGuide.visibility = View.VISIBLE
                binding.guideText.text = getFunRecommendationText(diary.mood)
                // Each mood branch sets both the label and the click target, so the shortcut text
                // and the activity it opens always come from the same mood.
                binding.wellnessGuide.setOnClickListener {
                    navigateToSmallDecision(binding.root.context)
                }
            } else if (diary.mood == com.valreno.workwell.data.model.MoodType.THINKING) {
                // Thinking mood - open the inspiration notes
                binding.wellnessGuide.visibility = View.VISIBLE
                binding.guideText.text = getThinkingGuideText(diary.mood)
                binding.wellnessGuide.setOnClickListener {
                    navigateToGardenNote(diary, binding.root.context)
                }
            } else if (diary.mood == com.valreno.workwell.data.model.MoodType.CALM) {
                // Calm mood - open the flag list
                binding.wellnessGuide.visibility = View.VISIBLE
                binding.guideText.text = getCalmGuideText(diary.mood)
                binding.wellnessGuide.setOnClickListener {
                    navigateToFlag(diary, binding.root.context)
                }
            } else if (diary.mood == com.valreno.workwell.data.model.MoodType.CONFUSED) {
                // Confused mood - open the psyche test
                binding.wellnessGuide.visibility = View.VISIBLE
                binding.guideText.text = getConfusedGuideText(diary.mood)
                binding.wellnessGuide.setOnClickListener {
                    navigateToPsycheTest(diary, binding.root.context)
                }
            } else if (diary.mood in listOf(
                    com.valreno.workwell.data.model.MoodType.ANXIOUS,
                    com.valreno.workwell.data.model.MoodType.SAD,
                    com.valreno.workwell.data.model.MoodType.ANGRY,
                    com.valreno.workwell.data.model.MoodType.TIRED
                )) {
                // Show wellness guide for negative moods
                binding.wellnessGuide.visibility = View.VISIBLE
                binding.guideText.text = getWellnessGuideText(diary.mood)
                binding.wellnessGuide.setOnClickListener {
                    navigateToWellnessGuide(diary.mood, binding.root.context)
                }
            } else {
                // Moods not matched above, such as NEUTRAL, hide the shortcut; the visibility must
                // be reset here because a recycled view may still show it.
                binding.wellnessGuide.visibility = View.GONE
            }

            // Store touch position for long press popup
            var longPressX = 0f
            var longPressY = 0f

            // Setup click and long press listeners
            binding.root.setOnTouchListener { _, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // Store touch coordinates for long press popup positioning
                        longPressX = event.x
                        longPressY = event.y
                    }
                }
                // Returning false lets the event continue to the click and long-click listeners
                // set below; consuming it would stop both from firing.
                false // Don't consume, let the click/long click listeners handle it
            }

            binding.root.setOnClickListener {
                onItemClick(diary)
            }

            // The long-press menu is only offered when at least one action exists, and the edit
            // entry only appears when an edit callback was given.
            if (onItemEdit != null || onItemDelete != null) {
                binding.root.setOnLongClickListener { view ->
                    // Show popup menu with edit and delete options
                    EditDeletePopupMenu.show(
                        context = view.context,
                        anchorView = view,
                        x = longPressX,
                        y = longPressY,
                        showEdit = onItemEdit != null,
                        onEdit = { onItemEdit?.invoke(diary) },
                        onDelete = { onItemDelete?.invoke(diary) }
                    )
                    // Returning true marks the long press as handled, so the ordinary click does
                    // not also fire when the finger lifts.
                    true // Consume the long click event
                }
            } else {
                // Clearing the listener stops a recycled view from keeping a long-press menu set
                // up by an earlier bind.
                binding.root.setOnLongClickListener(null)
            }
        }

        /**
         * The when has no else branch, so each mood value needs its own emoji and label here, and
         * a new mood has to be added before this compiles.
         */
        private fun getMoodDisplay(mood: com.valreno.workwell.data.model.MoodType): Pair<String, String> {
            val context = itemView.context
            return when (mood) {
                com.valreno.workwell.data.model.MoodType.HAPPY -> Pair("😊", context.getString(R.string.mood_happy))
                com.valreno.workwell.data.model.MoodType.CALM -> Pair("😌", context.getString(R.string.mood_calm))
                com.valreno.workwell.data.model.MoodType.CONFUSED -> Pair("😕", context.getString(R.string.mood_confused))
                com.valreno.workwell.data.model.MoodType.NEUTRAL -> Pair("😐", context.getString(R.string.mood_neutral))
                com.valreno.workwell.data.model.MoodType.TIRED -> Pair("😩", context.getString(R.string.mood_tired))
                com.valreno.workwell.data.model.MoodType.ANXIOUS -> Pair("😟", context.getString(R.string.mood_anxious))
                com.valreno.workwell.data.model.MoodType.SAD -> Pair("😢", context.getString(R.string.mood_sad))
                com.valreno.workwell.data.model.MoodType.ANGRY -> Pair("😠", context.getString(R.string.mood_angry))
                com.valreno.workwell.data.model.MoodType.THINKING -> Pair("🤔", context.getString(R.string.mood_thinking))
            }
        }

        /**
         * Returns a colour resource id, not a colour; bind resolves it against the row's context.
         */
        private fun getMoodBackgroundColor(mood: com.valreno.workwell.data.model.MoodType): Int {
            return when (mood) {
                com.valreno.workwell.data.model.MoodType.HAPPY -> R.color.mood_item_bg_happy
                com.valreno.workwell.data.model.MoodType.CALM -> R.color.mood_item_bg_calm
                com.valreno.workwell.data.model.MoodType.CONFUSED -> R.color.mood_item_bg_confused
                com.valreno.workwell.data.model.MoodType.NEUTRAL -> R.color.mood_item_bg_neutral
                com.valreno.workwell.data.model.MoodType.TIRED -> R.color.mood_item_bg_tired
                com.valreno.workwell.data.model.MoodType.ANXIOUS -> R.color.mood_item_bg_anxious
                com.valreno.workwell.data.model.MoodType.SAD -> R.color.mood_item_bg_sad
                com.valreno.workwell.data.model.MoodType.ANGRY -> R.color.mood_item_bg_angry
                com.valreno.workwell.data.model.MoodType.THINKING -> R.color.mood_item_bg_thinking
            }
        }

        /**
         * Label for the shortcut on the tired, anxious, sad and angry moods; any other mood falls
         * back to the default string.
         */
        private fun getWellnessGuideText(mood: com.valreno.workwell.data.model.MoodType): String {
            val context = itemView.context
            return when (mood) {
                com.valreno.workwell.data.model.MoodType.TIRED -> context.getString(R.string.wellness_guide_tired)
                com.valreno.workwell.data.model.MoodType.ANXIOUS -> context.getString(R.string.wellness_guide_anxious)
                com.valreno.workwell.data.model.MoodType.SAD -> context.getString(R.string.wellness_guide_sad)
                com.valreno.workwell.data.model.MoodType.ANGRY -> context.getString(R.string.wellness_guide_angry)
                else -> context.getString(R.string.wellness_guide_default)
            }
        }

        private fun getFunRecommendationText(mood: com.valreno.workwell.data.model.MoodType): String {
            val context = itemView.context
            return when (mood) {
                com.valreno.workwell.data.model.MoodType.HAPPY -> context.getString(R.string.fun_recommendation_happy)
                else -> context.getString(R.string.fun_recommendation_default)
            }
        }

        private fun getThinkingGuideText(mood: com.valreno.workwell.data.model.MoodType): String {
            val context = itemView.context
            return when (mood) {
                com.valreno.workwell.data.model.MoodType.THINKING -> context.getString(R.string.thinking_guide_thinking)
                else -> context.getString(R.string.thinking_guide_default)
            }
        }

        private fun getCalmGuideText(mood: com.valreno.workwell.data.model.MoodType): String {
            val context = itemView.context
            return when (mood) {
                com.valreno.workwell.data.model.MoodType.CALM -> context.getString(R.string.calm_guide_calm)
                else -> context.getString(R.string.calm_guide_default)
            }
        }

        private fun getConfusedGuideText(mood: com.valreno.workwell.data.model.MoodType): String {
            val context = itemView.context
            return when (mood) {
                com.valreno.workwell.data.model.MoodType.CONFUSED -> context.getString(R.string.confused_guide_confused)
                else -> context.getString(R.string.confused_guide_default)
            }
        }

        /**
         * Anxious and angry moods open the breathing mode selector; tired, sad and any other mood
         * open meditation.
         */
        private fun navigateToWellnessGuide(mood: com.valreno.workwell.data.model.MoodType, context: Context) {
            when (mood) {
                com.valreno.workwell.data.model.MoodType.ANXIOUS, com.valreno.workwell.data.model.MoodType.ANGRY -> {
                    // Navigate to breathing exercises
                    val intent = Intent(context, com.valreno.workwell.ui.activity.breathing.BreathingModeSelectorActivity::class.java)
                    context.startActivity(intent)
                }
                com.valreno.workwell.data.model.MoodType.TIRED, com.valreno.workwell.data.model.MoodType.SAD -> {
                    // Navigate to meditation
                    val intent = Intent(context, com.valreno.workwell.ui.activity.meditation.MeditationActivity::class.java)
                    context.startActivity(intent)
                }
                else -> {
                    // Default to meditation
                    val intent = Intent(context, com.valreno.workwell.ui.activity.meditation.MeditationActivity::class.java)
                    context.startActivity(intent)
                }
            }
        }

        /**
         * Passes a fixed template key to SmallDecisionActivity.newInstance with the row's context.
         */
        private fun navigateToSmallDecision(context: Context) {
            // Navigate to SmallDecisionActivity with default template
            SmallDecisionActivity.newInstance(context, "decision_template_what_to_eat")
        }

        /**
         * The extras name the mood diary as the source module and carry the diary id as a string.
         */
        private fun navigateToFlag(diary: MoodDiary, context: Context) {
            // Navigate to FlagListActivity with context
            val intent = Intent(context, FlagListActivity::class.java).apply {
                putExtra("context_module", "mood_diary")
                putExtra("related_item_id", diary.id.toString())
            }
            context.startActivity(intent)
        }

        /**
         * Same extras as the flag list: the source module name and the diary id as a string.
         */
        private fun navigateToGardenNote(diary: MoodDiary, context: Context) {
            // Navigate to InspirationMemoryActivity (灵感日记) with context
            val intent = Intent(context, InspirationMemoryActivity::class.java).apply {
                putExtra("context_module", "mood_diary")
                putExtra("related_item_id", diary.id.toString())
            }
            context.startActivity(intent)
        }

        /**
         * Same extras as the other shortcuts, so the psyche test screen also receives the source
         * module and the diary id.
         */
        private fun navigateToPsycheTest(diary: MoodDiary, context: Context) {
            // Navigate to PsycheTestActivity with context
            val intent = Intent(context, PsycheTestActivity::class.java).apply {
                putExtra("context_module", "mood_diary")
                putExtra("related_item_id", diary.id.toString())
            }
            context.startActivity(intent)
        }
    }

    /**
     * Shows one day label; the root of the header layout is itself the text view.
     */
    inner class HeaderViewHolder(private val binding: ItemTimelineHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(dateText: String) {
            binding.root.text = dateText
        }
    }

    /**
     * Compares two row snapshots for DiffUtil; it keeps its own references and does not read the
     * adapter's items.
     */
    class DiffCallback(
        private val oldList: List<MoodDiaryListItem>,
        private val newList: List<MoodDiaryListItem>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldList.size
        override fun getNewListSize(): Int = newList.size

        /**
         * Headers are matched by their label and diaries by id, so an edited diary counts as the
         * same row and is updated in place. Rows of different kinds never match.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList[oldItemPosition]
            val newItem = newList[newItemPosition]
            return when {
                oldItem is MoodDiaryListItem.HeaderItem && newItem is MoodDiaryListItem.HeaderItem ->
                    oldItem.dateText == newItem.dateText
                oldItem is MoodDiaryListItem.DiaryItem && newItem is MoodDiaryListItem.DiaryItem ->
                    oldItem.diary.id == newItem.diary.id
                else -> false
            }
        }

        /**
         * Relies on the rows' equals; when it returns false RecyclerView rebinds that row.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition] == newList[newItemPosition]
        }
    }

    companion object {
        /**
         * Kept distinct so getItemViewType and onCreateViewHolder agree on which holder each row
         * needs.
         */
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_DIARY = 1
    }
}
