/*
 * Dependency provider that builds a CacheManager. get() resolves seven be.e_2 providers, casts
 * each result to the type CacheManager's constructor expects and passes them in constructor order.
 * Nothing is kept, so every get() resolves the providers again and returns a new manager.
 */
package app.cache.core;

import app.cache.CacheFactory;
import app.cache.CacheStore;
import app.clock.Clock;
import app.config.Config;
import app.storage.Storage;
import app.tasks.TaskManager;

public final class CacheManagerProvider implements be.c_2 {
    public final be.e_2 clockProvider;
    public final be.e_2 configProvider;
    public final be.e_2 cacheProvider;
    public final be.e_2 cacheStoreProvider;
    public final be.e_2 taskProvider;
    public final be.e_2 networkProvider;
    public final be.e_2 storageProvider;


    /**
     * Parameter order differs from field order, and each parameter is stored by name, so the
     * argument order at the call site is what counts.
     */
    public CacheManagerProvider(be.e_2 configProvider, be.e_2 cacheProvider, be.e_2 cacheStoreProvider, be.e_2 clockProvider, be.e_2 taskProvider, be.e_2 storageProvider, be.e_2 networkProvider) {
        this.configProvider = configProvider;
        this.cacheProvider = cacheProvider;
        this.cacheStoreProvider = cacheStoreProvider;
        this.clockProvider = clockProvider;
        this.taskProvider = taskProvider;
        this.storageProvider = storageProvider;
        this.networkProvider = networkProvider;
    }

    @Override
    public Object get() {
        Config config = (Config) this.configProvider.get();
        CacheFactory cacheFactory = (CacheFactory) this.cacheProvider.get();
        CacheStore cacheStore = (CacheStore) this.cacheStoreProvider.get();
        Clock clock = (Clock) this.clockProvider.get();
        TaskManager taskManager = (TaskManager) this.taskProvider.get();
        Storage storage = (Storage) this.storageProvider.get();
        // networkProvider supplies the Dh.F_2 passed as the manager's last argument; a provider
        // that yields another type fails this cast.
        Dh.F_2 dispatcher = (Dh.F_2) this.networkProvider.get();
        return new CacheManager(config, cacheFactory, cacheStore, clock, taskManager, storage, dispatcher);
    }
}
