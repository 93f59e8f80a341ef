/*
 * Sizes and reveals a plant image once its container has been laid out. The listener runs once and
 * sets the image's size from the plant's growth ratio through calculatePlantSize. It then fades
 * the image in with a bounce, and queues a follow-up runnable if the plant was watered within the
 * last two seconds. The companion's helpers animate a short scale pulse and a return to normal
 * scale.
 */
package com.valreno.workwell.ui.fragment.home

import android.view.Gravity
import android.view.ViewTreeObserver
import android.view.animation.BounceInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.valreno.workwell.data.model.DigitalGardenPlant

/**
 * 植物ImageView布局完成监听器
 */
class PlantLayoutListener(
    private val fragment: DigitalGardenFragment,
    private val plant: DigitalGardenPlant,
    private val plantImageView: ImageView
) : ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Unregisters from plantContainer's observer first, so the requestLayout calls below cannot
     * run this sizing again. This only takes effect if the listener was added to that same
     * observer.
     */
    override fun onGlobalLayout() {
        // 移除监听器，避免重复调用
        fragment.binding.plantContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)

        // 计算植物生长进度和大小
        val growthRatio = plant.currentHeight / plant.maxHeight
        // Growth ratio is current over max height, so 30 of 60 gives 0.5. The returned width,
        // height and target alpha drive the layout and the fade.
        val (widthDp, heightDp, alpha) = fragment.calculatePlantSize(plant, growthRatio)
        val widthPx = widthDp.toInt()
        val heightPx = heightDp.toInt()

        val layoutParams = FrameLayout.LayoutParams(widthPx, heightPx)
        layoutParams.gravity = Gravity.CENTER
        plantImageView.layoutParams = layoutParams
        plantImageView.requestLayout()
        fragment.binding.plantContainer.requestLayout()

        // 设置透明度
        plantImageView.alpha = 0f

        // 播放出现动画
        plantImageView.animate()
            .alpha(alpha)
            .setDuration(800)
            .setInterpolator(BounceInterpolator())
            .start()

        // 如果最近浇过水，播放浇水动画
        plant.lastWateredAt?.let { lastWatered ->
            val currentTime = System.currentTimeMillis()
            // Both times are epoch milliseconds. The runnable is posted 600 ms later, while the
            // 800 ms fade-in is still running.
            if (currentTime - lastWatered < 2000) { // 浇水后2秒内
                plantImageView.postDelayed(DigitalGardenPlantRunnable(plantImageView, 0), 600)
            }
        }
    }


    companion object {

        /**
         * 重置缩放动画
         */
        fun resetScale(plantImageView: ImageView) {
            plantImageView.animate()
                .scaleX(1.0f)
                .scaleY(1.0f)
                .setDuration(200)
                .start()
        }

        /**
         * 播放脉冲缩放动画
         */
        fun pulseScale(plantImageView: ImageView) {
            plantImageView.animate()
                .scaleX(1.05f)
                .scaleY(1.05f)
                .setDuration(300)
                .setInterpolator(BounceInterpolator())
                .withEndAction(DigitalGardenPlantRunnable(plantImageView, 1))
                .start()
        }
    }
}
