/*
 * Empty sealed base type; its subclasses must share this package and module.
 */
package app.ads

sealed class AbstractStateBase
