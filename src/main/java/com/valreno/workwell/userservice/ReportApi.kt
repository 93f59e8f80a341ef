package com.valreno.workwell.userservice

import com.valreno.workwell.model.ReportBean
import com.valreno.workwell.model.ReportModel
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Feedback from the Contact us screen (ReportViewModel.netReport), sent as JSON.
 */
interface ReportApi {
    @POST("app/feedback")
    fun report(@Body model: ReportModel): Call<ReportBean>
}
