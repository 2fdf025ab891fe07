/*
 * Declares an empty internal class with no members or behaviour.
 */
package app.ads

internal class NoInstance
