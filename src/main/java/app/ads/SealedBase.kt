/*
 * Sealed base type with no members, whose subclasses must sit in the same package and module.
 */
package app.ads

sealed class SealedBase
