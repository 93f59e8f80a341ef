/*
 * Runs a camera-backed measuring screen: the user taps two points on an overlay, and a LineMetrics
 * instance turns the span between them into centimetres. onCreate forces night-mode resources,
 * saves and darkens the system bars, builds LineMetrics from the display metrics, binds the
 * back-camera preview, and then either reports a saved calibration or enters calibration mode. The
 * isInCalibrationMode flag routes every tap. In calibration, the second point opens a dialog for
 * the object's real length, and that length divided by computeFontSize of the raw distance becomes
 * LineMetrics.scale; otherwise the second point fills a result panel. The overlay and LineMetrics
 * hold the same two points, so every reset clears both, and finish puts back the saved bar state.
 */
package com.valreno.workwell.ui.activity.mesaure

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.graphics.PointF
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import app.export.LineMetrics
import com.valreno.workwell.R
import com.valreno.workwell.base.BaseActivity
import com.valreno.workwell.databinding.MeasureActivityBinding
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.pow
import kotlin.math.sqrt

class ARMeasureActivity : BaseActivity() {
    
    private lateinit var binding: MeasureActivityBinding
    /**
     * Created in initializeComponents and shut down in onDestroy; the camera setup shown here runs
     * on the main executor instead.
     */
    private lateinit var cameraExecutor: ExecutorService
    /**
     * Assigned inside the camera provider listener and bound together with the preview, so reading
     * it before that listener has run throws UninitializedPropertyAccessException.
     */
    private lateinit var imageCapture: ImageCapture
    /**
     * Holds the selected start and end points, the screen parameters and the calibration scale;
     * its visible flag is read everywhere in this class as the calibrated state.
     */
    private lateinit var measureCalculator: LineMetrics
    /**
     * Decides whether taps, the reset button and the instruction text follow the calibration path
     * or the measuring path. startCalibrationMode and startManualCalibrationProcess set it true;
     * finishCalibration, or finding a saved calibration, sets it false.
     */
    private var isInCalibrationMode = false
    
    // 保存原始状态栏状态
    private var originalStatusBarColor: Int = 0
    /**
     * Filled by saveOriginalStatusBar before setDarkStatusBar changes the window, and read back in
     * finish. On API 30 and up, only the two light-appearance booleans are captured; below that,
     * only originalSystemUiVisibility is.
     */
    private var originalNavigationBarColor: Int = 0
    private var originalIsLightStatusBars: Boolean = false
    private var originalIsLightNavigationBars: Boolean = false
    private var originalSystemUiVisibility: Int = 0

    companion object {
        /**
         * Starts the screen with an explicit intent that carries no extras.
         */
        fun newInstance(context: Context) {
            val intent = Intent(context, ARMeasureActivity::class.java)
            context.startActivity(intent)
        }

        /** DispatchFunction's default case: a tap on the measure overlay. */
        fun onPointSelectedCallback(activity: ARMeasureActivity, point: PointF) {
            // Forwards to the private onPointSelected, so an outside caller gets the same mode
            // routing as a tap on the overlay.
            activity.onPointSelected(point)
        }

        /**
         * FlagDialogClickListener's default case: the confirm button of the manual calibration
         * dialog, whose input holds the known length in cm.
         */
        @JvmStatic
        fun onManualCalibrationInputConfirmed(input: EditText, activity: ARMeasureActivity, dialog: DialogInterface, which: Int) {
            // with(activity) lets the static function reach the activity's private fields and
            // helpers such as measureCalculator and showToast.
            with(activity) {
                // toFloatOrNull gives null for empty or non-numeric text, so such input falls
                // through to the invalid-input toast.
                val knownLength = input.text.toString().toFloatOrNull()
                if (knownLength != null && knownLength > 0) {
                    // 获取当前测量的像素长度
                    val currentPixelLength = measureCalculator.getRawDistance()
                    // Only a positive raw distance is accepted; otherwise the user is told to
                    // measure first and no scale is changed.
                    if (currentPixelLength > 0) {
                        // 直接应用校准参数
                        if (currentPixelLength > 0 && knownLength > 0) {
                            // 计算比例尺因子
                            val scaleFactor = knownLength / measureCalculator.computeFontSize(currentPixelLength)
                            measureCalculator.scale = scaleFactor
                            // This path sets only the in-memory flag; the is_calibrated preference
                            // is written only in showManualCalibrationInputDialog.
                            measureCalculator.visible = true
                        }
                        showToast(getString(R.string.ar_measure_calibration_success))
                        // 更新UI显示
                        updateInstructionText()
                    } else {
                        showToast(getString(R.string.ar_measure_calibration_need_measurement))
                    }
                } else {
                    showToast(getString(R.string.ar_measure_calibration_invalid_input))
                }
            }
        }
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // 强制切换到夜间模式
        val config = resources.configuration
        // Clears the night-mode bits of uiMode and sets UI_MODE_NIGHT_YES, keeping the other bits.
        config.uiMode = (config.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or Configuration.UI_MODE_NIGHT_YES
        createConfigurationContext(config)
        resources.updateConfiguration(config, resources.displayMetrics)
        
        // Inflation runs after updateConfiguration, so the views resolve night-qualified
        // resources.
        binding = MeasureActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        // 保存原始状态栏状态并设置为夜间模式
        saveOriginalStatusBar()
        setDarkStatusBar()
        
        // Must run before setupClickListeners, startCamera and checkCalibrationStatus, because
        // each of them, or the taps it enables, reads the lateinit measureCalculator.
        initializeComponents()
        setupClickListeners()

        // Binding finishes asynchronously, so the calibration check below runs before the preview
        // is live.
        startCamera()

        // 检查校准状态
        checkCalibrationStatus()
    }
    
    /**
     * 检查校准状态，如果始终未校准则触发引导流程
     */
    private fun checkCalibrationStatus() {
        // The same file and key are written when a calibration is confirmed in
        // showManualCalibrationInputDialog.
        val sharedPref = getSharedPreferences("measure_prefs", Context.MODE_PRIVATE)
        val isCalibrated = sharedPref.getBoolean("is_calibrated", false)

        // Both conditions must hold; a stored flag alone, without measureCalculator.visible, still
        // leads to calibration mode.
        if (isCalibrated && measureCalculator.visible) {
            // 已经校准，显示提示
            isInCalibrationMode = false
            binding.tvInstruction.text = getString(R.string.ar_measure_device_calibrated)
            showToast(getString(R.string.ar_measure_device_calibrated_toast))
            // 更新指示文本
            binding.root.postDelayed({ updateInstructionText() }, 1500)
        } else {
            // 未校准，启动校准模式
            startCalibrationMode()
        }
    }

    /**
     * 启动校准模式
     */
    private fun startCalibrationMode() {
        // The flag is set before the dialog appears, so any tap made after it closes already takes
        // the calibration path.
        isInCalibrationMode = true
        binding.tvInstruction.text = getString(R.string.ar_measure_calibration_reset)

        // 显示校准对话框
        showCalibrationRequiredDialog()
    }

    /**
     * 显示校准完成提示
     */
    private fun showManualCalibrationCompleteDialog(knownLength: Float) {
        // The known length is formatted into the string resource's placeholder.
        val message = getString(R.string.ar_measure_manual_calibration_complete_text, knownLength)
        val spannableString = android.text.SpannableString(message)
        
        // 高亮显示"提示："部分
        val tipText = getString(R.string.ar_measure_tip_prefix)
        // indexOf returns -1 when the localized message lacks the tip prefix, and then no spans
        // are applied.
        val tipStart = message.indexOf(tipText)
        if (tipStart != -1) {
            // The colour spans run from the prefix to the end of the message, while the bold span
            // below covers only the prefix itself.
            val tipEnd = message.length
            spannableString.setSpan(
                android.text.style.BackgroundColorSpan(resources.getColor(R.color.ar_measure_warning_background)),
                tipStart, tipEnd, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                android.text.style.ForegroundColorSpan(resources.getColor(R.color.ar_measure_warning_text)),
                tipStart, tipEnd, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                android.text.style.StyleSpan(Typeface.BOLD),
                tipStart, tipStart + tipText.length, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // The dialog is not cancelable, so the only way out is the positive button, which calls
        // finishCalibration.
        val dialog = AlertDialog.Builder(this)
            .setTitle(getString(R.string.ar_measure_calibration_completed_title))
            .setMessage(spannableString)
            .setPositiveButton(getString(R.string.ar_measure_start_measuring)) { _, _ ->
                finishCalibration()
            }
            .setCancelable(false)
            .create()

        dialog.show()
        setDialogRoundedBackground(dialog)
    }

    /**
     * 显示校准引导对话框
     */
    private fun showCalibrationRequiredDialog() {
        val message = getString(R.string.ar_measure_calibration_required_text)
        val spannableString = android.text.SpannableString(message)

        // 高亮显示警告部分
        val warningText = getString(R.string.ar_measure_calibration_warning)
        val warningStart = message.indexOf(warningText)
        if (warningStart != -1) {
            // Unlike the completion dialog, all three spans here cover only the warning text.
            val warningEnd = warningStart + warningText.length
            spannableString.setSpan(
                android.text.style.BackgroundColorSpan(resources.getColor(R.color.ar_measure_error_background)),
                warningStart, warningEnd, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                android.text.style.ForegroundColorSpan(resources.getColor(R.color.ar_measure_error_text)),
                warningStart, warningEnd, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                android.text.style.StyleSpan(Typeface.BOLD),
                warningStart, warningEnd, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // The positive button only shows a toast and leaves calibration mode on, the neutral
        // button closes the screen, and the negative button opens the instructions; a cancel also
        // closes the screen.
        val dialog = AlertDialog.Builder(this)
            .setTitle(getString(R.string.ar_measure_calibration_required_title))
            .setMessage(spannableString)
            .setPositiveButton(getString(R.string.ar_measure_start_calibration)) { _, _ ->
                showToast(getString(R.string.ar_measure_measure_known_object))
            }
            .setNeutralButton(getString(R.string.ar_measure_close)) { _, _ ->
                finish() // 关闭测量页面
            }
            .setNegativeButton(getString(R.string.ar_measure_view_help)) { _, _ ->
                showCalibrationInstructionDialog()
            }
            .setCancelable(true)
            .setOnCancelListener { finish() } // 点击外部也关闭
            .create()

        dialog.show()

        setDialogRoundedBackground(dialog)
    }

    /**
     * 显示手动校准引导对话框
     */
    private fun showCalibrationInstructionDialog() {
        val message = getString(R.string.ar_measure_detailed_calibration_instructions)

        // Only the positive button leads on, into startManualCalibrationProcess; dismissing the
        // dialog another way leaves the mode as it was.
        val dialog = AlertDialog.Builder(this)
            .setTitle(getString(R.string.ar_measure_calibration_instructions_title))
            .setMessage(message)
            .setPositiveButton(getString(R.string.ar_measure_start_calibration)) { _, _ ->
                startManualCalibrationProcess()
            }
            .create()

        dialog.show()

        setDialogRoundedBackground(dialog)
    }

    /**
     * 显示校准操作帮助
     */
    private fun showCalibrationHelpDialog() {
        val message = getString(R.string.ar_measure_manual_calibration_help_text)

        // A positive button with a null listener just dismisses the dialog.
        val dialog = AlertDialog.Builder(this)
            .setTitle(getString(R.string.ar_measure_calibration_help_title))
            .setMessage(message)
            .setPositiveButton(getString(R.string.ar_measure_continue_calibration), null)
            .create()

        dialog.show()

        setDialogRoundedBackground(dialog)
    }

    /**
     * 开始手动校准流程引导
     */
    private fun startManualCalibrationProcess() {
        // The instruction text set on the next line is at once replaced by updateInstructionText,
        // which picks the text from the overlay's current points.
        isInCalibrationMode = true
        binding.tvInstruction.text = getString(R.string.ar_measure_calibration_reset)
        showToast(getString(R.string.ar_measure_select_known_object))
        updateInstructionText()
    }

    /**
     * 完成校准
     */
    private fun finishCalibration() {
        // The flag is cleared before resetMeasurement, so the updateInstructionText call inside it
        // chooses the measuring texts. The completion text set below then stays for two seconds,
        // until the delayed update replaces it.
        isInCalibrationMode = false

        // 清空测量点，准备正常测量
        resetMeasurement()
        binding.tvInstruction.text = getString(R.string.ar_measure_calibration_completed_instruction)
        showToast(getString(R.string.ar_measure_calibration_completed_toast))

        // 更新指示文本
        binding.root.postDelayed({ updateInstructionText() }, 2000)
    }
    
    private fun initializeComponents() {
        // Single-thread executor created here and shut down in onDestroy.
        cameraExecutor = Executors.newSingleThreadExecutor()
        
        // 初始化测量计算器，使用默认值
        // 从设备配置中精确获取参数
        measureCalculator = LineMetrics().apply {
            // 默认值设置
            sizeScale = 4.0f
            // These size defaults are replaced a few lines below by display metrics, and sizeScale
            // is replaced by setupCameraParameters once the camera binds.
            height = 1080f      // 默认高度
            width = 1920f       // 默认宽度
            density = 420f      // 默认像素密度
            scale = 1.0f        // 初始比例因子
        }
        
        // 尝试从系统配置获取更准确的参数
        val displayMetrics = this.resources.displayMetrics
            // On a 1080 x 2400 portrait display this gives height 1080 and width 2400.
            measureCalculator.apply {
                // 注意：SDK中height对应屏幕宽度，width对应屏幕高度
                height = displayMetrics.widthPixels.toFloat()     // 实际屏幕宽度
                width = displayMetrics.heightPixels.toFloat()     // 实际屏幕高度
                density = displayMetrics.densityDpi.toFloat()     // 实际像素密度
            }
        
        // 设置测量点选择监听器
        binding.measureOverlay.onPointSelectedListener = { point ->
            onPointSelected(point)
        }
    }
    
    private fun setupClickListeners() {
        binding.backIV.setOnClickListener { finish() }
        // Opens ScaleMeasureActivity on top of this screen; this activity stays on the back stack.
        binding.scaleMeasureTV.setOnClickListener { ScaleMeasureActivity.newInstance(this) }
        // The same button clears points in either mode; only resetCalibration keeps the
        // calibration wording and toast.
        binding.btnReset.setOnClickListener { 
            if (isInCalibrationMode) {
                resetCalibration()
            } else {
                resetMeasurement()
            }
        }
    }
    
    private fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        
        // The listener runs on the main executor, so bindToLifecycle and the UI work in it happen
        // on the main thread, where CameraX binding has to run.
        cameraProviderFuture.addListener({
            // get() does not block here, because the listener fires only after the future has
            // completed.
            val cameraProvider = cameraProviderFuture.get()
            
            // 设置预览
            val preview = Preview.Builder().build().also {
                it.setSurfaceProvider(binding.previewView.surfaceProvider)
            }
            
            // 设置图像捕获
            imageCapture = ImageCapture.Builder().build()
            
            // 选择后置摄像头
            val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
            
            try {
                // Unbinding first keeps repeated calls from stacking use cases on the provider.
                cameraProvider.unbindAll()
               val camera = cameraProvider.bindToLifecycle(
                    this, cameraSelector, preview, imageCapture
                )
                // Reached only after a successful bind, so the sizeScale change depends on the
                // camera starting.
                setupCameraParameters(camera)
                
            } catch (e: Exception) {
                // Any exception while binding shows a toast; the screen stays open without a
                // preview.
                Toast.makeText(this, getString(R.string.ar_measure_camera_start_fail), Toast.LENGTH_SHORT).show()
            }
            
        }, ContextCompat.getMainExecutor(this))
    }
    
    /**
     * Sets sizeScale to 1000, replacing the 4.0 default; measurements taken before the camera
     * binds use the default.
     */
    private fun setupCameraParameters(camera: Camera) {
        // 获取相机参数并配置到测量计算器
        val cameraInfo = camera.cameraInfo
        
        // 调整比例尺因子
        measureCalculator.sizeScale = 1000.0f
    }
    
    /**
     * Every overlay tap and the companion callback pass through here, so the mode flag alone picks
     * the handler.
     */
    private fun onPointSelected(point: PointF) {
        if (isInCalibrationMode) {
            handleCalibrationPointSelection(point)
        } else {
            handleNormalMeasurement(point)
        }
    }

    /**
     * 处理校准模式下的点选择
     */
    private fun handleCalibrationPointSelection(point: PointF) {
        // Any tap made while a start point exists is treated as the end point, so each later tap
        // sets a new end and opens another input dialog.
        if (!binding.measureOverlay.hasStartPoint()) {
            // 第一个点 - 设置起点
            binding.measureOverlay.setStartPoint(point)
            measureCalculator.startPoint = point
            binding.tvInstruction.text = getString(R.string.ar_measure_calibration_mode_start)
            showToast(getString(R.string.ar_measure_start_point_selected))
        } else {
            // 第二个点 - 设置终点并进行一次性校准
            binding.measureOverlay.setEndPoint(point)
            measureCalculator.endPoint = point

            // 完成第一次选点后，直接输入实际长度完成校准
            showManualCalibrationInputDialog()
        }
    }

    /**
     * 处理正常测量模式下的点选择
     */
    private fun handleNormalMeasurement(point: PointF) {
        // Same two-tap pattern as calibration: the first tap stores the start in both the overlay
        // and measureCalculator, and the second completes a measurement.
        if (!binding.measureOverlay.hasStartPoint()) {
            // 第一个点 - 设置起点
            binding.measureOverlay.setStartPoint(point)
            measureCalculator.startPoint = point
            updateInstructionText()
            showToast(getString(R.string.ar_measure_start_point_selected))
        } else {
            // 第二个点 - 设置终点并显示结果
            binding.measureOverlay.setEndPoint(point)
            measureCalculator.endPoint = point

            // Uses the current scale; when visible is false the number is shown but labelled as
            // not calibrated.
            val distance = measureCalculator.getDistance()
            val (accuracy, calibratedText) = when {
                // The no-data branch gives a placeholder label and an empty suffix.
                measureCalculator.startPoint == null || measureCalculator.endPoint == null ->
                    Pair(getString(R.string.measure_no_data), "")
                else -> {
                    // 精度评估
                    val startPoint = measureCalculator.startPoint!!
                    val endPoint = measureCalculator.endPoint!!

                    val dx: Float = endPoint.x - startPoint.x
                    val dy: Float = endPoint.y - startPoint.y
                    // Points (100,100) and (400,500) give dx 300 and dy 400, so pixelDistance is
                    // 500 and falls in the high-accuracy band.
                    val pixelDistance = sqrt(dx.pow(2) + dy.pow(2))

                    val accuracyText = if (!measureCalculator.visible) {
                        getString(R.string.measure_not_calibrated)
                    } else {
                        // 基于像素距离评估accuracy
                        when {
                            // The bands are checked top-down: 200 px reads as medium, 80 px as
                            // low, and 40 px as estimated.
                            pixelDistance > 300f -> getString(R.string.measure_high_accuracy)
                            pixelDistance > 150f -> getString(R.string.measure_medium_accuracy)
                            pixelDistance > 50f -> getString(R.string.measure_low_accuracy)
                            else -> getString(R.string.measure_estimated)
                        }
                    }

                    val isCalibrated = measureCalculator.visible
                    val calibratedSuffix = if (isCalibrated) getString(R.string.measure_calibrated_suffix) else ""

                    Pair(accuracyText, calibratedSuffix)
                }
            }

            // 设置距离文本
            binding.measureOverlay.setDistance(distance)

            // 构建结果文本
            val resultText: String = String.format(
                "%.1f cm\n%s%s",
                distance,
                accuracy,
                calibratedText
            )

            binding.tvDistance.text = resultText
            // The panel is made visible before the fade-in starts, so the animation plays on a
            // shown view.
            binding.resultPanel.visibility = View.VISIBLE

            // 应用进入动画
            animateResultPanel()

            updateInstructionText()

            // 显示完成提示
            val calibratedStatus = getString(
                if (measureCalculator.visible) R.string.measure_calibrated_status
                else R.string.measure_not_calibrated_status
            )
            // The status string fills the placeholder of the completion format.
            val completeMessage = getString(R.string.measure_complete_format, calibratedStatus)
            showToast(completeMessage)
        }
    }
    
    /**
     * 应用结果面板进入动画
     */
    private fun animateResultPanel() {
        val animation = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.anim_alpha_in)
        binding.resultPanel.startAnimation(animation)
    }
    
    /**
     * Clears the points in both the calculator and the overlay, so the next tap starts a new pair;
     * scale and visible are left alone, so the calibration survives.
     */
    private fun resetMeasurement() {
        measureCalculator.startPoint = null
        measureCalculator.endPoint = null
        binding.measureOverlay.reset()
        binding.resultPanel.visibility = View.GONE
        updateInstructionText()
        showToast(getString(R.string.ar_measure_reset_done))
    }

    /**
     * 重置校准过程
     */
    private fun resetCalibration() {
        measureCalculator.startPoint = null
        measureCalculator.endPoint = null
        binding.measureOverlay.reset()
        binding.resultPanel.visibility = View.GONE
        // The reset text is replaced straight away by updateInstructionText, which in calibration
        // mode asks for a start point.
        binding.tvInstruction.text = getString(R.string.ar_measure_calibration_reset)
        updateInstructionText()
        showToast(getString(R.string.ar_measure_calibration_reset_done))
    }
    
    /**
     * Reads the overlay's points, not measureCalculator's, so the two must be kept in step by
     * every setter and reset.
     */
    private fun updateInstructionText() {
        if (isInCalibrationMode) {
            when {
                !binding.measureOverlay.hasStartPoint() -> {
                    binding.tvInstruction.text = getString(R.string.ar_measure_calibration_mode_click_start)
                }
                !binding.measureOverlay.hasEndPoint() -> {
                    binding.tvInstruction.text = getString(R.string.ar_measure_calibration_mode_click_end)
                }
                else -> {
                    binding.tvInstruction.text = getString(R.string.ar_measure_calibration_processing)
                }
            }
        } else {
            when {
                !binding.measureOverlay.hasStartPoint() -> {
                    binding.tvInstruction.text = getString(R.string.ar_measure_click_start_point)
                }
                !binding.measureOverlay.hasEndPoint() -> {
                    binding.tvInstruction.text = getString(R.string.ar_measure_click_end_point)
                }
                else -> {
                    binding.tvInstruction.text = getString(R.string.ar_measure_measurement_complete)
                }
            }
        }
    }


    
    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy; cameraExecutor is always set in onCreate before this can
        // run.
        cameraExecutor.shutdown()
    }
    
    private fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
    
    /**
     * 手动校准方法
     */
    private fun showManualCalibrationDialog() {
        val input = EditText(this)
        input.hint = getString(R.string.ar_measure_calibration_input_hint)
        // The input type allows digits and a decimal point but no sign; toFloatOrNull and the
        // positive check still guard the value.
        input.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.ar_measure_manual_calibration))
            .setMessage(getString(R.string.ar_measure_calibration_input_message))
            .setView(input)
            .setPositiveButton(getString(R.string.measure_check)) { dialog, which ->
                onManualCalibrationInputConfirmed(input, this, dialog, which)
            }
            .setNegativeButton(getString(R.string.cancel), null)
            .create()
            .also {
                it.show()
                setDialogRoundedBackground(it)
            }
    }
    
    /**
     * 显示输入实际长度的对话框
     */
    private fun showManualCalibrationInputDialog() {
        // 获取当前测量的像素长度
        val currentPixelLength = measureCalculator.getRawDistance()
        val currentDistance = measureCalculator.getDistance()
        
        // Same numeric input type as the manual dialog; empty or invalid text reopens this dialog.
        val expectedLengthInput = EditText(this)
        expectedLengthInput.hint = getString(R.string.ar_measure_calibration_input_actual_hint)
        expectedLengthInput.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        
        // trimIndent strips the common leading indent, so each string starts at the left margin.
        val message = """
            ${getString(R.string.ar_measure_measurement_completed)}

            ${getString(R.string.ar_measure_enter_actual_length_prompt)}

            ${getString(R.string.ar_measure_common_sizes_reference)}
            ${getString(R.string.ar_measure_credit_card_width)}
            ${getString(R.string.ar_measure_id_card_width)}
            ${getString(R.string.ar_measure_iphone_width)}
            ${getString(R.string.ar_measure_standard_key)}
        """.trimIndent()
        
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.ar_measure_manual_calibration))
            .setMessage(message)
            .setView(expectedLengthInput)
            .setPositiveButton(getString(R.string.ar_measure_calibrate_button)) { _, _ ->
                val expectedLength = expectedLengthInput.text.toString().toFloatOrNull()
                if (expectedLength != null && expectedLength > 0) {
                    // currentPixelLength was read when the dialog opened; the points cannot change
                    // while this non-cancelable dialog is showing.
                    if (currentPixelLength > 0 && expectedLength > 0) {
                        // 计算比例尺因子
                        val scaleFactor = expectedLength / measureCalculator.computeFontSize(currentPixelLength)
                        measureCalculator.scale = scaleFactor
                        // visible is what later selects the calibrated labels and accuracy bands
                        // in handleNormalMeasurement.
                        measureCalculator.visible = true
                        // 保存校准状态
                        getSharedPreferences("measure_prefs", Context.MODE_PRIVATE)
                            .edit().putBoolean("is_calibrated", true).apply()
                        // 显示校准完成提示
                        showManualCalibrationCompleteDialog(expectedLength)
                    } else {
                        // With no usable raw length, the points are cleared and calibration mode
                        // stays on, so the user taps two new points.
                        resetCalibration()
                        showToast(getString(R.string.ar_measure_calibration_need_measurement))
                    }
                } else {
                    // Shows a fresh dialog, which reads the unchanged points again; the loop
                    // repeats until the input is valid or cancelled.
                    showToast(getString(R.string.ar_measure_calibration_invalid_input))
                    // 重新显示输入框
                    showManualCalibrationInputDialog()
                }
            }
            .setNegativeButton(getString(R.string.cancel)) { _, _ ->
                // 取消校准，保持未校准状态
                resetMeasurement()
                // isInCalibrationMode stays true, so the next taps still go to calibration.
                showToast(getString(R.string.ar_measure_calibration_cancelled))
            }
            .setCancelable(false) // 防止误触取消
            .create()
            .also {
                it.show()
                setDialogRoundedBackground(it)
            }
    }
    
    /**
     * 显示校准对话框
     */
    private fun showCalibrationDialog() {
        // The positive button only shows a hint toast; manual entry goes through
        // showManualCalibrationDialog and the companion handler.
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.ar_measure_calibration_title))
            .setMessage(getString(R.string.ar_measure_quick_calibration_text))
            .setPositiveButton(getString(R.string.ar_measure_credit_card_calibration)) { _, _ ->
                // 提示用户放置信用卡
                showToast(getString(R.string.ar_measure_calibration_hint))
            }
            .setNegativeButton(getString(R.string.ar_measure_manual_calibration)) { _, _ ->
                showManualCalibrationDialog()
            }
            .setNeutralButton(getString(R.string.ar_measure_cancel), null)
            .create()
            .also {
                it.show()
                setDialogRoundedBackground(it)
            }
    }
    
    /**
     * 设置对话框圆角边框和宽度
     */
    private fun setDialogRoundedBackground(dialog: AlertDialog) {
        // window can be null, and then neither the background nor the width is changed.
        dialog.window?.let { window ->
            window.setBackgroundDrawableResource(R.drawable.dialog_rounded_background)
            // 设置对话框宽度为屏幕宽度的85%，避免过宽
            val displayMetrics = resources.displayMetrics
            // On a 1080 px-wide display the dialog becomes 918 px wide, truncated to an int.
            val width = (displayMetrics.widthPixels * 0.85).toInt()
            window.attributes = window.attributes.apply {
                this.width = width
            }
        }
    }
    
    /**
     * 设置状态栏为深色模式
     */
    private fun setDarkStatusBar() {
        // 设置状态栏和导航栏背景色
        window.statusBarColor = ContextCompat.getColor(this, R.color.background)
        // Both bars take the same background colour resource.
        window.navigationBarColor = ContextCompat.getColor(this, R.color.background)
        
        // On API 30 and up, passing 0 with a single mask clears only that appearance bit and
        // leaves the others as they were.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.let { controller ->
                // 设置状态栏文字为浅色
                controller.setSystemBarsAppearance(
                    0, // 清除浅色状态栏标志
                    android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                )
                // 设置导航栏图标为浅色
                controller.setSystemBarsAppearance(
                    0, // 清除浅色导航栏标志
                    android.view.WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
                )
            }
        } else {
            // Below API 30, both light flags are cleared with one inverted mask, and all other
            // visibility flags are kept.
            @Suppress("DEPRECATION")
            var flags = window.decorView.systemUiVisibility
            // 清除浅色状态栏和导航栏标志
            flags = flags and (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR).inv()
            window.decorView.systemUiVisibility = flags
        }
        
        // 确保内容不会延伸到状态栏下方
        WindowCompat.setDecorFitsSystemWindows(window, true)
    }
    
    /**
     * 保存原始状态栏状态
     */
    private fun saveOriginalStatusBar() {
        // Must run before setDarkStatusBar, or the saved values would be the dark ones.
        originalStatusBarColor = window.statusBarColor
        originalNavigationBarColor = window.navigationBarColor
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // If there is no insets controller, both booleans stay false, and restore will clear
            // the light appearance.
            window.insetsController?.let { controller ->
                originalIsLightStatusBars = (controller.systemBarsAppearance and android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS) != 0
                originalIsLightNavigationBars = (controller.systemBarsAppearance and android.view.WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS) != 0
            }
        } else {
            @Suppress("DEPRECATION")
            originalSystemUiVisibility = window.decorView.systemUiVisibility
        }
    }
    
    /**
     * 恢复原始状态栏状态
     */
    private fun restoreOriginalStatusBar() {
        // Colours are restored on every API level; the appearance bits below depend on which
        // branch saved them.
        window.statusBarColor = originalStatusBarColor
        window.navigationBarColor = originalNavigationBarColor
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.let { controller ->
                // 恢复原始外观
                if (originalIsLightStatusBars) {
                    // The value equals the mask, so only the light-status bit is set.
                    controller.setSystemBarsAppearance(
                        android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                        android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                    )
                } else {
                    controller.setSystemBarsAppearance(
                        0,
                        android.view.WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                    )
                }
                
                if (originalIsLightNavigationBars) {
                    // As with the status bar, the mask limits the change to the navigation-bar
                    // bit.
                    controller.setSystemBarsAppearance(
                        android.view.WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS,
                        android.view.WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
                    )
                } else {
                    controller.setSystemBarsAppearance(
                        0,
                        android.view.WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
                    )
                }
            }
        } else {
            // Puts back the whole saved flag word, including flags other than the light ones.
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = originalSystemUiVisibility
        }
    }
    
    /**
     * 重写finish方法，确保退出时恢复状态栏
     */
    override fun finish() {

        // Restoring before super.finish makes every exit through finish, whether from the back
        // icon, the dialogs or a cancel, leave the bars as they were found.
        restoreOriginalStatusBar()
        super.finish()
    }
    
    /**
     * 显示帮助信息对话框
     */
    private fun showHelpDialog() {
        // The neutral button chains into the quick calibration dialog; OK just dismisses.
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.ar_measure_help_title))
            .setMessage(getString(R.string.ar_measure_help_text))
            .setPositiveButton(getString(R.string.ar_measure_help_ok), null)
            .setNeutralButton(getString(R.string.ar_measure_help_quick_calibration)) { _, _ ->
                showCalibrationDialog()
            }
            .create()
            .also {
                it.show()
                setDialogRoundedBackground(it)
            }
    }

    /**
     * 跳过校准，开始正常测量（显示未校准警告）
     */
    private fun skipCalibrationAndStartMeasuring() {
        // Does not change isInCalibrationMode, so the instruction text follows whatever mode is
        // current.
        showToast(getString(R.string.ar_measure_skip_calibration))
        updateInstructionText()
    }

}
