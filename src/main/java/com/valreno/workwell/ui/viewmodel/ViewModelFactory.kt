/*
 * Builds the app's view models with their data dependencies through the ViewModelProvider.Factory
 * contract. Constructing the factory opens the database through the application instance and wires
 * every repository and the reward service up front, so each factory instance owns one set of them.
 * create then picks a branch by the requested class and passes those objects to the new view
 * model. The garden repository and reward service go to every view model that takes them, so view
 * models made by one factory share the same instances.
 */
package com.valreno.workwell.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.valreno.workwell.MainApplication
import com.valreno.workwell.data.database.WorkWellDatabase
import com.valreno.workwell.data.repository.CareerRepository
import com.valreno.workwell.data.repository.CheckInRepository
import com.valreno.workwell.data.repository.DigitalGardenRepository
import com.valreno.workwell.data.repository.FlagRepository
import com.valreno.workwell.data.repository.InspirationMemoryRepository
import com.valreno.workwell.data.repository.MoodRepository
import com.valreno.workwell.data.repository.SmallDecisionRepository
import com.valreno.workwell.data.repository.StudyPlanRepository
import com.valreno.workwell.data.repository.TaskRepository
import com.valreno.workwell.data.repository.TomatoRepository
import com.valreno.workwell.data.repository.TomatoTaskRepository
import com.valreno.workwell.data.service.ResourceRewardService

import com.valreno.workwell.data.repository.UserRepository

class ViewModelFactory : ViewModelProvider.Factory {
    
    /**
     * Evaluated when the factory is constructed, so MainApplication.instance must already be
     * available at that point; every DAO below comes from this one database object.
     */
    private val database = WorkWellDatabase.getDatabase(MainApplication.instance)
    private val taskRepository = TaskRepository(database.taskDao)
    private val careerRepository = CareerRepository(database.careerMilestoneDao)
    private val moodRepository = MoodRepository(database.moodDiaryDao)
    private val tomatoRepository = TomatoRepository(database.tomatoSessionDao)
    private val tomatoTaskRepository = TomatoTaskRepository(database.tomatoTaskDao)
    private val userRepository = UserRepository(database.userDao)
    /**
     * The task DAO is passed here as well as to the task repository, the garden repository and the
     * reward service, so all four work through the same taskDao.
     */
    private val studyPlanRepository = StudyPlanRepository(
        database.studyPlanDao, // 学习计划表
        database.studyPlanTaskDao, // 学习计划任务表
        database.taskDao // 任务表
    )
    private val checkInRepository = CheckInRepository(database.checkInItemDao, database.checkInRecordDao)
    private val inspirationMemoryRepository = InspirationMemoryRepository(
        database.inspirationNoteDao
    )
    private val smallDecisionRepository = SmallDecisionRepository(
        database.smallDecisionTemplateDao,
        database.smallDecisionResultDao
    )
    private val flagRepository = FlagRepository(database.flagDao)
    /**
     * Takes seven DAOs plus the application instance. The one object built here is passed to
     * TaskViewModel, MoodViewModel, TomatoViewModel, CheckInViewModel, SmallDecisionViewModel,
     * FlagViewModel and DigitalGardenViewModel.
     */
    private val digitalGardenRepository = DigitalGardenRepository(
        database.plantDao,
        database.digitalGardenDao,
        database.actionRecordDao,
        database.taskDao,
        database.moodDiaryDao,
        database.tomatoSessionDao,
        database.flagDao,
        MainApplication.instance
    )
    /**
     * Shared in the same way as the garden repository. It reaches seven view models: each branch
     * that gets the garden repository except DigitalGardenViewModel, plus
     * InspirationMemoryViewModel.
     */
    private val resourceRewardService = ResourceRewardService(
        database.digitalGardenDao,
        database.actionRecordDao,
        database.plantDao,
        database.taskDao
    )
    
    /**
     * The cast to T is unchecked. Each branch runs only after isAssignableFrom has confirmed that
     * the class it constructs can be assigned to modelClass.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Branches are tested top to bottom and the first match wins. The test asks whether the
        // concrete class can be assigned to modelClass, so requesting a supertype shared by
        // several view models returns the first one listed. A class that matches no branch throws
        // IllegalArgumentException.
        return when {
            modelClass.isAssignableFrom(TaskViewModel::class.java) -> {
                TaskViewModel(taskRepository, digitalGardenRepository, resourceRewardService) as T
            }
            modelClass.isAssignableFrom(CareerViewModel::class.java) -> {
                CareerViewModel(careerRepository) as T
            }
            modelClass.isAssignableFrom(MoodViewModel::class.java) -> {
                MoodViewModel(moodRepository, digitalGardenRepository, resourceRewardService) as T
            }
            modelClass.isAssignableFrom(TomatoViewModel::class.java) -> {
                TomatoViewModel(tomatoRepository, tomatoTaskRepository, digitalGardenRepository, resourceRewardService) as T
            }
            modelClass.isAssignableFrom(StudyPlanViewModel::class.java) -> {
                StudyPlanViewModel(studyPlanRepository) as T
            }
            modelClass.isAssignableFrom(CheckInViewModel::class.java) -> {
                CheckInViewModel(
                    checkInRepository, 
                    digitalGardenRepository, 
                    resourceRewardService
                ) as T
            }
            modelClass.isAssignableFrom(InspirationMemoryViewModel::class.java) -> {
                InspirationMemoryViewModel(inspirationMemoryRepository, resourceRewardService) as T
            }
            modelClass.isAssignableFrom(SmallDecisionViewModel::class.java) -> {
                SmallDecisionViewModel(
                    smallDecisionRepository,
                    digitalGardenRepository,
                    resourceRewardService
                ) as T
            }
            modelClass.isAssignableFrom(FlagViewModel::class.java) -> {
                FlagViewModel(
                    flagRepository,
                    digitalGardenRepository,
                    resourceRewardService
                ) as T
            }
            modelClass.isAssignableFrom(DigitalGardenViewModel::class.java) -> {
                DigitalGardenViewModel(digitalGardenRepository) as T
            }
            modelClass.isAssignableFrom(PsycheTestViewModel::class.java) -> {
                // Built with no arguments, so it receives none of the repositories and not the
                // reward service.
                PsycheTestViewModel() as T
            }
            else -> throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
