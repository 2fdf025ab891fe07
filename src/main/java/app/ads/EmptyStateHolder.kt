/*
 * Declares an internal class with no members, visible only within this module.
 */
package app.ads

internal class EmptyStateHolder
