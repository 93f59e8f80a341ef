/*
 * Inserts a milestone through the DAO and returns whatever its insert call returns.
 */
package com.valreno.workwell.data.repository

import com.valreno.workwell.data.model.CareerMilestone

internal suspend fun CareerRepository.insertMilestone(milestone: CareerMilestone) = milestoneDao.insert(milestone)
