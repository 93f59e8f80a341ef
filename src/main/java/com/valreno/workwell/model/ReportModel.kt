/*
 * Feedback payload whose fields Gson maps to snake_case JSON keys; each defaults to null, so any
 * can be left unset.
 */
package com.valreno.workwell.model

import com.google.gson.annotations.SerializedName

data class ReportModel(
    @SerializedName("feedback_desc")
    val feedbackDesc: String?=null,
    @SerializedName("feedback_source_link")
    val feedbackSourceLink: String?=null,
    @SerializedName("feedback_contact")
    val feedbackContact: String?=null,
    @SerializedName("wallpaper_id")
    val wallpaperId: String?=null
)
