/*
 * Runs a one-time background fetch of remote configuration and hands the response to a parser.
 * scheduleUpdate enqueues the worker under one unique name with REPLACE, so each new schedule
 * cancels any pending run. The run waits for the given delay and for a network connection. doWork
 * gets its collaborators from ComponentHolder, issues a GET, closes the response after parsing,
 * and turns any error into a logged failure.
 */
package com.ixtenix.inventory.navidad.o7.work

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.di.ComponentHolder
import java.util.concurrent.TimeUnit
import kotlin.time.Duration
import networking.HttpMethod

class ConfigUpdateWorker(
    context: Context,
    params: WorkerParameters
): CoroutineWorker(context, params) {

    companion object {

        private const val WORK_NAME = "NAVIDAD_CONFIG_UNIQUE"

        fun scheduleUpdate(
            workManager: WorkManager,
            delay: Duration,
        ) {
            // With REPLACE, scheduling a 10-minute update and then a 5-minute one leaves only the
            // 5-minute request queued.
            workManager.enqueueUniqueWork(
                WORK_NAME,
                ExistingWorkPolicy.REPLACE,
                OneTimeWorkRequestBuilder<ConfigUpdateWorker>()
                    .setConstraints(
                        Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build()
                    )
                    .setInitialDelay(
                        delay.inWholeMilliseconds,
                        TimeUnit.MILLISECONDS,
                    )
                    .addTag(WORK_NAME)
                    .build()
            )
        }
    }

    private val restPath = "/rest/nC/v1"
    /**
     * Sent as the urlParam of the GET request.
     */
    private val configId = "db53912d-1f8a-4b14-a964-f9d708798068"
    private val headers = mapOf(
        "Accept" to "application/json",
        "Content-Type" to "application/json",
    )

    override suspend fun doWork(): Result {
        return try {
            ComponentHolder.instance.run {
                trackerProvider.get().fetch(
                    method = HttpMethod.GET,
                    urlPath = restPath,
                    headers = headers,
                    urlParam = configId,
                ).use { response ->
                    deviceProvider.get().parse(response)
                }
            }

            Result.success()
        } catch(e: Throwable) {
            ComponentHolder.instance.loggerProvider.get().debug(e.toString())
            Result.failure()
        }
    }
}
