/*
 * Singleton LoadState case; as a data object it compares and prints by name.
 */
package app.adapter

data object Initialized : LoadState()
