/*
 * Handles clicks on the report screen. Mode 0 checks the two text fields in a fixed order and
 * shows only the first failing message. It then submits a `ReportModel` through the activity's
 * view model and observes the result for the activity's lifecycle. Success shows a message and
 * closes the screen, and failure shows a message built by `NetworkError`. Any other mode just
 * closes the screen.
 */
package app.report

import android.view.View
import com.valreno.workwell.R
import com.valreno.workwell.model.ReportModel
import com.valreno.workwell.userservice.ReportActivity
import com.valreno.workwell.utils.ToastUtils

class ReportClickListener(
    val activity: ReportActivity,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {

                // valid first
                var valid = true
                // With a null view, `null == 0` is false and the `?: 0` checks give 0 > 200, also
                // false, so a missing field passes validation.
                if (activity.contentEditView?.curTextCount == 0) {
                    ToastUtils.show(activity.getString(R.string.report_content_tip))
                    valid = false
                } else if ((activity.contentEditView?.curTextCount ?: 0) > MAX_CONTENT) {
                    ToastUtils.show(activity.getString(R.string.report_title_des_limit_tip))
                    valid = false
                } else if (activity.contactEditView?.curTextCount == 0) {
                    ToastUtils.show(activity.getString(R.string.report_contact_tip))
                    valid = false
                } else if ((activity.contactEditView?.curTextCount ?: 0) > MAX_CONTENT) {
                    ToastUtils.show(activity.getString(R.string.report_contact_limit_tip))
                    valid = false
                }

                if (valid) {
                    // Each valid click makes a new request and attaches its own observer, so
                    // repeated clicks submit again.
                    activity.reportViewModel.value.netReport(ReportModel(activity.contentEditView?.curTextContent, feedbackContact = activity.contactEditView?.curTextContent)).observe(
                        activity,
                        FunctionObserver { r ->
                            val response = r.obj
                            // `r.obj` is used only on failure, where it is passed to
                            // `NetworkError` to build the message.
                            if (r.ok) {
                                ToastUtils.show(activity.getString(R.string.report_success))
                                activity.finish()
                            } else {
                                ToastUtils.show(NetworkError.getMessage(activity, response))
                            }
                        })
                    }
            }

            else -> {
                // Any mode other than 0 closes the screen without validating or sending.
                activity.finish()
            }
        }
    }

    companion object {
        // Maximum text length for both the content and the contact field
        private const val MAX_CONTENT = 200
    }
}
