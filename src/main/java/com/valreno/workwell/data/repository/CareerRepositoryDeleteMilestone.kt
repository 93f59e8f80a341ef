/*
 * Deletes the given career milestone through the repository's milestone DAO.
 */
package com.valreno.workwell.data.repository

import com.valreno.workwell.data.model.CareerMilestone

internal suspend fun CareerRepository.deleteMilestone(milestone: CareerMilestone) {
    milestoneDao.delete(milestone)
}
