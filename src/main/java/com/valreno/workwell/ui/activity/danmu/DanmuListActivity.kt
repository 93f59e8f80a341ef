/*
 * Lists the saved banners, which are stored as JSON in preferences, and lets the user preview one,
 * clear them all, or pick a banner type to create. onCreate binds the views and sets up the
 * RecyclerView once. onResume calls initData on every return; initData parses the stored list,
 * chooses between the empty view and the list view, and installs a fresh RollDanmuListAdapter
 * whose row taps open DanmuPreviewActivity. The clear menu shares updateView with initData. Both
 * add controls open the same bottom dialog, which starts RollDanmuActivity or StableDanmuActivity.
 */
package com.valreno.workwell.ui.activity.danmu

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.export.GsonHolder
import app.export.PreferencesHelper

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valreno.workwell.R
import com.valreno.workwell.base.BaseActivity
import com.valreno.workwell.model.RollDanmuModel
import com.valreno.workwell.ui.adapter.danmu.RollDanmuListAdapter
import com.valreno.workwell.ui.view.CustomTitleBar

class DanmuListActivity : BaseActivity() {
    private var addNewDanmuTV: TextView? = null
    private var customTitleBar: CustomTitleBar? = null
    /**
     * These are the empty-state layout and the list container; updateView keeps exactly one of
     * them visible and hides the other.
     */
    private var rollEmptyLL: LinearLayout? = null
    private var danmuListCL: ConstraintLayout? = null

    /**
     * Runs from onResume, so each return to this screen rereads roll_danmu_model and replaces the
     * adapter with whatever is stored at that moment.
     */
    private fun initData() {
        val rollDanmuModelStr = PreferencesHelper.getString("roll_danmu_model", "")
        // A missing or blank string shows the empty view. Any non-blank string, even an empty JSON
        // array, shows the list container.
        updateView(rollDanmuModelStr.isNullOrBlank())
        val rollDanmuList: ArrayList<RollDanmuModel> = if (!rollDanmuModelStr.isNullOrBlank()) {
            // The type token carries the element type, so Gson builds RollDanmuModel items rather
            // than untyped maps.
            val typeToken = object : TypeToken<List<RollDanmuModel>>() {}.type
            // The shared Gson instance is created here only if no earlier caller has set it, and
            // it is then reused.
            if (GsonHolder.gson == null) {
                GsonHolder.gson = Gson()
            }
            GsonHolder.gson!!.fromJson<ArrayList<RollDanmuModel>>(rollDanmuModelStr, typeToken)!!
        } else {
            ArrayList()
        }

        // Builds a new adapter on each resume; a tapped row's model is passed to
        // DanmuPreviewActivity, which hands it over through ValueStore.
        adapter = RollDanmuListAdapter(rollDanmuList) { danmuModel ->
            DanmuPreviewActivity.newInstance(this@DanmuListActivity, danmuModel)
        }
        // rollDanmuListRV is set by initRV, which onCreate runs before onResume; if the layout
        // lacks that view, the adapter is built but never attached.
        rollDanmuListRV?.adapter = adapter
    }

    private var adapter: RollDanmuListAdapter? = null
    private var rollDanmuListRV: RecyclerView? = null

    /**
     * Called once from onCreate, so the item decoration is added once and its offsets do not stack
     * on every resume.
     */
    private fun initRV() {
        val view = findViewById<RecyclerView>(R.id.rollDanmuListRV)
        rollDanmuListRV = view
        if (view != null) {
            view.layoutManager = LinearLayoutManager(this).apply { orientation = RecyclerView.VERTICAL }
            view.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    outRect.top = this@DanmuListActivity.rollDanmuListRVFor(parent, view)
                    outRect.bottom = this@DanmuListActivity.rollDanmuListRVFor(parent, view)
                }
            }.let { decoration -> decoration })
        }
    }

    /**
     * Binds views and listeners once; it must run before initData so that updateView finds the
     * layouts and not nulls.
     */
    private fun initView() {
        customTitleBar = findViewById(R.id.customTitleBar)
        rollEmptyLL = findViewById(R.id.rollEmptyLL)
        danmuListCL = findViewById(R.id.danmuListCL)
        addNewDanmuTV = findViewById(R.id.addNewDanmuTV)

        customTitleBar?.setNavigationOnClickListener { finish() }
        customTitleBar?.setMenuText(getString(R.string.danmu_clear))
        // Clear all saved danmu and show the empty view
        customTitleBar?.setMenuTextOnClickListener {
            // The key is removed with a synchronous commit, so the next initData already reads a
            // blank string. The adapter and views are then switched to empty at once, without
            // waiting for onResume.
            val editor = PreferencesHelper.preferences!!.edit()
            editor.remove("roll_danmu_model")
            editor.commit()
            adapter?.update(null)
            updateView(true)
        }
        // The add button and the empty view open the same chooser; the tapped view is passed in as
        // the anchor.
        addNewDanmuTV?.setOnClickListener { showDanmuTypePopupWindow(it) }
        rollEmptyLL?.setOnClickListener { showDanmuTypePopupWindow(it) }
    }

    /**
     * Builds a new dialog on every call, styled and animated as a bottom sheet holding the two
     * type options.
     */
    private fun showDanmuTypePopupWindow(anchor: View) {
        val dialog = Dialog(this@DanmuListActivity, R.style.BottomDialogStyle)
        val params = WindowManager.LayoutParams()
        val contentView =
            LayoutInflater.from(this@DanmuListActivity).inflate(R.layout.popup_danmu_type_selection, null)
        dialog.setContentView(contentView)

        // Copying the window's current attributes keeps its other settings, while width, height
        // and gravity are overridden to pin the sheet full width at the bottom.
        dialog.window?.let { window ->
            params.copyFrom(window.attributes)
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.BOTTOM
            // A transparent window background leaves only the inflated layout visible, with no
            // default dialog frame behind it.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.attributes = params
            window.setWindowAnimations(R.style.BottomDialogAnimation)
        }

        // Each option starts its editor and then dismisses the sheet, so the sheet is gone when
        // the user comes back here.
        contentView.findViewById<TextView>(R.id.rollDanmuOption).setOnClickListener {
            RollDanmuActivity.newInstance(this@DanmuListActivity)
            dialog.dismiss()
        }
        contentView.findViewById<TextView>(R.id.stableDanmuOption)
            .setOnClickListener {
                StableDanmuActivity.newInstance(this@DanmuListActivity)
                dialog.dismiss()
            }

        dialog.show()
    }

    companion object {
        fun newInstance(context: Context) {
            context.startActivity(Intent(context, DanmuListActivity::class.java))
        }

        /**
         * A tapped row: its banner full screen, as the adapter's click in initData (DispatchFunction
         * case 7).
         */
        fun onDanmuModelSelected(activity: DanmuListActivity, danmuModel: RollDanmuModel) {
            DanmuPreviewActivity.newInstance(activity, danmuModel)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.roll_danmu_list_activity)
        // These follow setContentView because they look up views in that layout; loading the data
        // is left to onResume.
        initView()
        initRV()
    }

    override fun onResume() {
        super.onResume()
        initData()
    }

    /**
     * The flag means the list is empty: true shows rollEmptyLL and hides danmuListCL, and false
     * does the reverse.
     */
    private fun updateView(show: Boolean) {
        if (show) {
            rollEmptyLL?.visibility = View.VISIBLE
            danmuListCL?.visibility = View.GONE
        } else {
            rollEmptyLL?.visibility = View.GONE
            danmuListCL?.visibility = View.VISIBLE
        }
    }
}

/**
 * The space above and below each row of rollDanmuListRV: 5 dp, so rows stand 10 dp apart.
 */
fun DanmuListActivity.rollDanmuListRVFor(parent: RecyclerView, view: View): Int = dip2px(5f)
