/*
 * Shows timeline events as RecyclerView rows, each with a time, an optional icon, a title, a
 * description, an optional source line and a dot. Data enters only through updateEvents, which
 * replaces the whole list and rebinds every row. onBindViewHolder hands each event to
 * TimelineViewHolder.bind, which calls one helper per view, and each helper branches on the event
 * type (PLANTING, WATERING or MILESTONE). Resource, seed, plant and action enums are turned into
 * drawables and localized strings. Row clicks go to the callback given at construction.
 */
package com.valreno.workwell.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valreno.workwell.R
import com.valreno.workwell.data.model.ActionType
import com.valreno.workwell.data.model.PlantType
import com.valreno.workwell.data.model.ResourceType
import com.valreno.workwell.data.model.TimelineEvent
import com.valreno.workwell.data.model.TimelineEventType
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TimelineAdapter(
    private val onEventClick: (TimelineEvent) -> Unit
) : RecyclerView.Adapter<TimelineAdapter.TimelineViewHolder>() {

    /**
     * Owned by the adapter and changed in place only by updateEvents, so the positions
     * RecyclerView asks for always index this list.
     */
    private val events = mutableListOf<TimelineEvent>()
    private val dateFormat = SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimelineViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_timeline_event, parent, false)
        return TimelineViewHolder(view)
    }

    /**
     * With three events, position 2 gives isLast true; a single event is both first and last. The
     * click listener is set again on every bind so that a recycled row reports its current event
     * and not one it showed earlier.
     */
    override fun onBindViewHolder(holder: TimelineViewHolder, position: Int) {
        val event = events[position]
        val isLast = position == events.size - 1
        val isFirst = position == 0
        holder.bind(event, isLast, isFirst)

        holder.itemView.setOnClickListener {
            onEventClick(event)
        }
    }

    override fun getItemCount(): Int = events.size

    /**
     * Copies the elements, so later changes to the caller's list do not reach the display until
     * this is called again. notifyDataSetChanged rebinds every visible row without item
     * animations, and an empty list leaves zero rows.
     */
    fun updateEvents(newEvents: List<TimelineEvent>) {
        events.clear()
        events.addAll(newEvents)
        notifyDataSetChanged()
    }

    /**
     * Child views are looked up once, when the holder is built, and reused on every bind; a
     * missing id in item_timeline_event makes construction throw, because each field is declared
     * non-null.
     */
    class TimelineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val eventTime: TextView = itemView.findViewById(R.id.eventTime)
        private val eventTitle: TextView = itemView.findViewById(R.id.eventTitle)
        private val eventDescription: TextView = itemView.findViewById(R.id.eventDescription)
        private val eventSource: TextView = itemView.findViewById(R.id.eventSource)
        private val eventIcon: ImageView = itemView.findViewById(R.id.eventIcon)
        private val timelineLine: View = itemView.findViewById(R.id.timelineLine)
        private val eventDot: View = itemView.findViewById(R.id.eventDot)

        private val dateFormat = SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
        /**
         * Every string lookup below goes through this context, so the text follows the locale of
         * the row's view.
         */
        private val context = itemView.context

        /**
         * Recycled holders keep the text and visibility from their last bind, so each helper sets
         * its view on every path. The time is shown as month-day and hour:minute from epoch
         * milliseconds, with no year.
         */
        fun bind(event: TimelineEvent, isLast: Boolean, isFirst: Boolean) {
            // Set event time
            eventTime.text = dateFormat.format(Date(event.timestamp))

            // Set resource icon based on event type
            setResourceIcon(event)

            // Set event title and description with garden theme
            eventTitle.text = getFormattedTitle(event)
            eventDescription.text = getFormattedDescription(event)

            // Set source information
            setEventSource(event)

            // Dot styling based on event type
            setEventDotStyle(event.eventType)
        }

        /**
         * A null drawable id hides the icon with GONE, so it takes no space. Every other case
         * shows it again, which undoes a GONE left by an earlier bind.
         */
        private fun setResourceIcon(event: TimelineEvent) {
            when (event.eventType) {
                TimelineEventType.PLANTING -> {
                    // Show seed icon for planting events
                    val iconResId = getSeedIconResId(event.resourceType)
                    if (iconResId != null) {
                        eventIcon.setImageResource(iconResId)
                        eventIcon.visibility = View.VISIBLE
                    } else {
                        eventIcon.visibility = View.GONE
                    }
                }
                TimelineEventType.WATERING -> {
                    // Show resource icon for watering events
                    val iconResId = getResourceIconResId(event.resourceType)
                    if (iconResId != null) {
                        eventIcon.setImageResource(iconResId)
                        eventIcon.visibility = View.VISIBLE
                    } else {
                        eventIcon.visibility = View.GONE
                    }
                }
                TimelineEventType.MILESTONE -> {
                    // No icon for milestones
                    eventIcon.visibility = View.GONE
                }
            }
        }

        /**
         * Only the four seed types map to a drawable; any other type, or null, returns null and
         * the icon is hidden. CRYSTAL_SEED uses the same drawable as GROWTH_CRYSTAL in
         * getResourceIconResId.
         */
        private fun getSeedIconResId(resourceType: ResourceType?): Int? {
            return when (resourceType) {
                // Seed types - map to digital guard icons
                ResourceType.INSPIRATION_SEED -> R.drawable.digital_guard_flow
                ResourceType.KNOWLEDGE_SEED -> R.drawable.digital_guard_tree
                ResourceType.VITALITY_SEED -> R.drawable.digital_guard_jungu
                ResourceType.CRYSTAL_SEED -> R.drawable.digital_guard_shuijing
                else -> null
            }
        }

        /**
         * Seed types and null fall through to null here, so a watering event with a seed resource
         * shows no icon.
         */
        private fun getResourceIconResId(resourceType: ResourceType?): Int? {
            return when (resourceType) {
                ResourceType.FOCUS_DEW -> R.drawable.ic_resource_focus_dew
                ResourceType.FRESH_AIR -> R.drawable.ic_resource_fresh_air
                // These resource types map to digital guard icons
                ResourceType.MOONLIGHT_SHARD -> R.drawable.digital_guard_moon
                ResourceType.GROWTH_CRYSTAL -> R.drawable.digital_guard_shuijing
                else -> null
            }
        }

        /**
         * Each title is the event's titleResId format string with one argument. The inner when
         * over plantType has no else branch, so it must cover every PlantType constant; adding a
         * constant means adding a branch here or the build fails. Milestones skip formatting and
         * use the event's own getTitle.
         */
        private fun getFormattedTitle(event: TimelineEvent): String {
            return when (event.eventType) {
                TimelineEventType.PLANTING -> {
                    // Get localized plant type name
                    val plantTypeName = when (event.plantType) {
                        PlantType.KNOWLEDGE_TREE -> context.getString(R.string.plant_type_knowledge_tree)
                        PlantType.INSPIRATION_FLOWER -> context.getString(R.string.plant_type_inspiration_flower)
                        PlantType.VITALITY_MUSHROOM -> context.getString(R.string.plant_type_vitality_mushroom)
                        PlantType.MOONLIGHT_CRYSTAL -> context.getString(R.string.plant_type_moonlight_crystal)
                        PlantType.WISDOM_LOTUS -> context.getString(R.string.plant_type_wisdom_lotus)
                        PlantType.ETERNAL_BAMBOO -> context.getString(R.string.plant_type_eternal_bamboo)
                        PlantType.CACTUS -> context.getString(R.string.plant_type_cactus)
                        PlantType.ORANGE_TREE -> context.getString(R.string.plant_type_orange_tree)
                    }
                    context.getString(event.titleResId, plantTypeName)
                }
                TimelineEventType.WATERING -> {
                    val resourceName = getResourceDisplayName(event.resourceType)
                    context.getString(event.titleResId, resourceName)
                }
                TimelineEventType.MILESTONE -> {
                    event.getTitle(context)
                }
            }
        }

        /**
         * Only watering formats descriptionResId with plantHeight; every other type uses the
         * event's getDescription.
         */
        private fun getFormattedDescription(event: TimelineEvent): String {
            return when (event.eventType) {
                TimelineEventType.WATERING -> {
                    context.getString(event.descriptionResId, event.plantHeight)
                }
                else -> {
                    event.getDescription(context)
                }
            }
        }

        /**
         * Falls back to resource_unknown for seed types and null, so the watering title always
         * gets a string argument.
         */
        private fun getResourceDisplayName(resourceType: ResourceType?): String {
            return when (resourceType) {
                ResourceType.FOCUS_DEW -> context.getString(R.string.resource_focus_dew)
                ResourceType.FRESH_AIR -> context.getString(R.string.resource_fresh_air)
                ResourceType.MOONLIGHT_SHARD -> context.getString(R.string.resource_moonlight_shard)
                ResourceType.GROWTH_CRYSTAL -> context.getString(R.string.resource_growth_crystal)
                else -> context.getString(R.string.resource_unknown)
            }
        }

        /**
         * With this mapping only watering dots are dimmed, to 0.85; planting and milestone dots
         * stay fully opaque.
         */
        private fun setEventDotStyle(eventType: TimelineEventType) {
            // Dot opacity depends on the event type
            when (eventType) {
                TimelineEventType.PLANTING -> {
                    // Full opacity for planting
                    eventDot.alpha = 1.0f
                }
                TimelineEventType.WATERING -> {
                    // Reduced opacity for watering
                    eventDot.alpha = 0.85f
                }
                TimelineEventType.MILESTONE -> {
                    // Full opacity for milestones
                    eventDot.alpha = 1.0f
                }
            }
        }

        /**
         * The early null check lets the when below smart-cast to a non-null ActionType. That when
         * has no else branch, so each new ActionType needs its own entry. A null result hides the
         * source line.
         */
        private fun getActionDescription(actionType: ActionType?): String? {
            if (actionType == null) return null

            return when (actionType) {
                ActionType.TASK_COMPLETION -> context.getString(R.string.garden_action_task_completion)
                ActionType.TOMATO_SESSION -> context.getString(R.string.garden_action_tomato_session)
                ActionType.BREATHING_EXERCISE -> context.getString(R.string.garden_action_breathing_exercise)
                ActionType.MEDITATION -> context.getString(R.string.garden_action_meditation)
                ActionType.MOOD_DIARY -> context.getString(R.string.garden_action_mood_diary)
                ActionType.FLAG_COMPLETION -> context.getString(R.string.garden_action_flag_completion)
                ActionType.WATERING -> null // Watering actions don't show source
                ActionType.PLANT_SEED -> null // A seed planted from the garden has no other source
                ActionType.CHECK_IN -> context.getString(R.string.garden_action_check_in)
                ActionType.SMALL_DECISION -> context.getString(R.string.garden_action_small_decision)
                ActionType.INSPIRATION_MEMORY -> context.getString(R.string.garden_action_inspiration_memory)
                ActionType.FLAG_ABANDONED -> context.getString(R.string.garden_action_flag_abandoned)
            }
        }

        private fun getResourceDescription(resourceType: ResourceType?): String? {
            if (resourceType == null) return null

            return when (resourceType) {
                ResourceType.FOCUS_DEW -> context.getString(R.string.garden_resource_focus_dew)
                ResourceType.FRESH_AIR -> context.getString(R.string.garden_resource_fresh_air)
                ResourceType.MOONLIGHT_SHARD -> context.getString(R.string.garden_resource_moonlight_shard)
                ResourceType.GROWTH_CRYSTAL -> context.getString(R.string.garden_resource_growth_crystal)
                // Seed types don't show descriptions
                else -> null
            }
        }

        /**
         * Planting and watering share the same rule: the action text is wrapped in the
         * garden_source_from format to make a "from" line, or the line is hidden when there is no
         * text. Milestones never show a source.
         */
        private fun setEventSource(event: TimelineEvent) {
            when (event.eventType) {
                TimelineEventType.PLANTING -> {
                    val actionDescription = getActionDescription(event.actionType)
                    if (actionDescription != null) {
                        eventSource.text = context.getString(R.string.garden_source_from, actionDescription)
                        eventSource.visibility = View.VISIBLE
                    } else {
                        eventSource.visibility = View.GONE
                    }
                }
                TimelineEventType.WATERING -> {
                    val actionDescription = getActionDescription(event.actionType)
                    if (actionDescription != null) {
                        eventSource.text = context.getString(R.string.garden_source_from, actionDescription)
                        eventSource.visibility = View.VISIBLE
                    } else {
                        eventSource.visibility = View.GONE
                    }
                }
                TimelineEventType.MILESTONE -> {
                    eventSource.visibility = View.GONE
                }
            }
        }
    }
}
