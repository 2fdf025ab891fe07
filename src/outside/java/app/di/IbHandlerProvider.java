/*
 * Creates a new TaskHandler on each get; Providers.schedulerProvider holds the shared provider.
 */
package app.di;

import handling.TaskHandler;

public final class IbHandlerProvider implements be.c_2 {
    @Override
    public Object get() {
        return new TaskHandler();
    }
}
