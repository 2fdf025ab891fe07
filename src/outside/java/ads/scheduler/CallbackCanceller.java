/*
 * Disposable handle that cancels one pending Runnable on the host's Android Handler.
 */
package ads.scheduler;

import app.concurrency.DisposableHandle;

public final class CallbackCanceller implements DisposableHandle {
   public final ResultEnvelope host;
   public final Runnable callback;

   public CallbackCanceller(ResultEnvelope host, Runnable callback) {
      this.host = host;
      this.callback = callback;
   }

   @Override
   public final void dispose() {
      // Removes only pending posts of this same Runnable instance; if it has already run, nothing
      // happens.
      this.host.handler.removeCallbacks(this.callback);
   }
}
