package services

import app.environment.AppEnvironment
import di.CoreComponent
import state.report.TaskManager

object Dispatchers {
    @JvmStatic
    fun getEnvironment(): AppEnvironment = CoreComponent.get().environment()

    @JvmStatic
    fun getTaskManager(): TaskManager = CoreComponent.get().taskManager()
}
