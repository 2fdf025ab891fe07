/*
 * Declares a stateless class with no members, only a default constructor.
 */
package app.ads

class EmptyConstructorHolder
