/*
 * Updates a stored milestone after setting its updatedAt to the current epoch milliseconds.
 */
package com.valreno.workwell.data.repository

import com.valreno.workwell.data.model.CareerMilestone

internal suspend fun CareerRepository.updateMilestone(milestone: CareerMilestone) {
    milestoneDao.update(milestone.copy(updatedAt = System.currentTimeMillis()))
}
