package com.valreno.workwell.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valreno.workwell.MainApplication
import com.valreno.workwell.R
import com.valreno.workwell.data.model.ActionType
import com.valreno.workwell.data.model.DigitalGardenPlant
import com.valreno.workwell.data.model.DigitalGardenState
import com.valreno.workwell.data.model.PlantType
import com.valreno.workwell.data.model.ResourceType
import com.valreno.workwell.data.model.TimelineEvent
import com.valreno.workwell.data.repository.DigitalGardenRepository

/**
 * ViewModel for the digital garden.
 * Handles garden state, plant actions and the time machine.
 */
class DigitalGardenViewModel(
    val repository: DigitalGardenRepository
) : BaseViewModel() {
    
    // Observed garden data
    val allPlants: LiveData<List<DigitalGardenPlant>> = repository.observeAllPlants()
    val gardenState: LiveData<DigitalGardenState?> = repository.observeGardenState()
    
    // Error message
    private val _errorMessage = MutableLiveData<String?>()
    /**
     * Only timeline loading reports through this channel. All other failures go to error, so the
     * UI has to observe both.
     */
    val errorMessage: LiveData<String?> = _errorMessage
    
    // Plants filtered by type
    val inspirationFlowers: LiveData<List<DigitalGardenPlant>> = 
        repository.observePlantsByType(PlantType.INSPIRATION_FLOWER)
    val knowledgeTrees: LiveData<List<DigitalGardenPlant>> = 
        repository.observePlantsByType(PlantType.KNOWLEDGE_TREE)
    val vitalityMushrooms: LiveData<List<DigitalGardenPlant>> = 
        repository.observePlantsByType(PlantType.VITALITY_MUSHROOM)
    val moonlightCrystals: LiveData<List<DigitalGardenPlant>> = 
        repository.observePlantsByType(PlantType.MOONLIGHT_CRYSTAL)
    
    // Selected plant
    private val _selectedPlant = MutableLiveData<DigitalGardenPlant?>()
    val selectedPlant: LiveData<DigitalGardenPlant?> = _selectedPlant
    
    // Selected seed type
    private val _selectedSeedType = MutableLiveData<ResourceType?>()
    val selectedSeedType: LiveData<ResourceType?> = _selectedSeedType
    
    // Plant dialog visibility
    private val _showPlantDialog = MutableLiveData<DigitalGardenPlant?>()
    val showPlantDialog: LiveData<DigitalGardenPlant?> = _showPlantDialog
    
    // Time machine visibility
    private val _showTimeMachine = MutableLiveData<Boolean>(false)
    val showTimeMachine: LiveData<Boolean> = _showTimeMachine
    
    // Time machine timeline events
    private val _timelineEvents = MutableLiveData<List<TimelineEvent>?>()
    val timelineEvents: LiveData<List<TimelineEvent>?> = _timelineEvents
    
    // Error
    private val _error = MutableLiveData<String?>()
    val error: LiveData<String?> = _error
    
    // Success message
    private val _successMessage = MutableLiveData<String?>()
    val successMessage: LiveData<String?> = _successMessage
    
    // Feature availability flags
    val canPlantSeed: LiveData<Boolean> = MutableLiveData(true)
    val canWaterPlants: LiveData<Boolean> = MutableLiveData(true)
    val canClearDust: LiveData<Boolean> = MutableLiveData(true)
    val canActivateFullMoon: LiveData<Boolean> = MutableLiveData(true)
    
    /**
     * Garden initialization is launched asynchronously, so the observed LiveData may be empty
     * until it completes.
     */
    init {
        initializeGarden()
        startWeatherUpdateTimer()
    }
    
    private fun initializeGarden() {
        launch {
            try {
                repository.initializeGardenStateIfNeeded()
            } catch (e: Exception) {
                // A null exception message becomes an empty string, so the format string always
                // gets its argument.
                _error.postValue(MainApplication.getAppContext().getString(R.string.garden_init_failed, e.message ?: ""))
            }
        }
    }
    
    private fun startWeatherUpdateTimer() {
        // Currently does nothing
    }
    
    /**
     * Records a user action in the garden and reports it
     */
    fun processUserAction(actionType: ActionType, sourceId: Long) {
        launch {
            try {
                repository.processUserAction(actionType, sourceId)
                
                // Action types not listed here fall through to the generic recorded message. The
                // action is still stored either way.
                val message = when (actionType) {
                    ActionType.TASK_COMPLETION -> MainApplication.getAppContext().getString(R.string.garden_action_task_completion_message)
                    ActionType.TOMATO_SESSION -> MainApplication.getAppContext().getString(R.string.garden_action_tomato_session_message)
                    ActionType.BREATHING_EXERCISE -> MainApplication.getAppContext().getString(R.string.garden_action_breathing_exercise_message)
                    ActionType.MEDITATION -> MainApplication.getAppContext().getString(R.string.garden_action_meditation_message)
                    ActionType.MOOD_DIARY -> MainApplication.getAppContext().getString(R.string.garden_action_mood_diary_message)
                    ActionType.FLAG_COMPLETION -> MainApplication.getAppContext().getString(R.string.garden_action_flag_completion_message)
                    else -> MainApplication.getAppContext().getString(R.string.garden_action_recorded)
                }
                _successMessage.postValue(message)
                
            } catch (e: Exception) {
                _error.postValue(MainApplication.getAppContext().getString(R.string.garden_action_process_failed, e.message ?: ""))
            }
        }
    }
    
    /**
     * Plants an inspiration seed at the given position
     */
    fun plantSeedAtPosition(x: Float, y: Float) {
        // This overload always plants an inspiration seed with the default view height.
        plantSeedAtPosition(ResourceType.INSPIRATION_SEED, x, y)
    }
    
    /**
     * Plants a seed of the given type at the given position
     */
    fun plantSeedAtPosition(seedType: ResourceType, x: Float, y: Float, viewHeightPx: Int = 0) {
        launch {
            try {
                repository.placeSeed(seedType, x, y, null, null)
                // The success message is posted before the shard is deducted. If the deduction or
                // milestone check throws, an error follows the success message that was already
                // sent.
                _successMessage.postValue(MainApplication.getAppContext().getString(R.string.garden_seed_planted_success))
                
                // Consume the resources used for planting
                consumePlantedSeed(seedType)
                
                // Check planting milestones
                checkPlantingAchievements()
                
            } catch (e: Exception) {
                _error.postValue(MainApplication.getAppContext().getString(R.string.garden_seed_plant_failed, e.message ?: ""))
            }
        }
    }
    
    /**
     * Posts a message when the plant count reaches a milestone
     */
    private suspend fun checkPlantingAchievements() {
        // The count is read from the database once the seed is placed. Messages fire only on the
        // exact counts 1, 5, 10 and 25, so a count that skips past a milestone posts nothing.
        val currentPlants = repository.getAllPlants().size
        
        when (currentPlants) {
            1 -> {
                _successMessage.postValue(MainApplication.getAppContext().getString(R.string.garden_milestone_first_life))
            }
            5 -> {
                _successMessage.postValue(MainApplication.getAppContext().getString(R.string.garden_milestone_small_garden))
            }
            10 -> {
                _successMessage.postValue(MainApplication.getAppContext().getString(R.string.garden_milestone_prosperous_garden))
            }
            25 -> {
                _successMessage.postValue(MainApplication.getAppContext().getString(R.string.garden_milestone_garden_master))
            }
        }
    }
    
    /**
     * Consumes the resource used for planting
     */
    private suspend fun consumePlantedSeed(seedType: ResourceType) {
        // Only moonlight shard seeds cost a resource here. Every other seed type returns without
        // loading or saving the garden state, and a missing state also leaves everything
        // unchanged.
        if (seedType != ResourceType.MOONLIGHT_SHARD) return
        val state = repository.loadGardenState() ?: return
        // Deduct one moonlight shard, never below zero
        val updated = state.copy(moonlightShards = maxOf(0, (repository.loadGardenState()?.moonlightShards ?: 0) - 1))
        repository.updateGardenState(updated)
    }
    
    /**
     * Growth amount granted by a resource type
     */
    private fun getGrowthAmountForResource(resourceType: ResourceType): Int {
        return when (resourceType) {
            ResourceType.FOCUS_DEW -> 2
            ResourceType.FRESH_AIR -> 2
            ResourceType.MOONLIGHT_SHARD -> 3
            else -> 1
        }
    }
    
    /**
     * Display name of a resource type
     */
    private fun getResourceName(resourceType: ResourceType): String {
        return when (resourceType) {
            ResourceType.FOCUS_DEW -> MainApplication.getAppContext().getString(R.string.garden_resource_name_focus_dew)
            ResourceType.FRESH_AIR -> MainApplication.getAppContext().getString(R.string.garden_resource_name_fresh_air)
            ResourceType.MOONLIGHT_SHARD -> MainApplication.getAppContext().getString(R.string.garden_resource_name_moonlight_shard)
            ResourceType.GROWTH_CRYSTAL -> MainApplication.getAppContext().getString(R.string.garden_resource_name_growth_crystal)
            else -> MainApplication.getAppContext().getString(R.string.garden_resource_name_generic)
        }
    }
    
    /**
     * Selects a plant and shows its dialog
     */
    fun selectPlant(plant: DigitalGardenPlant) {
        // These use setValue, so this must run on the main thread. The coroutine paths use
        // postValue instead.
        _selectedPlant.value = plant
        _showPlantDialog.value = plant
    }
    
    /**
     * Clears the selected plant
     */
    fun deselectPlant() {
        _selectedPlant.value = null
    }
    
    /**
     * Hides the plant dialog
     */
    fun hidePlantDialog() {
        // The dialog is closed first and then the selection is cleared, so both end up null.
        _showPlantDialog.value = null
        deselectPlant()
    }
    
    /**
     * Waters a plant with focus dew
     */
    fun waterPlant(plant: DigitalGardenPlant) {
        launch {
            try {
                val success = repository.waterPlantWithResource(plant.id, ResourceType.FOCUS_DEW) != null
                // A false result means there was not enough focus dew and is reported as an error.
                // Exceptions get the general watering failure message.
                if (success) {
                    _successMessage.postValue(MainApplication.getAppContext().getString(R.string.garden_water_success))
                } else {
                    _error.postValue(MainApplication.getAppContext().getString(R.string.garden_resource_insufficient_focus_dew))
                }
            } catch (e: Exception) {
                _error.postValue(MainApplication.getAppContext().getString(R.string.garden_water_failed, e.message ?: ""))
            }
        }
    }
    
    /**
     * Waters a plant with the given resource
     */
    fun waterPlantWithResource(plant: DigitalGardenPlant, resourceType: ResourceType) {
        launch {
            try {
                val success = repository.waterPlantWithResource(plant.id, resourceType) != null
                if (success) {
                    // This amount only feeds the message text. For example, FOCUS_DEW shows 2,
                    // MOONLIGHT_SHARD shows 3, and unlisted types show 1.
                    val growthAmount = getGrowthAmountForResource(resourceType)
                    _successMessage.postValue(
                        MainApplication.getAppContext().getString(R.string.garden_water_growth_format, growthAmount)
                    )
                } else {
                    // The resource name is filled into the message, and unlisted types use the
                    // generic name.
                    _error.postValue(
                        MainApplication.getAppContext().getString(R.string.garden_resource_insufficient_format, getResourceName(resourceType))
                    )
                }
            } catch (e: Exception) {
                _error.postValue(MainApplication.getAppContext().getString(R.string.garden_water_failed, e.message ?: ""))
            }
        }
    }
    
    /**
     * Shows the time machine
     */
    fun showTimeMachine() {
        _showTimeMachine.value = true
    }
    
    /**
     * Hides the time machine
     */
    fun hideTimeMachine() {
        _showTimeMachine.value = false
    }
    
    /**
     * Loads the time machine timeline events
     */
    fun loadTimelineEvents() {
        launch {
            try {
                // Events are built by the repository's timeline processor from the action records.
                val events = repository.gardenService.generateTimeline()
                _timelineEvents.postValue(events)
            } catch (e: Exception) {
                _errorMessage.postValue(MainApplication.getAppContext().getString(R.string.garden_timeline_load_failed, e.message ?: ""))
                // On failure an empty list replaces any earlier timeline, so the time machine
                // shows nothing rather than stale events.
                _timelineEvents.postValue(emptyList())
            }
        }
    }
    
    /**
     * Runs the daily growth calculation
     */
    fun performDailyGrowthCalculation() {
        launch {
            try {
                repository.calculateDailyGrowth()
            } catch (e: Exception) {
                _error.postValue(MainApplication.getAppContext().getString(R.string.garden_growth_calculation_failed, e.message ?: ""))
            }
        }
    }
    
    /**
     * Clears dust from the plants
     */
    fun clearDust() {
        launch {
            try {
                val ok = repository.clearDust() > 0f
                if (ok) {
                    _successMessage.postValue(MainApplication.getAppContext().getString(R.string.garden_dust_cleaning_success))
                } else {
                    _error.postValue(MainApplication.getAppContext().getString(R.string.garden_dust_cleaning_need_air))
                }
            } catch (e: Exception) {
                _error.postValue(MainApplication.getAppContext().getString(R.string.garden_dust_cleaning_failed, e.message ?: ""))
            }
        }
    }
    
    /**
     * Replaces all plants with a new plant of the given seed type
     */
    fun switchPlant(seedType: ResourceType, x: Float, y: Float, viewHeightPx: Int = 0) {
        launch {
            try {
                // Remove all existing plants
                val currentPlants = allPlants.value ?: emptyList()

                // Keep the height of the first old plant for the new one
                val preserveHeight = currentPlants.firstOrNull()?.currentHeight

                // Plants are removed one at a time. If a removal throws, the remaining plants
                // stay, no new seed is placed, and only the switch error is posted.
                for (plant in currentPlants) {
                    repository.deletePlant(plant)
                }
                
                // Plant the new seed with the preserved height
                repository.placeSeed(seedType, x, y, null, preserveHeight)
                
                // Consume the resources used for planting
                consumePlantedSeed(seedType)
                
                // Check planting milestones
                checkPlantingAchievements()
                
            } catch (e: Exception) {
                _error.postValue(MainApplication.getAppContext().getString(R.string.garden_plant_switch_failed, e.message ?: ""))
            }
        }
    }
    
    /**
     * Clears the error message
     */
    fun clearErrorMessage() {
        // This uses setValue, so call it from the main thread.
        _errorMessage.value = null
    }
    
    /**
     * Clears the success message
     */
    fun clearSuccessMessage() {
        _successMessage.value = null
    }
    
    fun clearError() {
        _error.value = null
    }
    
    /**
     * Passes the available seeds to the callback
     */
    fun getAvailableSeeds(callback: (List<ResourceType>) -> Unit) {
        launch {
            try {
                val availableSeeds = repository.getAvailableSeeds().keys.toList()
                // The callback runs only on success. On failure it is never called and an error is
                // posted instead.
                callback.invoke(availableSeeds)
            } catch (e: Exception) {
                _error.postValue(MainApplication.getAppContext().getString(R.string.garden_seeds_fetch_failed, e.message ?: ""))
            }
        }
    }
    
}
