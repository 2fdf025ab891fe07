/*
 * Declares a sealed base type with no members; its direct subclasses must be in the same package
 * and module.
 */
package app.ads

sealed class BaseParams
