package com.valreno.workwell.data.repository

import app.data.dao.CareerMilestoneDao

/**
 * 职场里程碑仓库。Its writes are the extension functions in CareerRepositoryInsertMilestone.kt,
 * CareerRepositoryUpdateMilestone.kt and CareerRepositoryDeleteMilestone.kt; CareerViewModel reads
 * the milestone list straight from milestoneDao.
 */
class CareerRepository(val milestoneDao: CareerMilestoneDao)
