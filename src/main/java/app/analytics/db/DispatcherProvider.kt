/*
 * Dagger factory for an Executor that shares the Dispatchers.IO threads but runs at most two tasks
 * at once.
 */
package app.analytics.db

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.asExecutor
import java.util.concurrent.Executor

class DispatcherProvider : dagger.internal.Factory<Executor> {
    /**
     * Opt-in is required because limitedParallelism is marked experimental.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun get(): Executor = Dispatchers.IO.limitedParallelism(2).asExecutor()
}
