/*
 * Declares an empty class with no fields, methods or overrides.
 */
package app.ads

class EmptyMarkerHolder
