/*
 * A singleton object with no members or behaviour.
 */
package app.ads

internal object EmptyHelper
