/*
 * Checked exception for billing failures that carries a message and a cause.
 */
package billing.worker;

public final class BillingException extends Exception {
    public BillingException(String message, Throwable th) {
        super(message, th);
    }
}
