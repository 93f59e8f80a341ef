/*
 * Shows one check-in item as a centred dialog and reports a tap through the onCheckIn callback
 * passed in by the creator. The item and initial progress come in as constructor arguments.
 * setupViews picks the layout with the same numeric-with-target test that the tap handler repeats,
 * so the layout shown matches the value sent. A tap disables the button and plays an animation;
 * after a fixed delay it calls onCheckIn and closes the dialog. The view binding exists only
 * between onCreateView and onDestroyView.
 */
package com.valreno.workwell.ui.dialog.checkin

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.DialogFragment
import com.valreno.workwell.R
import com.valreno.workwell.data.model.CheckInItem
import com.valreno.workwell.data.model.CheckInType
import com.valreno.workwell.databinding.DialogCheckInActionBinding

/**
 * Dialog for one check-in item. A numeric item with both target value and unit records 1.0 per tap
 * and shows progress from initialValue; any other item records with a null value.
 */
class CheckInActionDialog(
    private val item: CheckInItem = CheckInItem(name = ""),
    private val onCheckIn: (CheckInItem, Double?) -> Unit = { _, _ -> },
    private val initialValue: Double = 0.0
) : DialogFragment() {

    // Backing field for the view binding. It is set in onCreateView and cleared in onDestroyView,
    // so the fragment does not hold the view hierarchy after the view is destroyed.
    private var _binding: DialogCheckInActionBinding? = null
    // This non-null accessor throws if used before onCreateView or after onDestroyView, so only
    // view-lifecycle code should read it.
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A copy the system recreates has lost its arguments and callbacks, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
        // setStyle has to run before the dialog is created, which is why it is called in onCreate.
        setStyle(STYLE_NORMAL, R.style.DialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogCheckInActionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // The width is the screen width minus 90dp. On a 1080 px screen at density 3.0 that is
        // 1080 - 270 = 810 px, and the height follows the content.
        val width = resources.displayMetrics.widthPixels - (90 * resources.displayMetrics.density).toInt()
        dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)

        // 设置点击外部可关闭
        dialog?.setCancelable(true)
        // Tapping outside or pressing back closes the dialog without calling onCheckIn.
        dialog?.setCanceledOnTouchOutside(true)

        // 居中显示
        val attrs = dialog?.window?.attributes
        attrs?.gravity = Gravity.CENTER
        // The window attributes are read, changed and assigned back, because the gravity change
        // only takes effect on assignment.
        dialog?.window?.attributes = attrs
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        setupViews()
        setupClickListeners()
    }

    private fun setupViews() {
        // 设置图标
        binding.itemIcon.text = item.icon
        
        // 设置颜色背景
        if (item.color.isEmpty()) {
            // 如果颜色为空，不显示背景
            binding.itemIcon.background = null
        } else {
            // item.color must be a string that Color.parseColor accepts, such as #RRGGBB; any
            // other value makes it throw IllegalArgumentException.
            val color = Color.parseColor(item.color)
            val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.bg_check_in_icon)
            if (drawable != null) {
                DrawableCompat.setTint(drawable, color)
                binding.itemIcon.background = drawable
            }
        }

        // 设置名称
        binding.itemName.text = item.name

        // 根据类型显示不同的UI
        if (item.type == CheckInType.NUMERIC && item.targetValue != null && item.targetUnit != null) {
            // 数字类型且有目标：显示目标值和进度
            // 隐藏输入框和unit
            binding.valueInputLayout.visibility = android.view.View.GONE
            binding.unitText.visibility = android.view.View.GONE
            binding.progressText.visibility = android.view.View.VISIBLE
            binding.itemTarget.visibility = android.view.View.VISIBLE
            binding.itemTarget.text = getString(R.string.checkin_target_format, item.targetValue, item.targetUnit)
            
            // 让checkInButtonContainer在父布局中水平居中
            val lp = binding.checkInButtonContainer.layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
            lp.startToStart = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
            lp.endToEnd = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
            // Clearing startToEnd removes any start constraint tied to the end of another view, so
            // the start/end-to-parent pair centres the container. Assigning layoutParams back
            // requests a new layout.
            lp.startToEnd = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.UNSET
            binding.checkInButtonContainer.layoutParams = lp
            
            // 显示今日已补充的总值
            loadTodayProgress()
        } else {
            // 其他情况：隐藏输入框、单位、进度和目标
            binding.valueInputLayout.visibility = android.view.View.GONE
            binding.unitText.visibility = android.view.View.GONE
            binding.progressText.visibility = android.view.View.GONE
            binding.itemTarget.visibility = android.view.View.GONE
            
            // 让checkInButtonContainer在父布局中水平居中
            val lp = binding.checkInButtonContainer.layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
            lp.startToStart = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
            lp.endToEnd = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
            lp.startToEnd = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.UNSET
            binding.checkInButtonContainer.layoutParams = lp
        }
    }
    
    // Progress comes only from the initialValue given at construction. The text shows the total at
    // the moment the dialog opened, and taps do not advance it here.
    private fun loadTodayProgress() {
        // 直接使用传入的 initialValue，不需要从数据库查询
        updateProgress(initialValue)
    }
    
    private fun updateProgress(currentValue: Double) {
        // The method repeats the numeric-with-target test, so it writes nothing for other items,
        // whose progressText is hidden.
        if (item.type == CheckInType.NUMERIC && item.targetValue != null && item.targetUnit != null) {
            // 格式：28/200ml
            val displayValue = currentValue.toInt()
            val targetValue = item.targetValue
            val unit = item.targetUnit
            binding.progressText.text = "${displayValue}/${targetValue}${unit}"
        }
    }

    private fun setupClickListeners() {
        binding.closeButton.setOnClickListener {
            // Closing through this button sends no check-in.
            dismiss()
        }

        binding.checkInButton.setOnClickListener {
            if (item.type == CheckInType.NUMERIC && item.targetValue != null && item.targetUnit != null) {
                // 数字类型且有目标：数量 +1
                performCheckInAnimation(binding.checkInButton) {
                    onCheckIn(item, 1.0)
                }
            } else {
                // 其他情况：不需要填写具体数值
                performCheckInAnimation(binding.checkInButton) {
                    onCheckIn(item, null)
                }
            }
        }
    }
    
    private fun performCheckInAnimation(view: android.widget.ImageView, onComplete: () -> Unit) {
        // 播放打卡成功动画
        val animation = AnimationUtils.loadAnimation(requireContext(), R.anim.check_in_success)
        // Disabling the button during the delay blocks a second tap, so this button sends at most
        // one check-in per dialog.
        view.isEnabled = false
        view.startAnimation(animation)
        
        // 延迟后执行回调并关闭对话框
        Handler(Looper.getMainLooper()).postDelayed({
            // The callback runs first and dismiss second, after a 400 ms pause that gives the
            // check_in_success animation time to play.
            onComplete()
            dismiss()
        }, 400) // 延迟400ms
    }
}
