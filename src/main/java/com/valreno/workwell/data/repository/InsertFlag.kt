/*
 * Stamps updatedAt on a new flag, inserts it and returns the Long that flagDao.insert gives back.
 */
package com.valreno.workwell.data.repository

import com.valreno.workwell.data.model.Flag
import com.valreno.workwell.data.model.FlagStatus

internal suspend fun FlagRepository.insertFlag(flag: Flag): Long {
    val now = System.currentTimeMillis()
    // Only IN_PROGRESS flags go through refreshStatus, which may change their status before the
    // first save.
    val statusAwareFlag = if (flag.status == FlagStatus.IN_PROGRESS) {
        refreshStatus(flag.copy(updatedAt = now))
    } else {
        flag.copy(updatedAt = now)
    }
    return flagDao.insert(statusAwareFlag)
}
