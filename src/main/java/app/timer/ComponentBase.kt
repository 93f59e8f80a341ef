package app.timer

/**
 * The two task lists that TimerRunnable(0) swaps under [lock]: tasks queue in [pendingTasks] and run as one batch
 * from [activeTasks].
 */
class ComponentBase {
    val lock = Any()
    var activeTasks: MutableList<Task> = ArrayList()
    var pendingTasks: MutableList<Task> = ArrayList()

    fun interface Task {
        fun execute()
    }
}
