/*
 * Like DispatcherProvider, but returns the main dispatcher's immediate variant, registering it
 * with AudioHolder each time get() runs.
 */
package app.providers;

import app.audio.AudioHolder;
import app.concurrency.DispatcherRegistry;
import app.concurrency.ImmediateDispatcher;
import app.dispatching.AndroidDispatchers;
import app.execution.BaseDispatcher;
import app.inject.Provider;

public final class ImmediateDispatcherProvider implements Provider {
   @Override
   public Object get() {
      // Read only so that the dispatcher registry is initialised first.
      BaseDispatcher defaultDispatcher = DispatcherRegistry.defaultDispatcher;
      // getImmediate() is called on every get(); this provider keeps no copy of the result.
      ImmediateDispatcher immediateDispatcher = AndroidDispatchers.instance.getImmediate();
      AudioHolder.register(immediateDispatcher);
      return immediateDispatcher;
   }
}
