package com.valreno.workwell.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.valreno.workwell.R
import com.valreno.workwell.base.BaseActivity
import com.valreno.workwell.databinding.ActivityAboutUsBinding
import com.valreno.workwell.webview.WebViewActivity
import network.retrofit

/**
 * About us (ProfileFragment's ABOUT_US row): the app's name and copyright, and its privacy policy and
 * user agreement, which open in WebViewActivity from the app's server.
 */
class AboutUsActivity : BaseActivity() {

    lateinit var binding: ActivityAboutUsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAboutUsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.titleBar.setNavigationOnClickListener(AboutUsClickListener(this, 0))
        binding.privacyPolicyItem.setOnClickListener(AboutUsClickListener(this, 1))
        binding.userAgreementItem.setOnClickListener(AboutUsClickListener(this, 2))
    }

    private fun openPage(page: String, titleResId: Int) {
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("webview_url", retrofit.baseUrl().resolve(page).toString())
        intent.putExtra("webview_title", getString(titleResId))
        startActivity(intent)
    }

    companion object {
        /**
         * The title bar's back arrow.
         */
        @JvmStatic
        fun onNavigationClick(activity: AboutUsActivity, view: View) {
            activity.finish()
        }

        @JvmStatic
        fun onPrivacyPolicyClick(activity: AboutUsActivity, view: View) {
            activity.openPage("privacy.html", R.string.about_us_privacy_policy)
        }

        @JvmStatic
        fun onUserAgreementClick(activity: AboutUsActivity, view: View) {
            activity.openPage("agreement.html", R.string.about_us_user_agreement)
        }
    }
}
