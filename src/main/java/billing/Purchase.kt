package billing

/**
 * A purchase receipt as the billing facade reports it to its purchase listeners.
 */
interface Purchase
