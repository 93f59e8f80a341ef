/*
 * Keeps small-decision templates and their recorded results in the database, and seeds a starter
 * set of templates. Observable lists come straight from the two DAOs. Each suspend wrapper moves
 * its DAO call onto Dispatchers.IO, so callers can use it from the main thread. Template writes
 * stamp updatedAt on a copy first. Deleting a template removes its results first, and selecting a
 * template clears the old selection first. initializeDefaultTemplates runs a dice-style migration
 * and then inserts nine default templates, but only when no default template exists yet.
 */
package com.valreno.workwell.data.repository

import android.app.Application
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import com.valreno.workwell.R
import com.valreno.workwell.data.model.SmallDecisionOption
import com.valreno.workwell.data.model.SmallDecisionResult
import com.valreno.workwell.data.model.SmallDecisionStyle
import com.valreno.workwell.data.model.SmallDecisionTemplate
import app.data.dao.SmallDecisionResultDao
import app.data.dao.SmallDecisionTemplateDao
import com.valreno.workwell.MainApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds no mutable state of its own; every value is read from or written through the two DAOs
 * passed in.
 */
class SmallDecisionRepository(
    private val templateDao: SmallDecisionTemplateDao,
    private val resultDao: SmallDecisionResultDao
) {

    // 模板和结果列表，表变化时自动刷新；默认模板与自定义模板按 isDefault 区分
    val allTemplates: LiveData<List<SmallDecisionTemplate>> = templateDao.getAllTemplates()
    val defaultTemplateList: LiveData<List<SmallDecisionTemplate>> = templateDao.getDefaultTemplates()
    val customTemplateList: LiveData<List<SmallDecisionTemplate>> = templateDao.getCustomTemplates()
    /**
     * Holds results for all templates; getResultsByTemplateId gives a one-shot list filtered to a
     * single template.
     */
    val allResults: LiveData<List<SmallDecisionResult>> = resultDao.getAllResults()

    /**
     * One-time snapshot that does not update when the table changes, unlike allTemplates, for code
     * that needs the list once inside a coroutine.
     */
    suspend fun getAllTemplatesSync(): List<SmallDecisionTemplate> {
        return withContext(Dispatchers.IO) {
            templateDao.getAllSync()
        }
    }

    /**
     * Nullable result: callers must handle the case where the DAO finds no selected template.
     */
    suspend fun getSelectedTemplate(): SmallDecisionTemplate? {
        return withContext(Dispatchers.IO) {
            templateDao.getSelected()
        }
    }

    suspend fun getTemplateById(id: Long): SmallDecisionTemplate? {
        return withContext(Dispatchers.IO) {
            templateDao.getById(id)
        }
    }

    /**
     * type is the stable key given to each seeded default, e.g. "decision_template_yes_no". Unlike
     * name, which comes from a string resource, it does not change with the device language.
     */
    suspend fun getTemplateByType(type: String): SmallDecisionTemplate? {
        return withContext(Dispatchers.IO) {
            templateDao.getByType(type)
        }
    }

    /**
     * The stamp goes on a data-class copy, so the caller's object keeps its old updatedAt. The
     * Long returned is whatever the DAO insert returns.
     */
    suspend fun insertTemplate(template: SmallDecisionTemplate): Long {
        return withContext(Dispatchers.IO) {
            templateDao.insert(template.copy(updatedAt = System.currentTimeMillis()))
        }
    }

    /**
     * Same stamping as insertTemplate: any updatedAt the caller set is replaced by the current
     * time.
     */
    suspend fun updateTemplate(template: SmallDecisionTemplate) {
        withContext(Dispatchers.IO) {
            templateDao.update(template.copy(updatedAt = System.currentTimeMillis()))
        }
    }

    /**
     * Results for this template id are deleted before the template row, so no stored result is
     * left pointing at an id that no longer has a template.
     */
    suspend fun deleteTemplate(template: SmallDecisionTemplate) {
        withContext(Dispatchers.IO) {
            resultDao.deleteByTemplateId(template.id)
            templateDao.delete(template)
        }
    }

    /**
     * Order matters: calling clearSelection after select would undo the new selection. If
     * templateId matches no row, the clear has still run.
     */
    suspend fun setSelectedTemplate(templateId: Long) {
        withContext(Dispatchers.IO) {
            templateDao.clearSelection()
            templateDao.select(templateId)
        }
    }

    /**
     * Stored as given; unlike templates, results get no timestamp stamping here.
     */
    suspend fun insertResult(result: SmallDecisionResult): Long {
        return withContext(Dispatchers.IO) {
            resultDao.insert(result)
        }
    }

    suspend fun getResultsByTemplateId(templateId: Long): List<SmallDecisionResult> {
        return withContext(Dispatchers.IO) {
            resultDao.getByTemplateId(templateId)
        }
    }

    /**
     * Safe to call on every start. The migration always runs, while seeding runs only on the first
     * call that finds no default template.
     */
    suspend fun initializeDefaultTemplates() {
        withContext(Dispatchers.IO) {
            // Runs before the early return below, so existing installs that already have defaults
            // still get the dice-style migration.
            migrateDiceStyles()

            val defaults = templateDao.getDefaults()
            // return@withContext leaves only the IO block, and the function then returns normally.
            // Any one remaining default skips all seeding. Deleting every default means the next
            // call inserts all nine again.
            if (defaults.isNotEmpty()) return@withContext

            // Names below are read from string resources now, in the current language, and stored
            // as plain text. A later language change does not rename templates that were already
            // saved.
            val context = MainApplication.instance

            val whatToEatOptions = listOf(
                SmallDecisionOption(id = "pizza", name = context.getString(R.string.decision_option_pizza), weight = 1),
                SmallDecisionOption(id = "barbecue", name = context.getString(R.string.decision_option_barbecue), weight = 1),
                SmallDecisionOption(id = "burger", name = context.getString(R.string.decision_option_burger), weight = 1),
                SmallDecisionOption(id = "noodles", name = context.getString(R.string.decision_option_noodles), weight = 1),
                SmallDecisionOption(id = "sushi", name = context.getString(R.string.decision_option_sushi), weight = 1),
                SmallDecisionOption(id = "pasta", name = context.getString(R.string.decision_option_pasta), weight = 1),
                SmallDecisionOption(id = "salad", name = context.getString(R.string.decision_option_salad), weight = 1),
                SmallDecisionOption(id = "sandwich", name = context.getString(R.string.decision_option_sandwich), weight = 1),
                SmallDecisionOption(id = "rice", name = context.getString(R.string.decision_option_rice), weight = 1)
            )
            // Each template gets createdAt = now plus a distinct offset: what-to-eat +10, weekend
            // +9, truth/dare +8, yes/no +7, direction +6, drink +5, numbers +4, colors +3,
            // exercise +2. If the clock does not advance between calls, these values alone set
            // their relative order, apart from insertion order.
            val whatToEatTemplate =
                SmallDecisionTemplate(
                    name = context.getString(R.string.decision_template_what_to_eat),
                    options = whatToEatOptions,
                    style = SmallDecisionStyle.WHEEL,
                    icon = "\uD83C\uDF7D\uFE0F",
                    color = colorToHex(context, R.color.decision_template_what_to_eat_color),
                    isDefault = true,
                    type = "decision_template_what_to_eat",
                    createdAt = System.currentTimeMillis() + 10
                )

            val weekendOptions = listOf(
                SmallDecisionOption(id = "movie", name = context.getString(R.string.decision_option_movie), weight = 1),
                SmallDecisionOption(id = "hiking", name = context.getString(R.string.decision_option_hiking), weight = 1),
                SmallDecisionOption(id = "sleep", name = context.getString(R.string.decision_option_sleep), weight = 1),
                SmallDecisionOption(id = "shopping", name = context.getString(R.string.decision_option_shopping), weight = 1),
                SmallDecisionOption(id = "gaming", name = context.getString(R.string.decision_option_gaming), weight = 1)
            )
            val weekendTemplate =
                SmallDecisionTemplate(
                    name = context.getString(R.string.decision_template_weekend_activity),
                    options = weekendOptions,
                    style = SmallDecisionStyle.WHEEL,
                    icon = "\uD83C\uDFD6\uFE0F",
                    color = colorToHex(context, R.color.decision_template_weekend_color),
                    isDefault = true,
                    type = "decision_template_weekend_activity",
                    createdAt = System.currentTimeMillis() + 9
                )

            val truthDareOptions = listOf(
                SmallDecisionOption(id = "truth", name = context.getString(R.string.decision_option_truth), weight = 1),
                SmallDecisionOption(id = "dare", name = context.getString(R.string.decision_option_dare), weight = 1)
            )
            val truthDareTemplate =
                SmallDecisionTemplate(
                    name = context.getString(R.string.decision_template_truth_or_dare),
                    options = truthDareOptions,
                    style = SmallDecisionStyle.GRID,
                    icon = "🎭",
                    color = colorToHex(context, R.color.decision_template_truth_or_dare_color),
                    isDefault = true,
                    type = "decision_template_truth_or_dare",
                    createdAt = System.currentTimeMillis() + 8
                )

            // Weights 7 and 3 add up to 10, so Yes holds 70% of the total weight and No 30%. Every
            // other default option in this method has weight 1.
            val yesNoOptions = listOf(
                SmallDecisionOption(id = "yes", name = "Yes", weight = 7),
                SmallDecisionOption(id = "no", name = "No", weight = 3)
            )
            val yesNoTemplate =
                SmallDecisionTemplate(
                    name = context.getString(R.string.decision_template_yes_no),
                    options = yesNoOptions,
                    style = SmallDecisionStyle.CRYSTAL_BALL,
                    icon = "✅",
                    color = colorToHex(context, R.color.decision_template_yes_no_color),
                    isDefault = true,
                    type = "decision_template_yes_no",
                    createdAt = System.currentTimeMillis() + 7
                )

            // Maps 0..9 to ten options whose id and name are both the digit string, e.g. 3 becomes
            // id "3", name "3".
            val numbersOptions = (0..9).map { number ->
                SmallDecisionOption(id = number.toString(), name = number.toString(), weight = 1)
            }
            val numbersTemplate =
                SmallDecisionTemplate(
                    name = context.getString(R.string.decision_template_numbers),
                    options = numbersOptions,
                    style = SmallDecisionStyle.WHEEL,
                    icon = "🔢",
                    color = colorToHex(context, R.color.decision_template_numbers_color),
                    isDefault = true,
                    type = "decision_template_numbers",
                    createdAt = System.currentTimeMillis() + 4
                )

            val colorsOptions = listOf(
                SmallDecisionOption(id = "red", name = context.getString(R.string.decision_option_red), weight = 1),
                SmallDecisionOption(id = "orange", name = context.getString(R.string.decision_option_orange), weight = 1),
                SmallDecisionOption(id = "yellow", name = context.getString(R.string.decision_option_yellow), weight = 1),
                SmallDecisionOption(id = "green", name = context.getString(R.string.decision_option_green), weight = 1),
                SmallDecisionOption(id = "blue", name = context.getString(R.string.decision_option_blue), weight = 1),
                SmallDecisionOption(id = "purple", name = context.getString(R.string.decision_option_purple), weight = 1),
                SmallDecisionOption(id = "pink", name = context.getString(R.string.decision_option_pink), weight = 1),
                SmallDecisionOption(id = "black", name = context.getString(R.string.decision_option_black), weight = 1)
            )
            val colorsTemplate =
                SmallDecisionTemplate(
                    name = context.getString(R.string.decision_template_choose_color),
                    options = colorsOptions,
                    style = SmallDecisionStyle.GRID,
                    icon = "🎨",
                    color = colorToHex(context, R.color.decision_template_choose_color_color),
                    isDefault = true,
                    type = "decision_template_choose_color",
                    createdAt = System.currentTimeMillis() + 3
                )

            val directionOptions = listOf(
                SmallDecisionOption(id = "up", name = context.getString(R.string.decision_option_up), weight = 1),
                SmallDecisionOption(id = "down", name = context.getString(R.string.decision_option_down), weight = 1),
                SmallDecisionOption(id = "left", name = context.getString(R.string.decision_option_left), weight = 1),
                SmallDecisionOption(id = "right", name = context.getString(R.string.decision_option_right), weight = 1)
            )
            val directionTemplate =
                SmallDecisionTemplate(
                    name = context.getString(R.string.decision_template_choose_direction),
                    options = directionOptions,
                    style = SmallDecisionStyle.WHEEL,
                    icon = "🧭",
                    color = colorToHex(context, R.color.decision_template_direction_color),
                    isDefault = true,
                    type = "decision_template_choose_direction",
                    createdAt = System.currentTimeMillis() + 6
                )

            val exerciseOptions = listOf(
                SmallDecisionOption(id = "running", name = context.getString(R.string.decision_option_running), weight = 1),
                SmallDecisionOption(id = "swimming", name = context.getString(R.string.decision_option_swimming), weight = 1),
                SmallDecisionOption(id = "yoga", name = context.getString(R.string.decision_option_yoga), weight = 1),
                SmallDecisionOption(id = "fitness", name = context.getString(R.string.decision_option_fitness), weight = 1),
                SmallDecisionOption(id = "cycling", name = context.getString(R.string.decision_option_cycling), weight = 1),
                SmallDecisionOption(id = "basketball", name = context.getString(R.string.decision_option_basketball), weight = 1),
                SmallDecisionOption(id = "badminton", name = context.getString(R.string.decision_option_badminton), weight = 1)
            )
            val exerciseTemplate =
                SmallDecisionTemplate(
                    name = context.getString(R.string.decision_template_exercise_type),
                    options = exerciseOptions,
                    style = SmallDecisionStyle.GRID,
                    icon = "🏃",
                    color = colorToHex(context, R.color.decision_template_exercise_color),
                    isDefault = true,
                    type = "decision_template_exercise_type",
                    createdAt = System.currentTimeMillis() + 2
                )

            val drinkOptions = listOf(
                SmallDecisionOption(id = "coffee", name = context.getString(R.string.decision_option_coffee), weight = 1),
                SmallDecisionOption(id = "tea", name = context.getString(R.string.decision_option_tea), weight = 1),
                SmallDecisionOption(id = "juice", name = context.getString(R.string.decision_option_juice), weight = 1),
                SmallDecisionOption(id = "milk", name = context.getString(R.string.decision_option_milk), weight = 1),
                SmallDecisionOption(id = "water", name = context.getString(R.string.decision_option_water), weight = 1),
                SmallDecisionOption(id = "soda", name = context.getString(R.string.decision_option_soda), weight = 1)
            )
            val drinkTemplate =
                SmallDecisionTemplate(
                    name = context.getString(R.string.decision_template_what_to_drink),
                    options = drinkOptions,
                    style = SmallDecisionStyle.WHEEL,
                    icon = "☕",
                    color = colorToHex(context, R.color.decision_template_drink_color),
                    isDefault = true,
                    type = "decision_template_what_to_drink",
                    createdAt = System.currentTimeMillis() + 5
                )

            // All templates are built before any of them is inserted
            for (template in listOf(
                whatToEatTemplate,
                weekendTemplate,
                truthDareTemplate,
                yesNoTemplate,
                numbersTemplate,
                colorsTemplate,
                directionTemplate,
                exerciseTemplate,
                drinkTemplate
            )) {
                // Inserted one at a time in list order; the ids returned are not used. Insertion
                // order differs from createdAt order: direction is inserted seventh but has the +6
                // offset, ahead of numbers (+4) and colors (+3).
                templateDao.insert(template)
            }
        }
    }

    /**
     * Any Exception from the DAO migration is caught and dropped, so seeding still goes on. The
     * inner withContext changes nothing when the caller is already on Dispatchers.IO.
     */
    private suspend fun migrateDiceStyles() {
        withContext(Dispatchers.IO) {
            try {
                templateDao.migrateDiceStyles()
            } catch (e: Exception) {
                // A failed migration does not stop initialization
            }
        }
    }

    /**
     * Turns a color resource into a "#RRGGBB" string for the template's color field, using the
     * theme-independent color that ContextCompat.getColor resolves.
     */
    private fun colorToHex(context: Application, colorResId: Int): String {
        val color = ContextCompat.getColor(context, colorResId)
        // Masking with 0xFFFFFF drops the alpha byte, and %06X writes six zero-padded uppercase
        // hex digits. For example, 0xFF1E88E5 gives "#1E88E5" and 0x80000010 gives "#000010";
        // transparency is lost.
        return String.format("#%06X", 0xFFFFFF and color)
    }
}
