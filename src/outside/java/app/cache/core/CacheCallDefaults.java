/*
 * Static bridges that fill in the default callback for CacheManager.execute and executeWithType.
 * Each one rejects a non-null marker, replaces the callback with null when its mask bit is set,
 * casts the manager to CacheManager and returns that call's result.
 */
package app.cache.core;

public abstract class CacheCallDefaults {
    public static Object execute$default(AppOpenLambda cacheManager, CacheSource cacheSource, qh.c_2 callback, fh.d_2 continuation, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: execute");
        }
        // A set bit in the mask means the caller left the callback at its default (null).
        boolean useDefault = (mask & 2) != 0;
        qh.c_2 param = useDefault ? null : callback;
        Object ret = ((CacheManager) cacheManager).execute(cacheSource, param, continuation);
        return ret;
    }

    public static Object executeWithType$default(AppOpenLambda cacheManager, CacheSource cacheSource, Class<?> cls, qh.c_2 callback, fh.d_2 continuation, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: execute");
        }
        // The callback is the third parameter here, so bit 4 marks it: mask 4 or 6 passes null,
        // while mask 2 passes the callback through.
        boolean useDefault = (mask & 4) != 0;
        qh.c_2 param = useDefault ? null : callback;
        Object ret = ((CacheManager) cacheManager).executeWithType(cacheSource, cls, param, continuation);
        return ret;
    }
}
