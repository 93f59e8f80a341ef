package app.report

import android.content.Context
import com.valreno.workwell.R
import com.valreno.workwell.model.ReportBean
import java.io.IOException

/**
 * The message shown when a server call fails (ReportClickListener), from what came back: the server's
 * own message, a connection failure, or anything else.
 */
object NetworkError {
    fun getMessage(context: Context, response: Any?): String = when {
        response is ReportBean && response.msg.isNotEmpty() -> response.msg
        response is IOException -> context.getString(R.string.network_error)
        else -> context.getString(R.string.report_failed)
    }
}
