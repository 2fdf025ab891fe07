/*
 * Hands out one shared Interned per distinct string, kept in a process-wide concurrent map.
 */
package intern;

import java.util.concurrent.ConcurrentHashMap;

public abstract class Interner {
    public static final ConcurrentHashMap cache = new ConcurrentHashMap<>();

    public static final AppLogger intern(final String s) {
        final ConcurrentHashMap cache = Interner.cache;
        // A null s makes ConcurrentHashMap.get throw NullPointerException.
        Object interned = cache.get(s);
        if (interned == null) {
            interned = new Interned(s);
            // If two threads race on the same new string, putIfAbsent keeps the first insert and
            // the other thread adopts it, so this method returns one instance per key.
            final Object existing = cache.putIfAbsent(s, interned);
            if (existing != null) {
                interned = existing;
            }
        }
        return (AppLogger) interned;
    }
}
