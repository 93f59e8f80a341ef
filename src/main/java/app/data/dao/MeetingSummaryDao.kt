package app.data.dao

/**
 * The meeting_summaries table has no queries yet; WorkWellDatabase_Impl lists this type among its
 * DAOs, and WorkWellDatabase has no getter for it.
 */
interface MeetingSummaryDao
