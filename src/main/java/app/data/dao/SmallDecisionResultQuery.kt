/*
 * Runs a Room query as a Callable and turns every cursor row into a SmallDecisionResult, returning
 * the list. Both branches map rows identically, and mode only decides when the RoomSQLiteQuery is
 * released. Mode 0 leaves the query unreleased after call(), so it can run again, and releases it
 * in finalize. Any other mode releases it in the finally block as soon as the first call() ends.
 */
package app.data.dao

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import app.data.convert.Converters
import com.google.gson.reflect.TypeToken
import com.valreno.workwell.data.model.SmallDecisionOption
import com.valreno.workwell.data.model.SmallDecisionResult
import com.valreno.workwell.data.model.SmallDecisionStyle
import java.lang.reflect.Type
import java.util.concurrent.Callable

class SmallDecisionResultQuery(val dao: SmallDecisionResultDao, val query: RoomSQLiteQuery, val mode: Int) : Callable<Any?> {
    override fun call(): Any? {
        return when (mode) {
            0 -> {
                val _db = dao.database
                val _converters = dao.converters
                // Room's query helper opens the cursor without copying it and without a
                // cancellation signal. The finally below closes the cursor whether mapping
                // succeeds or throws.
                val _cursor = query(_db, query, false, null)
                try {
                    // Column indices are looked up once per call, and a missing column throws
                    // IllegalArgumentException before any row is read.
                    val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfTemplateId = getColumnIndexOrThrow(_cursor, "templateId")
                    val _cursorIndexOfTemplateName = getColumnIndexOrThrow(_cursor, "templateName")
                    val _cursorIndexOfSelectedOption = getColumnIndexOrThrow(_cursor, "selectedOption")
                    val _cursorIndexOfStyle = getColumnIndexOrThrow(_cursor, "style")
                    val _cursorIndexOfTimestamp = getColumnIndexOrThrow(_cursor, "timestamp")
                    // The list is sized from the row count, and with no rows the result is an
                    // empty list, never null.
                    val _result = ArrayList<SmallDecisionResult>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _item: SmallDecisionResult
                        val _tmpId: Long
                        _tmpId = _cursor.getLong(_cursorIndexOfId)
                        val _tmpTemplateId: Long
                        _tmpTemplateId = _cursor.getLong(_cursorIndexOfTemplateId)
                        val _tmpTemplateName: String?
                        if (_cursor.isNull(_cursorIndexOfTemplateName)) {
                            _tmpTemplateName = null
                        } else {
                            _tmpTemplateName = _cursor.getString(_cursorIndexOfTemplateName)
                        }
                        val _tmpSelectedOption: SmallDecisionOption
                        val _tmp: String
                        _tmp = _cursor.getString(_cursorIndexOfSelectedOption)
                        // The TypeToken carries the full type to the converters' Gson instance,
                        // which parses the selectedOption JSON text. Malformed JSON throws and
                        // ends the whole call.
                        val _type: Type = object : TypeToken<SmallDecisionOption>() {
                        }.getType()
                        _tmpSelectedOption = _converters.gson.fromJson(_tmp, _type) as SmallDecisionOption
                        val _tmpStyle: SmallDecisionStyle?
                        val _tmp_1: String?
                        if (_cursor.isNull(_cursorIndexOfStyle)) {
                            _tmp_1 = null
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfStyle)
                        }
                        // style may be NULL in the table, and the raw string or null goes
                        // unchanged to Converters.parseSmallDecisionStyle, which decides the
                        // resulting value.
                        _tmpStyle = Converters.parseSmallDecisionStyle(_tmp_1)
                        val _tmpTimestamp: Long
                        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
                        // templateName is read as nullable but forced with !!, so a row whose
                        // templateName is NULL throws NullPointerException and no list is
                        // returned. The cursor is still closed.
                        _item = SmallDecisionResult(
                            id = _tmpId,
                            templateId = _tmpTemplateId,
                            templateName = _tmpTemplateName!!,
                            selectedOption = _tmpSelectedOption,
                            style = _tmpStyle,
                            timestamp = _tmpTimestamp,
                        )
                        _result.add(_item)
                    }
                    _result
                } finally {
                    _cursor.close()
                }
            }



            else -> {
                // This branch uses the same mapping as mode 0, and only the cleanup differs.
                val _db = dao.database
                val _converters = dao.converters
                val _cursor = query(_db, query, false, null)
                try {
                    val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfTemplateId = getColumnIndexOrThrow(_cursor, "templateId")
                    val _cursorIndexOfTemplateName = getColumnIndexOrThrow(_cursor, "templateName")
                    val _cursorIndexOfSelectedOption = getColumnIndexOrThrow(_cursor, "selectedOption")
                    val _cursorIndexOfStyle = getColumnIndexOrThrow(_cursor, "style")
                    val _cursorIndexOfTimestamp = getColumnIndexOrThrow(_cursor, "timestamp")
                    val _result = ArrayList<SmallDecisionResult>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _item: SmallDecisionResult
                        val _tmpId: Long
                        _tmpId = _cursor.getLong(_cursorIndexOfId)
                        val _tmpTemplateId: Long
                        _tmpTemplateId = _cursor.getLong(_cursorIndexOfTemplateId)
                        val _tmpTemplateName: String?
                        if (_cursor.isNull(_cursorIndexOfTemplateName)) {
                            _tmpTemplateName = null
                        } else {
                            _tmpTemplateName = _cursor.getString(_cursorIndexOfTemplateName)
                        }
                        val _tmpSelectedOption: SmallDecisionOption
                        val _tmp: String
                        _tmp = _cursor.getString(_cursorIndexOfSelectedOption)
                        val _type: Type = object : TypeToken<SmallDecisionOption>() {
                        }.getType()
                        _tmpSelectedOption = _converters.gson.fromJson(_tmp, _type) as SmallDecisionOption
                        val _tmpStyle: SmallDecisionStyle?
                        val _tmp_1: String?
                        if (_cursor.isNull(_cursorIndexOfStyle)) {
                            _tmp_1 = null
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfStyle)
                        }
                        _tmpStyle = Converters.parseSmallDecisionStyle(_tmp_1)
                        val _tmpTimestamp: Long
                        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
                        _item = SmallDecisionResult(
                            id = _tmpId,
                            templateId = _tmpTemplateId,
                            templateName = _tmpTemplateName!!,
                            selectedOption = _tmpSelectedOption,
                            style = _tmpStyle,
                            timestamp = _tmpTimestamp,
                        )
                        _result.add(_item)
                    }
                    _result
                } finally {
                    _cursor.close()
                    // Hands the query back to Room after the cursor is closed, so in this mode the
                    // query serves a single run.
                    query.release()
                }
            }
        }
    }

    /**
     * Runs at garbage collection, not at a known time. Only mode 0 releases here because other
     * modes have already released in call().
     */
    protected fun finalize() {
        if (mode == 0) {
            query.release()
        }
    }
}
