package app.billing.repository

/** The purchase is no longer stored. */
class PurchaseNotFoundException : Exception()
