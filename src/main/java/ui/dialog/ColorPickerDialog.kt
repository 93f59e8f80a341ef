package ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.SeekBar
import androidx.recyclerview.widget.GridLayoutManager
import com.valreno.workwell.databinding.DialogColorPickerBinding
import com.valreno.workwell.ui.adapter.color.PresetColorAdapter
import com.valreno.workwell.ui.view.ColorWheelView

/**
 * 自定义颜色选择弹窗：色轮、透明度、十六进制输入和预设色
 *
 * The wheel (ColorWheelCallback 0) keeps the chosen opacity, a preset (ColorWheelCallback 1) and
 * the hex field (HexColorTextWatcher) bring their own, the opacity bar is AlphaSeekBarListener.
 * Confirm (DialogClickListener 1) hands the ARGB colour to callback; cancel (0) only closes.
 */
class ColorPickerDialog(
    context: Context,
    val callback: (Int) -> Unit
) : Dialog(context) {

    private val binding = DialogColorPickerBinding.inflate(layoutInflater)

    var alpha = 255

    val colorWheelView: ColorWheelView = binding.colorWheelView
    val newColorView: View = binding.newColorView
    val alphaSeekBar: SeekBar = binding.alphaSeekBar
    private val hexColorET: EditText = binding.hexColorET
    private val hexColorTextWatcher = HexColorTextWatcher(this)

    init {
        setContentView(binding.root)
        alphaSeekBar.progress = alpha
        newColorView.setBackgroundColor(colorWheelView.color)
        dispatchColor(colorWheelView.color)

        colorWheelView.setOnColorChangedListener(ColorWheelCallback(this, 0))
        alphaSeekBar.setOnSeekBarChangeListener(AlphaSeekBarListener(this))
        hexColorET.addTextChangedListener(hexColorTextWatcher)
        binding.presetColorsRV.layoutManager = GridLayoutManager(context, PRESET_COLORS.size / 2)
        binding.presetColorsRV.adapter = PresetColorAdapter(PRESET_COLORS, ColorWheelCallback(this, 1))
        binding.cancelTV.setOnClickListener(DialogClickListener(this, 0))
        binding.confirmTV.setOnClickListener(DialogClickListener(this, 1))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    /**
     * A colour from the wheel, the opacity bar or a preset: the hex field shows it as #AARRGGBB.
     * The field's own watcher is off meanwhile, so the text does not come back as input.
     */
    fun dispatchColor(color: Int) {
        hexColorET.removeTextChangedListener(hexColorTextWatcher)
        hexColorET.setText(String.format("#%08X", color))
        hexColorET.setSelection(hexColorET.length())
        hexColorET.addTextChangedListener(hexColorTextWatcher)
    }

    /**
     * A colour typed into the hex field: the watcher has already shown it on the wheel, the bar and
     * the swatch, and the field keeps the text as typed, so nothing is written back.
     */
    fun dispatchHexColor(color: Int) {
    }

    companion object {
        private val PRESET_COLORS = listOf(
            Color.BLACK, Color.WHITE, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW,
            Color.CYAN, Color.MAGENTA, Color.GRAY, Color.parseColor("#FFFFA500"),
            Color.parseColor("#FF800080"), Color.parseColor("#FFA52A2A")
        )
    }
}
