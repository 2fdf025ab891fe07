/*
 * Declares a memberless class whose private constructor blocks outside instantiation.
 */
package media

class MediaSaverDefaults private constructor()
