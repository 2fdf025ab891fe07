package app.ads;

import java.util.concurrent.ScheduledExecutorService;

import ah.v_2;
import app.util3.h_2;

public final class ScheduledExecutorProvider implements AdSessionSource {
    public final v_2 primaryLazy = h_2.v(DefaultClockProvider.instance);
    public final v_2 scheduledExecutorLazy = h_2.v(DefaultAdsProvider.instance);

    /**
     * The cast requires scheduledExecutorLazy's value to be a ScheduledExecutorService, otherwise
     * it throws ClassCastException.
     */
    public final ScheduledExecutorService getScheduledExecutor() {
        return (ScheduledExecutorService) this.scheduledExecutorLazy.getValue();
    }
}
