/*
 * Marks a flag abandoned and saves it, with abandonedAt and updatedAt sharing one timestamp.
 */
package com.valreno.workwell.data.repository

import com.valreno.workwell.data.model.Flag
import com.valreno.workwell.data.model.FlagStatus

internal suspend fun FlagRepository.abandonFlag(flag: Flag) {
    val now = System.currentTimeMillis()
    flagDao.update(flag.copy(status = FlagStatus.ABANDONED, abandonedAt = now, updatedAt = now))
}
