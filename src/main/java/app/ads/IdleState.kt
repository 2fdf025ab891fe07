/*
 * Defines Idle as the singleton AdManager.State that carries no data.
 */
package app.ads

internal data object Idle : AdManager.State()
