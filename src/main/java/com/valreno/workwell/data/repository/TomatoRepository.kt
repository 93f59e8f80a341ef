package com.valreno.workwell.data.repository

import app.data.dao.PlantDao2
import com.valreno.workwell.data.model.TomatoSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Session writes run on the IO dispatcher, so callers may call them from the main thread.
 */
class TomatoRepository(val sessionDao: PlantDao2) {

    suspend fun insertSession(session: TomatoSession) = withContext(Dispatchers.IO) {
        sessionDao.insertSession(session)
    }

    suspend fun updateSession(session: TomatoSession) {
        withContext(Dispatchers.IO) {
            sessionDao.updateSession(session)
        }
    }
}
