/*
 * A vertical number picker built on a ScrollView. It shows one zero-padded label per value from
 * minValue to maxValue, with a blank spacer row above and below, and highlights the label equal to
 * currentValue. A value is chosen in three ways: tapping a label, calling setValue (which animates
 * that label to the center), or dragging. During a drag, scroll changes schedule a delayed
 * recompute, and lifting the finger snaps to the nearest label. The flags isScrolling and
 * isUserScrolling block the delayed recompute while an animation or a drag is in progress. The
 * container stays empty until setRange builds the items.
 */
package com.valreno.workwell.ui.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.valreno.workwell.R
import kotlin.math.abs

class TimePickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {
    
    /**
     * The defaults give a 0..59 range with 0 selected. setRange does not clamp currentValue to a
     * new range.
     */
    private var minValue = 0
    private var maxValue = 59
    private var currentValue = 0
    private var onValueChangedListener: ((Int) -> Unit)? = null
    
    /**
     * This is 80dp in pixels, recomputed on each read. At density 2.0 it gives 160px. Every row,
     * spacer and centering formula uses this height.
     */
    private val itemHeight: Int
        get() = (80 * resources.displayMetrics.density).toInt()
        
    private val container: LinearLayout
    
    /**
     * This is true while a programmatic animation from scrollToValue or snapToNearestItem runs.
     * The matching finish method clears it after the same fixed delay.
     */
    private var isScrolling = false
    private val handler = Handler(Looper.getMainLooper())
    private val scrollRunnable = ScrollRunnable()
    
    // 滚动状态相关变量
    private var isUserScrolling = false
    /**
     * These hold the previous scroll position and timestamp, used to turn each scroll event into a
     * velocity.
     */
    private var lastScrollY = 0
    /**
     * The velocity is in pixels per second. For example, 20px over 16ms gives 1250.
     */
    private var scrollVelocity = 0f
    private var lastScrollTime = 0L
    private val scrollUpdateDelay = 16L // 约60fps
    /**
     * At most one delayed recompute is outstanding, because each scroll event cancels the previous
     * task and replaces it.
     */
    private var pendingUpdate: Runnable? = null
    private val touchSlop: Int
    
    // 创建单个数字项视图，点击时选中该值
    private fun createItemView(i: Int): TextView {
        // The label's text is parsed back with toIntOrNull elsewhere to recover its value, so the
        // text is the only record of which value a row holds.
        return TextView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                itemHeight
            )
            // This pads to two digits, so 5 becomes "05", while -3 stays "-3" and still parses
            // back.
            text = String.format("%02d", i)
            setTextColor(ContextCompat.getColor(context, R.color.timer_picker_unselected))
            textSize = 40f
            typeface = Typeface.MONOSPACE
            gravity = Gravity.CENTER
            setOnClickListener {
                val oldValue = currentValue
                setValue(i)
                // setValue ignores out-of-range or unchanged values, so the listener fires only on
                // a real change.
                if (currentValue != oldValue) {
                    onValueChangedListener?.invoke(currentValue)
                }
            }
        }
    }
    
    private fun createItems() {
        // Rebuilding from scratch means the child at index i - minValue + 1 is always the label
        // for value i.
        container.removeAllViews()
        
        // 添加顶部空间
        container.addView(View(context).apply {
            // A spacer one item tall lets the first label sit at the center. With a viewport of
            // three items (480px at 160px items), the first label's top is 160, and 160 + 80 - 240
            // gives scrollY 0.
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                itemHeight
            )
        })
        
        // 添加数字项
        for (i in minValue..maxValue) {
            container.addView(createItemView(i))
        }
        
        // 添加底部空间
        container.addView(View(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                itemHeight
            )
        })
        
        // New labels are created unselected at 40sp, so this pass restyles them all to match
        // currentValue.
        updateSelection()
    }
    
    /**
     * This debounces scroll events: the selection recompute runs only after 16ms pass with no
     * further scroll change.
     */
    private fun handleScrollChange(currentY: Int) {
        // 计算滚动速度
        val currentTime = System.currentTimeMillis()
        val deltaY = currentY - lastScrollY
        val deltaTime = currentTime - lastScrollTime
        
        // This guard skips the velocity update when two events share the same millisecond, which
        // avoids dividing by zero.
        if (deltaTime > 0) {
            scrollVelocity = (deltaY.toFloat() / deltaTime) * 1000
        }
        
        lastScrollY = currentY
        lastScrollTime = currentTime
        
        // 取消之前的更新任务
        pendingUpdate?.let { handler.removeCallbacks(it) }
        
        // 创建新的更新任务
        pendingUpdate = Runnable {
            // The flags are checked when the task runs, not when it is posted, so a drag or
            // animation that starts in the meantime still blocks the update.
            if (!isScrolling && !isUserScrolling) {
                updateSelectedItemFromScroll()
            }
        }
        
        // 延迟执行更新
        handler.postDelayed(pendingUpdate!!, scrollUpdateDelay)
    }
    
    private fun scrollToValue(value: Int) {
        // For example, with minValue 1 and value 5 the position is 5, because index 0 is the top
        // spacer.
        val position = value - minValue + 1
        if (position >= 0 && position < container.childCount) {
            val child = container.getChildAt(position)
            // Before layout the height is 0, so nothing happens. onLayout reposts
            // scrollToCurrentValue once a height exists.
            if (height > 0) {  // 确保视图已经测量好
                isScrolling = true
                // This centers the child. With 160px items and a 480px view, a child at top 480
                // gives 480 + 80 - 240 = 320. scrollTo clamps values outside the scrollable range.
                val targetScrollY = child.top + itemHeight / 2 - height / 2
                
                ValueAnimator.ofInt(scrollY, targetScrollY).apply {
                    duration = 300
                    interpolator = DecelerateInterpolator(1.5f)
                    addUpdateListener { it.applyScrollAnimation() }
                    start()
                }
                
                // The finish step is timed by a post with the same 300ms rather than by an
                // animator listener. It sets the exact position and clears isScrolling.
                handler.postDelayed({ finishScrollToView(child) }, 300)
            }
        }
    }
    
    /**
     * This runs 50ms after the finger lifts and slides the label nearest the viewport center into
     * the exact center.
     */
    private fun snapToNearestItem() {
        if (isScrolling || container.childCount == 0 || height == 0) return
        
        val scrollCenter = scrollY + height / 2
        var nearestChild: View? = null
        var minDistance = Int.MAX_VALUE
        
        // 查找最接近中心的项
        for (i in 0 until container.childCount) {
            val child = container.getChildAt(i)
            // 跳过非TextView项
            if (child !is TextView) continue
            
            val text = child.text.toString()
            // Spacers are plain Views and are skipped by the type check. The parse check also
            // rejects any TextView without a number.
            if (text.toIntOrNull() == null) continue
            
            val childCenter = child.top + child.height / 2
            val distance = abs(childCenter - scrollCenter)
            if (distance < minDistance) {
                minDistance = distance
                nearestChild = child
            }
        }
        
        nearestChild?.let { target ->
            val targetScrollY = target.top + itemHeight / 2 - height / 2
            val currentScroll = scrollY
            
            // 检查是否需要滚动
            if (abs(targetScrollY - currentScroll) > 2) {  // 只有差距大于2像素才执行动画
                isScrolling = true
                val animator = ValueAnimator.ofInt(currentScroll, targetScrollY).apply {
                    duration = 250
                    interpolator = DecelerateInterpolator(2f)
                    addUpdateListener { 
                        it.applySnapAnimation()
                    }
                }
                animator.start()
                
                // 在动画结束后更新状态
                handler.postDelayed({
                    // This is delayed by the animator's own duration, so the final exact position
                    // is applied when the animation ends.
                    finishSnap(target)
                }, animator.duration)
            } else {
                // 如果不需要滚动，直接更新选中状态
                scrollTo(0, targetScrollY)
                // No animation runs on this path, so isScrolling stays false and the selection can
                // be recomputed at once.
                updateSelectedItemFromScroll()
            }
        }
    }
    
    /**
     * This finds the label nearest the viewport center using the same search as snapToNearestItem.
     * It updates currentValue and fires the listener only when that label differs from the current
     * value.
     */
    private fun updateSelectedItemFromScroll() {
        if (height == 0) return
        
        val scrollCenter = scrollY + height / 2
        var nearestChild: View? = null
        var minDistance = Int.MAX_VALUE
        
        // 查找最接近中心的项
        for (i in 0 until container.childCount) {
            val child = container.getChildAt(i)
            // 跳过非TextView项
            if (child !is TextView) continue
            
            val text = child.text.toString()
            if (text.toIntOrNull() == null) continue
            
            val childCenter = child.top + child.height / 2
            val distance = abs(childCenter - scrollCenter)
            if (distance < minDistance) {
                minDistance = distance
                nearestChild = child
            }
        }
        
        nearestChild?.let {
            val view = it as TextView
            // 确保是数字项
            val text = view.text.toString()
            val newValue = text.toIntOrNull() ?: return
            
            if (newValue != currentValue && newValue in minValue..maxValue) {
                currentValue = newValue
                updateSelection()
                onValueChangedListener?.invoke(currentValue)
                
                // 确保当前视图居中显示
                val targetScrollY = view.top + itemHeight / 2 - height / 2
                // A 1px tolerance avoids re-scrolling when the label is already centered.
                if (abs(scrollY - targetScrollY) > 1) {
                    scrollTo(0, targetScrollY)
                }
            }
        }
    }
    
    /**
     * This makes the selected label 40sp in the selected color and every other label 32sp in the
     * unselected color.
     */
    private fun updateSelection() {
        val selectedColor = ContextCompat.getColor(context, R.color.timer_picker_selected)
        val unselectedColor = ContextCompat.getColor(context, R.color.timer_picker_unselected)
        
        for (i in 0 until container.childCount) {
            val child = container.getChildAt(i)
            if (child is TextView && child.text.toString().toIntOrNull() != null) {
                val value = child.text.toString().toInt()
                val isSelected = value == currentValue
                val newColor = if (isSelected) selectedColor else unselectedColor
                val newTextSize = if (isSelected) 40f else 32f
                
                // 只在颜色或大小需要改变时更新
                if (child.currentTextColor != newColor) {
                    child.setTextColor(newColor)
                }
                
                // textSize reads back in pixels, so dividing by scaledDensity converts it to sp
                // for comparison. The 0.5 tolerance absorbs rounding and avoids needless resizing.
                if (abs(child.textSize / resources.displayMetrics.scaledDensity - newTextSize) > 0.5f) {
                    child.textSize = newTextSize
                }
            }
        }
    }
    
    /**
     * If min is greater than max, only the two spacers are created. A currentValue outside the new
     * range leaves no label highlighted.
     */
    fun setRange(min: Int, max: Int) {
        minValue = min
        maxValue = max
        createItems()
    }
    
    /**
     * This does not call the listener. The later finishScrollToView recompute also finds no
     * change, because currentValue is already set.
     */
    fun setValue(value: Int) {
        if (value in minValue..maxValue && value != currentValue) {
            currentValue = value
            updateSelection()
            scrollToValue(value)
        }
    }
    
    fun getValue(): Int = currentValue
    
    fun setOnValueChangedListener(listener: (Int) -> Unit) {
        onValueChangedListener = listener
    }
    
    inner class ScrollRunnable: Runnable {
        override fun run() {
        }
    }
    
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return super.onInterceptTouchEvent(ev)
    }
    
    /**
     * Pressing down marks a drag and cancels pending recomputes. Lifting or cancelling clears the
     * flag and schedules a snap. Every event still reaches ScrollView for normal scrolling and
     * flinging.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                isUserScrolling = true
                handler.removeCallbacks(scrollRunnable)
                // Cancelling here stops a recompute queued by earlier scrolling from firing while
                // the finger is down.
                pendingUpdate?.let { handler.removeCallbacks(it) }
                super.onTouchEvent(ev)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isUserScrolling = false
                // The snap waits 50ms after release before running.
                handler.postDelayed({
                    snapToNearestItem()
                }, 50)
                super.onTouchEvent(ev)
            }
            MotionEvent.ACTION_MOVE -> {
                isUserScrolling = true
                super.onTouchEvent(ev)
            }
            else -> super.onTouchEvent(ev)
        }
    }
    
    init {
        val viewConfig = ViewConfiguration.get(context)
        // This reads the platform's scaled touch slop for this context.
        touchSlop = viewConfig.scaledTouchSlop
        
        // 设置基本样式
        setBackgroundColor(Color.TRANSPARENT)
        isVerticalScrollBarEnabled = false
        overScrollMode = OVER_SCROLL_NEVER
        isFillViewport = false
        
        // 创建容器
        container = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // FrameLayout params are used because ScrollView extends FrameLayout. A WRAP_CONTENT
            // height lets the column grow past the viewport so it can scroll.
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // 设置最小高度，保证可以容纳至少3项
            minimumHeight = itemHeight * 3
        }
        // ScrollView allows a single direct child, and the container is that child.
        addView(container)
        
        // 设置滚动监听
        setOnScrollChangeListener { _, _, scrollY, _, _ ->
            handleScrollChange(scrollY)
        }
    }
    
    /**
     * This keeps the measured width but forces the height to the spec size. An AT_MOST 600 spec
     * yields 600 rather than the content height, so the view fills its given space.
     */
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        
        // 获取测量规格
        val height = MeasureSpec.getSize(heightMeasureSpec)
        
        // 设置实际尺寸
        setMeasuredDimension(measuredWidth, height)
    }
    
    /**
     * A change in layout can alter the height used by every centering formula, so the current
     * value is re-centered on the next loop pass.
     */
    public override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        
        // 布局变化后滚动到当前值
        if (changed && height > 0) {
            // 延迟执行一次滚动到当前值的操作
            post {
                scrollToCurrentValue()
            }
        }
    }

    private fun scrollToCurrentValue() {
        // The container is empty until setRange runs, so there is nothing to scroll to before
        // then.
        if (container.childCount > 0) {
            scrollToValue(currentValue)
        }
    }

    // 动画更新时同步滚动位置
    private fun ValueAnimator.applyScrollAnimation() {
        // Each animation frame moves the scroll position directly. That triggers
        // handleScrollChange, whose recompute is blocked by isScrolling.
        val value = animatedValue as Int
        scrollTo(0, value)
    }
    
    private fun ValueAnimator.applySnapAnimation() {
        val value = animatedValue as Int
        scrollTo(0, value)
    }
    
    /**
     * This clears isScrolling first so the recompute at the end is not blocked.
     */
    private fun finishSnap(target: View) {
        isScrolling = false
        // 确保滚动位置精确居中
        val finalScrollY = target.top + itemHeight / 2 - height / 2
        scrollTo(0, finalScrollY)
        updateSelectedItemFromScroll()
    }
    
    /**
     * This does the same work as finishSnap for animations started by scrollToValue.
     */
    private fun finishScrollToView(target: View) {
        isScrolling = false
        // 确保滚动位置精确居中
        val finalScrollY = target.top + itemHeight / 2 - height / 2
        scrollTo(0, finalScrollY)
        updateSelectedItemFromScroll()
    }

}
