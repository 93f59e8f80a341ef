/*
 * Shows the result of a character-strength test as a vertical layout holding one inflated child
 * view with a title and one long result text. The caller hands over a ranked list of strength
 * names through setRankedStrengths, which stores it and calls setupUI. setupUI builds the text
 * through buildResultText, which appends a numbered list, then generatePersonalizedAnalysis, then
 * generateRecommendations; each reads the same stored list. Strengths are recognised only by exact
 * equality with localized string resources, so list entries must be those display names. Nothing
 * but the empty inflated layout shows until setRankedStrengths is called.
 */
package com.valreno.workwell.ui.fragment.psyche.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.valreno.workwell.R
import com.valreno.workwell.databinding.ViewCharacterStrengthResultBinding

class CharacterStrengthResultView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * The layout is inflated with attachToRoot false and then added by hand through also, so bind
     * receives the inflated root and the binding points at the child that now sits inside this
     * LinearLayout.
     */
    private val binding: ViewCharacterStrengthResultBinding =
        ViewCharacterStrengthResultBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.view_character_strength_result, this, false)
                .also { addView(it) }
        )

    /**
     * Starts empty and is replaced only by setRankedStrengths; every text generator reads it at
     * call time.
     */
    private var rankedStrengths: List<String> = emptyList()

    init {
        // Stacks the single inflated child vertically inside this LinearLayout.
        orientation = VERTICAL
    }

    /**
     * Overwrites both text views on every call, so calling it again after a new list rebuilds the
     * whole result rather than adding to it.
     */
    private fun setupUI() {
        // Setup title text
        binding.titleText.apply {
            text = context.getString(R.string.psyche_test_character_strength_result_title)
            setTextColor(ContextCompat.getColor(context, R.color.standard_color))
        }

        // Setup result text with strength list and analysis
        binding.resultText.apply {
            // The qualified receiver makes plain that buildResultText belongs to this view, since
            // inside apply the receiver is the result TextView.
            text = this@CharacterStrengthResultView.buildResultText()
            setTextColor(ContextCompat.getColor(context, R.color.primary_green))
        }
    }

    /**
     * Builds the text in a fixed order: subtitle, numbered strengths, analysis title and analysis,
     * recommendations title and recommendations. For ["A", "B"] the start is "subtitle\n1. A\n2.
     * B\n\n" and then the analysis title. No newline follows either section title. With an empty
     * list the numbered part and the per-strength analysis are empty, and only the generic
     * recommendations appear.
     */
    private fun buildResultText(): String {
        val builder = StringBuilder()

        // Add subtitle
        builder.append(context.getString(R.string.psyche_test_character_strength_result_subtitle) + "\n")

        // Add ranked strengths
        rankedStrengths.forEachIndexed { index, strength ->
            builder.append((index + 1).toString() + ". " + strength + "\n")
        }

        // Add analysis section
        builder.append("\n" + context.getString(R.string.psyche_test_character_strength_analysis_title))
            .append(generatePersonalizedAnalysis())
            .append("\n" + context.getString(R.string.psyche_test_character_strength_recommendations_title))
            .append(generateRecommendations())

        return builder.toString()
    }

    /**
     * Produces at most one sentence about a combination of strength groups, then one line per
     * ranked strength. Each line is labelled with a priority that comes from its position in the
     * list.
     */
    private fun generatePersonalizedAnalysis(): String {
        val analysis = StringBuilder()
        val strengths = rankedStrengths

        // Analyze specific strength combinations
        val hasIntellectualStrengths =
            strengths.contains(context.getString(R.string.strength_curiosity)) ||
                    strengths.contains(context.getString(R.string.strength_critical_thinking)) ||
                    strengths.contains(context.getString(R.string.strength_learning))
        // Each group flag is true if any one of its three named strengths appears anywhere in the
        // list, whatever its rank.
        val hasInterpersonalStrengths =
            strengths.contains(context.getString(R.string.strength_kindness)) ||
                    strengths.contains(context.getString(R.string.strength_social_intelligence)) ||
                    strengths.contains(context.getString(R.string.strength_teamwork))
        val hasWillpowerStrengths =
            strengths.contains(context.getString(R.string.strength_bravery)) ||
                    strengths.contains(context.getString(R.string.strength_persistence)) ||
                    strengths.contains(context.getString(R.string.strength_self_control))

        // Generate combination analysis
        when {
            // The when branches are tested in order and only the first true one is used. For
            // example, a list holding curiosity, kindness and bravery sets all three flags but
            // gets only the balanced sentence. A list with one group or none gets no combination
            // sentence.
            hasIntellectualStrengths && hasInterpersonalStrengths -> {
                analysis.append(context.getString(R.string.character_strength_analysis_balanced))
            }

            hasWillpowerStrengths && hasInterpersonalStrengths -> {
                analysis.append(context.getString(R.string.character_strength_analysis_emotional_social))
            }

            hasIntellectualStrengths && hasWillpowerStrengths -> {
                analysis.append(context.getString(R.string.character_strength_analysis_intellectual_emotional))
            }
        }

        // Analyze each ranked strength
        strengths.forEachIndexed { index, strength ->
            val priority = when (index) {
                // Priority depends only on position: indices 0 to 3 get their own labels, and
                // every index from 4 up shares the supplementary label.
                0 -> context.getString(R.string.character_strength_priority_most_important)
                1 -> context.getString(R.string.character_strength_priority_second_important)
                2 -> context.getString(R.string.character_strength_priority_relatively_important)
                3 -> context.getString(R.string.character_strength_priority_secondary)
                else -> context.getString(R.string.character_strength_priority_supplementary)
            }

            // Compares the strength with each localized name using equals, from the top down, and
            // formats the first matching template with the priority label. For example, creativity
            // at index 0 gives the creativity analysis with the most-important label. An unmatched
            // name falls to the generic template, which receives both the name and the priority.
            // Each branch calls getString again for every list entry.
            val strengthAnalysis = when (strength) {
                context.getString(R.string.strength_creativity) -> context.getString(
                    R.string.character_strength_analysis_creativity,
                    priority
                )

                context.getString(R.string.strength_curiosity) -> context.getString(
                    R.string.character_strength_analysis_curiosity,
                    priority
                )

                context.getString(R.string.strength_critical_thinking) -> context.getString(
                    R.string.character_strength_analysis_critical_thinking,
                    priority
                )

                context.getString(R.string.strength_learning) -> context.getString(
                    R.string.character_strength_analysis_learning,
                    priority
                )

                context.getString(R.string.strength_insight) -> context.getString(
                    R.string.character_strength_analysis_insight,
                    priority
                )

                context.getString(R.string.strength_authenticity) -> context.getString(
                    R.string.character_strength_analysis_authenticity,
                    priority
                )

                context.getString(R.string.strength_bravery) -> context.getString(
                    R.string.character_strength_analysis_bravery,
                    priority
                )

                context.getString(R.string.strength_persistence) -> context.getString(
                    R.string.character_strength_analysis_persistence,
                    priority
                )

                context.getString(R.string.strength_enthusiasm) -> context.getString(
                    R.string.character_strength_analysis_enthusiasm,
                    priority
                )

                context.getString(R.string.strength_kindness) -> context.getString(
                    R.string.character_strength_analysis_kindness,
                    priority
                )

                context.getString(R.string.strength_social_intelligence) -> context.getString(
                    R.string.character_strength_analysis_social_intelligence,
                    priority
                )

                context.getString(R.string.strength_teamwork) -> context.getString(
                    R.string.character_strength_analysis_teamwork,
                    priority
                )

                context.getString(R.string.strength_fairness) -> context.getString(
                    R.string.character_strength_analysis_fairness,
                    priority
                )

                context.getString(R.string.strength_leadership) -> context.getString(
                    R.string.character_strength_analysis_leadership,
                    priority
                )

                context.getString(R.string.string_prudence) -> context.getString(
                    R.string.character_strength_analysis_prudence,
                    priority
                )

                context.getString(R.string.strength_self_control) -> context.getString(
                    R.string.character_strength_analysis_self_control,
                    priority
                )

                context.getString(R.string.strength_forgiveness) -> context.getString(
                    R.string.character_strength_analysis_forgiveness,
                    priority
                )

                context.getString(R.string.strength_humility) -> context.getString(
                    R.string.character_strength_analysis_humility,
                    priority
                )

                context.getString(R.string.strength_aesthetic) -> context.getString(
                    R.string.character_strength_analysis_aesthetic,
                    priority
                )

                context.getString(R.string.strength_gratitude) -> context.getString(
                    R.string.character_strength_analysis_gratitude,
                    priority
                )

                context.getString(R.string.strength_hope) -> context.getString(
                    R.string.character_strength_analysis_hope,
                    priority
                )

                context.getString(R.string.strength_humor) -> context.getString(
                    R.string.character_strength_analysis_humor,
                    priority
                )

                context.getString(R.string.strength_spirituality) -> context.getString(
                    R.string.character_strength_analysis_spirituality,
                    priority
                )

                else -> context.getString(
                    R.string.character_strength_analysis_generic,
                    strength,
                    priority
                )
            }

            // Every per-strength entry ends with a newline, so the entries come out one per line.
            analysis.append(strengthAnalysis).append("\n")
        }

        return analysis.toString()
    }

    /**
     * Eight named strengths are checked on their own, each adding its text if present at any rank.
     * Order follows these checks, not the ranking. The three generic texts are always appended
     * after them. No separators are added between entries.
     */
    private fun generateRecommendations(): String {
        val recommendations = StringBuilder()
        val strengths = rankedStrengths

        // Generate specific recommendations based on the ranked strengths
        if (strengths.contains(context.getString(R.string.strength_creativity))) {
            recommendations.append(context.getString(R.string.character_strength_recommendation_creativity))
        }

        if (strengths.contains(context.getString(R.string.strength_curiosity))) {
            recommendations.append(context.getString(R.string.character_strength_recommendation_curiosity))
        }

        if (strengths.contains(context.getString(R.string.strength_learning))) {
            recommendations.append(context.getString(R.string.character_strength_recommendation_learning))
        }

        if (strengths.contains(context.getString(R.string.strength_bravery))) {
            recommendations.append(context.getString(R.string.character_strength_recommendation_bravery))
        }

        if (strengths.contains(context.getString(R.string.strength_kindness))) {
            recommendations.append(context.getString(R.string.character_strength_recommendation_kindness))
        }

        if (strengths.contains(context.getString(R.string.strength_social_intelligence))) {
            recommendations.append(context.getString(R.string.character_strength_recommendation_social_intelligence))
        }

        if (strengths.contains(context.getString(R.string.strength_persistence))) {
            recommendations.append(context.getString(R.string.character_strength_recommendation_persistence))
        }

        if (strengths.contains(context.getString(R.string.strength_gratitude))) {
            recommendations.append(context.getString(R.string.character_strength_recommendation_gratitude))
        }

        // Add general recommendations
        recommendations.append(context.getString(R.string.character_strength_recommendation_generic_1))
            .append(context.getString(R.string.character_strength_recommendation_generic_2))
            .append(context.getString(R.string.character_strength_recommendation_generic_3))

        return recommendations.toString()
    }

    /**
     * Assigns the list and rebuilds the text at once. Changes made to the list afterwards show
     * only after another call.
     */
    fun setRankedStrengths(strengths: List<String>) {
        this@CharacterStrengthResultView.rankedStrengths = strengths
        // Must run after the assignment, because the text builders read rankedStrengths and would
        // otherwise show the earlier list.
        setupUI()
    }
}
