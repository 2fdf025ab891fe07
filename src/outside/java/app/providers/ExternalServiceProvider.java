/*
 * Returns the one shared AntiAddictionService instance on every get() call.
 */
package app.providers;

import app.inject.Provider;
import app.services.AntiAddictionService;

public final class ExternalServiceProvider implements Provider {
   @Override
   public Object get() {
      return AntiAddictionService.INSTANCE;
   }
}
