/*
 * Looks up one flag by id through flagDao, returning null when none comes back.
 */
package com.valreno.workwell.data.repository

import com.valreno.workwell.data.model.Flag

internal suspend fun FlagRepository.getFlagById(flagId: Long): Flag? {
    return flagDao.getFlagById(flagId)
}
