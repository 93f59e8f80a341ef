package com.valreno.workwell.ui.activity.mesaure

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.valreno.workwell.base.BaseActivity
import com.valreno.workwell.databinding.ScaleMeasureActivityBinding
import kotlin.jvm.internal.Ref

/**
 * On-screen ruler: FullScreenRulerView draws cm/mm ticks from the screen's dpi, and a tap marks the
 * length. The close button's click is handleClick, the member that ClickHandler kind 3 calls.
 */
class ScaleMeasureActivity : BaseActivity() {

    private lateinit var binding: ScaleMeasureActivityBinding

    companion object {
        /** Clicks closer together than this are dropped, so a double tap closes the screen once. */
        private const val CLICK_INTERVAL_MS = 500L

        /**
         * Starts the activity rather than returning one. The intent has no FLAG_ACTIVITY_NEW_TASK,
         * so pass an Activity context.
         */
        fun newInstance(context: Context) {
            context.startActivity(Intent(context, ScaleMeasureActivity::class.java))
        }

        /** The close button's click: lastClickTime holds the time of the last click taken. */
        fun handleClick(lastClickTime: Ref.LongRef, activity: ScaleMeasureActivity, view: View) {
            val now = System.currentTimeMillis()
            if (now - lastClickTime.element < CLICK_INTERVAL_MS) return
            lastClickTime.element = now
            activity.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ScaleMeasureActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val lastClickTime = Ref.LongRef()
        binding.closeIV.setOnClickListener { handleClick(lastClickTime, this, it) }
    }
}
