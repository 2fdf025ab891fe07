/*
 * Holds two Kotlin lazies built from shared provider objects; each value is created on first
 * getValue and reused after that, and getScheduledExecutor casts the second one to
 * ScheduledExecutorService.
 */
package app.ads;

import java.util.concurrent.ScheduledExecutorService;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ScheduledExecutorProvider implements AdSessionSource {
    public final Lazy primaryLazy = LazyKt.lazy(DefaultClockProvider.instance);
    public final Lazy scheduledExecutorLazy = LazyKt.lazy(DefaultAdsProvider.INSTANCE);

    public final ScheduledExecutorService getScheduledExecutor() {
        return (ScheduledExecutorService) this.scheduledExecutorLazy.getValue();
    }
}
