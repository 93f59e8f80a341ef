package com.valreno.workwell.userservice

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valreno.workwell.model.ReportBean
import com.valreno.workwell.model.ReportModel
import network.retrofit
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The outcome of one feedback upload: ok when the server answered code 200. obj is what came back,
 * the ReportBean, the Response without a body, or the Throwable of a failed call
 * (app.report.NetworkError turns it into a message).
 */
class ReportResult(val ok: Boolean, val obj: Any?)

class ReportViewModel : ViewModel() {

    /**
     * Sends the feedback to the server; the returned LiveData gets one ReportResult.
     */
    fun netReport(model: ReportModel): LiveData<ReportResult> {
        val result = MutableLiveData<ReportResult>()
        retrofit.create(ReportApi::class.java).report(model).enqueue(object : Callback<ReportBean> {
            override fun onResponse(call: Call<ReportBean>, response: Response<ReportBean>) {
                val report = response.body()
                result.postValue(ReportResult(report?.code == ReportBean.CODE_SUCCESS, report ?: response))
            }

            override fun onFailure(call: Call<ReportBean>, t: Throwable) {
                result.postValue(ReportResult(false, t))
            }
        })
        return result
    }
}
