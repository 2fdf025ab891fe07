/*
 * Builds a new AdmobPayloadHolder on each get() from four inputs: an AnalyticsTracker, a
 * JsonParser, an AttachedView made by PreferencesStoreProvider, and a DependencyHolder. Each
 * provider is asked once per call, in field order.
 */
package app.preferences;

import app.analytics.AnalyticsTracker;
import app.dispatching.DependencyHolder;
import app.inject.Provider;
import app.serialization.JsonParser;

public final class ConfigStoreProvider implements Provider {
   public final app.di.Provider remoteConfigProvider;
   public final app.di.Provider serializerProvider;
   public final PreferencesStoreProvider preferencesStoreProvider;
   public final app.di.Provider dependenciesProvider;

   public ConfigStoreProvider(app.di.Provider remoteConfigProvider, app.di.Provider serializerProvider, PreferencesStoreProvider preferencesStoreProvider, app.di.Provider dependenciesProvider) {
      this.remoteConfigProvider = remoteConfigProvider;
      this.serializerProvider = serializerProvider;
      this.preferencesStoreProvider = preferencesStoreProvider;
      this.dependenciesProvider = dependenciesProvider;
   }

   /**
    * Each cast throws ClassCastException if a provider returns an object of another type.
    */
   @Override
   public Object get() {
      AnalyticsTracker tracker = (AnalyticsTracker)this.remoteConfigProvider.get();
      JsonParser parser = (JsonParser)this.serializerProvider.get();
      AttachedView attachedView = (AttachedView)this.preferencesStoreProvider.get();
      // Unlike the other three inputs, this one goes through the provider's dependencies field and
      // calls create().
      DependencyHolder dependencies = this.dependenciesProvider.dependencies.create();
      return new AdmobPayloadHolder(tracker, parser, attachedView, dependencies);
   }
}
