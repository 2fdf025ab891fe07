/*
 * Holds a shared default WorkerConfig, built from null, and a shared lock object.
 */
package billing.worker;

public abstract class BillingConstants {
    public static final WorkerConfig defaultConfig = new WorkerConfig(null);
    public static final Object lock = new Object();
}
