/*
 * Manages decision templates and the results saved against them, running every call on
 * Dispatchers.IO. Saving a result also increments the usage count of the template that the result
 * names. Selecting a template clears the old selection before setting the new one. When the table
 * is empty, initializeDefaultTemplates seeds three presets, with only the radio template selected,
 * so getSelectedTemplate has something to return after seeding.
 */
package com.valreno.workwell.data.repository

import com.valreno.workwell.data.model.SmallDecisionResult
import com.valreno.workwell.data.model.SmallDecisionTemplate
import app.data.dao.SmallDecisionResultDao
import app.data.dao.SmallDecisionTemplateDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 小决策仓库
 * 统一管理模板和结果数据的读写
 */
class SmallDecisionRepository(
    private val templateDao: SmallDecisionTemplateDao,
    private val resultDao: SmallDecisionResultDao
) {

    // 获取用户当前选中的模板，无选中时返回 null
    suspend fun getSelectedTemplate(): SmallDecisionTemplate? = withContext(Dispatchers.IO) {
        templateDao.getSelectedTemplate()
    }

    // 根据类型获取模板
    suspend fun getTemplateByType(type: String): SmallDecisionTemplate? = withContext(Dispatchers.IO) {
        templateDao.getTemplateByType(type)
    }

    // 获取所有模板
    suspend fun getAllTemplatesSync(): List<SmallDecisionTemplate> = withContext(Dispatchers.IO) {
        templateDao.getAllTemplatesSync()
    }

    // 根据 ID 获取指定模板
    suspend fun getTemplateById(id: Long): SmallDecisionTemplate? = withContext(Dispatchers.IO) {
        templateDao.getTemplateById(id)
    }

    // 保存结果并自动递增模板的使用次数
    suspend fun insertResult(result: SmallDecisionResult): Long = withContext(Dispatchers.IO) {
        val resultId = resultDao.insertResult(result)
        // The count is incremented only after the insert returns, and the template is chosen by
        // result.templateId rather than by the new resultId.
        templateDao.incrementUsageCount(result.templateId)
        // The insert's id is the value returned by withContext, not the result of the increment.
        resultId
    }

    // 获取某模板的决策结果
    suspend fun getResultsByTemplateId(templateId: Long): List<SmallDecisionResult> = withContext(Dispatchers.IO) {
        resultDao.getResultsByTemplateId(templateId)
    }

    // 插入新模板
    suspend fun insertTemplate(template: SmallDecisionTemplate): Long = withContext(Dispatchers.IO) {
        templateDao.insertTemplate(template)
    }

    // 更新模板
    suspend fun updateTemplate(template: SmallDecisionTemplate) = withContext(Dispatchers.IO) {
        templateDao.updateTemplate(template)
    }

    // 删除模板
    suspend fun deleteTemplate(template: SmallDecisionTemplate) = withContext(Dispatchers.IO) {
        templateDao.deleteTemplate(template)
    }

    // 切换用户选中模板
    suspend fun setSelectedTemplate(templateId: Long) = withContext(Dispatchers.IO) {
        // Order matters: clearing first lets, for example, template 5 gain its flag after the old
        // one loses it. If clearSelected resets every flag, swapping these two lines would wipe
        // the new selection too.
        templateDao.clearSelected()
        templateDao.setSelected(templateId)
    }

    // 初始化预置模板（仅在表为空时执行）
    suspend fun initializeDefaultTemplates() = withContext(Dispatchers.IO) {
        // Seeding runs only when the count is exactly 0. Once any template exists, preset or
        // user-made, later calls insert nothing.
        if (templateDao.getTemplateCount() == 0) {
            // 单选4选项
            templateDao.insertTemplate(
                SmallDecisionTemplate(
                    name = "单选4选项",
                    type = SmallDecisionTemplate.TYPE_RADIO_4,
                    optionCount = 4,
                    isSelected = true,
                    isPresetTemplate = true
                )
            )
            // 多选3选项
            templateDao.insertTemplate(
                SmallDecisionTemplate(
                    name = "多选3选项",
                    type = SmallDecisionTemplate.TYPE_CHECKBOX_3,
                    optionCount = 3,
                    isSelected = false,
                    isPresetTemplate = true
                )
            )
            // 轮盘随机
            templateDao.insertTemplate(
                SmallDecisionTemplate(
                    name = "轮盘随机",
                    type = SmallDecisionTemplate.TYPE_WHEEL,
                    optionCount = 6,
                    isSelected = false,
                    isPresetTemplate = true
                )
            )
        }
    }
}
