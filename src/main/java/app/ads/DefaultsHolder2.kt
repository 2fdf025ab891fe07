/*
 * Declares an empty class whose constructor is usable only within its module.
 */
package app.ads

class DefaultsHolder2 internal constructor()
