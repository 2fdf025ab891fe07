/*
 * Collects cache events and acts only on EvictedEvent values. For an eviction it logs the
 * location, reason and URL, passes the reason to the cache's onEvicted, and then calls
 * reloadCache.
 */
package app.ads;

public final class EvictionCollector implements Gh.n_2 {
    public final AdapterBase owner;

    public EvictionCollector(AdapterBase owner) {
        this.owner = owner;
    }

    @Override
    public Object emit(Object value, fh.d_2 cont) {
        BaseParams baseParams = (BaseParams) value;
        if (baseParams instanceof EvictedEvent) {
            AdapterBase $this = owner;
            String location = $this.config.getLocation();
            EvictedEvent event = (EvictedEvent) baseParams;
            Logger.info("Observed eviction for " + location + ", reason: " + event.reason + ", url: " + event.url, null, 2, null);
            $this.getCache().onEvicted(event.reason);
            $this.reloadCache();
        }
        return ah.L_2.a;
    }
}
