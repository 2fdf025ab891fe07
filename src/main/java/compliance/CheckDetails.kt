package compliance

/**
 * The details behind a vendor's compliance checks.
 */
class CheckDetails
