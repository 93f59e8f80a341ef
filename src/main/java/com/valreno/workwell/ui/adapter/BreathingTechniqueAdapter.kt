package com.valreno.workwell.ui.adapter

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valreno.workwell.R
import com.valreno.workwell.data.model.BreathingTechnique
import com.valreno.workwell.databinding.ItemBreathingTechniqueBinding
import kotlin.math.pow

class BreathingTechniqueAdapter(
    private val techniques: List<BreathingTechnique>,
    private val onItemClick: (BreathingTechnique) -> Unit
) : RecyclerView.Adapter<BreathingTechniqueAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemBreathingTechniqueBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }    // onCreateViewHolder

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val technique = techniques[position]
        holder.bind(technique)
        // The listener is set again on every bind, so a recycled row always reports the technique
        // now at its position.
        holder.itemView.setOnClickListener { onItemClick(technique) }
    }    //onBindViewHolder

    override fun getItemCount() = techniques.size

    // ViewHolder class for better performance
    class ViewHolder(private val binding: ItemBreathingTechniqueBinding) :
        RecyclerView.ViewHolder(binding.root) {

        // Calculate luminance (perceived brightness)
        private fun calculateLuminance(color: Int): Float {
            // Each channel is scaled to the 0..1 range. Alpha is ignored, so a translucent colour
            // is judged by its RGB alone.
            val r = Color.red(color) / 255f
            val g = Color.green(color) / 255f
            val b = Color.blue(color) / 255f

            // This is the sRGB-to-linear step of the WCAG relative-luminance formula. Below
            // 0.03928 the curve is linear. Example: channel 128 gives 0.502, which becomes ((0.502
            // + 0.055) / 1.055)^2.4 ≈ 0.216.
            val rLinear = if (r <= 0.03928f) r / 12.92f else ((r + 0.055) / 1.055).pow(2.4).toFloat()
            val gLinear = if (g <= 0.03928f) g / 12.92f else ((g + 0.055) / 1.055).pow(2.4).toFloat()
            val bLinear = if (b <= 0.03928f) b / 12.92f else ((b + 0.055) / 1.055).pow(2.4).toFloat()

            // The weights sum to 1, so white gives 1.0 and black gives 0.0.
            return (0.2126f * rLinear + 0.7152f * gLinear + 0.0722f * bLinear)
        }


        // Adjust the indicator color so it stays visible on the card
        private fun getContrastIndicatorColor(cardColor: Int, indicatorColorHex: String, isDarkMode: Boolean): Int {
            // Color.parseColor throws IllegalArgumentException on a malformed hex string.
            val baseIndicatorColor = Color.parseColor(indicatorColorHex)
            // Luminance is only read in the light-mode branch.
            val luminance = calculateLuminance(cardColor)

            // More substantial adjustments based on background brightness
            return if (isDarkMode) {
                // In dark mode, boost lightness more substantially
                val hsv = FloatArray(3)
                Color.colorToHSV(baseIndicatorColor, hsv)

                // Increase lightness significantly
                hsv[2] = (hsv[2] + 0.3f).coerceAtMost(0.9f)

                // Reduce saturation slightly, keeping a minimum
                hsv[1] = (hsv[1] * 0.85f).coerceAtLeast(0.2f)

                Color.HSVToColor(hsv)
            } else {
                // In light mode
                if (luminance > 0.7) {  // For light backgrounds
                    // Darken significantly
                    Color.rgb(
                        ((Color.red(baseIndicatorColor) * 0.65f).toInt().coerceIn(0, 255)),
                        ((Color.green(baseIndicatorColor) * 0.65f).toInt().coerceIn(0, 255)),
                        ((Color.blue(baseIndicatorColor) * 0.65f).toInt().coerceIn(0, 255))
                    )
                } else {  // For darker backgrounds
                    // Darken moderately
                    Color.rgb(
                        ((Color.red(baseIndicatorColor) * 0.8f).toInt().coerceIn(0, 255)),
                        ((Color.green(baseIndicatorColor) * 0.8f).toInt().coerceIn(0, 255)),
                        ((Color.blue(baseIndicatorColor) * 0.8f).toInt().coerceIn(0, 255))
                    )
                }
            }
        }

        // Pick a text color that contrasts with the background
        private fun getContrastTextColor(backgroundColor: Int, isDarkMode: Boolean): Int {
            val luminance = calculateLuminance(backgroundColor)
            // Alpha separates translucent from solid backgrounds because luminance does not
            // account for it. The dark-mode duration background uses alpha 40, so it always takes
            // the alpha < 200 branch.
            val alpha = Color.alpha(backgroundColor)

            return if (isDarkMode) {
                // For dark mode, prioritize light text
                when {
                    // For translucent backgrounds (like the recommended duration box)
                    alpha < 200 -> {
                        // Start with light text and adjust based on contrast needs
                        if (luminance < 0.4) {
                            Color.rgb(240, 240, 240) // Very light gray
                        } else {
                            Color.rgb(30, 30, 30) // Very dark gray
                        }
                    }
                    // For solid backgrounds
                    luminance < 0.25 -> Color.WHITE  // Dark backgrounds need white text
                    luminance < 0.5 -> Color.rgb(245, 245, 245)  // Slightly dimmer white
                    else -> Color.rgb(40, 40, 40)  // Lighter backgrounds get dark text
                }
            } else {
                // For light mode
                when {
                    // In light mode the duration background is at least 70% white, so each channel
                    // is at least 178.
                    luminance > 0.8 -> Color.rgb(25, 25, 25)  // Very light colors get very dark text
                    luminance > 0.6 -> Color.rgb(45, 45, 45)  // Light colors get dark text
                    else -> Color.rgb(70, 70, 70)  // Darker colors get dark-gray text (softer)
                }
            }
        }

        // Check if dark mode is enabled
        private fun isDarkMode(context: Context): Boolean {
            // Only the night bits of uiMode are compared; the other mode flags are masked out.
            return (context.resources.configuration.uiMode and
                    Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        }

        fun bind(technique: BreathingTechnique) {
            binding.techniqueName.text = technique.getName(binding.root.context)
            binding.techniqueAlias.text = technique.getAlias(binding.root.context)
            binding.techniqueDescription.text = technique.getDescription(binding.root.context)

            // Integer division truncates, so 90 seconds shows as "1" plus the minute unit.
            val durationText = if (technique.recommendedDuration >= 60) {
                "${technique.recommendedDuration / 60}" +
                        binding.root.context.getString(R.string.timer_minute_unit)
            } else {
                "${technique.recommendedDuration}" +
                        binding.root.context.getString(R.string.timer_second_unit)
            }
            binding.recommendedDuration.text = durationText

            binding.useCase.text = technique.getUseCase(binding.root.context)

            val isDarkMode = isDarkMode(binding.root.context)

            // Apply theme-appropriate card color
            val cardColor = if (isDarkMode) {
                // For dark mode, create a very dark version of the dark color variant
                val baseColor = Color.parseColor("#1C1C1E")  // iOS-like dark background
                // The dark card is 92% base colour and 8% accent. Example for the red channel: 28
                // × 0.92 + 255 × 0.08 = 46.16, which truncates to 46.
                val accentColor = Color.parseColor(technique.cardColorDark)

                // Very subtle blend with mostly base color
                Color.rgb(
                    (Color.red(baseColor) * 0.92f + Color.red(accentColor) * 0.08f).toInt(),
                    (Color.green(baseColor) * 0.92f + Color.green(accentColor) * 0.08f).toInt(),
                    (Color.blue(baseColor) * 0.92f + Color.blue(accentColor) * 0.08f).toInt()
                )
            } else {
                // For light mode, use the light color variant as is
                Color.parseColor(technique.cardColorLight)
            }

            // Apply rounded corners while preserving original color
            val shape = GradientDrawable()
            shape.setColor(cardColor)
            // The radius is converted from dp to px, e.g. 20 dp at density 3 is 60 px.
            shape.cornerRadius = 20f * binding.root.context.resources.displayMetrics.density
            binding.cardContent.background = shape

            // Get the theme-appropriate color for the indicator
            val contrastIndicatorColor = getContrastIndicatorColor(
                cardColor,
                technique.indicatorColor,
                isDarkMode
            )

            // Apply the theme-appropriate color to the indicator
            binding.colorIndicator.setBackgroundColor(contrastIndicatorColor)

            val durationBackgroundColor = if (isDarkMode) {
                // For dark mode, use a very subtle tint based on the dark card color
                val darkColor = Color.parseColor(technique.cardColorDark)
                // Alpha 40 out of 255 is about 16% opacity.
                Color.argb(40, // Very transparent
                    Color.red(darkColor),
                    Color.green(darkColor),
                    Color.blue(darkColor)
                )
            } else {
                // In light mode, create a light pastel version of the indicator color
                val baseColor = Color.parseColor(technique.indicatorColor)

                // Create a pastel version by mixing with white
                val blendFactor = 0.7f  // 70% white
                // Each channel moves 70% of the way toward 255. For example, 0 becomes 178 and 100
                // becomes 208.
                Color.rgb(
                    (Color.red(baseColor) + (255 - Color.red(baseColor)) * blendFactor).toInt().coerceIn(0, 255),
                    (Color.green(baseColor) + (255 - Color.green(baseColor)) * blendFactor).toInt().coerceIn(0, 255),
                    (Color.blue(baseColor) + (255 - Color.blue(baseColor)) * blendFactor).toInt().coerceIn(0, 255)
                )
            }

            val shapeForText = GradientDrawable().apply {
                setColor(durationBackgroundColor)
                cornerRadius = 16f * binding.root.context.resources.displayMetrics.density
            }
            binding.recommendedDuration.background = shapeForText

            // Get and set text color with better contrast logic
            val durationTextColor = getContrastTextColor(durationBackgroundColor, isDarkMode)
            binding.recommendedDuration.setTextColor(durationTextColor)
        }    //bind
    } //ViewHolder

}
