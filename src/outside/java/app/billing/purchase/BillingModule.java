/*
 * Holds one ManagerProvider instance, created when the class loads.
 */
package app.billing.purchase;

public abstract class BillingModule {
    public static final ManagerProvider factory = new ManagerProvider();
}
