package com.valreno.workwell.ui.activity.danmu

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valreno.workwell.R
import com.valreno.workwell.base.BaseActivity
import com.valreno.workwell.model.DanmuType
import com.valreno.workwell.model.RollDanmuModel
import com.valreno.workwell.ui.adapter.color.ColorAdapter
import com.valreno.workwell.ui.view.CustomTitleBar
import com.valreno.workwell.ui.view.RollMarqueeView
import com.valreno.workwell.utils.ToastUtils
import ui.dialog.ColorPickerDialog
import app.export.GsonHolder
import app.export.PreferencesHelper

/**
 * 固定弹幕编辑：文字、背景色与文字色（十种预设或自定义）、字号、横竖屏，预览与保存
 *
 * The fixed counterpart of RollDanmuActivity, opened from the type chooser of DanmuListActivity.
 * The preview text does not scroll, and the banner is saved as DanmuType.STABLE, speed 0, into the
 * same "roll_danmu_model" list; the same banner twice is refused.
 */
class StableDanmuActivity : BaseActivity(), View.OnClickListener {
    private var customTitleBar: CustomTitleBar? = null
    private var stableShowSectionTV: RollMarqueeView? = null
    private var stableShowSectionCL: ConstraintLayout? = null
    private var inputDanmuET: EditText? = null
    private var bgColorsRV: RecyclerView? = null
    private var bgColorAdapter: ColorAdapter? = null
    private var textColorsRV: RecyclerView? = null
    private var textColorAdapter: ColorAdapter? = null
    private var textColorSelectedIV: ImageView? = null
    private var bgColorSelectedIV: ImageView? = null
    private var textSizePB: SeekBar? = null
    private var screenDirectionRG: RadioGroup? = null
    private var horizontalRB: RadioButton? = null
    private var verticalRB: RadioButton? = null
    private var previewTV: TextView? = null
    private var saveTV: TextView? = null
    private val showScale = 0.5f
    private var isHorizontal = true
    private var bgColor = Color.parseColor(BG_COLOR_LIST[0])
    private var textColor = Color.parseColor(TEXT_COLOR_LIST[0])
    private var selectedBgColorPosition = 0
    private var selectedTextColorPosition = 0

    companion object {
        private const val MAX_TEXT_SIZE = 1000
        private const val DEFAULT_TEXT_SIZE = 500

        // 预设颜色值
        private val BG_COLOR_LIST = listOf(
            "#FF000000", "#FFFFFFFF", "#FF0000FF", "#FFFF0000", "#FF00FF00",
            "#FFFFFF00", "#FFFF00FF", "#FF00FFFF", "#FF808080", "#FFA52A2A"
        )
        private val TEXT_COLOR_LIST = listOf(
            "#FFFFFFFF", "#FF000000", "#FF0000FF", "#FFFF0000", "#FF00FF00",
            "#FFFFFF00", "#FFFF00FF", "#FF00FFFF", "#FF808080", "#FFA52A2A"
        )

        fun newInstance(context: Context) {
            context.startActivity(Intent(context, StableDanmuActivity::class.java))
        }

        @JvmStatic
        fun onBackClicked(activity: StableDanmuActivity, view: View) {
            activity.finish()
        }

        /** The background's custom colour button. */
        @JvmStatic
        fun onBgColorPickerClick(activity: StableDanmuActivity, view: View) {
            val onPicked = StableDanmuIntFunction(activity, 1)
            activity.selectColorFromPool { onPicked.invoke(it) }
        }

        /** The third button of the colour rows, the text colour's custom colour button. */
        @JvmStatic
        fun onBgColorSwatchClick(activity: StableDanmuActivity, view: View) {
            val onPicked = StableDanmuIntFunction(activity, 0)
            activity.selectColorFromPool { onPicked.invoke(it) }
        }

        /** A custom text colour: no preset stays selected. */
        @JvmStatic
        fun onTextColorPicked(activity: StableDanmuActivity, color: Int): Any {
            activity.textColor = color
            activity.selectedTextColorPosition = -1
            activity.textColorAdapter?.updateSelectedPosition(-1)
            activity.stableShowSectionTV?.setTextColor(color)
            activity.textColorAdapter?.notifyDataSetChanged()
            return Unit
        }

        /** A custom background colour: no preset stays selected. */
        @JvmStatic
        fun onBgColorPicked(activity: StableDanmuActivity, color: Int): Any {
            activity.bgColor = color
            activity.selectedBgColorPosition = -1
            activity.bgColorAdapter?.updateSelectedPosition(-1)
            activity.stableShowSectionCL?.background = activity.sectionBackground(color)
            activity.bgColorAdapter?.notifyDataSetChanged()
            return Unit
        }

        @JvmStatic
        fun onTextColorSelected(activity: StableDanmuActivity, color: String, position: Int): Any {
            activity.selectedTextColorPosition = position
            activity.updateDanmuTextColor()
            return Unit
        }

        @JvmStatic
        fun onBgColorSelected(activity: StableDanmuActivity, color: String, position: Int): Any {
            activity.selectedBgColorPosition = position
            activity.updateDanmuBgColor()
            return Unit
        }

        /** The preview area is half as tall as the window is wide. */
        @JvmStatic
        fun applyStableShowSectionSize(activity: StableDanmuActivity) {
            val displayWidth: Int
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                displayWidth = (activity.getSystemService(WINDOW_SERVICE) as WindowManager).currentWindowMetrics.bounds.width()
            } else {
                val size = Point()
                @Suppress("DEPRECATION")
                (activity.getSystemService(WINDOW_SERVICE) as WindowManager).defaultDisplay.getSize(size)
                displayWidth = size.x
            }
            activity.stableShowSectionCL?.layoutParams?.height = (displayWidth * activity.showScale).toInt()
            activity.stableShowSectionCL?.layoutParams = activity.stableShowSectionCL?.layoutParams
        }

        /** The hint text shows until the user types. */
        @JvmStatic
        fun showInputHint(activity: StableDanmuActivity) {
            activity.stableShowSectionTV?.setText(activity.getString(R.string.roll_danmu_input_hint))
        }

        @JvmStatic
        fun invokeColorCallback(color: Int, selectedColor: (Int) -> Unit): Any {
            selectedColor(color)
            return Unit
        }

        @JvmStatic
        fun onScreenDirectionChanged(activity: StableDanmuActivity, group: RadioGroup, checkedId: Int) {
            activity.isHorizontal = checkedId == R.id.horizontalRB
        }
    }

    private fun initView() {
        customTitleBar = findViewById(R.id.customTitleBar)
        stableShowSectionTV = findViewById(R.id.stableShowSectionTV)
        stableShowSectionCL = findViewById(R.id.stableShowSectionCL)
        inputDanmuET = findViewById(R.id.inputDanmuET)
        bgColorsRV = findViewById(R.id.bgColorsRV)
        textColorsRV = findViewById(R.id.textColorsRV)
        textColorSelectedIV = findViewById(R.id.textColorSelectedIV)
        bgColorSelectedIV = findViewById(R.id.bgColorSelectedIV)
        textSizePB = findViewById(R.id.textSizePB)
        screenDirectionRG = findViewById(R.id.screenDirectionRG)
        horizontalRB = findViewById(R.id.horizontalRB)
        verticalRB = findViewById(R.id.verticalRB)
        previewTV = findViewById(R.id.previewTV)
        previewTV!!.setOnClickListener(this)
        saveTV = findViewById(R.id.saveTV)
        saveTV!!.setOnClickListener(this)

        // A fixed banner stands still in the editor as in the preview.
        stableShowSectionTV?.setEnableScroll(false)
        stableShowSectionCL?.post(StableDanmuRunnable(this, 0))
        screenDirectionRG?.setOnCheckedChangeListener(DanmuModeCheckListener(this, 1))
        initBgColorsRV()
        initText()
        initInputDanmuET()
    }

    private fun setupListener() {
        customTitleBar?.setNavigationOnClickListener(StableDanmuClickListener(this, 0))
        bgColorSelectedIV?.setOnClickListener(StableDanmuClickListener(this, 1))
        textColorSelectedIV?.setOnClickListener(StableDanmuClickListener(this, 2))
    }

    private fun selectColorFromPool(selectedColor: (Int) -> Unit) {
        val callback = DanmuIntFunction(1, selectedColor)
        ColorPickerDialog(this) { callback.invoke(it) }.show()
    }

    private fun sectionBackground(color: Int) = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        setColor(color)
        cornerRadius = resources.getDimension(R.dimen.dimen_10)
        setStroke(
            resources.getDimensionPixelSize(R.dimen.dimen_2),
            ContextCompat.getColor(this@StableDanmuActivity, R.color.roll_danmu_section_background)
        )
    }

    private fun initBgColorsRV() {
        bgColorsRV?.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        val onSelected = StableDanmuStringIntFunction(this, 1)
        bgColorAdapter = ColorAdapter(BG_COLOR_LIST, selectedBgColorPosition) { color, position ->
            onSelected.invoke(color, position)
        }
        bgColorsRV?.adapter = bgColorAdapter
        updateDanmuBgColor()
    }

    private fun updateDanmuBgColor() {
        // A negative position means a custom color is in use, so the preset list is not read.
        if (selectedBgColorPosition >= 0) {
            bgColor = Color.parseColor(BG_COLOR_LIST[selectedBgColorPosition])
            stableShowSectionCL?.background = sectionBackground(bgColor)
        }
    }

    private fun updateDanmuText(content: String) {
        stableShowSectionTV?.let {
            if (content.isNotEmpty()) {
                it.setText(content)
                it.visibility = View.VISIBLE
            } else {
                it.setText("")
                it.visibility = View.GONE
            }
        }
    }

    private fun initText() {
        textColorsRV?.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        val onSelected = StableDanmuStringIntFunction(this, 0)
        textColorAdapter = ColorAdapter(TEXT_COLOR_LIST, selectedTextColorPosition) { color, position ->
            onSelected.invoke(color, position)
        }
        textColorsRV?.adapter = textColorAdapter
        updateDanmuTextColor()

        textSizePB?.max = MAX_TEXT_SIZE
        textSizePB?.progress = DEFAULT_TEXT_SIZE
        textSizePB?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                stableShowSectionTV?.setTextSize(progress * showScale)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        stableShowSectionTV?.setTextSize(DEFAULT_TEXT_SIZE * showScale)
        stableShowSectionTV?.post(StableDanmuRunnable(this, 1))
    }

    private fun updateDanmuTextColor() {
        if (selectedTextColorPosition >= 0) {
            textColor = Color.parseColor(TEXT_COLOR_LIST[selectedTextColorPosition])
            stableShowSectionTV?.setTextColor(textColor)
        }
    }

    private fun initInputDanmuET() {
        inputDanmuET?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateDanmuText(s?.toString() ?: "")
            }
        })
    }

    private fun checkTextValid(): Boolean {
        if (inputDanmuET?.text.isNullOrBlank()) {
            ToastUtils.showToast(getString(R.string.roll_danmu_show_toast))
            return false
        }
        return true
    }

    private fun getDanmuModel(): RollDanmuModel {
        return RollDanmuModel(
            inputDanmuET?.text.toString(),
            bgColor,
            textColor,
            0L,
            stableShowSectionTV?.let { it.getTextSize() / showScale } ?: 100f,
            isHorizontal,
            DanmuType.STABLE
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.stable_danmu_activity)
        initView()
        setupListener()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.previewTV -> {
                if (!checkTextValid()) return
                DanmuPreviewActivity.newInstance(this, getDanmuModel())
            }

            R.id.saveTV -> {
                if (!checkTextValid()) return
                val saveStr = PreferencesHelper.getString("roll_danmu_model", "")
                if (GsonHolder.gson == null) {
                    GsonHolder.gson = Gson()
                }
                val list: ArrayList<RollDanmuModel> = if (saveStr.isNullOrBlank()) {
                    ArrayList()
                } else {
                    val type = object : TypeToken<List<RollDanmuModel>>() {}.type
                    GsonHolder.gson!!.fromJson<ArrayList<RollDanmuModel>>(saveStr, type)!!
                }
                // The same banner (every shown setting equal) is refused; nothing is written.
                val currentConfig = getDanmuModel()
                val isExist = list.any { model ->
                    model.type == currentConfig.type &&
                            model.isHorizontal == currentConfig.isHorizontal &&
                            model.textSize == currentConfig.textSize &&
                            model.bgColor == currentConfig.bgColor &&
                            model.textColor == currentConfig.textColor &&
                            model.title == currentConfig.title
                }
                if (isExist) {
                    ToastUtils.showWarningToast(getString(R.string.roll_danmu_save_repeat_tip))
                    return
                }
                list.add(currentConfig)
                PreferencesHelper.putString("roll_danmu_model", GsonHolder.gson!!.toJson(list))
                ToastUtils.showToast(getString(R.string.save_success_exclamation))
                finish()
            }
        }
    }
}
