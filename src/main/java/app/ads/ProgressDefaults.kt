/*
 * Declares a class whose private constructor blocks instantiation from outside it.
 */
package app.ads

class ProgressDefaults private constructor()
