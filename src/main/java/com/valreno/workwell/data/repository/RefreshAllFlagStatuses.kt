/*
 * Re-evaluates every IN_PROGRESS and EXPIRED flag with refreshStatus and writes back only those
 * whose status changed.
 */
package com.valreno.workwell.data.repository

import com.valreno.workwell.data.model.FlagStatus

internal suspend fun FlagRepository.refreshAllFlagStatuses() {
    val eligibleFlags = flagDao.getFlagsByStatus(FlagStatus.IN_PROGRESS) +
        flagDao.getFlagsByStatus(FlagStatus.EXPIRED)

    eligibleFlags.forEach { flag ->
        val refreshedFlag = refreshStatus(flag)
        // Skipping flags whose status did not change avoids needless writes.
        if (refreshedFlag.status != flag.status) {
            flagDao.update(refreshedFlag)
        }
    }
}
