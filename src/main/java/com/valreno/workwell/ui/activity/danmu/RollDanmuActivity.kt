/*
 * Lets the user compose a scrolling text banner: the typed text, background and text colours, text
 * size, scroll speed and orientation are applied live to a preview box, which can then be opened
 * in DanmuPreviewActivity or appended to a JSON list kept in preferences. onCreate inflates the
 * layout, and initView binds the views and runs the init helpers that tie each control to the
 * preview. setupListener then adds the custom colour buttons. The fields bgColor, textColor,
 * animationSpeed and isHorizontal hold the current choices, and getDanmuModel packs them, plus the
 * preview's text size, into a RollDanmuModel when the user previews or saves.
 */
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

class RollDanmuActivity : BaseActivity(), View.OnClickListener {
    private var customTitleBar: CustomTitleBar? = null
    private var rollShowSectionTV: RollMarqueeView? = null
    private var rollShowSectionCL: ConstraintLayout? = null
    private var inputDanmuET: EditText? = null
    private var bgColorsRV: RecyclerView? = null
    private var bgColorAdapter: ColorAdapter? = null
    private var textColorsRV: RecyclerView? = null
    private var textColorAdapter: ColorAdapter? = null
    private var textColorSelectedIV: ImageView? = null
    private var bgColorSelectedIV: ImageView? = null
    private var speedPB: SeekBar? = null
    private var textSizePB: SeekBar? = null
    private var screenDirectionRG: RadioGroup? = null
    private var horizontalRB: RadioButton? = null
    private var verticalRB: RadioButton? = null
    private var isAnimating = false
    private var currentX = 0f
    private var previewTV: TextView? = null
    private var saveTV: TextView? = null
    /**
     * Shared factor: the preview box height is the screen width times this, preview text size is
     * slider progress times this, and getDanmuModel divides by it to undo that.
     */
    private val showScale = 0.5f
    private var isHorizontal = true
    /**
     * Starts on the first palette entry, matching selectedBgColorPosition 0, so the first adapter
     * highlight and the colour agree.
     */
    private var bgColor = Color.parseColor(BG_COLOR_LIST[0])
    private var textColor = Color.parseColor(TEXT_COLOR_LIST[0])
    /**
     * A palette index, or -1 once a custom colour from the picker is in use; the update methods
     * skip any negative index so a custom colour is not overwritten.
     */
    private var selectedBgColorPosition = 0
    private var selectedTextColorPosition = 0
    /**
     * Starts at 7000 because that is what the speed slider's default progress of 5000 maps to
     * (12000 - 5000), so both agree before the user touches the slider.
     */
    private var animationSpeed = 7000L

    companion object {
        private const val TAG = "RollDanmuActivity"
        private const val MIN_TEXT_SIZE = 0
        /**
         * Upper bound of the text size slider; progress is halved before it reaches the preview.
         */
        private const val MAX_TEXT_SIZE = 1000
        private const val DEFAULT_TEXT_SIZE = 500

        // 预设颜色值
        private val BG_COLOR_LIST = listOf(
            "#FF000000", // 黑色
            "#FFFFFFFF", // 白色
            "#FF0000FF", // 蓝色
            "#FFFF0000", // 红色
            "#FF00FF00", // 绿色
            "#FFFFFF00", // 黄色
            "#FFFF00FF", // 紫色
            "#FF00FFFF", // 青色
            "#FF808080", // 灰色
            "#FFA52A2A"  // 棕色
        )
        private val TEXT_COLOR_LIST = listOf(
            "#FFFFFFFF", // 白色
            "#FF000000", // 黑色
            "#FF0000FF", // 蓝色
            "#FFFF0000", // 红色
            "#FF00FF00", // 绿色
            "#FFFFFF00", // 黄色
            "#FFFF00FF", // 紫色
            "#FF00FFFF", // 青色
            "#FF808080", // 灰色
            "#FFA52A2A"  // 棕色
        )

        fun newInstance(context: Context) {
            // Only starts the activity; no extras are passed, so every session begins from the
            // defaults in the fields above.
            context.startActivity(Intent(context, RollDanmuActivity::class.java))
        }

        /**
         * Hands the custom colour to the caller of selectColorFromPool (DanmuIntFunction 0).
         */
        @JvmStatic
        fun invokeColorCallback(color: Int, selectedColor: (Int) -> Unit): Any {
            // Passes the colour straight to the callback and returns Unit as an Any value.
            selectedColor(color)
            return Unit
        }

        /**
         * The orientation choice, as initScreenDirection's listener (DanmuModeCheckListener 0).
         */
        @JvmStatic
        fun onScreenDirectionChanged(activity: RollDanmuActivity, group: RadioGroup, checkedId: Int) {
            // Any checked id other than horizontalRB, including -1 when RadioGroup reports that
            // nothing is checked, leaves the choice as vertical.
            activity.isHorizontal = checkedId == R.id.horizontalRB
        }
    }

    private fun initView() {
        customTitleBar = findViewById(R.id.customTitleBar)
        rollShowSectionTV = findViewById(R.id.rollShowSectionTV)
        rollShowSectionCL = findViewById(R.id.rollShowSectionCL)
        inputDanmuET = findViewById(R.id.inputDanmuET)
        bgColorsRV = findViewById(R.id.bgColorsRV)
        textColorsRV = findViewById(R.id.textColorsRV)
        textColorSelectedIV = findViewById(R.id.textColorSelectedIV)
        bgColorSelectedIV = findViewById(R.id.bgColorSelectedIV)
        speedPB = findViewById(R.id.speedPB)
        textSizePB = findViewById(R.id.textSizePB)
        screenDirectionRG = findViewById(R.id.screenDirectionRG)
        horizontalRB = findViewById(R.id.horizontalRB)
        verticalRB = findViewById(R.id.verticalRB)

        previewTV = findViewById(R.id.previewTV)
        // Both buttons share this activity as their listener, and onClick tells them apart by view
        // id.
        previewTV!!.setOnClickListener(this)
        saveTV = findViewById(R.id.saveTV)
        saveTV!!.setOnClickListener(this)

        // The order is significant because initText registers the text colour and size controls
        // before the hint text is posted to the preview.
        setRollShowSectionCLViewSize()
        initScreenDirection()
        initBgColorsRV()
        initText()
        initInputDanmuET()
        initSpeedPB()
    }

    private fun setupListener() {
        customTitleBar?.setNavigationOnClickListener {
            finish()
        }

        // 选择背景色按钮
        bgColorSelectedIV?.setOnClickListener {
            // A picked colour overrides the palette: position -1 clears the adapter highlight and
            // stops updateDanmuBgColor from replacing it with a palette entry.
            selectColorFromPool { color ->
                bgColor = color
                selectedBgColorPosition = -1
                bgColorAdapter?.updateSelectedPosition(-1)
                // Builds the same rounded, stroked background as updateDanmuBgColor, just with the
                // picked colour instead of a palette one.
                val drawable = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    setColor(bgColor)
                    cornerRadius = resources.getDimension(R.dimen.dimen_10)
                    setStroke(
                        resources.getDimensionPixelSize(R.dimen.dimen_2),
                        ContextCompat.getColor(this@RollDanmuActivity, R.color.roll_danmu_section_background)
                    )
                }
                rollShowSectionCL?.background = drawable
                bgColorAdapter?.notifyDataSetChanged()
            }
        }

        // 选择字体色按钮
        textColorSelectedIV?.setOnClickListener {
            selectColorFromPool { color ->
                textColor = color
                // Same -1 rule as the background: updateDanmuTextColor then leaves the custom text
                // colour alone.
                selectedTextColorPosition = -1
                textColorAdapter?.updateSelectedPosition(-1)
                rollShowSectionTV?.setTextColor(color)
                textColorAdapter?.notifyDataSetChanged()
            }
        }
    }

    private fun selectColorFromPool(selectedColor: (Int) -> Unit) {
        // The dialog hands the chosen int colour back through this lambda; nothing happens if it
        // is dismissed without a choice.
        ColorPickerDialog(this) { selectedColor(it) }.show()
    }

    private fun setRollShowSectionCLViewSize() {
        // Posted so the view is attached and its layoutParams exist before they are changed.
        rollShowSectionCL?.post {
            val displayWidth: Int
            // API 30 and above read the width from the current window metrics; older versions fall
            // back to the deprecated Display.getSize.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val windowMetrics = (getSystemService(WINDOW_SERVICE) as WindowManager).currentWindowMetrics
                val bounds = windowMetrics.bounds
                displayWidth = bounds.width()
            } else {
                val windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
                val size = Point()
                @Suppress("DEPRECATION")
                windowManager.defaultDisplay.getSize(size)
                displayWidth = size.x
            }
            // The box height is half the screen width, for example 1080 px wide gives a 540 px
            // tall preview.
            rollShowSectionCL?.layoutParams?.height = (displayWidth * showScale).toInt()
            // Setting the same params object again is what makes the view request a new layout
            // with the changed height.
            rollShowSectionCL?.layoutParams = rollShowSectionCL?.layoutParams
        }
    }

    private fun initScreenDirection() {
        screenDirectionRG?.setOnCheckedChangeListener { _, checkedId ->
            isHorizontal = checkedId == R.id.horizontalRB
        }
    }

    private fun initBgColorsRV() {
        bgColorsRV?.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // The adapter reports the tapped index, and only the index is kept; the colour is
        // re-parsed from BG_COLOR_LIST in updateDanmuBgColor.
        bgColorAdapter = ColorAdapter(BG_COLOR_LIST, selectedBgColorPosition) { color, position ->
            selectedBgColorPosition = position
            updateDanmuBgColor()
        }
        bgColorsRV?.adapter = bgColorAdapter
        // Applies the initial palette entry so the preview has a background before any tap.
        updateDanmuBgColor()
    }

    private fun updateDanmuBgColor() {
        try {
            // Negative means a custom colour is in use, so the palette is not consulted.
            if (selectedBgColorPosition >= 0) {
                bgColor = Color.parseColor(BG_COLOR_LIST[selectedBgColorPosition])
                val drawable = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    setColor(bgColor)
                    cornerRadius = resources.getDimension(R.dimen.dimen_10)
                    setStroke(
                        resources.getDimensionPixelSize(R.dimen.dimen_2),
                        ContextCompat.getColor(this@RollDanmuActivity, R.color.roll_danmu_section_background)
                    )
                }
                rollShowSectionCL?.background = drawable
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun updateDanmuText(content: String) {
        rollShowSectionTV?.let {
            // Empty text hides the preview view entirely (GONE), so clearing the input empties the
            // box.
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
        initTextColorsRV()
        initTextSizePB()
        // Posted after layout. The watcher only reacts to edits, so this hint stays until the user
        // types.
        rollShowSectionTV?.post {
            rollShowSectionTV?.setText(getString(R.string.roll_danmu_input_hint))
        }
    }

    private fun initTextColorsRV() {
        textColorsRV?.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        textColorAdapter = ColorAdapter(TEXT_COLOR_LIST, selectedTextColorPosition) { color, position ->
            selectedTextColorPosition = position
            updateDanmuTextColor()
        }
        textColorsRV?.adapter = textColorAdapter
        updateDanmuTextColor()
    }

    private fun updateDanmuTextColor() {
        try {
            if (selectedTextColorPosition >= 0) {
                textColor = Color.parseColor(TEXT_COLOR_LIST[selectedTextColorPosition])
                rollShowSectionTV?.setTextColor(textColor)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initTextSizePB() {
        textSizePB?.max = MAX_TEXT_SIZE
        // The progress is set before the listener is attached, so no callback fires here, and the
        // default is applied explicitly below.
        textSizePB?.progress = DEFAULT_TEXT_SIZE
        textSizePB?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                updateDanmuTextSize(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        updateDanmuTextSize(DEFAULT_TEXT_SIZE)
    }

    private fun updateDanmuTextSize(progress: Int) {
        // Halved before reaching the view, for example the default progress 500 gives a size of
        // 250.
        val realSize = progress * showScale
        rollShowSectionTV?.setTextSize(realSize)
    }

    private fun initInputDanmuET() {
        inputDanmuET?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // A null Editable is treated as empty, which hides the preview.
                updateDanmuText(s?.toString() ?: "")
            }
        })
    }

    private fun initSpeedPB() {
        // The max is set before the progress so that 5000 is not clamped by a smaller default
        // maximum.
        speedPB?.max = 10000
        speedPB?.progress = 5000
        speedPB?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Inverted mapping: the slider range 0..10000 gives values 12000 down to 2000, so
                // moving the slider right lowers the number, for example progress 3000 gives 9000.
                val speed = 12000 - progress.toLong()
                animationSpeed = speed
                rollShowSectionTV?.setScrollSpeed(speed)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        // Needed because setting progress above happened before the listener existed, so the view
        // would otherwise never receive the initial value.
        rollShowSectionTV?.setScrollSpeed(animationSpeed)
    }

    private fun checkTextValid(): Boolean {
        val input = inputDanmuET?.text
        // Whitespace-only input counts as blank, so it is rejected with a toast just like empty
        // input.
        if (input.isNullOrBlank()) {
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
            animationSpeed,
            rollShowSectionTV?.let { it.getTextSize() / showScale } ?: 100f,
            isHorizontal,
            DanmuType.ROLL
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.roll_danmu_activity)

        initView()
        setupListener()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.previewTV -> {
                if (!checkTextValid()) return
                DanmuPreviewActivity.newInstance(this, getDanmuModel())
            }

            R.id.saveTV -> {
                if (!checkTextValid()) return
                // 获取已保存的列表
                val saveStr = PreferencesHelper.getString("roll_danmu_model", "")
                val list: ArrayList<RollDanmuModel>
                if (saveStr.isNullOrBlank()) {
                    list = ArrayList()
                } else {
                    val type = object : TypeToken<List<RollDanmuModel>>() {}.type
                    // The shared Gson instance is created lazily on first use, both here and
                    // before writing below.
                    if (GsonHolder.gson == null) {
                        GsonHolder.gson = Gson()
                    }
                    @Suppress("UNCHECKED_CAST")
                    list = GsonHolder.gson!!.fromJson<Any>(saveStr, type)!! as ArrayList<RollDanmuModel>
                }

                // 检查当前配置是否已存在
                var isExist = false
                // Built once and reused for both the duplicate check and the append, so both use
                // the same snapshot of the fields.
                val currentConfig = getDanmuModel()
                for (model in list) {
                    // An entry counts as a duplicate only when all six fields match; the DanmuType
                    // is not compared.
                    if (model.isHorizontal == currentConfig.isHorizontal &&
                        model.textSize == currentConfig.textSize &&
                        model.bgColor == currentConfig.bgColor &&
                        model.textColor == currentConfig.textColor &&
                        model.speed == currentConfig.speed &&
                        model.title == currentConfig.title
                    ) {
                        isExist = true
                    }
                }
                if (isExist) {
                    ToastUtils.showWarningToast(getString(R.string.roll_danmu_save_repeat_tip))
                    return
                }

                // 保存新的配置
                list.add(currentConfig)
                if (GsonHolder.gson == null) {
                    GsonHolder.gson = Gson()
                }
                PreferencesHelper.putString("roll_danmu_model", GsonHolder.gson!!.toJson(list))
                ToastUtils.showToast(getString(R.string.save_success_exclamation))
                // The activity closes only after a successful save; a duplicate returns early and
                // keeps the screen open.
                finish()
            }
        }
    }

}
