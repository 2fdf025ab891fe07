/*
 * Returns the shared Android main dispatcher from AndroidDispatchers.instance and registers it
 * with AudioHolder on every get(), so repeated calls register the same instance again.
 */
package app.providers;

import ads.scheduler.ResultEnvelope;
import app.audio.AudioHolder;
import app.concurrency.DispatcherRegistry;
import app.dispatching.AndroidDispatchers;
import app.execution.BaseDispatcher;
import app.inject.Provider;

public final class DispatcherProvider implements Provider {
   @Override
   public Object get() {
      // Read only so that the dispatcher registry is initialised first.
      BaseDispatcher defaultDispatcher = DispatcherRegistry.defaultDispatcher;
      ResultEnvelope mainDispatcher = AndroidDispatchers.instance;
      // Registration happens before the return, so callers only receive an already registered
      // dispatcher.
      AudioHolder.register(mainDispatcher);
      return mainDispatcher;
   }
}
