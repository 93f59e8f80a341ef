package app.data.dao

import com.valreno.workwell.data.model.ActionType
import com.valreno.workwell.data.model.DigitalGardenActionRecord
import com.valreno.workwell.data.model.DigitalGardenPlant

/**
 * Works out how tall the garden's plant was at a past moment from the watering records, each of
 * which stores the growth it gave in resourceAmount.
 */
class WaterAmountCalculator(
    actionRecords: List<DigitalGardenActionRecord>,
    private val plant: DigitalGardenPlant?
) {
    private val waterings = actionRecords.filter { it.actionType == ActionType.WATERING }

    /**
     * The plant's height at [timestamp]: its current height less the growth of every later
     * watering. Without a plant, the growth of all waterings up to [timestamp].
     */
    fun getDailyWaterAmount(timestamp: Long): Float {
        if (plant == null) {
            return waterings.filter { it.timestamp <= timestamp }.sumOf { it.resourceAmount }.toFloat()
        }
        val laterGrowth = waterings.filter { it.timestamp > timestamp }.sumOf { it.resourceAmount }
        return (plant.currentHeight - laterGrowth).coerceAtLeast(0f)
    }
}
