/*
 * Returns a new JsonService on each get; Providers.jsonProvider holds the shared provider.
 */
package app.di;

import graph.JsonService;

public final class CcServiceProvider implements be.c_2 {
    @Override
    public Object get() {
        return new JsonService();
    }
}
