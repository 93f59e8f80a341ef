package network

import androidx.core.content.pm.PackageInfoCompat
import com.valreno.workwell.MainApplication
import com.valreno.workwell.R
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Where the upgrade and feedback server answers. Null reads the setting server_base_url
 * (res/values/strings.xml, this machine); tests set it to the stand-in server they start.
 */
var serverBaseUrl: String? = null

private var current: Retrofit? = null

/**
 * The Retrofit instance of the app's server calls (upgrade.UpgradeApi, userservice.ReportApi), built again
 * when the base URL changes. Every request carries the app's version code as query parameter
 * version_code: the server answers the version check from it.
 */
val retrofit: Retrofit
    get() {
        val baseUrl = serverBaseUrl ?: MainApplication.instance.getString(R.string.server_base_url)
        current?.let { if (it.baseUrl().toString() == baseUrl) return it }
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val request = chain.request()
                val url = request.url().newBuilder()
                    .addQueryParameter("version_code", appVersionCode().toString())
                    .build()
                chain.proceed(request.newBuilder().url(url).build())
            }
            .build()
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .also { current = it }
    }

private fun appVersionCode(): Long {
    val context = MainApplication.instance
    return PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))
}
