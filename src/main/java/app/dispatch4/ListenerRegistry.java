/*
 * Provides static attach and detach entry points for Stoppable listeners; both bodies are empty,
 * so calling them has no effect.
 */
package app.dispatch4;

public abstract class ListenerRegistry {
    public static void attach(Stoppable stoppable) {
    }

    public static void detach(Stoppable stoppable) {
    }
}
