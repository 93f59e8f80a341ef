/*
 * Turns an already ordered list of value names into one block of result text and shows it under a
 * fixed title. setRankedValues stores the list and rebuilds everything, so the view stays blank
 * until it is called. buildResultText joins the numbered ranking, the output of
 * generatePersonalizedAnalysis and the output of generateRecommendations, with a resource title
 * before each section. Every decision compares the given strings with localized string resources.
 * The values must therefore be the exact texts from the same resources and locale, or they match
 * nothing.
 */
package com.valreno.workwell.ui.fragment.psyche.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.valreno.workwell.R
import com.valreno.workwell.databinding.ViewValuesClarificationResultBinding

class ValuesClarificationResultView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = ViewValuesClarificationResultBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * Index 0 is treated as most important. The order is taken as given and is never re-sorted
     * here.
     */
    private var rankedValues: List<String> = emptyList()

    init {
        orientation = VERTICAL
    }

    /**
     * Each call rebuilds the title and the whole result text from scratch for the new list.
     */
    fun setRankedValues(values: List<String>) {
        this.rankedValues = values
        setupUI()
    }

    private fun setupUI() {

        with(binding) {
            titleText.text = titleText.context.getString(R.string.psyche_test_values_result_title)
            titleText.setTextColor(
                ContextCompat.getColor(
                    titleText.context, R.color.standard_color
                )
            )

            resultText.text = buildResultText()
            resultText.setTextColor(
                ContextCompat.getColor(
                    resultText.context, R.color.standard_color
                )
            )
        }

    }

    /**
     * Builds the text in this order: a subtitle line, then one "n. value" line per entry (index 0
     * prints as "1. "), then a blank line and the analysis title, then the analysis, then a
     * newline and the recommendations title, then the recommendations. The builder adds no
     * separators between the analysis or recommendation pieces it appends, so any spacing between
     * them has to come from the resource strings.
     */
    private fun buildResultText(): String {
        val builder = StringBuilder()

        // 添加结果说明
        builder.append(context.getString(R.string.psyche_test_values_result_subtitle) + "\n")

        // 添加排序后的值
        rankedValues.forEachIndexed { index, value ->
            builder.append("${index + 1}. $value\n")
        }

        // 添加详细分析
        builder.append("\n" + context.getString(R.string.psyche_test_values_analysis_title))
        builder.append(generatePersonalizedAnalysis())

        // 添加行动建议
        builder.append("\n" + context.getString(R.string.psyche_test_values_recommendations_title))
        builder.append(generateRecommendations())

        return builder.toString()
    }

    /**
     * 根据价值观组合及排名生成个性化分析
     */
    private fun generatePersonalizedAnalysis(): String {
        val builder = StringBuilder()

        // 分析核心价值观组合
        val hasAchievement =
            rankedValues.contains(context.getString(R.string.value_career)) || rankedValues.contains(
                context.getString(R.string.value_financial)
            )
        val hasRelationships =
            rankedValues.contains(context.getString(R.string.value_family)) || rankedValues.contains(
                context.getString(R.string.value_friendship)
            )
        val hasGrowth =
            rankedValues.contains(context.getString(R.string.value_growth)) || rankedValues.contains(
                context.getString(R.string.value_knowledge)
            )
        // Health is the only flag tied to a single value. Each of the other five flags is true
        // when either of its two values appears anywhere in the list, whatever its rank.
        val hasHealth = rankedValues.contains(context.getString(R.string.value_health))
        val hasCreativity =
            rankedValues.contains(context.getString(R.string.value_creativity)) || rankedValues.contains(
                context.getString(R.string.value_beauty)
            )
        val hasSpirituality =
            rankedValues.contains(context.getString(R.string.value_spirituality)) || rankedValues.contains(
                context.getString(R.string.value_peace)
            )

        // 根据价值观组合生成分析
        when {
            // At most one combination text is added, because the first true branch wins, so the
            // branch order matters. A list holding career, growth, family and health gets only the
            // achievement-growth text, even though the relationships-health test would also pass.
            // An empty list, or one matching no branch, adds nothing here.
            hasAchievement && hasGrowth -> {
                builder.append(context.getString(R.string.analysis_achievement_growth))
            }

            hasRelationships && hasHealth -> {
                builder.append(context.getString(R.string.analysis_relationships_health))
            }

            hasCreativity && hasSpirituality -> {
                builder.append(context.getString(R.string.analysis_creativity_spirituality))
            }

            // Example: [career, financial] fails the three pair tests and has achievement without
            // relationships, so it lands here. [career, family] matches neither this branch nor
            // the next one.
            hasAchievement && !hasRelationships -> {
                builder.append(context.getString(R.string.analysis_achievement_only))
            }

            hasRelationships && !hasAchievement -> {
                builder.append(context.getString(R.string.analysis_relationships_only))
            }
        }

        // 分析每个排名位置的价值观特征
        rankedValues.forEachIndexed { index, value ->
            val rankPosition = when (index) {
                // Indexes 0 to 3 each get their own position label. Every index from 4 onward
                // shares the supplementary label, so the fifth and sixth values are described
                // alike.
                0 -> context.getString(R.string.priority_most_important)
                1 -> context.getString(R.string.priority_second_important)
                2 -> context.getString(R.string.priority_relatively_important)
                3 -> context.getString(R.string.priority_secondary)
                else -> context.getString(R.string.priority_supplementary)
            }

            // Each branch passes the position label as the format argument of that value's
            // analysis text. The fifteen branches include social, adventure, power and nature,
            // which none of the combination flags above check. A value matching no branch adds
            // nothing.
            when (value) {
                context.getString(R.string.value_family) -> {
                    builder.append(context.getString(R.string.analysis_family, rankPosition))
                }

                context.getString(R.string.value_career) -> {
                    builder.append(context.getString(R.string.analysis_career, rankPosition))
                }

                context.getString(R.string.value_health) -> {
                    builder.append(context.getString(R.string.analysis_health, rankPosition))
                }

                context.getString(R.string.value_growth) -> {
                    builder.append(context.getString(R.string.analysis_growth, rankPosition))
                }

                context.getString(R.string.value_financial) -> {
                    builder.append(context.getString(R.string.analysis_financial, rankPosition))
                }

                context.getString(R.string.value_creativity) -> {
                    builder.append(context.getString(R.string.analysis_creativity, rankPosition))
                }

                context.getString(R.string.value_social) -> {
                    builder.append(context.getString(R.string.analysis_social, rankPosition))
                }

                context.getString(R.string.value_friendship) -> {
                    builder.append(context.getString(R.string.analysis_friendship, rankPosition))
                }

                context.getString(R.string.value_adventure) -> {
                    builder.append(context.getString(R.string.analysis_adventure, rankPosition))
                }

                context.getString(R.string.value_peace) -> {
                    builder.append(context.getString(R.string.analysis_peace, rankPosition))
                }

                context.getString(R.string.value_knowledge) -> {
                    builder.append(context.getString(R.string.analysis_knowledge, rankPosition))
                }

                context.getString(R.string.value_power) -> {
                    builder.append(context.getString(R.string.analysis_power, rankPosition))
                }

                context.getString(R.string.value_beauty) -> {
                    builder.append(context.getString(R.string.analysis_beauty, rankPosition))
                }

                context.getString(R.string.value_nature) -> {
                    builder.append(context.getString(R.string.analysis_nature, rankPosition))
                }

                context.getString(R.string.value_spirituality) -> {
                    builder.append(context.getString(R.string.analysis_spirituality, rankPosition))
                }
            }
        }

        return builder.toString()
    }


    /**
     * 根据所选价值观生成个性化的行动建议
     */
    private fun generateRecommendations(): String {
        // Recommendations follow this fixed order of ten checks, not the user's ranking, and they
        // only test whether a value is present. Adventure, peace, power, beauty and nature have no
        // recommendation of their own.
        val builder = StringBuilder()

        // 根据包含的价值观生成建议
        if (rankedValues.contains(context.getString(R.string.value_career))) {
            builder.append(context.getString(R.string.recommendation_career))
        }

        if (rankedValues.contains(context.getString(R.string.value_family))) {
            builder.append(context.getString(R.string.recommendation_family))
        }

        if (rankedValues.contains(context.getString(R.string.value_health))) {
            builder.append(context.getString(R.string.recommendation_health))
        }

        if (rankedValues.contains(context.getString(R.string.value_growth))) {
            builder.append(context.getString(R.string.recommendation_growth))
        }

        if (rankedValues.contains(context.getString(R.string.value_financial))) {
            builder.append(context.getString(R.string.recommendation_financial))
        }

        if (rankedValues.contains(context.getString(R.string.value_creativity))) {
            builder.append(context.getString(R.string.recommendation_creativity))
        }

        if (rankedValues.contains(context.getString(R.string.value_social))) {
            builder.append(context.getString(R.string.recommendation_social))
        }

        if (rankedValues.contains(context.getString(R.string.value_friendship))) {
            builder.append(context.getString(R.string.recommendation_friendship))
        }

        if (rankedValues.contains(context.getString(R.string.value_knowledge))) {
            builder.append(context.getString(R.string.recommendation_knowledge))
        }

        if (rankedValues.contains(context.getString(R.string.value_spirituality))) {
            builder.append(context.getString(R.string.recommendation_spirituality))
        }

        // 添加通用建议
        builder.append(context.getString(R.string.recommendation_general))

        // The output always ends with the general recommendation, which is appended
        // unconditionally, so even an empty list yields recommendation text.
        return builder.toString()
    }

}
