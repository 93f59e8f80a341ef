/*
 * Marks a flag completed and saves it through flagDao.
 */
package com.valreno.workwell.data.repository

import com.valreno.workwell.data.model.Flag
import com.valreno.workwell.data.model.FlagStatus

internal suspend fun FlagRepository.completeFlag(flag: Flag) {
    // Reading the clock once keeps completedAt and updatedAt identical.
    val now = System.currentTimeMillis()
    flagDao.update(
        flag.copy(
            status = FlagStatus.COMPLETED,
            completedAt = now,
            updatedAt = now
        )
    )
}
