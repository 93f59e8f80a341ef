/*
 * Sets up the report screen. It finds the title bar, two ReportEditView fields and the commit
 * button, and gives both fields a gray background. Clicks go to ReportClickListener, with 1 for
 * the title bar's navigation and 0 for the commit button.
 */
package com.valreno.workwell.userservice

import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import com.valreno.workwell.R
import com.valreno.workwell.base.BaseActivity
import com.valreno.workwell.ui.view.CustomTitleBar
import com.valreno.workwell.ui.view.ReportEditView
import app.report.ReportClickListener

class ReportActivity : BaseActivity() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    private var titleBar: CustomTitleBar? = null
    /**
     * Unlike titleBar and commitButton these are not private, so code outside the class can reach
     * them; they stay null until onCreate runs.
     */
    var contentEditView: ReportEditView? = null
    var contactEditView: ReportEditView? = null
    private var commitButton: TextView? = null
    /**
     * viewModels() returns a Lazy, so ReportViewModel is created on the first read of value and is
     * scoped to this activity.
     */
    val reportViewModel: Lazy<ReportViewModel> = viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.report_activity)

        // Lookups must follow setContentView; a missing id leaves the field null and the safe
        // calls below skip it.
        titleBar = findViewById(R.id.titleBar)
        contentEditView = findViewById(R.id.reportContentView)
        contactEditView = findViewById(R.id.reportContactView)
        commitButton = findViewById(R.id.commitBtnTV)


        titleBar?.setNavigationOnClickListener(ReportClickListener(this@ReportActivity, 1))
        contentEditView?.setViewBackgroundDrawable(R.drawable.report_edit_bg_gray)
        contentEditView?.updateData(
            getString(R.string.user_service_problem_title),
            getString(R.string.user_service_problem_hint),
            true,
            200
        )

        contactEditView?.setViewBackgroundDrawable(R.drawable.report_edit_bg_gray)
        contactEditView?.updateData(
            getString(R.string.user_service_contact_title),
            getString(R.string.user_service_contact_hint),
            true,
            50
        )

        commitButton?.setOnClickListener(ReportClickListener(this@ReportActivity, 0))

    }
}
