/*
 * Callback interface with two events, cancellation and completion, implemented by listeners such
 * as SuspendHandler.
 */
package app.dispatch4;

public interface Stoppable {
    void onCancel();

    void onComplete();
}
