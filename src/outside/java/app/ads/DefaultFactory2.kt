/*
 * Declares an empty class named DefaultFactory with no members.
 */
package app.ads

class DefaultFactory
