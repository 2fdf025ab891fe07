/*
 * Declares an empty internal class with no members or behaviour of its own.
 */
package app.ads

internal class PlayerDefaults
