package upgrade

import com.valreno.workwell.model.UpgradeBean
import retrofit2.Call
import retrofit2.http.GET

/**
 * The version check (UpgradeViewModel.upgradeApp). The app's version code goes with every request
 * (network.retrofit); the answer's data has empty content when there is nothing newer.
 */
interface UpgradeApi {
    @GET("app/upgrade")
    fun checkUpgrade(): Call<UpgradeBean>
}
