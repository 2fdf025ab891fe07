/*
 * Single-method callback that LaunchHelper.launch hands to the delegate or replaces with null.
 */
package app.launch;

public interface ClosedListener {
    void onClosed();
}
