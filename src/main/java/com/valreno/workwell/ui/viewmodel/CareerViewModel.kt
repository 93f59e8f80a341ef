/*
 * Exposes career milestones as LiveData taken straight from the repository's DAO, and runs insert,
 * update and delete through the repository in coroutines. Any exception a write throws is caught,
 * and its message is posted to error for the UI to observe.
 */
package com.valreno.workwell.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valreno.workwell.data.model.CareerMilestone
import com.valreno.workwell.data.repository.CareerRepository
import com.valreno.workwell.data.repository.deleteMilestone
import com.valreno.workwell.data.repository.insertMilestone
import com.valreno.workwell.data.repository.updateMilestone

class CareerViewModel(private val careerRepository: CareerRepository) : BaseViewModel() {
    val milestones: LiveData<List<CareerMilestone>> = careerRepository.milestoneDao.getAll()
    
    /**
     * Holds the latest failure message; nothing here resets it, so it stays set after later
     * successful writes.
     */
    private val _error = MutableLiveData<String?>()
    val error: LiveData<String?> = _error
    
    fun insertMilestone(milestone: CareerMilestone) {
        launch {
            try {
                careerRepository.insertMilestone(milestone)
            } catch (e: Exception) {
                // An exception's message can be null, so a failed write may post null here.
                _error.postValue(e.message)
            }
        }
    }
    
    fun updateMilestone(milestone: CareerMilestone) {
        launch {
            try {
                careerRepository.updateMilestone(milestone)
            } catch (e: Exception) {
                _error.postValue(e.message)
            }
        }
    }
    
    fun deleteMilestone(milestone: CareerMilestone) {
        launch {
            try {
                careerRepository.deleteMilestone(milestone)
            } catch (e: Exception) {
                _error.postValue(e.message)
            }
        }
    }
}
