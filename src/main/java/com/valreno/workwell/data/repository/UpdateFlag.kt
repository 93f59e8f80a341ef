/*
 * Stamps updatedAt on an edited flag and saves it through flagDao.update.
 */
package com.valreno.workwell.data.repository

import com.valreno.workwell.data.model.Flag
import com.valreno.workwell.data.model.FlagStatus

internal suspend fun FlagRepository.updateFlag(flag: Flag) {
    val now = System.currentTimeMillis()
    // IN_PROGRESS and EXPIRED flags pass through refreshStatus, while COMPLETED and ABANDONED
    // flags keep the status they were given.
    val updatedFlag = when (flag.status) {
        FlagStatus.IN_PROGRESS,
        FlagStatus.EXPIRED -> refreshStatus(flag.copy(updatedAt = now))
        FlagStatus.COMPLETED,
        FlagStatus.ABANDONED -> flag.copy(updatedAt = now)
    }
    flagDao.update(updatedFlag)
}
