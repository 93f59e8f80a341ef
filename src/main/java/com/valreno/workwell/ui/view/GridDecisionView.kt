/*
 * Lays out decision options as equal-width text cards in a grid and picks one, either by a
 * weighted random draw or by a tap, animating the cards before reporting the winner. setOptions
 * rebuilds every card through createGrid and createCardView. startRandomSelection draws an option,
 * finds its card by text and flips all cards, while a tap runs a scale-and-fade instead. Both
 * paths set isAnimating on entry and clear it when their animator ends, which blocks taps and new
 * draws in between, and then pass the chosen option to onOptionSelected. selectedView holds the
 * one highlighted card, and clearSelection runs before it is replaced so the old card gets its
 * plain look back.
 */
package com.valreno.workwell.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.GridLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.valreno.workwell.R
import com.valreno.workwell.data.model.SmallDecisionOption
import kotlin.random.Random

/**
 * 网格决策视图（用于小决策功能）
 * 以彩票机风格随机选择选项
 */
class GridDecisionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : GridLayout(context, attrs, defStyleAttr) {
    
    /**
     * Replaced wholesale by setOptions; cards are built from this list in order, so child index i
     * shows options[i].
     */
    private var options: List<SmallDecisionOption> = emptyList()
    /**
     * The single card currently drawn with the selected background and text color, or null; only
     * highlightSelectedCard sets it and only clearSelection resets it.
     */
    private var selectedView: View? = null
    /**
     * Shared by both selection paths; startRandomSelection overwrites it with its onComplete, so a
     * listener set earlier is replaced after the first random draw.
     */
    private var onOptionSelected: ((SmallDecisionOption) -> Unit)? = null
    /**
     * True from the start of either animation until its end callback; checked by card taps and by
     * startRandomSelection.
     */
    private var isAnimating = false
    
    init {
        // 设置背景为透明
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
    }
    
    /**
     * 设置选项数据
     */
    fun setOptions(options: List<SmallDecisionOption>) {
        this.options = options
        // Rebuilds all cards at once, so any highlight or scaling from an earlier round goes away
        // with the old views.
        createGrid()
    }
    
    /**
     * 设置选项选择监听器
     */
    fun setOnOptionSelectedListener(listener: (SmallDecisionOption) -> Unit) {
        onOptionSelected = listener
    }
    
    /**
     * 创建网格布局
     */
    private fun createGrid() {
        removeAllViews()
        // Resets the highlight reference along with the old views, so selectedView never points at
        // a card that is no longer in the grid.
        clearSelection()
        
        // 计算网格列数（根据选项数量动态调整）
        val columnCount = when {
            // Up to 4 options use 2 columns, 5 to 9 use 3, and 10 or more use 4; an empty list
            // still gets 2 columns.
            options.size <= 4 -> 2
            options.size <= 9 -> 3
            else -> 4
        }
        
        // Ceiling division: 7 options in 3 columns give (7 + 2) / 3 = 3 rows, and an empty list
        // gives 0 rows.
        val rowCount = (options.size + columnCount - 1) / columnCount
        
        // 设置网格属性
        this.columnCount = columnCount
        this.rowCount = rowCount
        
        // 创建选项卡片
        options.forEachIndexed { index, option ->
            val cardView = createCardView(option, index)
            addView(cardView)
        }
    }
    
    /**
     * 创建单个选项卡片
     */
    private fun createCardView(option: SmallDecisionOption, index: Int): View {
        val cardView = TextView(context).apply {
            text = option.name
            textSize = 18f
            setTextColor(ContextCompat.getColor(context, R.color.text_primary))
            gravity = Gravity.CENTER
            setPadding(24, 18, 24, 18)
            background = ContextCompat.getDrawable(context, R.drawable.bg_card_quick_entry)
            
            // 设置布局参数
            val params = LayoutParams().apply {
                // Width 0 combined with a column weight of 1 makes every column take an equal
                // share of the grid width instead of sizing to its text.
                width = 0
                height = LayoutParams.WRAP_CONTENT
                columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)
                rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f)
                // Margins and padding are raw pixels, not dp.
                setMargins(15, 15, 15, 15)
            }
            layoutParams = params
            
            // 设置点击事件
            setOnClickListener {
                // Taps are ignored while any animation runs, including a random flip.
                if (!isAnimating) {
                    startSelectionAnimation(this, option)
                }
            }
        }
        
        return cardView
    }
    
    /**
     * 开始随机选择动画
     */
    fun startRandomSelection(onComplete: (SmallDecisionOption) -> Unit) {
        // Does nothing while an animation runs or when there are no options, and in that case
        // onComplete is not stored.
        if (isAnimating || options.isEmpty()) return
        
        this.onOptionSelected = onComplete
        
        // 随机选择选项（基于权重）
        val selectedOption = selectWeightedRandomOption()
        
        // 找到对应的卡片并开始动画
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Cards are matched by their displayed name, so with duplicate names the first card
            // with that text is flipped and highlighted; if no card matches, no animation starts
            // and onComplete is never called.
            if (child is TextView && child.text == selectedOption.name) {
                startFlipAnimation(child, selectedOption)
                break
            }
        }
    }
    
    /**
     * 基于权重的随机选择
     */
    private fun selectWeightedRandomOption(): SmallDecisionOption {
        val totalWeight = options.sumOf { it.weight }
        // A total of zero or less gives no usable bands, so the first option is returned.
        if (totalWeight <= 0) return options.first()
        
        // Cumulative weights split [0, total) into one band per option: weights 1 and 3 give a
        // total of 4, a draw of 0.7 stops at the first option and a draw of 2.5 stops at the
        // second, so they win about 25% and 75% of the time.
        val random = Random.nextFloat() * totalWeight
        var currentWeight = 0f
        
        for (option in options) {
            currentWeight += option.weight
            if (random <= currentWeight) {
                return option
            }
        }
        
        // Reached only when no cumulative sum reaches the draw; falls back to the first option.
        return options.first()
    }
    
    /**
     * 开始翻转动画
     */
    private fun startFlipAnimation(selectedView: View, selectedOption: SmallDecisionOption) {
        // Raised here rather than in startRandomSelection, so it is set only once a matching card
        // has been found.
        isAnimating = true
        clearSelection() // 清除之前的选中状态
        
        // 创建所有卡片的翻转动画
        val animatorList = mutableListOf<Animator>()
        
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Each card turns edge-on from 0 to 90 degrees, then comes back from -90 to 0, so it
            // looks like a flip.
            val flipOut = ObjectAnimator.ofFloat(child, "rotationY", 0f, 90f)
            val flipIn = ObjectAnimator.ofFloat(child, "rotationY", -90f, 0f)
            
            // 翻转动画
            flipOut.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                }
            })
            
            val animatorSet = AnimatorSet()
            animatorSet.playSequentially(flipOut, flipIn)
            // Duration on an AnimatorSet applies to each child animator, so each half lasts 600 ms
            // and one flip lasts 1200 ms.
            animatorSet.duration = 600
            animatorList.add(animatorSet)
        }
        
        // 同时播放所有动画
        val finalAnimator = AnimatorSet().apply {
            // All cards flip at once, and the set ends when the last one finishes.
            playTogether(animatorList)
        }
        
        finalAnimator.start()
        
        // 动画完成后回调
        finalAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // 最终高亮选中的卡片
                highlightSelectedCard(selectedView)
                isAnimating = false
                // isAnimating is cleared before the callback, so the callback can start another
                // draw.
                onOptionSelected?.invoke(selectedOption)
            }
        })
    }
    
    /**
     * 高亮选中的卡片
     */
    private fun highlightSelectedCard(selectedView: View) {
        // 清除之前选中的卡片
        clearSelection()
        
        // 设置新的选中卡片
        this.selectedView = selectedView
        
        // 改变背景颜色
        selectedView.background = ContextCompat.getDrawable(context, R.drawable.bg_grid_decision_selected)
        
        // 改变文字颜色
        if (selectedView is TextView) {
            // Background and text color are swapped as a pair, and clearSelection restores both
            // with bg_card_quick_entry and text_primary.
            selectedView.setTextColor(ContextCompat.getColor(context, R.color.priority_high))
        }
    }
    
    /**
     * 清除选中状态
     */
    private fun clearSelection() {
        // Restores the normal look on the previously highlighted card; does nothing when none is
        // selected.
        selectedView?.let { view ->
            // 恢复原始背景
            view.background = ContextCompat.getDrawable(context, R.drawable.bg_card_quick_entry)
            
            // 恢复文字颜色
            if (view is TextView) {
                view.setTextColor(ContextCompat.getColor(context, R.color.text_primary))
            }
        }
        selectedView = null
    }
    
    /**
     * 带缩放的选择动画
     */
    private fun startSelectionAnimation(cardView: View, selectedOption: SmallDecisionOption) {
        isAnimating = true
        // Unlike the random path, the tapped card is highlighted at once, before any scaling.
        highlightSelectedCard(cardView)
        
        // 创建缩放动画
        val animators = mutableListOf<Animator>()
        
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // The tapped card grows to 1.2x, while every other card shrinks to 0.8x and fades to
            // 30% opacity, all over 1000 ms.
            if (child == cardView) {
                // 选中卡片：缩放效果
                val scaleX = ObjectAnimator.ofFloat(child, "scaleX", 1f, 1.2f)
                val scaleY = ObjectAnimator.ofFloat(child, "scaleY", 1f, 1.2f)
                val alpha = ObjectAnimator.ofFloat(child, "alpha", 1f, 1f)
                
                animators.add(scaleX)
                animators.add(scaleY)
                animators.add(alpha)
            } else {
                // 其他卡片：缩小并变淡
                val scaleX = ObjectAnimator.ofFloat(child, "scaleX", 1f, 0.8f)
                val scaleY = ObjectAnimator.ofFloat(child, "scaleY", 1f, 0.8f)
                val alpha = ObjectAnimator.ofFloat(child, "alpha", 1f, 0.3f)
                
                animators.add(scaleX)
                animators.add(scaleY)
                animators.add(alpha)
            }
        }
        
        val animatorSet = AnimatorSet().apply {
            playTogether(animators)
            duration = 1000
        }
        
        animatorSet.start()
        
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                isAnimating = false
                // The callback runs before resetCards, so scale and alpha still hold their
                // animated values when it is called.
                onOptionSelected?.invoke(selectedOption)
                
                // 恢复所有卡片的原始状态
                resetCards()
            }
        })
    }
    
    /**
     * 重置卡片状态
     */
    private fun resetCards() {
        // Sets scale and alpha back to 1 on every card but keeps the highlight on the tapped card.
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.scaleX = 1f
            child.scaleY = 1f
            child.alpha = 1f
        }
    }
    
    /**
     * 检查是否正在动画中
     */
    fun isAnimating(): Boolean = isAnimating
}
