/*
 * Removes the given flag by passing it straight to flagDao.delete.
 */
package com.valreno.workwell.data.repository

import com.valreno.workwell.data.model.Flag

internal suspend fun FlagRepository.deleteFlag(flag: Flag) {
    flagDao.delete(flag)
}
