/*
 * Wraps TomatoSessionDao: writes run on Dispatchers.IO, and reads are passed through as LiveData,
 * with today's time range worked out here.
 */
package com.valreno.workwell.data.repository

import androidx.lifecycle.LiveData
import app.data.dao.TomatoSessionDao
import com.valreno.workwell.data.model.TomatoSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Calendar

class TomatoRepository(val sessionDao: TomatoSessionDao) {

    // 当前未结束的会话
    fun getCurrentSession(): LiveData<TomatoSession?> = sessionDao.getCurrentSession()

    // 今天开始的会话，按本地时间的零点到 23:59:59.999
    fun getTodaySessions(): LiveData<List<TomatoSession>> {
        // Calendar.getInstance starts from the current time in the default zone, so only the time
        // fields need resetting to reach local midnight.
        val dayStart = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        // The upper bound is dayStart plus 86,399,999 ms. Both bounds are fixed when this is
        // called, so a LiveData kept past midnight still covers the day it was made for.
        return sessionDao.getSessionsBetween(dayStart, dayStart + 24 * 60 * 60 * 1000L - 1)
    }

    suspend fun insertSession(session: TomatoSession) = withContext(Dispatchers.IO) {
        sessionDao.insertSession(session)
    }

    suspend fun updateSession(session: TomatoSession) {
        withContext(Dispatchers.IO) {
            sessionDao.updateSession(session)
        }
    }
}
