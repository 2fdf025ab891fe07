/*
 * Declares an empty sealed base type, so its subclasses must sit in this package and module.
 */
package app.ads

sealed class AbstractBase
