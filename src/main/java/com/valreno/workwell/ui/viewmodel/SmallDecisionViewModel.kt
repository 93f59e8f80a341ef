/*
 * Drives a weighted random picker over decision templates: it exposes the repository's template
 * and result lists, and keeps its own selected template, current pick, spinning flag and last
 * error message. Construction starts seeding default templates and restoring the stored selection.
 * startDecision sets the spinning flag, waits 3 to 5 seconds, picks an option with makeDecision,
 * and saves it through saveResult, which stores it and asks the reward service for a reward to
 * toast. Every coroutine here catches exceptions and posts their message to the error LiveData.
 */
package com.valreno.workwell.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.valreno.workwell.data.model.ActionType
import com.valreno.workwell.data.model.SmallDecisionOption
import com.valreno.workwell.data.model.SmallDecisionResult
import com.valreno.workwell.data.model.SmallDecisionTemplate
import com.valreno.workwell.data.repository.DigitalGardenRepository
import com.valreno.workwell.data.repository.SmallDecisionRepository
import com.valreno.workwell.data.service.ResourceRewardService
import com.valreno.workwell.utils.ToastUtils

import kotlin.random.Random

import kotlinx.coroutines.delay

class SmallDecisionViewModel(
    private val repository: SmallDecisionRepository,
    private val digitalGardenRepository: DigitalGardenRepository,
    private val resourceRewardService: ResourceRewardService
) : BaseViewModel() {
    
    /**
     * These lists are passed straight through from the repository without any transformation.
     */
    val allTemplates: LiveData<List<SmallDecisionTemplate>> = repository.allTemplates
    val defaultTemplates: LiveData<List<SmallDecisionTemplate>> = repository.defaultTemplateList
    val customTemplates: LiveData<List<SmallDecisionTemplate>> = repository.customTemplateList
    val allResults: LiveData<List<SmallDecisionResult>> = repository.allResults

    private val _selectedTemplate = MutableLiveData<SmallDecisionTemplate?>()
    val selectedTemplate: LiveData<SmallDecisionTemplate?> = _selectedTemplate

    private val _currentResult = MutableLiveData<SmallDecisionOption?>()
    val currentResult: LiveData<SmallDecisionOption?> = _currentResult

    private val _isSpinning = MutableLiveData(false)
    val isSpinning: LiveData<Boolean> = _isSpinning

    /**
     * Holds the message of the most recently caught exception; it can be null because
     * Exception.message is nullable.
     */
    private val _error = MutableLiveData<String?>()
    val error: LiveData<String?> = _error

    /**
     * The two tasks are started as separate launch calls, and nothing here makes loading the
     * selection wait for the defaults to be inserted.
     */
    init {
        initializeDefaultTemplates()
        loadSelectedTemplate()
    }

    private fun initializeDefaultTemplates() {
        launch {
            try {
                repository.initializeDefaultTemplates()
            } catch (e: Exception) {
                _error.postValue(e.message)
            }
        }
    }

    private fun loadSelectedTemplate() {
        launch {
            try {
                val selectedTemplate = repository.getSelectedTemplate()
                _selectedTemplate.postValue(selectedTemplate)
            } catch (e: Exception) {
                _error.postValue(e.message)
            }
        }
    }

    fun insertTemplate(template: SmallDecisionTemplate) {
        launch {
            try {
                val newId = repository.insertTemplate(template)
                // The selection becomes a copy carrying the id returned by the insert, so later
                // updateTemplate calls can match it by id.
                _selectedTemplate.value = template.copy(id = newId)
            } catch (e: Exception) {
                _error.postValue(e.message)
            }
        }
    }

    fun updateTemplate(template: SmallDecisionTemplate) {
        launch {
            try {
                repository.updateTemplate(template)
                val currentSelected = _selectedTemplate.value
                // Only an edit to the currently selected template refreshes the selection, re-read
                // from the repository; if that lookup returns null, the old selection is kept.
                if (currentSelected?.id == template.id) {
                    val updated = repository.getTemplateById(template.id)
                    if (updated != null) {
                        _selectedTemplate.postValue(updated)
                    }
                }
            } catch (e: Exception) {
                _error.postValue(e.message)
            }
        }
    }

    fun deleteTemplate(template: SmallDecisionTemplate) {
        launch {
            try {
                repository.deleteTemplate(template)
            } catch (e: Exception) {
                _error.postValue(e.message)
            }
        }
    }

    fun selectTemplate(template: SmallDecisionTemplate) {
        launch {
            try {
                repository.setSelectedTemplate(template.id)
                // Falls back to the passed template if the re-read returns null, and clears the
                // current pick because it came from the previous template.
                val freshTemplate = repository.getTemplateById(template.id)
                _selectedTemplate.postValue(freshTemplate ?: template)
                _currentResult.postValue(null)
            } catch (e: Exception) {
                _error.postValue(e.message)
            }
        }
    }

    /**
     * 根据模板类型自动选择对应的模板（仅设置被选中状态，不清空结果）
     */
    fun selectTemplateByType(templateType: String) {
        launch {
            try {
                val template = repository.getTemplateByType(templateType)
                if (template != null) {
                    repository.setSelectedTemplate(template.id)
                    _selectedTemplate.postValue(template)
                    // 不清空结果，保留之前的抽取结果
                } else {
                    // 如果找不到对应模板，使用第一个可用的模板
                    selectFirstAvailableTemplate()
                }
            } catch (e: Exception) {
                _error.postValue(e.message)
            }
        }
    }

    /**
     * 选择第一个可用的模板作为默认选择
     */
    fun selectFirstAvailableTemplate() {
        launch {
            try {
                // 已有选中的模板时不做处理
                if (_selectedTemplate.value != null) {
                    return@launch
                }

                // 优先选择"今天吃什么"模板
                val defaultTemplate = repository.getTemplateByType("decision_template_what_to_eat")
                if (defaultTemplate != null) {
                    repository.setSelectedTemplate(defaultTemplate.id)
                    _selectedTemplate.postValue(defaultTemplate)
                    // 不清空结果
                    return@launch
                }

                // 如果"今天吃什么"不存在，选择第一个可用的模板
                val allTemplates = repository.getAllTemplatesSync()
                if (allTemplates.isNotEmpty()) {
                    val firstTemplate = allTemplates.first()
                    repository.setSelectedTemplate(firstTemplate.id)
                    _selectedTemplate.postValue(firstTemplate)
                    // 不清空结果
                }
            } catch (e: Exception) {
                _error.postValue(e.message)
            }
        }
    }

    /**
     * Each option's chance is proportional to its weight. For example, weights 1, 3 and 2 give a
     * total of 6 and randomValue in 0..5: 0 picks the first option, 1 to 3 the second, and 4 or 5
     * the third. Returns null when nothing is selected or the template has no options.
     */
    fun makeDecision(): SmallDecisionOption? {
        val template = _selectedTemplate.value ?: return null
        if (template.options.isEmpty()) return null

        // 基于权重进行随机选择
        val totalWeight = template.options.sumOf { it.weight }
        // Random.nextInt requires a positive bound, so a zero or negative total returns null
        // instead of calling it.
        if (totalWeight <= 0) return null

        val randomValue = Random.nextInt(totalWeight)
        var currentWeight = 0

        for (option in template.options) {
            currentWeight += option.weight
            if (randomValue < currentWeight) {
                return option
            }
        }

        return template.options.first()
    }

    fun startDecision() {
        // Calls made while the flag reads true are ignored.
        if (_isSpinning.value == true) return
        
        _isSpinning.postValue(true)
        _currentResult.postValue(null)

        // 模拟旋转动画
        val spinDuration = (3000L..5000L).random() // 3-5秒
        launch {
            delay(spinDuration)
            
            // The pick uses whatever template is selected when the delay ends, so changing the
            // selection during the spin changes which options are drawn from.
            val result = makeDecision()
            _currentResult.postValue(result)
            
            // 保存结果
            if (result != null) {
                // The saved record takes its id, name and style from the template read here after
                // the pick.
                val template = _selectedTemplate.value
                if (template != null) {
                    val decisionResult = SmallDecisionResult(
                        templateId = template.id,
                        templateName = template.name,
                        selectedOption = result,
                        style = template.style
                    )
                    // saveResult runs in its own coroutine, so the spinning flag may be cleared
                    // before the insert finishes.
                    saveResult(decisionResult)
                }
            }
            
            _isSpinning.postValue(false)
        }
    }

    fun stopDecision() {
        // Only the flag is cleared; a running startDecision coroutine is not cancelled, so its
        // result is still posted and saved after the delay.
        _isSpinning.postValue(false)
    }

    fun saveResult(result: SmallDecisionResult) {
        launch {
            try {
                // The new result's id is passed to the reward service as the reference for this
                // action; a null reward shows no toast.
                val resultId = repository.insertResult(result)

                val rewardResult = resourceRewardService.processReward(
                    ActionType.SMALL_DECISION,
                    resultId
                )

                rewardResult?.let { reward ->
                    ToastUtils.show(reward.message)
                }
            } catch (e: Exception) {
                _error.postValue(e.message)
            }
        }
    }

    fun clearResult() {
        // Only the displayed pick is cleared; saved results in the repository are untouched.
        _currentResult.postValue(null)
    }

    /**
     * This is a suspend function, so it must be called from a coroutine.
     */
    suspend fun getResultsByTemplateId(templateId: Long): List<SmallDecisionResult> {
        return repository.getResultsByTemplateId(templateId)
    }
}
