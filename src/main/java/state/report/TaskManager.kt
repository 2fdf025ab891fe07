package state.report

interface TaskManager {
    fun register(name: String, task: () -> Any?)
}
