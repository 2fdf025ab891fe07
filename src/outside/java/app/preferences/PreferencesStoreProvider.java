/*
 * Creates a new AttachedView on each get() from SharedPreferences and a JsonParser taken from its
 * two providers; ConfigStoreProvider uses it as its third input.
 */
package app.preferences;

import android.content.SharedPreferences;

import app.inject.Provider;
import app.inject.ProviderHolder;
import app.serialization.JsonParser;

public final class PreferencesStoreProvider implements Provider {
   public final ProviderHolder preferencesProvider;
   public final app.di.Provider clockProvider;

   public PreferencesStoreProvider(ProviderHolder preferencesProvider, app.di.Provider clockProvider) {
      this.preferencesProvider = preferencesProvider;
      this.clockProvider = clockProvider;
   }

   @Override
   public Object get() {
      SharedPreferences preferences = (SharedPreferences)this.preferencesProvider.get();
      // The clockProvider field supplies the JsonParser; the cast requires that type.
      JsonParser parser = (JsonParser)this.clockProvider.get();
      return new AttachedView(preferences, parser);
   }
}
